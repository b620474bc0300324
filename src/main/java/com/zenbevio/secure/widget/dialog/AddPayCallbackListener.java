package com.zenbevio.secure.widget.dialog;

/**
 * Records the card-info dialog's outcome on the SmsVerifyDialog: "1" on confirm, "0" on cancel. On
 * confirm, any loading dialog is also dismissed and shown again.
 */
class AddPayCallbackListener implements CardInfoDialog.CardInfoListener {

    final AddPayCallback owner;

    AddPayCallbackListener(AddPayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if (owner.owner.loadingDialog != null) {
            owner.owner.loadingDialog.dismiss();
            owner.owner.loadingDialog.show();
        }
        owner.owner.verifiedFlag = "1";
    }

    @Override
    public void onCancel() {
        owner.owner.verifiedFlag = "0";

    }

}

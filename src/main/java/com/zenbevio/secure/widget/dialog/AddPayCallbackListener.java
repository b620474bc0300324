package com.zenbevio.secure.widget.dialog;

/**
 * Records the card-info dialog's outcome on the SmsVerifyDialog: "1" on confirm, "0" on cancel. On
 * confirm, the SMS countdown (smsTimer) is also stopped and started again.
 */
class AddPayCallbackListener implements CardInfoDialog.CardInfoListener {

    final AddPayCallback owner;

    AddPayCallbackListener(AddPayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        if (owner.owner.smsTimer != null) {
            owner.owner.smsTimer.cancel();
            owner.owner.smsTimer.start();
        }
        owner.owner.verifiedFlag = "1";
    }

    @Override
    public void onCancel() {
        owner.owner.verifiedFlag = "0";

    }

}

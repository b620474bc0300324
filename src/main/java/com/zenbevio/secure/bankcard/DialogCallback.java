/*
 * Listener for the card-info dialog that SmsVerifyCallback opens. Confirming starts countdown 3,
 * replaces the page's tipDialog with a fresh pay-confirmation dialog in retry mode, and sets
 * bankSelectState to "1"; cancelling sets it to "0".
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.dialog.CardInfoDialog;
import com.zenbevio.secure.widget.dialog.PayConfirmDialog;

class DialogCallback implements CardInfoDialog.CardInfoListener {
    final SmsVerifyCallback owner;

    DialogCallback(SmsVerifyCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onConfirm() {
        BottomSheetDialog.getInstance(3).start();
        // The old dialog is dismissed only when it exists and is showing, but it is replaced
        // either way.
        if (!(this.owner.owner.tipDialog == null || !this.owner.owner.tipDialog.isShowing() || this.owner.owner.tipDialog == null)) {
            this.owner.owner.tipDialog.dismissAll();
        }
        this.owner.owner.tipDialog = new PayConfirmDialog(this.owner.owner.activity, this.owner.payOrder, this.owner.card, this.owner.payOrder.getBasicInfo().token, "");
        this.owner.owner.tipDialog.setRetryMode("1");
        this.owner.owner.tipDialog.show();
        this.owner.owner.bankSelectState = "1";
    }

    @Override
    public void onCancel() {
        this.owner.owner.bankSelectState = "0";
    }
}

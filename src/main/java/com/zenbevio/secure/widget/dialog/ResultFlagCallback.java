/*
 * Records the outcome of SmsPayCallback's extra card-info step on the PayConfirmDialog: retryMode
 * becomes "1" on confirm and "0" on cancel.
 */
package com.zenbevio.secure.widget.dialog;

class ResultFlagCallback implements CardInfoDialog.CardInfoListener {
    final SmsPayCallback owner;

    ResultFlagCallback(SmsPayCallback u) {
        owner = u;
    }

    @Override
    public void onConfirm() {
        owner.owner.retryMode = "1";
    }

    @Override
    public void onCancel() {
        owner.owner.retryMode = "0";
    }
}

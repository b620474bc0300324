package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.BottomSheetDialog;

class CardInfoCallbackAdapter implements CardInfoDialog.CardInfoListener {
    final CardInfoTask owner;

    CardInfoCallbackAdapter(CardInfoTask cardInfoTask) {
        this.owner = cardInfoTask;
    }

    /**
     * Cancel only resets verifyFlag to "0". No result is delivered here.
     */
    @Override
    public void onCancel() {
        this.owner.outer.verifyFlag = "0";
    }

    /**
     * Stops the SMS countdown, opens the SMS step for the same card and auth code, and then sets
     * verifyFlag to "1".
     */
    @Override
    public void onConfirm() {
        BottomSheetDialog.getInstance(3).cancel();
        this.owner.outer.smsDialog = new SmsVerifyDialog(this.owner.context, this.owner.payOrder, this.owner.outer.selectedCard,
                this.owner.payOrder.getBasicInfo().mobile, this.owner.outer.authCode);
        this.owner.outer.smsDialog.show();
        this.owner.outer.verifyFlag = "1";
    }

}

/*
 * Outcome listener for the CardInfoDialog that SignPayCallback opens. Confirm restarts the shared
 * countdown, replaces any showing PayConfirmDialog with a new one for the same card and order, and
 * sets payFlag to "1". Cancel only sets payFlag to "0".
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.BottomSheetDialog;

class SignPayListener implements CardInfoDialog.CardInfoListener {

    final SignPayCallback owner;

    SignPayListener(SignPayCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        BottomSheetDialog.getInstance(3).start();
        if (owner.owner.countdown != null) {
            if (owner.owner.countdown.isShowing()) {
                owner.owner.countdown.dismissAll();
            }
        }
        owner.owner.countdown = new PayConfirmDialog(owner.context, owner.payOrder,
                owner.owner.selectedCard, owner.payOrder.getBasicInfo().token, "");
        owner.owner.countdown.show();
        owner.owner.payFlag = "1";
    }

    @Override
    public void onCancel() {
        owner.owner.payFlag = "0";

    }

}

/*
 * Handles the outcome of the extra card-info step for ConfirmPayCallback. Confirming starts
 * BottomSheetDialog.getInstance(3), closes any showing nextPayDialog through dismissAll and opens
 * a fresh PayConfirmDialog for the same order, card and token. It then sets retryMode to "1";
 * cancelling sets retryMode to "0".
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.BottomSheetDialog;

class PayStartCallback implements CardInfoDialog.CardInfoListener {
    final ConfirmPayCallback session;

    PayStartCallback(ConfirmPayCallback session) {
        this.session = session;
    }

    @Override
    public void onConfirm() {
        BottomSheetDialog.getInstance(3).start();
        // The isShowing check means only a visible previous dialog is closed before the reference
        // is replaced.
        if (session.owner.nextPayDialog != null && session.owner.nextPayDialog.isShowing()) {
            session.owner.nextPayDialog.dismissAll();
        }
        session.owner.nextPayDialog = new PayConfirmDialog(session.context, session.payOrder, session.owner.selectedCard, session.payOrder.getBasicInfo().token, "");
        session.owner.nextPayDialog.show();
        session.owner.retryMode = "1";
    }

    @Override
    public void onCancel() {
        session.owner.retryMode = "0";
    }
}

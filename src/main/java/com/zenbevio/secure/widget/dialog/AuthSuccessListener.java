/*
 * Handles the outcome of the extra card-info step during SMS-verified payment. On confirm it
 * restarts the shared slot-3 countdown, closes any confirmation dialog still showing, opens a
 * fresh PayConfirmDialog and records verifiedFlag "1". On cancel it records "0".
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.BottomSheetDialog;

class AuthSuccessListener implements CardInfoDialog.CardInfoListener {
	final VerifyPayCallback callback;

	AuthSuccessListener(VerifyPayCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onConfirm() {
		BottomSheetDialog.getInstance(3).start();
		if (callback.dialog.nextDialog != null
				&& callback.dialog.nextDialog.isShowing()) {
			callback.dialog.nextDialog.dismissAll();
		}
		callback.dialog.nextDialog = new PayConfirmDialog(
				callback.context, callback.payOrder, callback.dialog.selectedCard,
				callback.payOrder.getBasicInfo().verifyType, callback.dialog.token);
		callback.dialog.nextDialog.show();
		// resendSmsCode sends this flag as its fourth argument, so later resends carry the
		// confirmation.
		callback.dialog.verifiedFlag = "1";
	}

	@Override
	public void onCancel() {
		callback.dialog.verifiedFlag = "0";
	}
}

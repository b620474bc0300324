/*
 * Connects the extra-info dialog's buttons back to PayProxy through its PayResultCallback.
 * Confirming restarts the shared countdown and puts a retry-mode confirm dialog in the proxy's
 * progressDialog. Cancelling changes only the proxy's mode.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.dialog.CardInfoDialog;
import com.zenbevio.secure.widget.dialog.PayConfirmDialog;

/**
 * Listens to the extra-info dialog opened by PayResultCallback. mode becomes "1" on confirm
 * and "0" on cancel.
 */
class PayDialogListener implements CardInfoDialog.CardInfoListener {
    /**
     * Reached through owner.owner to get the proxy's activity, progress dialog and mode.
     */
    final PayResultCallback owner;

    PayDialogListener(PayResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // 安全支付倒计时
        BottomSheetDialog.getInstance(3).start();
        // Built from the callback's order, its selected card and the session token; the proxy's
        // progressDialog field now refers to this dialog.
        owner.owner.progressDialog = new PayConfirmDialog(owner.owner.activity, owner.payOrder, owner.bankCard,
                owner.payOrder.getBasicInfo().token, "");
        owner.owner.progressDialog.setRetryMode("1");
        owner.owner.progressDialog.show();
        // 修改支付状态位
        owner.owner.mode = "1";
    }

    @Override
    public void onCancel() {
        // 修改支付状态位，取消支付
        owner.owner.mode = "0";
    }

}

/*
 * When the auth-code dialog is cancelled, records a payment result with ret_code 1006, the
 * user-cancelled code, on the dialog's order info.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class CancelResultListener implements DialogInterface.OnCancelListener {
    final PayAuthCodeDialog outer;

    CancelResultListener(PayAuthCodeDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.outer.orderInfo.setPayResult(
                new PayResult("{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}

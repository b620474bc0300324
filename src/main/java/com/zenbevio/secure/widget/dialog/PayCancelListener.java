/*
 * When the sign-code setup dialog is cancelled, stores on the dialog's order a PayResult parsed
 * from a fixed JSON string with return code 1006, marking the payment as stopped by the user.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class PayCancelListener implements DialogInterface.OnCancelListener {
    final SignCodeSetupDialog payDialog;

    PayCancelListener(SignCodeSetupDialog signCodeSetupDialog) {
        this.payDialog = signCodeSetupDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.payDialog.payOrder.setPayResult(new PayResult("{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}

/*
 * Cancel handler for CardInfoDialog. When the dialog's verified flag is set, it stores a ret_code
 * 1006 user-cancel result on the order. In every case it then forwards the cancel to the dialog's
 * listener.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class AddPayCancelListener implements DialogInterface.OnCancelListener {

    final CardInfoDialog dialog;

    AddPayCancelListener(CardInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (dialog.verified) {
            String strRet = "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}";
            PayResult info = new PayResult(strRet);
            dialog.payOrder.setPayResult(info);
        }
        dialog.listener.onCancel();
    }

}

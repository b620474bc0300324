/*
 * Cancel handler that PayConfirmDialog.initDialog attaches. Every cancel stores a ret_code 1006
 * user-cancel result on the order, with no check of any verified state.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

import com.zenbevio.secure.model.PayResult;

class PayCancelListener2 implements DialogInterface.OnCancelListener {

    final PayConfirmDialog owner;

    PayCancelListener2(PayConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        String srtRet = "{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}";
        PayResult info = new PayResult(srtRet);
        owner.payOrder.setPayResult(info);
    }

}

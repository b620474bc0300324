/*
 * On a cancel-button click, dismisses the auth-code dialog and then records a result with ret_code
 * 1006, the user-cancelled code, on its order info.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.model.PayResult;

class CancelClickListener implements View.OnClickListener {
    final PayAuthCodeDialog outer;

    CancelClickListener(PayAuthCodeDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onClick(View v) {
        this.outer.dismiss();
        this.outer.orderInfo.setPayResult(
                new PayResult("{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}

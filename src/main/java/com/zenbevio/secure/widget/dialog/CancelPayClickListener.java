/*
 * Cancel handler for PayConfirmDialog: closes the host's dialogs, then records a user-cancelled
 * result with code 1006 on the host's order.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.model.PayResult;

class CancelPayClickListener implements View.OnClickListener {
    
    final PayConfirmDialog host;
    
    CancelPayClickListener(PayConfirmDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onClick(View v) {
        host.dismissAll();
        host.payOrder.setPayResult(new PayResult("{'ret_code':'1006','ret_msg':'用户中途取消支付操作'}"));
    }
}

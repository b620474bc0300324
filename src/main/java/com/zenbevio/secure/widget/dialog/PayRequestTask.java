/*
 * Request task tied to the pay confirm dialog. A result is stored on the dialog's order, and a
 * failure passes the server answer and message to the dialog's showPayError, without the code
 * argument.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.task.BaseRequestTask;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

class PayRequestTask extends BaseRequestTask {
    final PayConfirmDialog outer;

    PayRequestTask(PayConfirmDialog dialog, Context context, PayRequest request) {
        super(context, request);
        this.outer = dialog;
    }

    @Override
    public void onResult(PayResult result) {
        this.outer.payOrder.setPayResult(result);
    }

    @Override
    public void onFailure(JSONObject answer, String code, String message) {
        this.outer.showPayError(answer, message);
    }
}

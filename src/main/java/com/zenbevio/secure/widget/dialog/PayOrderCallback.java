/*
 * Query task for a PayConfirmDialog's pay request that reacts only to errors. Success is ignored,
 * and the error JSON and message go to the dialog's showPayError.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.task.PayRequestQueryTask;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

class PayOrderCallback extends PayRequestQueryTask {
    final PayConfirmDialog owner;

    PayOrderCallback(PayConfirmDialog owner, Context context, PayRequest request) {
        super(context, request);
        this.owner = owner;
    }

    @Override
    public void onSuccess(PayResult result) {
    }

    @Override
    public void onErrorResponse(JSONObject answer, String code, String message) {
        // The error code argument is not passed on.
        owner.showPayError(answer, message);
    }
}

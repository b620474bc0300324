/*
 * Sends the same SMS request as PayRequestQueryTask but with flag_sign "1", which marks the
 * signing side. A "0000" answer becomes a PayResult for onSuccess, and anything else goes to
 * onErrorResponse with ret_code and ret_msg.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

/**
 * Sends the SMS code of a token signing.
 */
public abstract class PayRequestTask extends TokenTask {

    public PayRequestTask(Context context, PayRequest payRequest) {
        super(context, payRequest, SMS_PATH, true);
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (isOk(answer)) {
            onSuccess(new PayResult(answer));
        } else {
            onErrorResponse(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    public abstract void onSuccess(PayResult result);

    public abstract void onErrorResponse(JSONObject answer, String code, String message);
}

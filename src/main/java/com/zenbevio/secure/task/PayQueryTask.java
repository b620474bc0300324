/*
 * Posts the token request to QUERY_PATH with flag_sign "0" and reports the outcome. A "0000"
 * answer becomes a PayResult for onPaySuccess. Any other answer, including the network-error
 * answer that ServerTask builds itself, goes to onError with its code and message.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

/**
 * Asks the server whether the request's token may pay now (the token is valid and signed).
 */
public abstract class PayQueryTask extends TokenTask {

    static final String QUERY_PATH = "/paysdk/tokenQuery";

    public PayQueryTask(Context context, PayRequest payRequest) {
        super(context, payRequest, QUERY_PATH, false);
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (isOk(answer)) {
            onPaySuccess(new PayResult(answer));
        } else {
            onError(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    public abstract void onPaySuccess(PayResult result);

    public abstract void onError(JSONObject answer, String code, String message);
}

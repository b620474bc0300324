/*
 * Asks the server to start a token payment at INIT_PATH with flag_sign "1". On success, the
 * answer's pay_card is read by BasicInfoTask.parseCard and wrapped in a TokenSignInitDomain for
 * onTokenSignInit.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.RequestBeans.TokenPayRequest;
import com.zenbevio.secure.model.TokenSignInitDomain;

import org.json.JSONObject;

/**
 * Starts a token payment: the server answers the card the request's token pays with (pay_card).
 */
public abstract class PayHandlerTask extends TokenTask {

    static final String INIT_PATH = "/paysdk/tokenInit";

    public PayHandlerTask(Context context, TokenPayRequest payRequest) {
        super(context, payRequest, INIT_PATH, true);
    }

    @Override
    final void onAnswer(JSONObject answer) {
        // A "0000" answer that has no pay_card object still counts as an error, so onTokenSignInit
        // never receives a card parsed from null.
        if (isOk(answer) && answer.optJSONObject("pay_card") != null) {
            onTokenSignInit(new TokenSignInitDomain(BasicInfoTask.parseCard(answer.optJSONObject("pay_card"))));
        } else {
            onError(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    public abstract void onTokenSignInit(TokenSignInitDomain domain);

    public abstract void onError(JSONObject answer, String code, String message);
}

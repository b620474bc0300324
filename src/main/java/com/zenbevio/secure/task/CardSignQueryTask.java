package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONObject;

/**
 * The SMS check of a user who forgot the gesture code: start(mobile, cardTail, "find_signs") has
 * the server send a code to the card's phone; start(mobile, cardTail, code) checks it.
 */
public class CardSignQueryTask extends SessionTask {

    public CardSignQueryTask(Context context, PayOrder2 payOrder, String runningText) {
        super(context, payOrder, runningText, "/paysdk/gestureSms", "bind_mob", "card_tail", "verify_code");
    }

    public CardSignQueryTask(Context context, PayOrder2 payOrder, int what) {
        this(context, payOrder, (String) null);
    }

    @Override
    public void onSuccess(JSONObject answer) {
    }
}

package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONObject;

import java.util.Map;

/**
 * Second step of changing a card's bank phone: start(noAgree, smsCode) confirms the change that
 * CardAgreeTask started with the code sent to the new number.
 */
public abstract class MobileModifyTask extends ServerTask {

    static final String PATH = "/paysdk/phoneChange";

    protected final PayOrder2 payOrder;

    public MobileModifyTask(Context context, PayOrder2 payOrder) {
        super(context, null);
        this.payOrder = payOrder;
    }

    public void start(String... args) {
        Map<String, String> fields = requestFields(payOrder.getPayRequest());
        fields.put("no_agree", BaseSignTask.arg(args, 0));
        fields.put("verify_code", BaseSignTask.arg(args, 1));
        post(PATH, payOrder.getPayRequest().isTestMode, fields);
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (isOk(answer)) {
            onSuccess(answer);
        } else {
            onFailure(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    public abstract void onSuccess(JSONObject answer);

    public abstract void onFailure(JSONObject answer, String code, String message);
}

/*
 * Opens a card-signing session. start posts the request's common fields to PATH. A "0000" answer
 * is copied field by field into a SignCardMode and passed to onSignModeLoaded, which does nothing
 * unless a subclass overrides it. Any other answer goes to onFailure with its code and message.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.SignCardMode;

import org.json.JSONObject;

/**
 * Opens a card-signing session at the payment server: the token, the merchant, the bank of the
 * request's card and the form flags.
 */
public abstract class SignModeTask extends ServerTask {

    static final String PATH = "/paysdk/signMode";

    protected final PayRequest payRequest;

    public SignModeTask(Context context, PayRequest payRequest, String runningText) {
        super(context, runningText);
        this.payRequest = payRequest;
    }

    /**
     * payRequest must not be null, because its isTestMode is read directly. The arguments are
     * ignored.
     */
    public void start(String... args) {
        post(PATH, payRequest.isTestMode, requestFields(payRequest));
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (isOk(answer)) {
            // Absent string fields become null. idtype_list becomes an empty map when it is
            // absent, through BasicInfoTask.toMap.
            SignCardMode mode = new SignCardMode();
            mode.token = answer.optString("token", null);
            mode.name_trader = answer.optString("name_trader", null);
            mode.bankcode = answer.optString("bankcode", null);
            mode.bankname = answer.optString("bankname", null);
            mode.cardtype = answer.optString("cardtype", null);
            mode.bank_para = answer.optString("bank_para", null);
            mode.idtype_list = BasicInfoTask.toMap(answer.optJSONObject("idtype_list"));
            mode.service_phone = answer.optString("service_phone", null);
            onSignModeLoaded(mode);
        } else {
            onFailure(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    public void onSignModeLoaded(SignCardMode mode) {
    }

    public abstract void onFailure(JSONObject answer, String code, String message);
}

package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * The token-sign flow's requests (pay_mode "tokensign"): send the SMS code, or confirm the
 * payment or signing with it. start() sends the code, start(code) confirms.
 */
public abstract class TokenTask extends ServerTask {

    static final String SMS_PATH = "/paysdk/tokenSms";
    static final String CONFIRM_PATH = "/paysdk/tokenConfirm";

    protected final PayRequest payRequest;
    private final String path;
    private final boolean sign;

    TokenTask(Context context, PayRequest payRequest, String path, boolean sign) {
        super(context, null);
        this.payRequest = payRequest;
        this.path = path;
        this.sign = sign;
    }

    public void start(String... args) {
        Map<String, String> fields = requestFields(payRequest);
        fields.put("flag_sign", sign ? "1" : "0");
        if (args != null && args.length > 0) {
            fields.put("verify_code", args[0]);
        }
        post(path, payRequest.isTestMode, fields);
    }
}

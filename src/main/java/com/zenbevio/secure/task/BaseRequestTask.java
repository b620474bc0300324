/*
 * Posts to TokenTask's CONFIRM_PATH with true as the last flag, where BaseQueryTask passes false.
 * An answer that passes isOk goes to onResult; any other goes to onFailure.
 */
package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

/**
 * Confirms a token signing with the SMS code.
 */
public abstract class BaseRequestTask extends TokenTask {

    public BaseRequestTask(Context context, PayRequest payRequest) {
        super(context, payRequest, CONFIRM_PATH, true);
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (isOk(answer)) {
            onResult(new PayResult(answer));
        } else {
            // optString gives an empty string, never null, when ret_code or ret_msg is absent.
            onFailure(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    public abstract void onResult(PayResult result);

    public abstract void onFailure(JSONObject answer, String code, String message);
}

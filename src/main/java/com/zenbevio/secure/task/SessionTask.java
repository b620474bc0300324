package com.zenbevio.secure.task;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.model.PayOrder2;

import org.json.JSONObject;

import java.util.Map;

/**
 * A request of the session's user to one path: the arguments go as the named fields; "0000" ends
 * in onSuccess, anything else in onFailure, which shows the server's message unless overridden.
 */
abstract class SessionTask extends ServerTask {

    protected final PayOrder2 payOrder;
    private final String path;
    private final String[] names;

    SessionTask(Context context, PayOrder2 payOrder, String runningText, String path, String... names) {
        super(context, runningText);
        this.payOrder = payOrder;
        this.path = path;
        this.names = names;
    }

    public void start(String... args) {
        Map<String, String> fields = requestFields(payOrder.getPayRequest());
        for (int i = 0; i < names.length; i++) {
            BaseSignTask.putIfSet(fields, names[i], BaseSignTask.arg(args, i));
        }
        post(path, payOrder.getPayRequest().isTestMode, fields);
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

    public void onFailure(JSONObject answer, String code, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}

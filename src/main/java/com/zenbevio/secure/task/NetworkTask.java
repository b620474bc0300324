package com.zenbevio.secure.task;

import android.content.Context;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.payform.UiStrings;

import org.json.JSONObject;

import java.util.Map;

/**
 * Places the session's order with its bank for paying in the bank's app or web page:
 * startRequest(orderNo, channel "APP"/"WAP", the app's return scheme). The server answers with
 * the bank's gateway address and signed form (payload: gateway_url, metadata); an accepted order
 * goes to handleResponse, any other answer to handleResult.
 */
public class NetworkTask extends ServerTask {

    static final String PATH = "/paysdk/bankOrder";

    private final PayRequest payRequest;

    public NetworkTask(Context context) {
        super(context, UiStrings.PAYMENT_INITIALIZING);
        this.payRequest = context instanceof BaseActivity ? ((BaseActivity) context).getPayRequest() : null;
    }

    public void startRequest(String... args) {
        Map<String, String> fields = requestFields(payRequest);
        fields.put("no_order", args[0]);
        fields.put("pay_chnl", args[1]);
        fields.put("app_scheme", args[2]);
        post(PATH, payRequest != null && payRequest.isTestMode, fields);
    }

    @Override
    final void onAnswer(JSONObject answer) {
        if (isOk(answer)) {
            handleResponse(answer);
        } else {
            handleResult(answer, answer.optString("ret_code"), answer.optString("ret_msg"));
        }
    }

    /** The bank order was placed. */
    public void handleResponse(JSONObject response) {
    }

    /** The order was refused: the server's message is shown. */
    public void handleResult(JSONObject response, String ret_code, String ret_msg) {
        Toast.makeText(context, ret_msg, Toast.LENGTH_SHORT).show();
    }
}

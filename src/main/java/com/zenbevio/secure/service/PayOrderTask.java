/*
 * Sends the order request for a pay service and forwards its outcome. A payload response starts
 * the payment with its gateway_url and metadata, while handleResult passes the response to
 * PayResultDispatcher as a PayResult.
 */
package com.zenbevio.secure.service;

import android.content.Context;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.NetworkTask;

import org.json.JSONObject;

class PayOrderTask extends NetworkTask {

    final BasePayService owner;

    PayOrderTask(BasePayService owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void handleResponse(JSONObject response) {
        super.handleResponse(response);

        JSONObject payload = response.optJSONObject("payload");
        String gatewayUrl = payload.optString("gateway_url");
        JSONObject metadata = payload.optJSONObject("metadata");

        // launched is cleared before startPay, so a flag left from an earlier attempt does not
        // carry over.
        owner.launched = false;
        owner.startPay(response, gatewayUrl, metadata);
    }

    @Override
    public void handleResult(JSONObject response, String ret_code, String ret_msg) {
        super.handleResult(response, ret_code, ret_msg);
        PayResultDispatcher.dispatch(new PayResult(response));
    }

}

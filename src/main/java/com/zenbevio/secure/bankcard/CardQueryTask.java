package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.BasicInfoTask;

import org.json.JSONObject;

/**
 * Loads the user's bound cards for PayProxy, keeps them on the session and routes on.
 */
class CardQueryTask extends BasicInfoTask {

	final PayProxy proxy;

	CardQueryTask(PayProxy proxy, Context ctx, PayRequest req, String running) {
		super(ctx, req, running);
		this.proxy = proxy;
	}

	@Override
	public void onBasicInfoLoaded(BasicInfo info) {
		proxy.bankCardData = info;
		proxy.payManager.setBasicInfo(info);
		proxy.routeNext();
	}

	@Override
	public void onFailure(JSONObject json, String code, String message) {
		// The server's failure ends the payment with its own answer.
		proxy.payManager.setPayResult(new PayResult(json));
	}
}

/*
 * Loads the sign-card mode for PayProxy and stores it on the payment order. It also stores a fresh
 * BasicInfo that carries only the token and trader name, then opens the sign-card page. A failure
 * ends the session with the raw response as the pay result.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.task.SignModeTask;

import org.json.JSONObject;

class SignCardTask extends SignModeTask {

	final PayProxy proxy;

	SignCardTask(PayProxy proxy, Context ctx, PayRequest req, String running) {
		super(ctx, req, running);
		this.proxy = proxy;
	}

	@Override
	public void onSignModeLoaded(SignCardMode data) {
		// The base handling runs first, before the proxy's order is updated and the proxy
		// navigates away.
		super.onSignModeLoaded(data);
		proxy.payManager.setSignCardMode(data);
		proxy.bankCardData = new BasicInfo();
		proxy.bankCardData.token = data.token;
		proxy.bankCardData.traderName = data.name_trader;
		proxy.payManager.setBasicInfo(proxy.bankCardData);
		proxy.openSignCard();
	}
	
	@Override
	public void onFailure(JSONObject json, String result_pay, String finishPage) {
		proxy.payManager.setPayResult(new PayResult(json.toString()));
	}
}

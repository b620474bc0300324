package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.task.BasicInfoTask;

import org.json.JSONObject;

/**
 * The fund payment (pay_product "7"): the server opens it with the request's fund fields and
 * answers the user's cards like the card query; PayProxy then routes on.
 */
class ProductPayTask extends BasicInfoTask {

	final PayProxy proxy;

	ProductPayTask(PayProxy proxy, Context ctx, PayOrder2 payOrder) {
		super(ctx, payOrder.getPayRequest(), UiStrings.PAYMENT_INITIALIZING);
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
		proxy.payManager.setPayResult(new PayResult(json));
	}
}

/*
 * Runs a payment through the BankABCCaller library when it reports the bank app as available, and
 * otherwise loads the gateway page in the shared WebView. On the app path, the TOKEN query
 * parameter of the gateway URL is handed to the library together with the return activity's class
 * name. launched is then set, so that getResult later reads the static abcResultData field of
 * PayReturnActivity and maps its STT code onto a PayResult. On the web path launched stays false,
 * and getResult returns null.
 */
package com.zenbevio.secure.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.caller.BankABCCaller;
import com.zenbevio.secure.activity.PayReturnActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.PayJsonUtils;

import org.json.JSONObject;

public class BankAbcPayService extends BasePayService {

	public BankAbcPayService(Context context, String orderNo) {
		super(context, orderNo);
	}

	/**
	 * Scans the text after the first '?' and keeps the value of the last parameter whose text
	 * contains TOKEN, so "...?A=1&TOKEN=xyz" gives "xyz". With no '?', indexOf returns -1 and the
	 * whole URL is scanned. With no match the result is an empty string.
	 */
	private String extractToken(String url, JSONObject metadata) {
		String token = "";
		String[] paramsArr = url.substring(url.indexOf("?") + 1).split("&");
		for (String param : paramsArr) {
			if (param.contains("TOKEN")) {// 获取token
				token = param.split("=")[1];
			}
		}
		return token;
	}

	@Override
	public void startPay(JSONObject response, String gatewayUrl, JSONObject metadata) {
		super.startPay(response, gatewayUrl, metadata);
		String packageName = activity.getPackageName();
		if (isInstalled()) {
			String token = extractToken(gatewayUrl, metadata);

			BankABCCaller.startBankABC(activity, packageName, "com.zenbevio.secure.activity.PayReturnActivity", "pay", token);

			launched = true;
		} else {
			activity.setContentView(webView);
			webView.loadUrl(gatewayUrl);
		}

	}

	@Override
	public boolean isInstalled() {
		return BankABCCaller.isBankABCAvaiable(activity);
	}

	@Override
	public PayResult getResult() {

		if (!launched) {
			return null;
		}

		PayResult payResult;
		String args = com.zenbevio.secure.activity.PayReturnActivity.abcResultData;
		// Empty abcResultData is treated as a cancel (LE0001). A parsed object without STT yields
		// null, and any STT other than 0000 or 9999 is a failure.
		if (!TextUtils.isEmpty(args)) {
			JSONObject jsondata = PayJsonUtils.parseJson(args);
			String payResulr = jsondata.optString("STT", "");

			if (payResulr.equals("")) {
				payResult = null;
			} else if (payResulr.equals("0000")) {// 支付成功
				payResult = new PayResult("{'ret_code':'LE0000','ret_msg':'交易成功!'}");
			} else if (payResulr.equals("9999")) {// 支付取消
				payResult = new PayResult("{'ret_code':'LE0001','ret_msg':'用户中途取消支付操作'}");
			} else {// 支付失败
				payResult = new PayResult("{'ret_code':'LE1001','ret_msg':'支付处理失败!'}");
			}
		} else {
			payResult = new PayResult("{'ret_code':'LE0001','ret_msg':'用户中途取消支付操作'}");
		}

		return payResult;
	}

	@Override
	public boolean checkEnv() {
		try {
			Class.forName("com.example.caller.BankABCCaller");
			return true;
		} catch (ClassNotFoundException e1) {
			Log.d("MobileABC", "checkEnv: AbcJar Not Found");
			return false;
		}
	}

}

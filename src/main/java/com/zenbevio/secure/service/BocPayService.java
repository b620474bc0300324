package com.zenbevio.secure.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbevio.secure.activity.PayReturnBOCActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.TitleView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BocPayService extends BasePayService {

	static String logTag = "MobileBOCPayService";
	private LinearLayout layout;

	public BocPayService(Context context, String orderNo) {
		super(context, orderNo);
		initView();
	}

	/**
	 * Builds a form body of URL-encoded name=value pairs joined by '&', in the JSONObject's key
	 * order. For {"a":"x y"} it yields "a=x+y". The final substring drops the trailing '&'.
	 */
	private String encodeParams(JSONObject params) {
		StringBuffer sb = new StringBuffer();
		try {
			Iterator<String> key = params.keys();
			while (key.hasNext()) {
				String name = key.next();
				String value = URLEncoder.encode(params.getString(name), "UTF-8");
				sb.append(URLEncoder.encode(name, "UTF-8") + "=" + value + "&");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString().substring(0, sb.length() - 1);
	}

	/**
	 * Any exception from startActivity, such as no app handling the URI, is only logged. The
	 * caller still sets launched afterwards.
	 */
	private void openUrl(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.d(logTag, "Exception", e);
		}
	}

	private void initView() {
		layout = new LinearLayout(activity);
		int w = LinearLayout.LayoutParams.MATCH_PARENT;
		int h = LinearLayout.LayoutParams.MATCH_PARENT;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(CommonUtils.getColorByName(activity, "ll_bg_activity"));
		TitleView title = new TitleView(activity, "中国银行");
		layout.addView(title);

		webView.setLayoutParams(params);
		layout.addView(webView);
		activity.setContentView(layout);
		// Stays hidden on the app path and is made visible only when startPay takes the web path.
		layout.setVisibility(View.GONE);
	}

	@Override
	public String getScheme() {
		String scheme = null;
		try {
			String packageName = activity.getPackageName();
			ActivityInfo info = activity.getPackageManager().getActivityInfo(
					new ComponentName(packageName, "com.zenbevio.secure.activity.PayReturnBOCActivity"),
					PackageManager.GET_META_DATA);
			scheme = info.metaData.getString("BOCINFO");
			if (!scheme.contains("://")) {
				scheme = scheme + "://";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return scheme;
	}

	@Override
	public void startPay(JSONObject response, String gatewayUrl, JSONObject metadata) {
		super.startPay(response, gatewayUrl, metadata);
		if (isInstalled()) {
			String paramResMessage = metadata.optString("paramResMessage");
			String result = "";
			try {
				// If encoding throws, the link is built with an empty param value.
				result = URLEncoder.encode(paramResMessage, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			String url = "bocpay://www.boc.cn/mobile?param=" + result;
			Log.e("DM", "url: " + url);
			openUrl(url);
			launched = true;
		} else {
			layout.setVisibility(View.VISIBLE);
			String params = encodeParams(metadata);
			try {
				// Sends the encoded metadata as the body of a POST to the gateway.
				webView.postUrl(gatewayUrl, params.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isInstalled() {
		PackageInfo packageInfo = null;
		try {
			packageInfo = activity.getPackageManager().getPackageInfo("com.chinamworld.bocmbci", 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		return packageInfo != null;
	}

	@Override
	public PayResult getResult() {

		if (!launched) {
			return null;
		}

		PayResult payResult = null;
		String args = com.zenbevio.secure.activity.PayReturnBOCActivity.resultData;
		// Empty resultData counts as a cancel. Data shorter than the 36-character prefix counts as
		// a failure.
		if (TextUtils.isEmpty(args)) {
			payResult = new PayResult("{'ret_code':'LE0001','ret_msg':'用户中途取消支付操作'}");
			return payResult;
		}
		if (args.length() < 36) {
			payResult = new PayResult("{'ret_code':'LE1001','ret_msg':'支付处理失败!'}");
			return payResult;
		}
		// the JSON result follows a fixed 36-character prefix
		args = args.substring(36);
		try {
			args = URLDecoder.decode(args, "UTF-8");
			JSONObject jsondata = new JSONObject(args);
			String payResulr = jsondata.optString("orderStatus");
			String errorQuit = jsondata.optString("errorQuit");
			// errorQuit "true" takes precedence over orderStatus. Otherwise orderStatus 1 is
			// success, 0 is cancel, and anything else, including a missing field, is failure.
			if ("true".equals(errorQuit)) {// 支付失败
				payResult = new PayResult("{'ret_code':'LE1001','ret_msg':'支付处理失败!'}");
				return payResult;
			} else if ("1".equals(payResulr)) {// 支付成功
				payResult = new PayResult("{'ret_code':'LE0000','ret_msg':'交易成功!'}");
				return payResult;
			} else if ("0".equals(payResulr)) {// 支付取消
				payResult = new PayResult("{'ret_code':'LE0001','ret_msg':'用户中途取消支付操作'}");
				return payResult;
			} else {// 支付失败
				payResult = new PayResult("{'ret_code':'LE1001','ret_msg':'支付处理失败!'}");
				return payResult;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when URL decoding or JSON parsing throws. The result then just reports that
		// the app finished the transaction.
		payResult = new PayResult("{'ret_code':'LE0003','ret_msg':'交易在APP中处理完成'}");
		return payResult;

	}

}

/*
 * Pays through the bank app that isInstalled looks for, or else by POSTing the jsonRequestData
 * metadata value to the gateway in a WebView under a title bar. As in BocPayService, the
 * constructor installs a hidden layout as the activity's content, and the web path only makes it
 * visible. On the app path, the URL built from the gateway and metadata is opened with ACTION_VIEW
 * and launched is set. Once launched, getResult reports LE0003, completion in the app, without
 * using the returned data.
 */
package com.zenbevio.secure.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbevio.secure.activity.PayReturnCMBActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PayJsonUtils;
import com.zenbevio.secure.widget.TitleView;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class CmbPayService extends BasePayService {

	static String logTag = "MobileCMBPayService";
	private LinearLayout layout;

	public CmbPayService(Context context, String orderNo) {
		super(context, orderNo);
		initView();
	}

	/**
	 * A failure to start an activity is only logged, and startPay still sets launched.
	 */
	private void openUrl(String url) {
		try {
			Intent intent = new Intent();
			intent.setData(Uri.parse(url));
			intent.setAction(Intent.ACTION_VIEW);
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
		TitleView title = new TitleView(activity, "招商银行");
		layout.addView(title);

		webView.setLayoutParams(params);
		layout.addView(webView);
		activity.setContentView(layout);
		// Hidden until startPay takes the web path.
		layout.setVisibility(View.GONE);
	}

	@Override
	public String getScheme() {
		String scheme = null;
		try {
			String packageName = activity.getPackageName();
			ActivityInfo info = activity.getPackageManager().getActivityInfo(
					new ComponentName(packageName, "com.zenbevio.secure.activity.PayReturnCMBActivity"),
					PackageManager.GET_META_DATA);
			// A value without "://" gets it appended. A lookup failure leaves the result null.
			scheme = info.metaData.getString("CMBINFO");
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
			String url = PayJsonUtils.buildUrl(gatewayUrl, metadata, null);
			openUrl(url);
			launched = true;
		} else {
			layout.setVisibility(View.VISIBLE);
			String data = metadata.optString("jsonRequestData");
			// The value goes into the POST body as it is, without URL-encoding.
			String params = "jsonRequestData=" + data;
			try {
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
			packageInfo = activity.getPackageManager().getPackageInfo("cmb.pb", 0);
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

		PayResult payResult;
		String args = com.zenbevio.secure.activity.PayReturnCMBActivity.resultData;
		Uri.parse(args);
		payResult = new PayResult("{'ret_code':'LE0003'," + "'ret_msg':'交易在APP中处理完成'}");
		return payResult;
	}

}

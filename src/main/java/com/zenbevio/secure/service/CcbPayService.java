/*
 * Pays through the bank app found under either of two launch packages, or through a gateway page
 * loaded with GET in the WebView. With the app present, startPay builds a URL from the metadata
 * and hands it to CcbPayTask on a new thread, which calls the CcbNetPay library. On the web path,
 * a page that navigates to an mbspay: URL is passed to the app by handleUrl and launchApp.
 * getResult reads the static ccbResultData of PayReturnActivity and checks its SUCCESS flag.
 */
package com.zenbevio.secure.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ccb.ccbnetpay.util.SyncMessageReminder;
import com.zenbevio.secure.activity.PayReturnActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.PayJsonUtils;

import org.json.JSONObject;

public class CcbPayService extends BasePayService implements SyncMessageReminder.OnSyncMessageReceivedListener {

    public CcbPayService(Context context, String orderNo) {
        super(context, orderNo);
    }

    private void loadH5Url(String gatewayUrl, JSONObject metadata) {
        String params = PayJsonUtils.buildUrl(gatewayUrl, metadata, null);
        webView.loadUrl(params);
    }

    /**
     * Opens the URL, and sets launched, only when one of the two packages has a launch intent.
     * Otherwise nothing happens and getResult stays null.
     */
    private void launchApp(String url) {
        PackageManager pm = activity.getPackageManager();
        Intent pi = pm.getLaunchIntentForPackage("com.chinamworld.main");
        Intent pi1 = pm.getLaunchIntentForPackage("com.chinaworld.main");
        if (pi != null || pi1 != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            launched = true;
        }
    }
    
    @Override
    public String getScheme() {
        String scheme = null;
        try {
            String packageName = activity.getPackageName();
            ActivityInfo info = activity.getPackageManager().getActivityInfo(new ComponentName(packageName, "com.zenbevio.secure.activity.PayReturnActivity"),
                    PackageManager.GET_META_DATA);
            // Unlike BocPayService and CmbPayService, the CCBINFO value is returned as stored,
            // without appending "://".
            scheme = info.metaData.getString("CCBINFO");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return scheme;
    }

    @Override
    public void startPay(JSONObject response, String gatewayUrl, JSONObject metadata) {
        super.startPay(response, gatewayUrl, metadata);
        if (!isInstalled()) {
            activity.setContentView(webView);
            loadH5Url(gatewayUrl, metadata);
        } else {
            // The library call runs on a separate thread, and launched is set by CcbPayTask on
            // that thread, not here.
            final String payUrl = PayJsonUtils.buildUrl("", metadata, "UTF-8");
            new Thread(new CcbPayTask(this, payUrl)).start();
        }
    }

    @Override
    protected boolean handleUrl(@NonNull String url) {
        if (url.startsWith("mbspay:")) {
            launchApp(url);
            return true;
        }
        return super.handleUrl(url);
    }

    @Override
    public boolean isInstalled() {
        PackageManager pm = activity.getPackageManager();
        Intent pi = pm.getLaunchIntentForPackage("com.chinamworld.main");
        Intent pi1 = pm.getLaunchIntentForPackage("com.chinaworld.main");
        return pi != null || pi1 != null;
    }

    @Override
    public PayResult getResult() {

        if (!launched) {
            return null;
        }

        PayResult payResult;
        String args = PayReturnActivity.ccbResultData;
        if (!TextUtils.isEmpty(args)) {
            JSONObject jsondata = PayJsonUtils.parseJson(args);
            // A missing SUCCESS counts as "N", so only an explicit "Y" is a success. Empty data
            // counts as a cancel.
            String success = jsondata.optString("SUCCESS", "N");
            if (success.equals("Y")) {
                payResult = new PayResult("{'ret_code':'LE0000','ret_msg':'交易成功!'}");
            } else {
                payResult = new PayResult("{'ret_code':'LE1001','ret_msg':'支付处理失败!'}");
            }
        } else {
            payResult = new PayResult("{'ret_code':'LE0001','ret_msg':'用户中途取消支付操作'}");
        }
        return payResult;
    }

}

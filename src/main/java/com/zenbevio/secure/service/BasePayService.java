/*
 * Holds what the bank-specific pay services share: the hosting BaseActivity, a WebView whose
 * navigations go through handleUrl, the order number, and the launched flag that subclasses set
 * once a bank app has been opened. start() picks the APP or WAP channel from isInstalled() and
 * hands the order to PayOrderTask, which calls back into startPay with the gateway response.
 * Subclasses supply isInstalled and getResult, and may override startPay, getScheme, handleUrl and
 * checkEnv.
 */
package com.zenbevio.secure.service;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.SaftyWebView;

import org.json.JSONObject;

public abstract class BasePayService implements PayService2 {

    protected BaseActivity activity;
    protected WebView webView;
    protected String orderNo;
    protected boolean launched = false;
    /**
     * Set by PayServiceFactory from the request's return_url. While it is null, handleUrl never
     * reports a WAP completion.
     */
    public String returnUrlPrefix = null;
    protected PayResultListener resultListener = null;

    public BasePayService(Context context, String orderNo) {
        // The cast requires the context to be a BaseActivity.
        this.activity = (BaseActivity) context;
        this.orderNo = orderNo;
        webView = new SaftyWebView(this.activity);
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }

    public String getScheme() {
        return "";
    }

    @Override
    public void setResultListener(PayResultListener listener) {
        this.resultListener = listener;
    }

    public void startPay(JSONObject response, String gatewayUrl, JSONObject metadata) {
    }

    /**
     * Both branches return true, so the WebView never follows a link by itself. Other URLs are
     * loaded explicitly into this same WebView.
     */
    protected boolean handleUrl(@NonNull String url) {
        // reaching the return url means the web payment has finished
        if (returnUrlPrefix != null && url.startsWith(returnUrlPrefix)) {
            resultListener.onPayResult(new PayResult("{'ret_code':'LE0002','ret_msg':'交易在WAP中处理完成'}"));
            return true;
        }
        webView.loadUrl(url);
        return true;
    }

    public abstract boolean isInstalled();

    @Override
    public void start() {
        String payChannel = isInstalled() ? "APP" : "WAP";
        new PayOrderTask(this, activity).startRequest(orderNo, payChannel, getScheme());
    }

    @Override
    public void release() {
    }

    public boolean checkEnv() {
        return true;
    }

    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
            return handleUrl(url);
        }
    }

}

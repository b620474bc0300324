/*
 * Shows the supported-bank list in a WebView whose address is built from the current session's pay
 * request. The lifecycle hooks other than onCreate do nothing, and onKeyDown returns false for
 * every key.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.ui.BankListLayout;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.PaySessionHolder;

public class BankListWebPage extends BasePage {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(new BankListLayout(this.activity));
        setDisplayMode(0);
        setTitle(UiStrings.SUPPORTED_BANKS);
        this.webView = (WebView) findViewById(ViewIds.WEB_VIEW);
        // The address is computed only once, here, so later changes to the pay request do not
        // reload the page.
        this.webView.loadUrl(buildUrl());
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause() {
    }

    /**
     * With no session or no pay request the defaults stay: pro_id 10, and an empty flag and
     * partner id.
     */
    private String buildUrl() {
        PayOrder2 paymentModel = PaySessionHolder.get(this.activity.sessionKey);
        String url = "http://test.paysdk.example/h5/bank_list_notitle.html";
        String proId = "10";
        String flag = "";
        String partnerId = "";
        if (paymentModel != null) {
            PayRequest request = paymentModel.getPayRequest();
            if (request != null) {
                proId = request.pay_chnl;
                // For example, pay_product "7" is sent as flag_pay_product=1, while another value
                // such as "3" is sent unchanged.
                flag = request.pay_product;
                // products 6 and 7 are listed like product 1
                if (flag.equals("6") || request.pay_product.equals("7")) {
                    flag = "1";
                }
                partnerId = request.oid_partner;
                // When isTestMode is true the first page address is kept; otherwise the second is
                // used.
                url = request.isTestMode ? url : "https://wap.paysdk.example/bank_list_notitle.html";
            }
        }
        // The values are appended as they are, with no URL encoding.
        return url + "?pro_id=" + proId + "&oid_partener=" + partnerId + "&flag_pay_product=" + flag;
    }

    @Override
    public void onDestroy() {
    }
}

package com.zenbevio.secure.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view of the banks' payment pages: scripts and DOM storage on (the pages need them), no
 * access to local files.
 */
public class SaftyWebView extends WebView {

    public SaftyWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
    }
}

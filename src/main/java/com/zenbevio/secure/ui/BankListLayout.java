/*
 * Builds the supported-bank page in code as a vertical layout: a title bar with a WebView below
 * it. The WebView gets the id WEB_VIEW so the page that uses this layout can find it and load the
 * bank list into it.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.widget.TitleView;

/**
 * The supported-bank page (BankListWebPage): a title bar over the web page (WEB_VIEW).
 */
public class BankListLayout extends LinearLayout {

    public BankListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        addView(new TitleView(context, UiStrings.SUPPORTED_BANKS));
        WebView webView = new WebView(context);
        webView.setId(ViewIds.WEB_VIEW);
        // Because the title bar comes first, a MATCH_PARENT height makes the WebView fill all the
        // remaining space.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

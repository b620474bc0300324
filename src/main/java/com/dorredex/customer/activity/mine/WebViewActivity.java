/*
 * Shows a web page inside the app, with a title bar and a load progress bar. initData reads the
 * page address and title from the intent extras, configures the WebView, and loads the address
 * through AppConfig.serverUrl. Links open in the same view, the Back key steps back through the
 * page history before leaving, and the view is destroyed with the activity.
 */
package com.dorredex.customer.activity.mine;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.customer.R;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.base.BaseAppActivity;

import org.json.JSONObject;

public class WebViewActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.id_web_app)
    WebView idWebApp;

    @BindView(R.id.pg1)
    ProgressBar pg1;

    String url = "http://www.baidu.com";
    String title;

    @Override
    protected void initData() {
        // Replaces the field's default; getStringExtra gives null when the extra is absent.
        url = getIntent().getStringExtra("Url");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        WebSettings webSettings = idWebApp.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21 on, hence the version check; this
            // setting lets an https page load http resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(true);// 支持缩放
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Every load goes to the network and never uses the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        idWebApp.setWebViewClient(new WebViewClient() {
            // 点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load as given, without passing through AppConfig.serverUrl as the first
                // page does; this parameter shadows the url field.
                view.loadUrl(url);
                return true;
            }
        });

        idWebApp.setWebChromeClient(new WebChromeClient() {
            //当前加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100 and shows again as soon as the next page
                // reports lower progress.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);//加载完毕进度条消失
                } else {
                    pg1.setVisibility(View.VISIBLE);//开始加载时进度条可视化
                    pg1.setProgress(newProgress);//设置 进度值
                }
            }


        });
        idWebApp.loadUrl(AppConfig.serverUrl(url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, then the WebView is destroyed and the field is set to null.
        idWebApp.destroy();
        idWebApp = null;
    }

    // 点击浏览器返回键,网页返回,而不是直接退出应用
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no history, or for any other key, the event goes to the default handling.
        if ((idWebApp.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            idWebApp.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Required by the base class; this screen ignores replies.
     */
    @Override
    protected void onResponse(String url, JSONObject response) {

    }
}

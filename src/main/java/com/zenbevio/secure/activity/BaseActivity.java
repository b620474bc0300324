package com.zenbevio.secure.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.zenbevio.secure.bankcard.BasePage;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.util.PaySessionHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one activity that hosts the SDK's pages. The extra activity_proxy names the page; the host
 * creates it, attaches itself and forwards its lifecycle, keys and activity results to it. Its
 * session is the current one of PaySessionHolder.
 */
public class BaseActivity extends Activity {

    /** A dialog's listener for the results of the pages it opened. */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Page name to page class. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        String pkg = "com.zenbevio.secure.bankcard.";
        PAGES.put("PayProxy", pkg + "PayProxy");
        PAGES.put("PayMain", pkg + "BankCardPage2");
        PAGES.put("PayBankList", pkg + "PayRouter");
        PAGES.put("Plugin", pkg + "PayRouter");
        PAGES.put("MobileBankProxy", pkg + "ServicePayPage");
        PAGES.put("SignQuickCard", pkg + "BankCardPayFragment");
        PAGES.put("SignCard", pkg + "SignCardPage");
        PAGES.put("ModifyPhoneNum", pkg + "CardNumberInputPage");
        PAGES.put("PatternLock", pkg + "PatternVerifyPage");
        PAGES.put("PayAuthSms", pkg + "SmsCodePage");
        PAGES.put("PayAuthIdCard", pkg + "BankCardPage");
        PAGES.put("PayFailure", pkg + "PayFailPage");
        PAGES.put("PayIntro", pkg + "BankListWebPage");
        PAGES.put("TokenPay", pkg + "TokenPayPage");
    }

    /** The pages open now, oldest first. */
    private static final List<BaseActivity> OPEN = new ArrayList<>();

    /** The session's key in PaySessionHolder. */
    public int sessionKey;

    private BasePage page;
    private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<>();
    private ProgressDialog progressDialog;

    /** Closes every open payment page. */
    public static void finishAll() {
        for (BaseActivity activity : new ArrayList<>(OPEN)) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionKey = PaySessionHolder.currentKey();
        page = createPage(getIntent().getStringExtra("activity_proxy"));
        if (page == null) {
            finish();
            return;
        }
        OPEN.add(this);
        page.attach(this);
        page.onCreate(savedInstanceState);
    }

    private static BasePage createPage(String name) {
        String className = PAGES.get(name);
        if (className == null) {
            return null;
        }
        try {
            return (BasePage) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The page's display set-up runs once its views exist. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (page != null) {
            page.onSaveState(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != null) {
            page.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (page != null) {
            page.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (page != null) {
            page.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        OPEN.remove(this);
        setProgressVisible(false);
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (page != null && page.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
        ActivityResultListener listener = resultListeners.get(requestCode);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The listener gets the results coming back under this request code. */
    public void registerResultListener(int requestCode, ActivityResultListener listener) {
        resultListeners.put(requestCode, listener);
    }

    public PayRequest getPayRequest() {
        PayOrder2 order = PaySessionHolder.get(sessionKey);
        return order == null ? null : order.getPayRequest();
    }

    /** Shows or hides the busy indicator over the page. */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** 0: a full page on the SDK's background; any other mode: the page behind stays visible. */
    public void setDisplayMode(int mode) {
        getWindow().setBackgroundDrawable(new ColorDrawable(mode == 0 ? Color.WHITE : Color.TRANSPARENT));
    }

    public void setPageBackground(Drawable drawable) {
        getWindow().setBackgroundDrawable(drawable);
    }

    /** Closes this page. */
    public void dismissDialog() {
        finish();
    }
}

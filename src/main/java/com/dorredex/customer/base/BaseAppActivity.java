/*
 * Shares request, dialog, progress, keyboard and permission plumbing across the app's screens.
 * onCreate sets context and the private preferences, and initViews runs initView then initViews2.
 * Requests go through one static loopj client; any failure reaches onError2, then the progress HUD
 * is dismissed and a network-error message shown unless the screen is finishing. Permission
 * outcomes are written under the request code in the same preferences that logout clears.
 */
package com.dorredex.customer.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorredex.customer.activity.login.LoginActivity;
import com.dorredex.customer.bean.OnDialogButtonClickListener;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.util.function.BiConsumer;

import butterknife.ButterKnife;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Base of every screen: binds the views before the init hooks run, sends the requests and hands
 * each response to {@link #onResponse} with the URL string the screen passed.
 */
public abstract class BaseAppActivity extends BaseTikTActivity implements OnDialogButtonClickListener {

    /**
     * Name of the private preferences file holding both the data logout clears and the stored
     * permission outcomes.
     */
    public static final String PREFS = "customer";
    /** One client for all screens; each request gets its own context (the client's is shared and not thread safe). */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext shared, HttpUriRequest request,
                                            String contentType, ResponseHandlerInterface handler, Context context) {
            return super.sendRequest(httpClient, new BasicHttpContext(shared), request, contentType, handler, context);
        }
    };

    /**
     * Both fields refer to the same SharedPreferences instance, assigned together in onCreate.
     */
    protected SharedPreferences preferences;
    protected SharedPreferences sharedPreferences;
    protected Context context;
    protected IWXAPI wxApi;
    protected KProgressHUD progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that anything that call runs already sees context and
        // preferences.
        context = this;
        preferences = sharedPreferences = getSharedPreferences(PREFS, MODE_PRIVATE);
        super.onCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    @Override
    protected int layoutId() {
        return getLayoutId();
    }

    @Override
    protected void init() {
        // ButterKnife looks views up in the activity window, so the layout must already be set
        // when init runs; a missing required view throws here.
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // initView always runs before initViews2; subclasses may override either.
        initView();
        initViews2();
    }

    protected void initView() {
    }

    protected void initViews2() {
    }

    // ---- requests ----

    protected void postRequest(String url, RequestParams params) {
        // The method references bound to this activity keep it reachable until the request
        // completes.
        send(false, url, params, this::onResponse, this::onRequestError);
    }

    protected void get(String url) {
        get(url, null);
    }

    protected void get(String url, RequestParams params) {
        send(true, url, params, this::onResponse, this::onRequestError);
    }

    /** Sends through loopj to the server the setting names; the hook gets the URL as passed. */
    static void send(boolean get, String url, RequestParams params,
                     BiConsumer<String, JSONObject> onResponse, BiConsumer<String, Throwable> onError) {
        // A new handler per request closes over url, so concurrent requests each report their own
        // URL to the shared hooks.
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Logger.i(url + " " + response);
                onResponse.accept(url, response);
            }

            // The JSON-body and plain-text failure overloads both forward only the throwable;
            // status code and body are dropped.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                onError.accept(url, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onError.accept(url, throwable);
            }
        };
        if (get) {
            client.get(AppConfig.serverUrl(url), params, handler);
        } else {
            client.post(AppConfig.serverUrl(url), params, handler);
        }
    }

    protected void onResponse(String url, JSONObject response) {
    }

    /**
     * The subclass hook runs first, the HUD is dismissed even when the screen is finishing, and
     * the dialog is skipped then because a finishing activity's window can no longer host it.
     */
    private void onRequestError(String url, Throwable e) {
        onError2(url, e);
        dismissProgress();
        if (!isFinishing()) {
            showSimpleDialog(context, AppConfig.networkErrorMessage);
        }
    }

    /**
     * The default only logs; an override still gets the HUD dismissal and dialog from
     * onRequestError.
     */
    protected void onError2(String url, Throwable e) {
        Logger.e(url + " " + e);
    }

    // ---- progress ----

    protected void showProgress(Context ctx) {
        // The HUD is built once, on the first call's context, and reused later even if a different
        // ctx is passed; a call while it is showing is ignored, so one dismiss undoes repeated
        // shows.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(ctx)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setDimAmount(0.5f);
        } else if (progressHud.isShowing()) {
            return;
        }
        progressHud.show();
    }

    protected void dismissProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    // ---- messages and dialogs ----

    protected void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /** Two-button tip: OK calls tipDialogSure, cancel calls tipDialogCancel. */
    protected void showSimpleDialog(String title, String msg) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
                .setPositiveButton("确定", (d, w) -> tipDialogSure())
                .setNegativeButton("取消", (d, w) -> tipDialogCancel())
                .show();
    }

    /** One-button message. */
    protected void showSimpleDialog(Context ctx, String msg) {
        new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", null).show();
    }

    protected void showWebDialog(String title, String text) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(Html.fromHtml(text))
                .setPositiveButton("确定", null).show();
    }

    /**
     * Empty defaults for the dialog listener; tipDialogConfirm is not triggered by any dialog in
     * this class.
     */
    @Override
    public void tipDialogSure() {
    }

    @Override
    public void tipDialogCancel() {
    }

    @Override
    public void tipDialogConfirm() {
    }

    /**
     * The pay-method sheet: kind 0 guarantee, 1 cancellation fee, 2 freight. Balance can be
     * picked only when it covers the amount. Codes: 1 Alipay, 2 WeChat, 3 balance.
     */
    protected void showPayDialog(double amount, String balanceText, int kind, boolean balanceEnough) {
        // The balance label gets the text in full-width brackets only when it is non-null and
        // non-empty; "88.00" appends （88.00） to the third label.
        String[] items = {"支付宝支付", "微信支付", "余额支付" + (balanceText == null || balanceText.isEmpty() ? "" : "（" + balanceText + "）")};
        // The title shows the amount to two decimals, so 12.5 becomes ¥12.50.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("支付 ¥" + String.format("%.2f", amount))
                .setItems(items, (d, which) -> {
                    // Row index maps to pay code: which 0, 1, 2 gives 1, 2, 3. Choosing balance
                    // (3) when balanceEnough is false only shows a toast, and neither hook runs.
                    int payType = which + 1;
                    if (payType == 3 && !balanceEnough) {
                        showToast(this, "余额不足");
                        return;
                    }
                    // onPaySelected always runs before onBtnSure with the same code; both are
                    // empty here.
                    onPaySelected(payType);
                    onBtnSure(payType);
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    protected void onPaySelected(int payType) {
    }

    protected void onBtnSure(int pay) {
    }

    protected void showRouteError(Context ctx, int errorCode) {
        showToast(ctx, "路线规划失败（" + errorCode + "）");
    }

    // ---- helpers ----

    protected void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    protected void startActivityOf(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Clears the stored login and opens the login screen on a new task. */
    protected void logout() {
        // clear() wipes the whole file, including permission outcomes and the asked: flags, so
        // after logout isPermanentlyDenied reports false until a permission is asked again.
        preferences.edit().clear().apply();
        ActivityNavigator.switchToActivity(this, LoginActivity.class);
    }

    protected void toggleSoftInput(View v, boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With show true but a null view, the else branch runs and the keyboard is hidden from the
        // focused view instead.
        if (show && v != null) {
            v.requestFocus();
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        } else {
            View focus = v != null ? v : getCurrentFocus();
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    protected String getInputText(EditText editText) {
        return editText.getText().toString().trim();
    }

    protected void underlineText(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    protected int dpToPx(float dp) {
        // The result is truncated toward zero: 5 dp at density 2.75 gives 13.75 and returns 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ---- permissions ----

    /**
     * Asks for the permissions (with a short tip) unless held; the answer goes to
     * onPermissionGranted / onPermissionDenied and is stored under the request code:
     * 1 granted, 0 denied, 2 denied for good.
     */
    protected void requestPermissionWithTip(String[] permissions, int requestCode) {
        // Starts true and ANDs each check, so one missing permission forces the request; an empty
        // array counts as granted.
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Already held: the stored code is 1 and onPermissionGranted runs at once, inside the
            // caller, with no system prompt.
            preferences.edit().putInt(String.valueOf(requestCode), 1).apply();
            onPermissionGranted(requestCode);
            return;
        }
        showToast(this, "请允许所需权限，以便使用此功能");
        for (String p : permissions) {
            // Marks each permission as asked before prompting, which lets isPermanentlyDenied tell
            // never asked from denied for good, since the system offers no rationale in both
            // cases.
            preferences.edit().putBoolean("asked:" + p, true).apply();
        }
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the prompt is interrupted, counts as denied but not
        // permanent, storing 0.
        boolean granted = grantResults.length > 0;
        boolean permanently = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // One denied-for-good permission makes the whole request permanent; one permission
                // denied with a rationale still offered plus another denied for good stores 2.
                permanently |= isPermanentlyDenied(permissions[i]);
            }
        }
        // The key is the decimal request code, so code 100 writes key "100"; a later request with
        // the same code overwrites it.
        preferences.edit().putInt(String.valueOf(requestCode), granted ? 1 : permanently ? 2 : 0).apply();
        if (granted) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode, permanently);
        }
    }

    /** Denied after being asked, with the system no longer showing the request. */
    protected boolean isPermanentlyDenied(String permission) {
        // All three must hold: not granted, asked before through requestPermissionWithTip, and the
        // system no longer offering a rationale.
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                && preferences.getBoolean("asked:" + permission, false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    protected void onPermissionGranted(int requestCode) {
    }

    protected void onPermissionDenied(int requestCode, boolean permanentlyDenied) {
    }
}

/*
 * Checks a phone number with an SMS code. The code button checks that the number has 11
 * characters, starts a 60-second countdown and posts a signed send request. The confirm button
 * posts the phone and code for checking. Both replies come back through onResponse, which tells
 * them apart by URL. When the check succeeds, it opens the next screen and closes this one.
 */
package com.dorredex.customer.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.RetryCountDownTimer;
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

/**
 * 验证手机号：找回密码（type 0）或修改密码（type 1）前先校验短信验证码，
 * 通过后进入 SetPasswordActivity{phone, id, type}。
 */
public class VerificationActivity extends BaseAppActivity {
    @BindView(R.id.imBack)
    ImageView imBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imRight)
    ImageView imRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnCode)
    TextView btnCode;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;
    @BindView(R.id.btnLogin)
    TextView btnLogin;

    /**
     * These hold the values last read from the inputs, rewritten on each click; requestSMS,
     * requestCheckCode and onResponse all read these fields, not the views.
     */
    private String phone = "";
    private String code = "";
    /** 0 找回密码，1 修改密码 */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void initView() {
        // A missing extra, or any value other than 1, gives the find-password title and leaves the
        // phone field editable.
        type = getIntent().getIntExtra("type", 0);
        tvTitle.setText(type == 1 ? "修改密码" : "找回密码");
        underlineText(btnCode);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        if (type == 1) {
            // 修改密码只能验证当前登录的手机号
            etPhone.setText(preferences.getString("phone", ""));
            etPhone.setEnabled(false);
            btnClear.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.imBack, R.id.btnClear, R.id.btnCode, R.id.btnLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imBack:
                finish();
                break;
            case R.id.btnClear:
                // In change-password mode the field is disabled, so clearing is skipped and the
                // logged-in number stays.
                if (etPhone.isEnabled()) {
                    etPhone.setText("");
                }
                break;
            case R.id.btnCode:
                phone = getInputText(etPhone);
                // Only the length is checked; for example, a 10-character entry gets the toast and
                // no countdown or request.
                if (phone.length() == 11) {
                    // The timer runs for 60000 ms with a 1000 ms step. It starts before the
                    // request is posted and does not depend on the reply.
                    new RetryCountDownTimer(btnCode, this, 60000, 1000, "获取验证码").start();
                    etCode.requestFocus();
                    requestSMS();
                } else {
                    showToast(this, "请输入11位手机号");
                }
                break;
            case R.id.btnLogin:
                phone = getInputText(etPhone);
                code = getInputText(etCode);
                // Here the phone is only checked for being empty; any length is sent on to the
                // server check.
                if (phone.isEmpty()) {
                    showToast(this, "请输入手机号");
                    toggleSoftInput(etPhone, true);
                } else if (code.isEmpty()) {
                    showToast(this, "请输入验证码");
                    toggleSoftInput(etCode, true);
                } else {
                    showProgress(this);
                    requestCheckCode();
                }
                break;
        }
    }

    /***
     * 请求验证码
     */
    private void requestSMS() {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        // The millisecond timestamp is signed together with the phone, so the sign changes with
        // each send request.
        String time = System.currentTimeMillis() + "";
        params.put("timestamp", time);
        params.put("sign", StringUtils.signWithSalt(phone + time));
        postRequest("http://203.0.113.10:8083/sms/sendSmsV2", params);
    }

    /***
     * 校验验证码
     */
    private void requestCheckCode() {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("code", code);
        // The check request signs the phone plus the code, with no timestamp.
        params.put("sign", StringUtils.signWithSalt(phone + code));
        postRequest("http://203.0.113.10:8083/sms/checkSmsCode", params);
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            String resultCode = response.getString("code");
            // The code is compared as a string; getString also turns a numeric 200 into "200", so
            // that matches too.
            if (resultCode.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/sms/sendSmsV2":
                        showToast(this, "发送成功");
                        break;
                    case "http://203.0.113.10:8083/sms/checkSmsCode":
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        // customerId defaults to 0 when data lacks it. A missing data object
                        // throws instead, the catch swallows it, and the user stays on this
                        // screen.
                        bundle.putInt("id", response.getJSONObject("data").optInt("customerId", 0));
                        bundle.putInt("type", type);
                        ActivityNavigator.openAndClose(this, SetPasswordActivity.class, bundle);
                        break;
                }
            } else {
                // Any result other than 200 shows the server's msg, for either request.
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            // JSON errors only print a stack trace, so the user sees no toast.
            e.printStackTrace();
        }
    }
}

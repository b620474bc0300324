/*
 * Moves the account to a new phone number. The code button checks that the new number has 11
 * characters and differs from the stored one, then starts the countdown and posts a signed send
 * request. The confirm button posts the customer id, its sign, the number and the code. onResponse
 * routes each reply by URL. On success it saves the new phone in preferences, and on codes 10000
 * or 40000 it logs out.
 */
package com.dorredex.customer.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.util.RetryCountDownTimer;
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

/**
 * 更换手机号：新手机号收到的短信验证码通过后，账号改绑到新手机号。
 */
public class BindingPhoneActivity extends BaseAppActivity {

    private TextView tvTitle;
    private TextView tvOldPhone;
    private EditText etPhone;
    private EditText etCode;
    private TextView btnCode;

    /**
     * This field is rewritten from the input at the start of each click, so onResponse saves the
     * number from the last submit.
     */
    private String phone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvOldPhone = findViewById(R.id.tv_old_phone);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnCode = findViewById(R.id.btn_code);

        tvTitle.setText("更换手机号");
        tvOldPhone.setText("当前手机号：" + preferences.getString("phone", ""));
        underlineText(btnCode);
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
        btnCode.setOnClickListener(this::onViewClicked);
        findViewById(R.id.btn_sure).setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        // It is read before the switch, so both buttons validate the same current value.
        phone = getInputText(etPhone);
        switch (view.getId()) {
            case R.id.btn_code:
                if (phone.length() != 11) {
                    showToast(this, "请输入11位手机号");
                } else if (phone.equals(preferences.getString("phone", ""))) {
                    showToast(this, "新手机号与当前手机号相同");
                } else {
                    new RetryCountDownTimer(btnCode, this, 60000, 1000, "获取验证码").start();
                    etCode.requestFocus();
                    requestSMS();
                }
                break;
            case R.id.btn_sure:
                String code = getInputText(etCode);
                // Confirm repeats the length check but not the same-number check.
                if (phone.length() != 11) {
                    showToast(this, "请输入11位手机号");
                    toggleSoftInput(etPhone, true);
                } else if (code.isEmpty()) {
                    showToast(this, "请输入验证码");
                    toggleSoftInput(etCode, true);
                } else {
                    showProgress(this);
                    requestBindPhone(code);
                }
                break;
        }
    }

    /***
     * 向新手机号发送验证码
     */
    private void requestSMS() {
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        String time = System.currentTimeMillis() + "";
        params.put("timestamp", time);
        params.put("sign", StringUtils.signWithSalt(phone + time));
        postRequest("http://203.0.113.1:8083/sms/sendSmsV2", params);
    }

    /***
     * 改绑手机号
     */
    private void requestBindPhone(String code) {
        RequestParams params = new RequestParams();
        // The sign covers only the customerId from preferences, not the mobile or the code.
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        params.put("mobile", phone);
        params.put("code", code);
        postRequest("http://203.0.113.1:8083/customer/updateMobile", params);
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        // This also runs for the send request, which shows no progress.
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.1:8083/sms/sendSmsV2":
                        showToast(this, "发送成功");
                        break;
                    case "http://203.0.113.1:8083/customer/updateMobile":
                        // The new number is saved before finish, so screens that read preferences
                        // afterwards see it.
                        preferences.edit().putString("phone", phone).apply();
                        showToast(this, "修改成功");
                        finish();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            // Parse errors are only printed; no toast or navigation follows.
            e.printStackTrace();
        }
    }
}

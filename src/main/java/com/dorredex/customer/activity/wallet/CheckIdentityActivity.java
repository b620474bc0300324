/*
 * Collects a mobile number and an SMS code, asks the server to text a code, and then submits both
 * with the stored customerId for verification. Clicks arrive in onViewClicked, which trims the
 * inputs into mobile and verifyCode before sendSmsCode or resetPreferences posts them. Replies
 * come back through onResponse and are told apart by request URL. A "200" reply to the
 * verification request replaces this screen with SetPayPasswordActivity.
 */
package com.dorredex.customer.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.RetryCountDownTimer;

import org.json.JSONObject;

/**
 * 验证身份
 */
public class CheckIdentityActivity extends BaseAppActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.btn_next)
    TextView btnNext;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Hold the last trimmed input and are overwritten on each click, so every request uses the
     * values read at click time.
     */
    private String mobile = "", verifyCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        // Re-enabled on every reply, failure codes included, so the user can try again after a
        // rejected code.
        dismissProgress();
        btnNext.setClickable(true);
        // getString throws when "code" or "msg" is missing. The exception is only printed, so the
        // screen stays as it was after dismissProgress.
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customeraccount/verifyIdCard":
                        ActivityNavigator.openAndClose(this, SetPayPasswordActivity.class);
                        break;
                    case "http://203.0.113.10:8083/sms/sendSms":
                        showToast(this, "发送成功");
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.im_back, R.id.tv_send_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_send_code:
                // Sending a code needs only the mobile number; the code field is not read here.
                mobile = etMobile.getText().toString().trim();
                if (mobile.isEmpty()) {
                    Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    sendSmsCode();
                }
                break;
            case R.id.btn_next:
                mobile = etMobile.getText().toString().trim();
                verifyCode = etCode.getText().toString().trim();
                // Mobile is checked before the code, so with both empty only the mobile prompt
                // appears.
                if (mobile.isEmpty()) {
                    showToast(this, "请输入手机号");
                } else if (verifyCode.isEmpty()) {
                    showToast(this, "请输入验证码");
                } else {
                    // Blocks repeated submissions until onResponse or onError2 makes the button
                    // clickable again.
                    btnNext.setClickable(false);
                    resetPreferences();
                }
                break;
        }
    }

    @Override
    protected void onError2(String url, Throwable e) {
        super.onError2(url, e);
        // Mirrors onResponse so a network failure does not leave the next button disabled.
        btnNext.setClickable(true);
    }

    @Override
    protected void initView() {
        tvTitle.setText("验证本人身份");
    }


    private void sendSmsCode() {
        // The countdown starts before the request is posted. It runs on tvSendCode for 60 000 ms
        // in 1 000 ms ticks, with the given label, whether or not the send succeeds.
        RetryCountDownTimer timer = new RetryCountDownTimer(tvSendCode, this, 60000L, 1000L, "发送验证码");
        timer.start();
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // The template id from AppConfig is sent under the key "smsCode"; the user's typed code is
        // not sent by this request.
        params.put("smsCode", AppConfig.smsTemplateId1);
        postRequest("http://203.0.113.10:8083/sms/sendSms", params);
    }

    /**
     * 验证身份
     */
    private void resetPreferences() {
        RequestParams params = new RequestParams();
        // customerId comes from shared preferences and is an empty string if none is stored.
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("mobile", mobile);
        params.put("code", verifyCode);
        postRequest("http://203.0.113.10:8083/customeraccount/verifyIdCard", params);
    }
}

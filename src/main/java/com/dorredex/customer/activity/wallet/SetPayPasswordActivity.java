/*
 * Collects a six-digit payment password on an on-screen keypad and either sets it or verifies it.
 * To set it, the user types it twice and it is posted once both entries match; to verify it, it is
 * posted once and returned to the caller. initView picks the mode from the "status" extra into
 * step. Keypad taps go through appendDigit and resetPreferences, which keep inputPassword and the
 * six digit boxes in step. The confirm button hands a full entry to handleSubmit, which posts a
 * request according to step, and onResponse routes the reply by the URL it was sent to.
 */
package com.dorredex.customer.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.adapter.KeypadAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.MyGridView;

import org.json.JSONObject;

public class SetPayPasswordActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_pass1)
    TextView tvPass1;
    @BindView(R.id.tv_pass2)
    TextView tvPass2;
    @BindView(R.id.tv_pass3)
    TextView tvPass3;
    @BindView(R.id.tv_pass4)
    TextView tvPass4;
    @BindView(R.id.tv_pass5)
    TextView tvPass5;
    @BindView(R.id.tv_pass6)
    TextView tvPass6;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    private KeypadAdapter keyboardAdapter;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    @BindView(R.id.grid_view)
    MyGridView gridView;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    /**
     * Digits typed so far, zero to six characters; its length is also the index of the next empty
     * box.
     */
    private String inputPassword = "";
    /**
     * The first entry while setting a password, kept while the user types the confirmation.
     */
    private String firstPassword = "";
    /**
     * 0 is the first entry of a new password, 1 the confirmation entry, 2 the check of an existing
     * password; handleSubmit acts only on these three values.
     */
    private int step = 0;

    /**
     * Puts the digit in the box after the last filled one and appends it; for example with
     * inputPassword "12", n is 2, so tvPass3 shows the digit and the entry becomes three
     * characters. At six characters no case matches, so extra taps are dropped and the entry never
     * exceeds six digits.
     */
    private void appendDigit(String digit) {
        int n = inputPassword.length();
        switch (n) {
            case 0:
                tvPass1.setText(digit);
                inputPassword += digit;
                break;
            case 1:
                tvPass2.setText(digit);
                inputPassword += digit;
                break;
            case 2:
                tvPass3.setText(digit);
                inputPassword += digit;
                break;
            case 3:
                tvPass4.setText(digit);
                inputPassword += digit;
                break;
            case 4:
                tvPass5.setText(digit);
                inputPassword += digit;
                break;
            case 5:
                tvPass6.setText(digit);
                inputPassword += digit;
                break;
        }
    }

    /**
     * Deletes the last digit: it blanks the box at position n and trims one character from
     * inputPassword; an empty entry is left as is.
     */
    private void resetPreferences() {
        int n = inputPassword.length();
        switch (n) {
            case 0:

                break;
            case 1:
                // Setting the empty string here gives the same result as substring(0, 0) in the
                // other cases.
                tvPass1.setText("");
                inputPassword = "";
                break;
            case 2:
                tvPass2.setText("");
                inputPassword = inputPassword.substring(0, n - 1);
                break;
            case 3:
                tvPass3.setText("");
                inputPassword = inputPassword.substring(0, n - 1);
                break;
            case 4:
                tvPass4.setText("");
                inputPassword = inputPassword.substring(0, n - 1);
                break;
            case 5:
                tvPass5.setText("");
                inputPassword = inputPassword.substring(0, n - 1);
                break;
            case 6:
                tvPass6.setText("");
                inputPassword = inputPassword.substring(0, n - 1);
                break;
        }
    }

    /**
     * Reached only with a six-digit entry, because onViewClicked checks the length first.
     */
    private void handleSubmit() {
        switch (step) {
            case 0:
                // First pass: remember the entry, clear the boxes and prompt for it again, then
                // move to confirmation.
                firstPassword = inputPassword;
                inputPassword = "";
                tvPass1.setText("");
                tvPass2.setText("");
                tvPass3.setText("");
                tvPass4.setText("");
                tvPass5.setText("");
                tvPass6.setText("");
                tvMsg.setText("请再次输入新密码");
                step = 1;
                break;
            case 1:
                // On a mismatch only a toast is shown; the confirmation digits and step 1 stay, so
                // the user edits them or presses back to start over.
                if (firstPassword.equals(inputPassword)) {
                    showProgress(this);
                    // inputPassword equals firstPassword at this point, so the confirmed value is
                    // what gets sent.
                    requestSetPassword();
                } else {
                    showToast(this, "2次密码不一致");
                }
                break;
            case 2:
                // Verify mode sends the entry straight away, without a confirmation pass.
                requestVerifyPassword();
                break;
        }
    }

    /**
     * Posts the confirmed password; the reply comes back through onResponse under this same URL.
     */
    private void requestSetPassword() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        // The sign value is derived from the customer id alone by StringUtils.signWithSalt; a
        // missing id sends an empty string as the id.
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        // The password is sent as Md5Utils.md5 of the digits with AppConfig.appSecret appended,
        // not as the digits themselves.
        params.put("password", Md5Utils.md5(inputPassword + AppConfig.appSecret));
        postRequest("http://203.0.113.1:8083/customeraccount/setPayPassWord", params);
    }

    /**
     * Same parameters as requestSetPassword, sent to the verification URL instead.
     */
    private void requestVerifyPassword() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        params.put("password", Md5Utils.md5(inputPassword + AppConfig.appSecret));
        postRequest("http://203.0.113.1:8083/customeraccount/verification", params);
    }

    @Override
    protected void initView() {
        tvTitle.setText("支付密码");
        // A missing extra defaults to 0, the first entry of a new password; only 2 changes the
        // prompt here.
        step = getIntent().getIntExtra("status", 0);

        if (step == 2) {
            tvMsg.setText("请输入密码");
        }

        keyboardAdapter = new KeypadAdapter(this);
        gridView.setAdapter(keyboardAdapter);

        keyboardAdapter.setOnItemClickListener(new KeypadAdapter.OnKeyClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // 11为删除键，10为数字0，9不处理
                if (pos == 11) {
                    resetPreferences();
                } else if (pos == 10) {
                    appendDigit("0");
                } else if (pos != 9) {
                    // Positions 0 to 8 become the digit one higher, so pos 4 types "5".
                    appendDigit(String.valueOf(pos + 1));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_password;
    }


    @OnClick({R.id.im_back, R.id.im_right, R.id.ll_password, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                // Back leaves the screen except during confirmation, where it drops both entries
                // and returns to step 0 so a new password can be typed from scratch.
                if (step != 1) {
                    finish();
                } else {
                    firstPassword = "";
                    inputPassword = "";
                    tvPass1.setText("");
                    tvPass2.setText("");
                    tvPass3.setText("");
                    tvPass4.setText("");
                    tvPass5.setText("");
                    tvPass6.setText("");
                    tvMsg.setText("请输入新密码");
                    step = 0;
                }
                break;
            // These two views have click listeners bound but take no action.
            case R.id.im_right:
                break;
            case R.id.ll_password:
                break;
            case R.id.btn_sure:
                // The submit button is ignored until all six boxes are filled.
                if (inputPassword.length() != 6) {
                    return;
                }
                handleSubmit();
                break;
        }
    }

    @Override
    protected void onResponse(String url, JSONObject obj) {
        dismissProgress();
        String code;
        try {
            code = obj.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.1:8083/customeraccount/setPayPassWord":
                        showToast(this, obj.getString("msg"));

                        // After a successful set, the user is sent on to BindAliPayActivity and
                        // this screen closes.
                        startActivityOf(BindAliPayActivity.class);
                        finish();
                        break;

                    case "http://203.0.113.1:8083/customeraccount/verification":
                        Intent intent = new Intent();
                        // The caller receives the typed digits, not the hash, under the "password"
                        // extra with result code 9702.
                        intent.putExtra("password", inputPassword);
                        setResult(9702, intent);
                        finish();

                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, obj.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

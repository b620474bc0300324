/*
 * Binds an Alipay account for the customer. A tap on the confirm button reads the account and
 * real-name fields, disables the button and posts them with customerId and a salted sign. On a
 * "200" reply the activity shows the server message and posts an EventBus message. It then opens
 * WithdrawMoneyActivity and finishes. The confirm button is re-enabled on every response so the
 * user can retry after an error.
 */
package com.dorredex.customer.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description: 绑定账户
 */
public class BindAliPayActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_ali_pay)
    EditText etAliPay;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    /**
     * Filled from the input fields at click time. resetPreferences reads them, so they must be set
     * before it is called.
     */
    String aliPayAccount = "";
    String realName = "";

    /**
     * Posts the binding request with the stored customerId, its salted sign and the two values
     * entered by the user.
     */
    private void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(sharedPreferences.getString("customerId", "")));
        params.put("aliPayAccount", aliPayAccount);
        params.put("realName", realName);
        postRequest("http://203.0.113.10:8083/customeraccount/bindingAliPayAccount", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_ali_pay;
    }

    @Override
    protected void onResponse(String action, JSONObject response) {
        dismissProgress();
        // Runs before the code is checked, so a rejected or unparsable reply also makes the button
        // usable again.
        btnSure.setClickable(true);
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (action) {

                    case "http://203.0.113.10:8083/customeraccount/bindingAliPayAccount":
                        btnSure.setClickable(true);
                        showToast(this, response.getString("msg"));
                        // tells listeners that the account was bound
                        EventBus.getDefault().post(new EventMessage(29708));
                        // Finishing after opening the withdraw screen keeps this form out of the
                        // back stack.
                        startActivityOf(WithdrawMoneyActivity.class);
                        finish();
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

    @Override
    protected void initView() {
        tvTitle.setText("绑定中");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_sure:
                aliPayAccount = etAliPay.getText().toString();
                realName = etRealName.getText().toString();
                // If either field is empty, the tap is ignored without a message and the button
                // stays enabled.
                if (aliPayAccount.isEmpty() || realName.isEmpty()) {
                    return;
                }
                // The button is disabled before sending so repeated taps cannot submit the binding
                // twice.
                btnSure.setClickable(false);
                resetPreferences();
                break;
        }
    }
}

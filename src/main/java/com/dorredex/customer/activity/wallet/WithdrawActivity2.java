/*
 * Shows the account balance and adds a withdraw path that first asks the server about the payment
 * password. initView registers on EventBus, shows progress and posts an account-info request;
 * onResponse writes the formatted balance. Pressing withdraw posts to the isPassWord URL: code 200
 * opens WithdrawMoneyActivity and code 3201 opens CheckIdentityActivity. EventBus message 0x740C
 * refreshes the balance, and registration is undone in onDestroy.
 */
package com.dorredex.customer.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.MyWalletBean;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithdrawActivity2 extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_withdraw_msg)
    TextView tvWithdrawMsg;
    @BindView(R.id.tv_withdraw_num)
    TextView tvWithdrawNum;
    @BindView(R.id.btn_recharge)
    LinearLayout btnRecharge;
    @BindView(R.id.btn_withdraw)
    LinearLayout btnWithdraw;
    /**
     * Last parsed account reply; replaced on every successful refresh.
     */
    MyWalletBean wallet;

    /**
     * Parses the whole reply with Gson and shows getAccountBalance formatted by
     * StringUtils.centsToYuan.
     */
    private void updateBalance(String json) {
        Gson gson = new Gson();
        wallet = gson.fromJson(json, MyWalletBean.class);
        tvWithdrawNum.setText(StringUtils.centsToYuan(wallet.getData().getAccountBalance()));
    }

    /**
     * Posts the customer id and its signature for the account info; the reply lands in onResponse.
     */
    private void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        postRequest("http://203.0.113.1:8083/customeraccount/showCustomerAccountInfo", params);
    }

    /**
     * Sends only the customer id and signature; the code in the reply decides which screen
     * onResponse opens next.
     */
    private void requestPasswordCheck() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        postRequest("http://203.0.113.1:8083/customeraccount/isPassWord", params);
    }

    /**
     * Runs on the main thread; only what 0x740C triggers a refresh, other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage msg) {
        switch (msg.getWhat()) {
            case 0x740C:
                resetPreferences();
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
                    case "http://203.0.113.1:8083/customeraccount/showCustomerAccountInfo":
                        updateBalance(obj.toString());
                        break;
                    case "http://203.0.113.1:8083/customeraccount/isPassWord":
                        // The reply is logged before moving on to WithdrawMoneyActivity.
                        Logger.e(obj.toString());
                        startActivityOf(WithdrawMoneyActivity.class);
                        break;
                }
            } else if (code.equals("3201")) {
                startActivityOf(CheckIdentityActivity.class);
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, obj.getString("msg"));
            }
        } catch (Exception e) {
            // Missing keys in the reply are printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // The spinner shown here is dismissed in onResponse whatever code comes back.
        showProgress(this);
        resetPreferences();
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, 0xff1ea74b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.im_back, R.id.btn_recharge, R.id.btn_withdraw, R.id.im_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_recharge:
                startActivityOf(RechargeActivity.class);
                break;
            // No progress indicator is shown for this request; its reply is routed by code in
            // onResponse.
            case R.id.btn_withdraw:
                //判断是否设置过支付密码
                requestPasswordCheck();
                break;
            case R.id.im_right:
                startActivityOf(BalanceListActivity.class);
                break;
        }
    }
}

/*
 * Shows the wallet balance and routes to recharge, balance history and withdrawal. initView
 * registers with EventBus and requests the balance through resetPreferences; showWalletInfo parses
 * the reply and displays it through StringUtils.centsToYuan. A withdraw tap first calls
 * checkPassword: a "200" reply opens WithdrawMoneyActivity, and "3201" opens
 * CheckIdentityActivity. An EventMessage whose what is 29708 reloads the balance, and onDestroy
 * unregisters from the bus.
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

import com.githang.statusbar.StatusBarCompat;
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

public class CreditActivity extends BaseAppActivity {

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
     * The last parsed balance reply, replaced on each reload.
     */
    MyWalletBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.im_back, R.id.btn_recharge, R.id.btn_withdraw, R.id.im_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                startActivityOf(BalanceListActivity.class);
                break;
            case R.id.btn_recharge:
                startActivityOf(RechargeActivity.class);
                break;
            case R.id.btn_withdraw:
                // Withdrawal does not open directly; the server's reply to the password check
                // chooses the next screen.
                checkPassword();
                break;
        }
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customeraccount/getCustomerMemberIntegralDetail":
                        // The balance request and the password check share this handler; the URL
                        // selects which reply is being handled.
                        showWalletInfo(response.toString());
                        break;
                    case "http://203.0.113.10:8083/customeraccount/isPassWord":
                        Logger.e(response.toString());
                        startActivityOf(WithdrawMoneyActivity.class);
                        break;
                }
            } else if (code.equals("3201")) {
                startActivityOf(CheckIdentityActivity.class);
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
        // Registration happens here, so events are received only once initView has run.
        EventBus.getDefault().register(this);
        showProgress(this);
        resetPreferences();
        // The status bar colour is passed as a packed ARGB int rather than a colour resource.
        StatusBarCompat.setStatusBarColor(this, -14768309);
    }

    /**
     * Events are delivered on the main thread, so the handler can start requests and later update
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage event) {
        switch (event.getWhat()) {
            // Only this what value is handled; any other event is ignored.
            case 29708:
                resetPreferences();
                break;
        }
    }

    /**
     * 加载钱包余额
     */
    private void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        postRequest("http://203.0.113.10:8083/customeraccount/getCustomerMemberIntegralDetail", params);
    }

    /**
     * 检测是否设置密码
     */
    private void checkPassword() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        postRequest("http://203.0.113.10:8083/customeraccount/isPassWord", params);
    }

    private void showWalletInfo(String json) {
        data = new Gson().fromJson(json, MyWalletBean.class);
        // The account balance from the reply goes through centsToYuan before it is shown.
        tvWithdrawNum.setText(StringUtils.centsToYuan(data.getData().getAccountBalance()));
    }
}

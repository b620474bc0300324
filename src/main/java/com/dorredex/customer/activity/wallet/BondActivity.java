/*
 * Shows the customer's frozen amount read from the account-info endpoint. initView registers with
 * EventBus, shows progress and sends the first request. A "200" reply is parsed into MyWalletBean,
 * and its freezing amount is displayed. An EventBus message with what 29708 triggers a reload, and
 * onDestroy unregisters the subscription. The top-right icon opens BondListActivity.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class BondActivity extends BaseAppActivity {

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
    /**
     * The last parsed account-info reply, replaced on each successful load.
     */
    MyWalletBean wallet;

    private void parseWallet(String content) {
        Gson gson = new Gson();
        wallet = gson.fromJson(content, MyWalletBean.class);
        // The raw freezing amount is formatted through StringUtils.centsToYuan before it is shown.
        tvWithdrawNum.setText(StringUtils.centsToYuan(wallet.getData().getFreezingAmount()));
    }

    /**
     * Requests account info with only the stored customerId and its salted sign, without paging.
     */
    private void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(sharedPreferences.getString("customerId", "")));
        postRequest("http://203.0.113.10:8083/customeraccount/showCustomerAccountInfo", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bond;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Main-thread delivery lets the reload and later view updates run on the UI thread, whatever
     * thread posted the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        // reload after the account was bound
        if (message.getWhat() == 29708) {
            // Reloads without showing the progress dialog. dismissProgress in the response
            // callback still runs.
            resetPreferences();
        }
    }

    @Override
    protected void onResponse(String action, JSONObject response) {
        // Progress is dismissed before the code is checked, so error replies and exceptions also
        // close it.
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (action) {
                    case "http://203.0.113.10:8083/customeraccount/showCustomerAccountInfo":
                        parseWallet(response.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // Codes "10000" and "40000" end the session through the base class.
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
        // Registration here is paired with the unregister call in onDestroy. Without it, the
        // reload message is not delivered.
        EventBus.getDefault().register(this);
        showProgress(this);
        resetPreferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                // The top-right icon leads to the paged deposit history screen.
                startActivityOf(BondListActivity.class);
                break;
            case R.id.btn_recharge:
                break;
        }
    }
}

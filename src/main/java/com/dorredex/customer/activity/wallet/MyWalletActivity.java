/*
 * Shows the signed-in customer's wallet: name, phone, avatar, member name, integral and three
 * money figures. It also sends taps on its rows to other screens. initView draws what is stored in
 * preferences, registers for EventBus events and calls resetPreferences, which posts the
 * account-info request. onResponse hands a 200 reply for that request to updateWalletInfo, which
 * keeps the parsed bean in walletBean and fills the text views. RechargeActivity posts an
 * EventMessage with what 29708 after an Alipay confirmation, which sends the same request again,
 * and onDestroy drops the subscription that initView made.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.MyWalletBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.PhoneUtils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.GlideRoundedCornersTransform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_customerMemberName)
    TextView tvCustomerMemberName;
    @BindView(R.id.tv_integral)
    TextView tvCredit;
    @BindView(R.id.btn_credit)
    LinearLayout btnCredit;
    @BindView(R.id.btn_shop)
    LinearLayout btnShop;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_balance)
    LinearLayout btnBalance;
    @BindView(R.id.tv_spend)
    TextView tvSpend;
    @BindView(R.id.btn_income)
    LinearLayout btnIncome;
    @BindView(R.id.btn_margin)
    LinearLayout btnMargin;
    @BindView(R.id.tv_freezingAmount)
    TextView tvBond;
    @BindView(R.id.btn_bank_card)
    LinearLayout btnBankCard;
    @BindView(R.id.btn_pay_pwd)
    LinearLayout btnPayPwd;
    @BindView(R.id.tv_nickName)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Null until the first successful account-info reply, and replaced by each later one; click
     * branches that read from it do nothing before then.
     */
    private MyWalletBean walletBean;


    @Override
    protected int getLayoutId() { return R.layout.activity_my_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void EventBus(EventMessage event) {
        // The subscription runs on the main thread, so the reload request and the later view
        // updates start there; events with any other what value are ignored.
        if (event.getWhat() == 29708 ){
            resetPreferences();
        }
    }

    @OnClick({R.id.im_back, R.id.btn_credit, R.id.btn_shop, R.id.btn_balance, R.id.btn_income, R.id.btn_margin, R.id.btn_bank_card, R.id.btn_pay_pwd})
    public void onViewClicked(View view) {
        // A fresh Bundle is made on every click, but only the branches that pass extras put
        // anything in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_credit://信用
                // With no loaded bean there is no integral to pass, so the tap is dropped instead
                // of opening IntegralActivity.
                if (walletBean == null) break;
                bundle.putInt("integral",walletBean.getData().getIntegral());
                ActivityNavigator.startActivity(this, IntegralActivity.class,bundle);
                break;
            case R.id.btn_shop://积分商城
                //优惠券商城
                ActivityNavigator.startActivity(this, CouponShopActivity.class);
                break;
            case R.id.btn_balance://账户余额
                bundle.putString("title","");
                ActivityNavigator.startActivity(this, WithdrawActivity2.class,bundle);
                break;
            case R.id.btn_income://总收入
                if (walletBean == null) break;
                // Passes the spend figure, not the account balance, formatted by
                // StringUtils.centsToYuan under the key "income".
                bundle.putString("income", StringUtils.centsToYuan(walletBean.getData().getSpend()));
                ActivityNavigator.startActivity(this, InComeActivity.class, bundle);
                break;
            case R.id.btn_margin://保证金
                bundle.putString("title","");
                ActivityNavigator.startActivity(this, BondListActivity.class, bundle);
                break;
            case R.id.btn_bank_card://推荐给好友
                if (walletBean == null) break;
                // Same extra and key as the income row, so MineRecommendActivity also receives the
                // formatted spend figure under "income".
                bundle.putString("income", StringUtils.centsToYuan(walletBean.getData().getSpend()));
                ActivityNavigator.startActivity(this, MineRecommendActivity.class, bundle);
                break;
            case R.id.btn_pay_pwd://实名认证
                startActivityOf(CheckIdentityActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResponse(String tag, JSONObject response) {
        // Codes 10000 and 40000 log the user out, and any other non-200 code shows the server's
        // msg. A 200 reply is applied only when tag equals the account-info URL that
        // resetPreferences posts to. A missing code or msg field raises a JSON exception, which is
        // caught and printed, leaving the screen as it was.
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (tag) {
                    case "http://203.0.113.10:8083/customeraccount/showCustomerAccountInfo":
                        updateWalletInfo(response.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(MyWalletActivity.this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateWalletInfo(String data) {
        // The whole response is parsed, not just a data field, so MyWalletBean must mirror the
        // top-level shape, with getData() holding the figures.
        walletBean = new Gson().fromJson(data, MyWalletBean.class);
        String niceName = preferences.getString("NickName", "");
        tvName.setText(niceName);
        String phone = preferences.getString("phone", "");
        // Nickname and phone come from preferences, not from the reply; the phone passes through
        // PhoneUtils.formatPhone first.
        tvPhone.setText(PhoneUtils.formatPhone( phone ));
        String customerMemberName = walletBean.getData().getCustomerMemberName();
        // A member name that ObjectUtils.isEmpty reports as empty is shown as an empty string.
        tvCustomerMemberName.setText( ObjectUtils.isEmpty(customerMemberName)? "" : customerMemberName );
        tvCredit.setText (""+ StringUtils.zeroIfEmpty(walletBean.getData().getIntegral()));
        // Balance, spend and freezing amount are each formatted by StringUtils.centsToYuan before
        // display, the same formatting the click handler uses for its extras.
        tvBalance.setText(StringUtils.centsToYuan(walletBean.getData().getAccountBalance()));
        tvSpend.setText(StringUtils.centsToYuan(walletBean.getData().getSpend()));
        tvBond.setText(StringUtils.centsToYuan(walletBean.getData().getFreezingAmount()));
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; while this screen is alive, an EventMessage with
        // what 29708 refreshes the wallet.
        EventBus.getDefault().register(this);
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, -14768309);
        String image = preferences.getString("headPhoto", "");
        String niceName = preferences.getString("NickName", "");
        // Placeholder and error both use the default head photo, so an empty or failing headPhoto
        // value still shows an image; all four corners are rounded with radius 100.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.head_photo).
                transform(new GlideRoundedCornersTransform(100.0F, GlideRoundedCornersTransform.CornerType.ALL)).error(R.mipmap.head_photo);
        Glide.with(this).load(image).apply(options).into(ivImage);
        tvName.setText(niceName);
        // Starts the first wallet load; until the reply arrives, the figures keep the layout's
        // defaults.
        resetPreferences();
    }

//    获取钱包信息详情
    private void resetPreferences() {
        // Reads customerId from preferences and posts it with StringUtils.signWithSalt of that
        // same id; onResponse picks the reply out by this URL.
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        postRequest("http://203.0.113.10:8083/customeraccount/showCustomerAccountInfo", params);
    }
}

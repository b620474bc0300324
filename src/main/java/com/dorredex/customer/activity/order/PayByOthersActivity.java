/*
 * Shares a payment-request link for an order over WeChat and checks the order's current source
 * code to decide where to go next. The order id, coupon id and price come from the launching
 * intent and are shown or used as given. One button shares the link, another asks the server for
 * the order source, and the back icon closes the screen; clicks reach onViewClicked through the
 * view binding and every network reply arrives in onResponse.
 */
package com.dorredex.customer.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.OrderStatusBean;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PayByOthersActivity extends BaseAppActivity {
    @BindView(R.id.btn_FriendPay)
    TextView btnFriendPay;
    @BindView(R.id.btn_Pay)
    TextView btnPay;
    /**
     * Read from the intent with -1 when absent and appended to the shared link as cId.
     */
    int couponId;
    @BindView(R.id.im_Back)
    ImageView imBack;
    @BindView(R.id.im_Right)
    ImageView imRight;
    int orderId;
    OrderStatusBean orderStatusBean;
    String price;
    @BindView(R.id.tv_Price)
    TextView tvPrice;
    @BindView(R.id.tv_Right)
    TextView tvRight;
    @BindView(R.id.tv_Title)
    TextView tvTitle;

    /**
     * All four share callbacks are empty, so the share outcome does not change this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable th) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Routes by the adjusted customer source: 5 shows a not-paid toast and stays, 6 or 7 opens
     * TransportOrderActivity as a new task, and anything else posts 29703 and closes this screen.
     */
    private void handleOrderSource(String data) {
        this.orderStatusBean = new Gson().fromJson(data, OrderStatusBean.class);
        int customerOrderSource = this.orderStatusBean.getData().getCustomerOrderSource();
        int driverOrderSource = this.orderStatusBean.getData().getDriverOrderSource();
        // Align the customer-side state with the driver-side state
        if (customerOrderSource == 3 && driverOrderSource == 5) {
            // Example: customer 3 with driver 5 becomes 4, which takes the last branch and
            // finishes.
            customerOrderSource = 4;
        } else if (customerOrderSource == 4 && driverOrderSource == 4) {
            customerOrderSource = 3;
        }
        Logger.e("cs" + customerOrderSource);
        if (customerOrderSource == 5) {
            showToast(this, "订单还未支付");
        } else if (customerOrderSource == 6 || customerOrderSource == 7) {
            Bundle bundle = new Bundle();
            bundle.putInt("ID", this.orderId);
            ActivityNavigator.startNewTask(this, TransportOrderActivity.class, bundle);
        } else {
            EventBus.getDefault().post(new EventMessage(29703));
            finish();
        }
    }

    /**
     * Shares a WeChat web page whose URL is generationUrl followed by the order id and coupon id,
     * so order 42 with no coupon gives generationUrl + 42&cId=-1; title and description come from
     * AppConfig and the thumbnail is the app logo.
     */
    private void resetPreferences() {
        UMImage uMImage = new UMImage(this, R.mipmap.logo);
        String str = AppConfig.generationUrl + this.orderId + "&cId=" + this.couponId;
        UMWeb uMWeb = new UMWeb(str);
        uMWeb.setTitle(AppConfig.payPromoText);
        uMWeb.setThumb(uMImage);
        uMWeb.setDescription(AppConfig.departureNotice);
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withText("代付请求").withMedia(uMWeb).setCallback(this.shareListener).share();
    }

    @Override
    protected void onResponse(String url, JSONObject object) {
        int i;
        dismissProgress();
        try {
            String string = object.getString("code");
            if (string.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customer/selectOrderSource":
                        i = 0;
                        break;
                    default:
                        i = -1;
                        break;
                }
                if (i != 0) {
                    return;
                }
                handleOrderSource(object.toString());
            } else if (string.equals("10000") || string.equals("40000")) {
                logout();
            } else {
                showToast(this, object.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_others;
    }

    @Override
    protected void initData() {
        // Defaults apply when extras are missing: order 0 and coupon -1; the price string is shown
        // as received.
        this.orderId = getIntent().getIntExtra("ID", 0);
        this.couponId = getIntent().getIntExtra("couponId", -1);
        this.price = getIntent().getStringExtra("price");
        this.tvTitle.setText("发起代付请求");
        this.tvPrice.setText(this.price);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding after super.onCreate fills the view fields and wires the three click targets to
        // onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_Back, R.id.btn_Pay, R.id.btn_FriendPay})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.btn_FriendPay) {
            if (id != R.id.btn_Pay) {
                if (id != R.id.im_Back) {
                    return;
                }
                finish();
                return;
            }
            resetPreferences();
            return;
        }
        getPermissionMessage(this.orderId);
    }

    /**
     * Its reply is handled by handleOrderSource, which navigates with the orderId field; the
     * button passes that same field in.
     */
    public void getPermissionMessage(int orderId) {
        RequestParams params = new RequestParams();
        params.put("customerId", this.preferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(Integer.valueOf(orderId)));

        postRequest("http://203.0.113.10:8083/customer/selectOrderSource", params);

    }
}

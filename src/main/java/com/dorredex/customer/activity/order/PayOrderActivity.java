/*
 * Shows an order's fee breakdown and lets the customer pay it, or cancel the order and pay any
 * cancellation fee first. initView requests the order detail, and onResponse routes every server
 * reply by URL to a handler that fills orderInfos, the amounts and the balance flags. payStage
 * records whether the next payment is for the order (0) or the cancellation fee (1).
 * onPaySelected, the Alipay confirm callback and the EventBus handler all read it to choose
 * between opening the in-transport screen and resending the cancel request. Coupon and insurance
 * choices rewrite fixed rows of orderInfos, so those row indices must stay in step with the label
 * arrays.
 */
package com.dorredex.customer.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.mine.CouponListActivity;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.adapter.CancelReasonAdapter;
import com.dorredex.customer.adapter.OrderInfoAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.CancelFrightBean;
import com.dorredex.customer.bean.CancelReasonBean;
import com.dorredex.customer.bean.OrderDetailBean;
import com.dorredex.customer.bean.OrderInfoBean;
import com.dorredex.customer.bean.WeiXinPayData;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.MessageDialog;
import com.dorredex.customer.weight.alipay.AlipayPayer;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayOrderActivity extends BaseAppActivity {

    /**
     * Set true only by the two result handlers just before a WeChat request is sent, and cleared
     * by requestCancelOrder; message 29709 is acted on only while it is true.
     */
    boolean payPending = false;

    /**
     * Set to 0 by the pay button, and to 1 by the cancel-reason confirm when a fee is due.
     */
    private int payStage = 0; //0=支付订单, 1=支付取消费

    /**
     * Last cancellation-fee reply parsed by handleCalculateFee.
     */
    private CancelFrightBean feeBean;

    /**
     * Remembered by requestOrderPay and requestPayDamage so the reply handlers know how to
     * continue: 1 opens Alipay, 2 sends a WeChat request, 3 moves on with no SDK step.
     */
    private int payType;

    /**
     * Cancellation fee in cents, kept beside totalAmount (the same fee in yuan) because
     * requestPayDamage sends and hashes the integer value.
     */
    private int totalAmountCents;


    /**
     * Selected insurance option: derived from the detail's fee, replaced by message 29713 and sent
     * as insuranceAmount.
     */
    private int insuranceIndex = 0;

    /**
     * A value of 3 selects the nine-row layout and any other value the seven-row layout; every row
     * index used for the coupon and insurance rows depends on it.
     */
    private int truckMode = 0;

    /**
     * Order distance from the detail, only passed on to SelectPremiumActivity.
     */
    private double mileage = 0.0;

    /**
     * The pay button passes payAmount divided by 100, because payAmount holds cents (12345 is
     * shown as 123.45), together with the balance flag captured when the detail was loaded.
     */
    @OnClick({R.id.im_back,R.id.btn_pay,R.id.im_right,R.id.btn_other_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_pay:
                payStage = 0;
                showPayDialog(payAmount / 100.0, balanceText, 2, balanceSufficientInitial);
                break;
            case R.id.im_right:
                showMoreMenu();
                break;
            case R.id.btn_other_pay:
                Bundle b = new Bundle();
                b.putInt("ID",orderId);
                // The total is taken from the displayed text, so it reflects any coupon or
                // insurance change already applied.
                b.putString("price","￥"+tvSumPrice.getText().toString());
                b.putInt("couponId", couponId);
                ActivityNavigator.startActivity(this, PayByOthersActivity.class, b);
                break;
        }
    }

    /**
     * Runs when the simple dialog is confirmed, and dials the service number held in the string
     * resources.
     */
    @Override
    public void tipDialogSure() {
        super.tipDialogSure();
        String phone = getResources().getString(R.string.text_phone);
        dialPhone(phone);
    }

    /**
     * Delivered on the main thread. Message 29709 continues the current stage only while
     * payPending is set. Message 29713 carries a new insurance choice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        if (message.getWhat() == 29709) {
            if (payPending) {
                if (payStage == 0) {
                    startTransportOrder();
                } else {
                    retryCancelOrder();
                }
            }
        }else if (message.getWhat()== 29713){
            // The index and the fee in cents are stored first, because requestAddInsurance reads
            // both fields.
            insuranceIndex = message.getBundle().getInt("selectPosition");
            insurancePrice = message.getBundle().getInt("price");
            // Integer division drops the fen: a price of 2550 gives a premium of 25, shown as
            // "￥25".
            int premium = message.getBundle().getInt("price")/100;
            String price = message.getBundle().getString("priceName");
            // Option 0 always shows ￥0, whatever price the message carries.
            String insurancePrice = "￥" + (insuranceIndex == 0 ? "0" : premium);
            // The payable total is not changed here; it is replaced when the addInsurance reply
            // arrives in onResponse.
            requestAddInsurance();
            // adapter is null until parseOrderDetail has run, so an earlier message only stores
            // the values and sends the request.
            if(adapter != null){
                // The insurance row is row 7 in the nine-row layout and row 5 in the seven-row
                // layout.
                if (truckMode == 3){
                    orderInfos.get(7).setValue(insurancePrice);
                }else {
                    orderInfos.get(5).setValue(insurancePrice);
                }

                adapter.setData(orderInfos);
            }
        }
    }


    /**
     * Only a result code of 123 with data is handled; the coupon list returns the chosen coupon's
     * id and face value in cents.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == 123 && data != null){

            // A missing extra gives -1, which makes requestOrderPay leave out customerCouponId.
            couponId = data.getIntExtra("couponId", -1);
            int faceValue = data.getIntExtra("CouponFaceValue", 0);
            if (truckMode == 3){
                fullFeeValues[8] = "-￥"+faceValue/(double)100;
                orderInfos.get(8).setValue(fullFeeValues[8]);
            }else {
                shortFeeValues[6] = "-￥"+faceValue/(double)100;
                orderInfos.get(6).setValue(shortFeeValues[6]);
            }

            // Adds back the coupon already deducted in the detail and subtracts the new one. For
            // example, paidAmount 50.0, couponFaceValue 1000 and faceValue 500 give 5000 + 1000 -
            // 500 = 5500 cents, shown as "55.0". Because paidAmount and couponFaceValue keep their
            // detail values, choosing another coupon later starts again from the same base instead
            // of stacking discounts.
            payAmount = (int)(paidAmount*100) +  couponFaceValue - faceValue;
            String amoutToPay = payAmount/(double)100 + "";
            tvSumPrice.setText(amoutToPay);
            adapter.setData(orderInfos);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no messages reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Kept in a field so that the re-order dialog's button listeners can dismiss it.
     */
    private MessageDialog messageDialog;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.rl_title)
    RelativeLayout tvTitle;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_info2)
    TextView tvInfo2;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.listView)
    ListView myListView;
    @BindView(R.id.btn_other_pay)
    TextView btnOtherPay;
    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * One row per fee label, built in parseOrderDetail; the coupon and insurance handlers
     * overwrite entries by index.
     */
    private List<OrderInfoBean> orderInfos;

    /**
     * Null until the first order detail has been parsed.
     */
    private OrderInfoAdapter adapter;

    //页面信息
    private double totalAmount;
    /**
     * Read from the intent first, then replaced by the id returned in the detail.
     */
    private int orderId;
    /**
     * -1 means no coupon; a server id of 0 is also stored as -1.
     */
    private int couponId = -1;
    /**
     * Face value in cents of the coupon applied in the detail; it is added back when another
     * coupon is chosen.
     */
    private int couponFaceValue  = 0;


    /**
     * Payable total in cents, although it is a double; it is set from the detail, the addInsurance
     * reply and the coupon result.
     */
    private double payAmount;
    /**
     * The same payable total in yuan, as loaded from the detail or the addInsurance reply.
     */
    private double paidAmount;
    /**
     * Formatted account balance shown in the pay dialog; the cancel-fee reply overwrites it.
     */
    private String balanceText;

    /**
     * 账户余额是否足够 足够为true
     */
    private boolean balanceSufficient = true;
    /**
     * 初始账户余额是否足够
     */
    private boolean balanceSufficientInitial = true;

    //支付订单的label和value
    private String shortFeeLabels[] = {"起步","计程","小费","等待费","常规查验服务","优享服务","劵折扣"};
    /**
     * Nine-row labels: rows 7 (insurance) and 8 (coupon) are clickable and rewritten later, while
     * the seven-row array has the same rows at 5 and 6.
     */
    private String fullFeeLabels[] = {"起步","计程","小费","等待费","常规查验服务","司机加价","客户加价","优享服务","劵折扣"};
    /**
     * parseOrderDetail overwrites every entry before any row is built, so these initial strings
     * are never displayed.
     */
    private String shortFeeValues[] = {"￥21","￥31","￥44","￥63","","￥123","￥2"};
    private String fullFeeValues[] = {"￥21","￥31","￥44","￥63","","","","￥123","￥2"};
    /**
     * Last parsed detail; the list click listener reads isCarriageForward from it on every tap.
     */
    private OrderDetailBean orderDetail;

    /**
     * Insurance fee in cents from the detail, passed to SelectPremiumActivity as the old fee.
     */
    private int insuranceFee;

    /**
     * Fee in cents from message 29713, sent to the server as insuranceFee.
     */
    private int insurancePrice = 0;

    /**
     * = 取消原因选择 =
     */
    private int cancelReasonIndex = 0;
    @Override
    protected void initView() {
        // The order id must come in the "ID" extra.
        orderId = getIntent().getExtras().getInt("ID");
        // Creates the WeChat API object and registers the configured app id before any payment
        // request can be sent.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wechatAppId);
        StatusBarCompat.setStatusBarColor(this, 0xFF138B3B);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // The progress indicator is dismissed by onResponse when the detail reply arrives.
        showProgress(this);
        requestOrderDetail();
    }
    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        // Sends the stored customerId (empty if none is saved), the order id and a signature built
        // from the order id; onResponse passes the reply to parseOrderDetail.
        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("sign",StringUtils.signWithSalt(orderId));

        postRequest("http://203.0.113.10:8083/customer/orderDetail",params);
    }

    /**
     * 请求保险接口
     */
    private void requestAddInsurance(){
        // Sends the option index as insuranceAmount and the fee in cents; the reply's data is the
        // new payable total in cents.
        RequestParams params = new RequestParams();
        params.put("orderId",orderId);
        params.put("sign",StringUtils.signWithSalt(orderId));
        params.put("insuranceAmount",insuranceIndex);
        params.put("insuranceFee",insurancePrice);
        postRequest("http://203.0.113.10:8083/customer/addInsurance",params);
    }

    /**=
     * 取消原因
     */
    private String cancelReasonTexts[] = {
            "我已经找到其它车了",
            "司机让我私下联系",
            "司机告诉我要等很久",
            "司机态度恶劣、服务差",
            "司机说要另外加钱"
    };
    /**
     * Only index 1 is used, by handleCalculateFee when the fee is non-zero.
     */
    private String cancelConfirmTexts[] = {
            "您确认要取消本次订单吗？",
            "您本次为有责取消，确定取消订单吗？"
    };
    /**
     * Rebuilt each time the reason dialog opens, so a previous selection never carries over.
     */
    private List<CancelReasonBean> cancelReasons;
    protected void showCancelReasonDialog() {
        // Reset to -1 so that confirm refuses to go on until a reason is tapped.
        cancelReasonIndex = -1;
        // 取消原因选择对话框
        View view= View.inflate(this, R.layout.dialog_cancel_reason, null);
        ListView reasonList = (ListView) view.findViewById(R.id.reason_list);
        TextView confirm = (TextView) view.findViewById(R.id.btn_sure);
        ImageView close = (ImageView) view.findViewById(R.id.im_close_reason);
        final  Dialog dlg = new AlertDialog.Builder(this).setView(view).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        cancelReasons = new ArrayList<>();
        for(int i = 0; i < cancelReasonTexts.length; i++){
            CancelReasonBean bean = new CancelReasonBean();
            bean.setReason(cancelReasonTexts[i]);
            bean.setSelect(false);
            cancelReasons.add(bean);
        }
        final CancelReasonAdapter reasonAdapter = new CancelReasonAdapter(this, cancelReasons);
        reasonList.setAdapter(reasonAdapter);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Exactly one bean is marked as selected, the tapped one, before the adapter is
                // refreshed.
                for(int j = 0; j < cancelReasons.size(); j++){
                    cancelReasons.get(j).setSelect(j==i);
                }
                cancelReasonIndex = i;
                reasonAdapter.setData(cancelReasons);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelReasonIndex == -1){
                    showToast(context, "请选择原因");
                }else{
                    cancelReason = cancelReasonTexts[cancelReasonIndex];
                    // This dialog is only reached from the two dialogs opened by
                    // handleCalculateFee, so totalAmount and balanceSufficient hold the current
                    // fee reply. A positive fee switches payStage to 1 and asks for payment first;
                    // a zero fee cancels at once.
                    if(totalAmount > 0){
                        payStage = 1;
                        showPayDialog(totalAmount, balanceText, 1, balanceSufficient);
                    }else{
                        showProgress(context);
                        requestCancelOrder();
                    }
                    dlg.dismiss();
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 选择支付方式
     * @param id 支付方式，1=支付宝，2=微信
     */
    @Override
    protected void onPaySelected( int id) {
        // The progress indicator shown here is dismissed by onResponse when the pay reply returns.
        super.onPaySelected(id );
        showProgress(this);
        // payStage decides whether the chosen method pays the order or the cancellation fee.
        if(payStage == 0){
            //支付订单
            requestOrderPay(id);
        }else{
            //支付取消费
            requestPayDamage(id);
        }

    }

    private void requestOrderPay(int payType) {
        // Stored so that handlePayResult can tell how to use the reply's data.
        this.payType = payType;
        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("orderId", orderId);
        // A coupon id is sent only when one is applied.
        if(couponId != -1){
            params.put("customerCouponId", couponId);
        }
        params.put("pay_type", payType);
        postRequest("http://203.0.113.10:8083/pay/orderPay",params);
    }

    /**
     * Shown when the cancellation fee is zero. The layout's btn_cancel view carries the proceed
     * action and btn_sure the dismiss action, so the labels set here, not the ids, describe what
     * each button does.
     */
    protected void showCancelConfirmDialog() {
        // 取消确认对话框
        View view= View.inflate(this, R.layout.layout_service_tel, null);
        TextView confirm = (TextView) view.findViewById(R.id.btn_cancel);
        TextView cancel = (TextView) view.findViewById(R.id.btn_sure);
        TextView cancelConfirm = (TextView) view.findViewById(R.id.tv_phone);
        TextView cancelTip = (TextView) view.findViewById(R.id.tv_dail_tip);
        cancelConfirm.setText("您确认要取消本次订单吗？");
        cancelTip.setText("有缘千里来相会，见面聊聊行不行~");
        cancel.setText("暂不取消");
        confirm.setText("狠心取消");
        final  Dialog dlg = new AlertDialog.Builder(this).setView(view).create();
        // Not cancelable, so only its two buttons close it.
        dlg.setCancelable(false);
        dlg.show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog();
                dlg.dismiss();
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }

        });
    }
    /**
     * 显示更多操作列表
     */
    private PopupWindow mPopupWindow;
    private View mPopupWindowView;
    /**
     * The popup is inflated again on every open. Dial only shows a confirmation with the number,
     * messages opens the list, and cancel first asks the server for the cancellation fee.
     */
    private void showMoreMenu() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.layout_detail_more, null);
        LinearLayout llDail = (LinearLayout) mPopupWindowView.findViewById(R.id.ll_dail);
        LinearLayout llMsg = (LinearLayout) mPopupWindowView.findViewById(R.id.ll_msg);
        LinearLayout llCancelFee = (LinearLayout) mPopupWindowView.findViewById(R.id.ll_cancel_fee);
        String tel = getResources().getString(R.string.text_phone);
        llDail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                showSimpleDialog("拨打电话", "是否拨打客服电话：" + tel);
            }
        });
        llMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(MsgListActivity.class);
                mPopupWindow.dismiss();
            }
        });
        llCancelFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel flow goes on in handleCalculateFee once the fee reply arrives.
                requestCancelFee();
                mPopupWindow.dismiss();
            }
        });



        mPopupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the 0.7 dimming applied when the popup is shown.
                setWindowAlpha(1f);
            }
        });
        // measure(0, 0) uses unspecified specs, so the views report their wrap-content size before
        // they are laid out.
        mPopupWindowView.measure(0, 0);//必须先测量，要不然mPopView.getMeasuredHeight()返回零蛋
        imRight.measure(0,0);
        int titleHeight = imRight.getMeasuredHeight();
        int popHeight = mPopupWindowView.getMeasuredWidth();
        int[] location = new int[2];  //当前View的位置
        imRight.getLocationOnScreen (location);
        // Centres the popup on the icon using the popup's measured width: an icon at x 1000 and 60
        // wide with a popup 300 wide gives 1000 + 30 - 150 = 880.
        int offsetX = location[0] + (imRight.getWidth()/2 - popHeight/2);
        // Places the popup just under the icon, raised by 20 px.
        int offsetY = location[1] + titleHeight - 20;

        mPopupWindow.showAtLocation(imRight,  Gravity.NO_GRAVITY, offsetX, offsetY);
        setWindowAlpha(0.7f);
    }
    /**
     * 设置屏幕透明度
     * @param alpha
     */
    private  void setWindowAlpha(float alpha ){
        // 0.0-1.0
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes the alpha of the whole activity window, not a single view.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Shown when the cancellation fee is non-zero: tip is the at-fault cancellation text and price
     * is the formatted fee. It uses the same swapped button ids as showCancelConfirmDialog.
     */
    protected void showServiceDialog( String tip, String price ) {

        // 服务费确认对话框
        View view= View.inflate(this, R.layout.dialog_fee_confirm, null);
        TextView confirm = (TextView) view.findViewById(R.id.btn_cancel);
        TextView cancel = (TextView) view.findViewById(R.id.btn_sure);
        TextView cancelConfirm = (TextView) view.findViewById(R.id.tv_phone);
        TextView feeTip = (TextView) view.findViewById(R.id.tv_dail_tip);
        final ImageView imFeeDetail = (ImageView) view.findViewById(R.id.im_fee_detail);
        cancelConfirm.setText( tip );
        feeTip.setText( price );
        cancel.setText("暂不取消");
        confirm.setText("狠心取消");
        final  Dialog dlg = new AlertDialog.Builder(this).setView(view).create();
        dlg.setCancelable(false);
        dlg.show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog();
                dlg.dismiss();
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }

        });
        imFeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the breakdown of waiting and service charges beside the icon.
                showFeeDetailPopup( imFeeDetail );
            }

        });

    }

    /**
     * Set when a reason is confirmed; both the cancel request and the fee payment send it.
     */
    private String  cancelReason = "";
    private void requestCancelOrder() {
        // Cleared so that a later message 29709 cannot start the cancel request again.
        payPending = false;
        Logger.e("接单成功：");
        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("cancel_reason", cancelReason);
        params.put("sign",StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/customer/cancelOrder",params);
    }

    /**
     * The reply is handled by handleCalculateFee, which chooses between the plain and fee
     * confirmation dialogs.
     */
    private void requestCancelFee() {
        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("sign",StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/priceList/calcelOrderFright",params);
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        // The progress indicator is dismissed for every reply, whether or not it succeeded.
        dismissProgress();
        try {
            String code = response.getString("code");
            // Only code "200" is routed by URL. Codes "10000" and "40000" log the user out, any
            // other code shows the server's msg, and an exception such as a missing key is only
            // printed.
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/priceList/calcelOrderFright":
                        handleCalculateFee(response.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/cancelOrder":
                        // After a successful cancellation, message 29703 is posted and the user is
                        // asked whether to order again.
                        EventBus.getDefault().post(new EventMessage(29703));
                        showReOrderDialog();
                        break;
                    case "http://203.0.113.10:8083/pay/orderPay":
                        handlePayResult(response.getString("data"));
                        break;
                    case "http://203.0.113.10:8083/sms/sendReciverSms":
                        startTransportOrder();
                        break;
                    case "http://203.0.113.10:8083/pay/PayDamage":
                        handlePayDamageResult(response.getString("data"));
                        break;
                    case "http://203.0.113.10:8083/customer/orderDetail":
                        parseOrderDetail(response.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/addInsurance":
                        // Data is the new total in cents: 12550 keeps payAmount at 12550 and shows
                        // paidAmount as 125.5.
                        payAmount = response.getInt("data");
                        paidAmount = response.getInt("data") / 100.0;
                        tvSumPrice.setText(""+paidAmount);
                        break;

                }
            } else {
                if (code.equals("10000") || code.equals("40000")) {
                    logout();
                } else {
                    showToast(this, response.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCalculateFee(String data) {

        // The fee arrives in cents and is stored both in yuan (totalAmount) and in cents
        // (totalAmountCents).
        feeBean = new Gson().fromJson(data, CancelFrightBean.class);
        totalAmount = feeBean.getData().getTotalAmount()/100.0;
        totalAmountCents = feeBean.getData().getTotalAmount();
        balanceText = StringUtils.centsToYuan(feeBean.getData().getAccountBalance());
        overTimeAmount = feeBean.getData().getOverTimeAmount()/100.0;
        waitingFee = feeBean.getData().getWaitingFee()/100.0;
        serviceCharge = feeBean.getData().getServiceCharge()/100.0;

        //账户总金额不大于账户余额为true
        balanceSufficient = StringUtils.zeroIfEmpty(feeBean.getData().getTotalAmount()) <= StringUtils.zeroIfEmpty(feeBean.getData().getAccountBalance());

        // Cents divided by 100.0 equal 0.0 only for a fee of 0, so this exact test is reliable.
        if (0==totalAmount) {
            showCancelConfirmDialog();
        } else {
            showServiceDialog(cancelConfirmTexts[1], StringUtils.formatPrice(totalAmount));
        }
    }
    /**
     * These three yuan values feed the fee breakdown popup, where waiting and overtime are shown
     * as one sum.
     */
    private double overTimeAmount;
    private double waitingFee;
    private double serviceCharge;
    private PopupWindow feeDetailPopupWindow;
    private View feeDetailPopupView;
    private void showFeeDetailPopup(ImageView view) {
        feeDetailPopupView = LayoutInflater.from(this).inflate(R.layout.layout_service_detail, null);
        TextView waitAmount = (TextView) feeDetailPopupView.findViewById(R.id.tv_wait_amount);
        TextView serviceAmount = (TextView) feeDetailPopupView.findViewById(R.id.tv_service_amount);
        // Waiting fee and overtime are added before formatting.
        waitAmount.setText( StringUtils.formatPrice(waitingFee+overTimeAmount));
        serviceAmount.setText( StringUtils.formatPrice(serviceCharge));

        feeDetailPopupView.measure(0, 0);//必须先测量，要不然mPopView.getMeasuredHeight()返回零蛋
        int popHeight = feeDetailPopupView.getMeasuredHeight();
        int popWidth = feeDetailPopupView.getMeasuredWidth();
        feeDetailPopupWindow = new PopupWindow(feeDetailPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        feeDetailPopupWindow.setBackgroundDrawable(new ColorDrawable());
        feeDetailPopupWindow.setOutsideTouchable(true);
        feeDetailPopupWindow.setFocusable(true);
        feeDetailPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        int[] location = new int[2];  //当前View的位置
        view.getLocationOnScreen (location);
        // The popup's left edge sits half its width left of the icon: an icon at x 900 with a
        // popup 400 wide gives 700.
        int offsetX = location[0] - popWidth/2;
        // The vertical position is fixed at 20 px from the top and does not depend on the icon.
        int offsetY = 20;

        feeDetailPopupWindow.showAtLocation(view,  Gravity.NO_GRAVITY, offsetX, offsetY);
    }


    /**
     * 支付取消费
     * @param payType 支付方式，1=支付宝，2=微信
     */
    private void requestPayDamage(int payType) {
        // Stored for handlePayDamageResult, which continues the cancellation once payment is done.
        this.payType = payType;
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("pay_type", payType);
        params.put("cancelReason", cancelReason);
        // The amount is sent in cents along with the MD5 of its decimal text joined to the app
        // secret; for 1500 the digest covers "1500" followed by the secret.
        params.put("amount", totalAmountCents);
        params.put("md5Amount", Md5Utils.md5(String.valueOf(totalAmountCents) + AppConfig.appSecret));
        postRequest("http://203.0.113.10:8083/pay/PayDamage",params);
    }

    //进入运输中订单页面

    private void startTransportOrder(){
        // Posts message 29703, opens the in-transport screen for this order, and then finishes so
        // that back does not return to payment.
        EventBus.getDefault().post(new EventMessage(29703));
        Bundle b = new Bundle();
        b.putInt( "ID", orderId);
        ActivityNavigator.startActivity(this, TransportOrderActivity.class, b);
        finish();
    }

    private void handlePayResult(String data) {
        // Data is the order string for Alipay (1) or WeChat pay parameters as JSON (2); type 3
        // goes straight on, and any other type does nothing.
        switch (payType){
            case 1:
                showAlipayPay(data);
                break;
            case 2:
                // Set before the request is sent so that message 29709 will continue with the
                // order.
                payPending = true;
                sendWechatPay(new Gson().fromJson(data, WeiXinPayData.class));
                break;
            case 3:
                startTransportOrder();
                break;
        }
    }

    private void handlePayDamageResult(String data) {
        // Same dispatch as handlePayResult, but every path ends by resending the cancel request
        // instead of opening the in-transport screen.
        switch (payType){
            case 1:
                showAlipayPay(data);
                break;
            case 2:
                payPending = true;
                sendWechatPay(new Gson().fromJson(data, WeiXinPayData.class));
                break;
            case 3:
                retryCancelOrder();
                break;
        }
    }

    /**
     * 解析订单详情
     * @param orderDetailString
     */
    private void parseOrderDetail(String orderDetailString) {
        // Every cent value passes through zeroIfEmpty before division, so a missing amount shows
        // as 0.0.
        orderDetail = new Gson().fromJson(orderDetailString, OrderDetailBean.class);
        tvAddress1.setText(orderDetail.getData().getConsignorAddress());
        tvAddress2.setText(orderDetail.getData().getReceiverAddress());
        tvInfo1.setText(orderDetail.getData().getConsignorMobile());
        tvInfo2.setText(orderDetail.getData().getReceiverMobile());
        // The server's order id replaces the one from the intent and is used by every later
        // request.
        orderId = orderDetail.getData().getOrderId();
        String amountPaidString = StringUtils.zeroIfEmpty(orderDetail.getData().getAmountPaid()) / 100.0 + "";
        couponFaceValue = StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue());
        // Integer division of the fee in cents: 40000 gives option 2, and any fee below 20000
        // gives option 0.
        insuranceIndex = StringUtils.zeroIfEmpty(orderDetail.getData().getInsuranceFee()) / 20000;

        insuranceFee = StringUtils.zeroIfEmpty(orderDetail.getData().getInsuranceFee());
        truckMode = StringUtils.zeroIfEmpty(orderDetail.getData().getTruckMode());
        mileage = orderDetail.getData().getMileage();



        // The payable total is displayed in yuan, e.g. 12345 cents shows "123.45".
        tvSumPrice.setText(amountPaidString);

        orderInfos = new ArrayList<>();
        // The nine-row layout adds the driver and customer surcharge rows, which moves the
        // insurance row to 7 and the coupon row to 8.
        if (truckMode == 3){
            fullFeeValues[0] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getStartingPrice()) / 100.0;  //起步
            fullFeeValues[1] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getCountingFee())  / 100.0;  //计程
            fullFeeValues[2] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getTip()) / 100.0;  //小费
            fullFeeValues[3] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getWaitingFee()) / 100.0;  //等待费
            // When a coupon is applied, the inspection row shows ￥0.0 instead of its price.
            if (StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue()) == 0) {
                fullFeeValues[4] = "￥"+StringUtils.zeroIfEmpty(orderDetail.getData().getVehicleInspectionPrice())/100.0;//常规查验服务费

            }else {
                fullFeeValues[4] = "￥0.0";
            }

            fullFeeValues[5] = "￥" +StringUtils.zeroIfEmpty(orderDetail.getData().getDriverAddPrice()) / 100.0;//司机加价
            fullFeeValues[6] = "￥" +StringUtils.zeroIfEmpty(orderDetail.getData().getCustomerAddPrice()) / 100.0;//客户加价
            fullFeeValues[7] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getInsuranceFee()) / 100.0;  //优享服务
            // With no coupon the row reads "暂无可用"; otherwise it shows the discount as a negative
            // yuan amount.
            if(StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue()) == 0) {
                fullFeeValues[8] = "暂无可用";  //劵折扣
            }else {
                fullFeeValues[8] = "-￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue()) / 100.0;  //劵折扣
            }
            // Labels and values share indices, so each row pairs a label with its value.
            for (int i = 0; i < fullFeeLabels.length; i++) {
                OrderInfoBean orderInfoBean = new OrderInfoBean();
                orderInfoBean.setKey(fullFeeLabels[i]);
                orderInfoBean.setValue(fullFeeValues[i]);
                orderInfos.add(orderInfoBean);
            }


        }else {
            shortFeeValues[0] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getStartingPrice()) / 100.0;  //起步
            shortFeeValues[1] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getCountingFee())  / 100.0;  //计程
            shortFeeValues[2] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getTip()) / 100.0;  //小费
            shortFeeValues[3] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getWaitingFee()) / 100.0;  //等待费
            // Same inspection and coupon rules as in the nine-row branch, at rows 4 and 6.
            if (StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue()) == 0) {
                shortFeeValues[4] = "￥"+StringUtils.zeroIfEmpty(orderDetail.getData().getVehicleInspectionPrice())/100.0;//常规查验服务费
            }else {
                shortFeeValues[4] = "￥0.0";//常规查验服务费
            }

            shortFeeValues[5] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getInsuranceFee()) / 100.0;  //优享服务
            if (StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue()) == 0) {
                shortFeeValues[6] = "暂无可用" ;  //劵折扣
            } else {
                shortFeeValues[6] = "-￥"+StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue())/100.0 ;  //劵折扣
            }
            for (int i = 0; i < shortFeeLabels.length; i++) {
                OrderInfoBean orderInfoBean = new OrderInfoBean();
                orderInfoBean.setKey(shortFeeLabels[i]);
                orderInfoBean.setValue(shortFeeValues[i]);
                orderInfos.add(orderInfoBean);
            }
        }
        // A server coupon id of 0 is stored as -1, so no coupon id is sent when paying.
        if (orderDetail.getData().getCustomerCouponId() != 0){
            couponId = orderDetail.getData().getCustomerCouponId();
        }else {
            couponId = -1;
        }
        // paidAmount and couponFaceValue become the base that onActivityResult recalculates from.
        paidAmount = StringUtils.zeroIfEmpty(orderDetail.getData().getAmountPaid()) / 100.0;
        payAmount = StringUtils.zeroIfEmpty(orderDetail.getData().getAmountPaid());
        // The balance arrives in cents and is formatted in yuan for the pay dialog.
        balanceText = StringUtils.formatPrice(orderDetail.getData().getAccountBalance()/100.0);

        adapter = new OrderInfoAdapter(this, orderInfos);
        myListView.setAdapter(adapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // For carriage-forward orders no row reacts to taps.
                if (!orderDetail.getData().isCarriageForward()){
                    // The coupon row opens the coupon list for a result, which comes back in
                    // onActivityResult with code 123.
                    if (position == (truckMode ==3 ? 8 : 6)){
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId",orderId);
                        ActivityNavigator.startActivityForResult(PayOrderActivity.this, CouponListActivity.class, bundle);
                    }else if(position == (truckMode == 3 ? 7 : 5)){
                        Bundle bundle = new Bundle();
                        bundle.putInt("oldSelectPosition",insuranceIndex);
                        bundle.putInt("oldInsuranceFee",insuranceFee);
                        bundle.putDouble("mileage",mileage);
                        ActivityNavigator.startActivity(PayOrderActivity.this, SelectPremiumActivity.class,bundle);
                    }
                }

            }
        });
        //账户余额小于实付金额时为 false
        balanceSufficient = StringUtils.zeroIfEmpty(orderDetail.getData().getAmountPaid()) <= StringUtils.zeroIfEmpty(orderDetail.getData().getAccountBalance());
        // Kept as a separate copy because handleCalculateFee later overwrites balanceSufficient
        // with the fee comparison, while the pay button still needs the comparison against the
        // order total.
        balanceSufficientInitial = balanceSufficient;

    }

    /**
     * 重新请求取消订单
     */
    private void retryCancelOrder() {
        // Runs after a cancellation fee has been paid; it shows progress and then resends the
        // cancel request.
        showProgress(this);
        requestCancelOrder();
    }

    /**
     * 是否重新下单
     */
    private void showReOrderDialog() {
        // Opened after a successful cancellation. Both buttons finish this screen; re-ordering
        // opens ReleaseOrderActivity with isNew false and the same order id.
        messageDialog = new MessageDialog(PayOrderActivity.this);
        messageDialog.initView();
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setMessage("取消成功");
        messageDialog.setTitle("是否重新下单？");
        messageDialog.setLeftButton("不需要", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                messageDialog.dismiss();
                finish();
            }
        });

        messageDialog.setRightButton("重新下单", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                Bundle b = new Bundle();
                b.putBoolean("isNew",false);
                b.putInt("ID", orderId);
                ActivityNavigator.startActivity(PayOrderActivity.this, ReleaseOrderActivity.class, b);
                messageDialog.dismiss();
                finish();
            }
        });

        messageDialog.show();
    }

    private void showAlipayPay(String orderInfo) {
        AlipayPayer alipayPayer = new AlipayPayer(this);
        // Only onConfirm continues the flow, using payStage to choose between opening the
        // in-transport screen and resending the cancel request.
        alipayPayer.setCallback(new AlipayPayer.PayCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onConfirm() {
                Logger.e("支付成功后");
                if (payStage == 0) {
                    startTransportOrder();
                } else {
                    retryCancelOrder();
                }
            }
        });
        alipayPayer.pay(orderInfo);
    }

    private void sendWechatPay(WeiXinPayData data) {
        Logger.e(data.getPackageX());
        // Copies the server's signed fields unchanged into the request. This method does not wait
        // for a result; the payPending flag set by its callers is what lets message 29709 continue
        // the flow.
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId= data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr= data.getNoncestr();
        request.timeStamp= data.getTimestamp();
        request.sign= data.getSign();
        wxApi.sendReq(request);
    }
}

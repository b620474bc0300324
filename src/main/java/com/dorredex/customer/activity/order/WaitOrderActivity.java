/*
 * Shows a placed order while it waits for a driver: a map with the planned drive route, a running
 * wait clock, a thank-you tip option and a cancel flow that may charge a fee first. initView
 * requests the order detail, and its branch in onResponse fills the tip choices and the time
 * already waited, then starts the one-second clock, the five-second status poll and the route
 * search. Every server call goes through postRequest and returns to onResponse, which picks a
 * branch by request URL only when the code is "200". Cancelling runs a fee query, a confirm
 * dialog, a reason dialog, an optional payment and then the cancel request, while the poll hands
 * off to ReceiptOrderActivity once a driver accepts.
 */
package com.dorredex.customer.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.adapter.CancelReasonAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.CancelFrightBean;
import com.dorredex.customer.bean.CancelReasonBean;
import com.dorredex.customer.bean.OrderDetailBean;
import com.dorredex.customer.bean.OrderStatusBean;
import com.dorredex.customer.bean.WeiXinPayData;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.MapUtils;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.DriveRouteOverlay;
import com.dorredex.customer.weight.MessageDialog;
import com.dorredex.customer.weight.TipDialog;
import com.dorredex.customer.weight.TruckRouteOverlay;
import com.dorredex.customer.weight.alipay.AlipayPayer;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements both AMap route-search listener interfaces; only the drive and truck callbacks draw
 * on the map, and the bus, walk and ride callbacks do nothing.
 */
public class WaitOrderActivity extends BaseAppActivity implements RouteSearch.OnTruckRouteSearchListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_make_time)
    TextView tvMakeTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_thank_price)
    TextView tvThankPrice;
    @BindView(R.id.btn_thank_price)
    LinearLayout btnThankPrice;
    @BindView(R.id.btn_cancel)
    LinearLayout btnCancel;
    @BindView(R.id.btn_re_order)
    LinearLayout btnReOrder;
    @BindView(R.id.tv_wait_tip)
    TextView tv_wait_tip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Taken from mapView once in initView; every marker, camera and overlay call below needs it
     * set first.
     */
    private AMap aMap;
    /**
     * Default camera target, used only for the first camera move in initView before the order's
     * coordinates are known.
     */
    private double lng = 120.212747;
    private double lat = 30.212389;
    /**
     * Read from the "ID" extra; it is signed into each request through signWithSalt and passed on
     * to ReleaseOrderActivity and ReceiptOrderActivity.
     */
    private int orderID;
    private String hint = "等待接单";

    //计时器
    private Handler handler;
    /**
     * Timer ticks run on a background thread, so each tick is handed to handler, which is created
     * on the main thread in startTime and is the only place that touches views.
     */
    private Timer timer;
    /**
     * Same timer-to-handler pattern as the clock, used for the order status poll.
     */
    private Handler pollHandler;
    private Timer pollTimer;
    /**
     * elapsedRealtime captured in initView; it is the base of the wait clock and does not jump
     * when the wall clock changes.
     */
    private long start;
    /**
     * Held in whole yuan; uploadTip sends it multiplied by 100.
     */
    private int tip = 0;//小费
    /**
     * Read from the "type" extra; when it is 1 the clock starts at zero instead of at the time
     * since payment.
     */
    private int type;
    private OrderDetailBean orderDetail;
    private OrderStatusBean orderStatus;
    private List<String> tipChoices;
    private List<Integer> tipFiveTimes;
    private double totalAmount;
    /**
     * Same fee as totalAmount but kept in cents; it is what PayDamage receives and what the md5
     * check signs.
     */
    private int amount;
    private String accountBalance;
    /**
     * Overwritten with the chosen entry of reasons when the reason dialog is confirmed, before the
     * fee payment or cancel request is built.
     */
    private String cancelReason = "我已经找到其它车了";
    /**
     * -1 means no reason picked; the reason dialog's confirm button refuses to continue while it
     * stays -1.
     */
    private int currentItemPosition = -1;
    private List<CancelReasonBean> list;
    private CancelFrightBean bean;
    /**
     * Row order of the reason list; the clicked row index selects from this array directly.
     */
    private String[] reasons = {"我已经找到其它车辆", "我赶时间", "重复下单了", "不需要用车"};
    /**
     * Last cancel-related dialog shown; the clock handler checks it so the automatic tip dialog
     * never opens over a showing cancel dialog.
     */
    private Dialog dialog;
    private MessageDialog reorderDialog;
    private TipDialog thankDialog;
    private DriveRouteResult mDriveRouteResult;//驾车路径规划结果对象
    private TruckRouteRestult mTruckRouteResult;//卡车路径规划结果对象
    private RouteSearch mRouteSearch;//路径规划搜索
    private LatLonPoint mStartPoint;//起点
    private LatLonPoint mEndPoint;//终点
    /**
     * Remembered by cancelOrderFright so the PayDamage response knows what to launch: 1 runs
     * AlipayPayer, 2 sends a WeChat pay request, 3 cancels at once.
     */
    private int payType = 3;//支付类型
    /**
     * Index 0 is the prompt when no fee applies, index 1 when the cancel carries a fee.
     */
    private String[] mess = {"您确认要取消本次订单吗？", "您本次为有责取消，确定取消订单吗？"};
    /**
     * This and the next two fees are converted from cents in getOrderForFright and shown in the
     * price detail popup.
     */
    private double over_time_amount;//超时费
    private double waiting_fee;//等候费
    private double service_charge;//服务费
    /**
     * Seconds already waited before this screen, added to the clock; for example 200 makes the
     * clock start at 00:03:20.
     */
    private long timePast = 0;
    /**
     * Set only when a WeChat payment is launched; event 29709 cancels the order only while it is
     * true, and cancelOrder clears it so one payment leads to one cancel request.
     */
    boolean isPay = false;
    /**
     * Cleared the first time the tip dialog actually opens, so the automatic popup after 180
     * seconds fires at most once.
     */
    private boolean isAuto = true;
    private int thankSelectedPosition = -1;
    /**
     * True when the account balance covers the cancel fee; passed to the base pay dialog.
     */
    private boolean isGreen = true;

    /**
     * Builds the service menu popup under the right title icon, with a call option that confirms
     * through showSimpleDialog and a message option that opens MsgListActivity.
     */
    private void showMenu() {
        mPopupView = LayoutInflater.from(this).inflate(R.layout.popup_service_menu, null);
        LinearLayout tv_phone = mPopupView.findViewById(R.id.tv_phone);
        LinearLayout tv_message = mPopupView.findViewById(R.id.tv_message);
        final String phone = getResources().getString(R.string.service_phone);
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showSimpleDialog("拨打电话", "是否拨打客服电话：" + phone);
            }
        });
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(MsgListActivity.class);
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // measure(0, 0) uses an unspecified size so the popup and icon have measured sizes before
        // anything is shown.
        mPopupView.measure(0, 0);
        imRight.measure(0, 0);
        int offsetX = imRight.getMeasuredHeight();//获取布局高度
        int mPopupWidth = mPopupView.getMeasuredWidth();//获取布局宽度
        //获取右上角图片的坐标
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        // Centers the popup under the icon horizontally: icon at x 900 with width 60 and popup
        // width 300 gives 900 + 30 - 150 = 780.
        int offsetY = location[0] + imRight.getWidth() / 2 - mPopupWidth / 2;
        // Vertical position is the icon's top plus its measured height, so the popup starts just
        // below the icon.
        int offsetY1 = location[1] + offsetX;
        popupWindow.showAtLocation(imRight, Gravity.NO_GRAVITY, offsetY, offsetY1); //设置layout在PopupWindow中显示的位置
        // Dims the window while the popup is open; the dismiss listener restores alpha 1.
        setWindowAlpha(0.9f);
    }

    /**
     * Starts the status poll: first tick after 3 seconds, then every 5 seconds, each calling
     * resetPreferences on the main thread; it stops only when branch 4 of onResponse cancels it or
     * in onDestroy.
     */
    private void startPolling() {
        pollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                resetPreferences();
            }
        };
        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                pollHandler.sendMessage(msg);
            }
        }, 3000, 5000);
    }

    /**
     * Opens ReceiptOrderActivity for the same order, posts event 29703 on the EventBus, then
     * closes this screen so back does not return to the waiting view.
     */
    private void goToReceiptOrder() {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderID);
        ActivityNavigator.startActivity(context, ReceiptOrderActivity.class, bundle);
        EventBus.getDefault().post(new EventMessage(29703));
        finish();
    }

    /**
     * Starts the anim_longin_loading animation on the id_rl_progress layout, the waiting
     * indicator.
     */
    private void showAnim() {
        /*补间动画*/
        Animation animation = AnimationUtils.loadAnimation(WaitOrderActivity.this, R.anim.anim_longin_loading);
        /*插入器*/
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        RelativeLayout mImageLoading = findViewById(R.id.id_rl_progress);
        Animation operatingAnim = AnimationUtils.loadAnimation(WaitOrderActivity.this, R.anim.anim_longin_loading);
        if (operatingAnim != null) {
            mImageLoading.startAnimation(operatingAnim);
        } else {
            mImageLoading.setAnimation(operatingAnim);
            mImageLoading.startAnimation(operatingAnim);
        }
    }

    /**
     * Runs on the main thread; event 29709 cancels the order only if isPay is true, that is after
     * a WeChat payment was launched from this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage event) {
        switch (event.getWhat()) {
            case 29709:
                Logger.e("你执行了吗");
                if (isPay == true) {
                    cancelOrderWithProgress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before mapView.onCreate because mapView is itself a bound field.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the EventBus registered in initView and stops both timers so no tick
        // reaches a handler after the screen is gone.
        super.onDestroy();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer != null)
            timer.cancel();
        if (pollTimer != null)
            pollTimer.cancel();
    }

    /**
     * Draws the first path of a drive search result; 1000 is treated as success, 1904 shows a
     * network error toast and any other code is only logged.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        dismissProgress();
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // Clearing also removes the start and end markers added in drawRoute; the
                    // overlay adds its own markers below.
                    aMap.clear();// 清理地图上的所有覆盖物
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.setTrafficVisible(false);
                    drivingRouteOverlay.drawRoute();
                    drivingRouteOverlay.addStartEndMarkers();
                } else {

                    showToast(this, "没有结果");
                }
            } else {

                showToast(this, "没有结果");
            }
        } else if (i == 1904) {
            showToast(this, "网络异常");
        } else {
            Logger.e("结果：" + i);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * The map view must receive each lifecycle call of the activity, so pause, resume and state
     * saving are forwarded to it here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Mirrors onDriveRouteSearched for a truck result, using TruckRouteOverlay and the same codes.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteResult, int errorCode) {
        dismissProgress();
        if (errorCode == 1000) {
            if (truckRouteResult != null && truckRouteResult.getPaths() != null) {
                if (truckRouteResult.getPaths().size() > 0) {
                    mTruckRouteResult = truckRouteResult;
                    final TruckPath truckPath = mTruckRouteResult.getPaths()
                            .get(0);
                    if (truckPath == null) {
                        return;
                    }
                    aMap.clear();// 清理地图上的所有覆盖物
                    TruckRouteOverlay truckRouteOverlay = new TruckRouteOverlay(
                            this, aMap, truckPath,
                            mTruckRouteResult.getStartPos(),
                            mTruckRouteResult.getTargetPos(), null);

                    truckRouteOverlay.removeFromMap();
                    truckRouteOverlay.setTrafficVisible(false);
                    truckRouteOverlay.drawRoute();
                    truckRouteOverlay.addStartEndMarkers();
                } else {

                    showToast(this, "没有结果");
                }
            } else {

                showToast(this, "没有结果");
            }
        } else if (errorCode == 1904) {
            showToast(this, "网络异常");
        } else {
            Logger.e("结果：" + errorCode);
        }
    }

    /**
     * Cancel shows progress and starts with the fee query; re-order opens ReleaseOrderActivity
     * with isNew false and the same ID, then closes this screen.
     */
    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_location, R.id.btn_cancel, R.id.btn_thank_price, R.id.btn_re_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                showMenu();
                break;
            case R.id.btn_cancel:
                showProgress(this);
                calcelOrderFright();
                break;
            case R.id.btn_thank_price:
                showDialog();
                break;
            case R.id.btn_re_order:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew",false);
                bundle.putInt("ID", orderID);
                ActivityNavigator.startActivity(WaitOrderActivity.this, ReleaseOrderActivity.class, bundle);
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
    }

    /**
     * Confirm button of the call dialog opened from the service menu; dials the service phone
     * string.
     */
    @Override
    public void tipDialogSure() {
        super.tipDialogSure();
        dialPhone(getResources().getString(R.string.service_phone));
    }

    /**
     * Called by the base class with the payment type chosen in the pay dialog from
     * showCancelReasonDialog; starts the fee payment request.
     */
    @Override
    protected void onPaySelected(int paytype) {
        super.onPaySelected(paytype);
        showProgress(this);
        cancelOrderFright(paytype);
    }

    /**
     * Posts the fee payment; payType is saved first because the response branch reads it to decide
     * which payment to launch.
     */
    private void cancelOrderFright(int i) {
        payType = i;
        RequestParams params = new RequestParams();
        params.put("orderId", orderID);
        params.put("pay_type", i);
        params.put("cancelReason", cancelReason);
        params.put("amount", amount);
        // The check value is md5 of the cent amount as text followed by AppConfig.appSecret, for
        // example md5("1250" + appSecret) for a 12.50 yuan fee.
        params.put("md5Amount", Md5Utils.md5(String.valueOf(amount) + AppConfig.appSecret));
        postRequest("http://203.0.113.10:8083/pay/PayDamage", params);
    }

    /**
     * Parses both coordinate strings with MapUtils, marks start and end, then starts a drive route
     * search; if either string is empty it only shows a toast.
     */
    private void drawRoute(String startLongitudeLatitude, String arrivalLongitudeLatitude) {
        if (ObjectUtils.isNotEmpty(startLongitudeLatitude) && ObjectUtils.isNotEmpty(arrivalLongitudeLatitude)) {
            mStartPoint = MapUtils.parseLatLonPoint(startLongitudeLatitude);
            mEndPoint = MapUtils.parseLatLonPoint(arrivalLongitudeLatitude);
            aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(mStartPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
            aMap.addMarker(new MarkerOptions().position(MapUtils.toLatLng(mEndPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
            initRouteSearch();
        } else {
            showToast(this, "坐标有误，无法规划路径");
        }
    }

    /**
     * Parses the fee query response; cent fields become yuan, so a total of 1250 gives totalAmount
     * 12.5 while amount keeps 1250.
     */
    private void getOrderForFright(String data) {
        bean = new Gson().fromJson(data, CancelFrightBean.class);
        totalAmount = bean.getData().getTotalAmount() / 100.0;
        amount = bean.getData().getTotalAmount();
        accountBalance = StringUtils.centsToYuan(bean.getData().getAccountBalance());
        over_time_amount = bean.getData().getOverTimeAmount() / 100.0;
        waiting_fee = bean.getData().getWaitingFee() / 100.0;
        service_charge = bean.getData().getServiceCharge() / 100.0;
        // Compares cents to cents: total 1250 with balance 2000 sets isGreen true, with balance
        // 1000 false.
        if (StringUtils.zeroIfEmpty(bean.getData().getTotalAmount()) <= StringUtils.zeroIfEmpty(bean.getData().getAccountBalance())) {
            isGreen = true;
        } else {
            isGreen = false;
        }

        // A zero-cent fee divides to exactly 0.0, so the no-fee confirm dialog opens; any fee
        // opens the dialog that shows the amount.
        if (0.0 == totalAmount) {
            showCancel1Dialog();
        } else {
            showCancelDialog(mess[1], StringUtils.toSafeString(totalAmount));
        }
    }

    /**
     * Sends the tip in cents, so tip 20 goes out as 2000; the response updates the tip label in
     * branch 2 of onResponse.
     */
    private void uploadTip() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderID);
        params.put("sign", StringUtils.signWithSalt(orderID));
        params.put("tip", tip * 100);
        postRequest("http://203.0.113.10:8083/customer/addTip", params);
    }

    /**
     * Sends the cancel request with the chosen reason; a "200" reply posts event 29703 and offers
     * to re-order.
     */
    private void cancelOrder() {
        isPay = false;
        Logger.e("等待页面：");
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderID);
        params.put("cancel_reason", cancelReason);
        params.put("sign", StringUtils.signWithSalt(orderID));
        postRequest("http://203.0.113.10:8083/customer/cancelOrder", params);
    }

    /**
     * Asks the server what cancelling would cost; the reply goes to getOrderForFright through
     * branch 3 of onResponse.
     */
    private void calcelOrderFright() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderID);
        params.put("sign", StringUtils.signWithSalt(orderID));
        postRequest("http://203.0.113.10:8083/priceList/calcelOrderFright", params);
    }

    /**
     * Requests the order detail; its reply in branch 0 of onResponse starts the clock, the poll
     * and the route.
     */
    private void getOrderDetail() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderID);
        params.put("sign", StringUtils.signWithSalt(orderID));
        postRequest("http://203.0.113.10:8083/customer/orderDetail", params);
    }

    private void cancelOrderWithProgress() {
        showProgress(this);
        cancelOrder();
    }

    /**
     * Starts the wait clock ticking every second from the first tick; each tick sends the
     * formatted time and total seconds to the main-thread handler.
     */
    private void startTime() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The null check keeps a tick that arrives after the views are unbound from
                // touching them.
                if (tvMakeTime != null) {
                    tvMakeTime.setText((String) msg.obj);
                    // Past 180 seconds each tick may open the tip dialog; showDialog clears isAuto
                    // only when it actually opens, so this repeats until it does.
                    if (msg.arg1 >= 180) {
                        // 没有对话框正在显示时才自动弹出小费选择
                        if (isAuto == true && (dialog == null || !dialog.isShowing())) {
                            showDialog();
                        }
                    }
                }
            }
        };
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Total seconds are time since start plus timePast: with timePast 170, fifteen
                // seconds later this is 185.
                int time = (int) ((SystemClock.elapsedRealtime() - start) / 1000 + timePast);
                int past = (int) timePast;
                // 3725 seconds formats as 01:02:05: 3725 / 3600 = 1, 3725 % 3600 / 60 = 2, 3725 %
                // 60 = 5.
                String hh = new DecimalFormat("00").format(time / 3600);
                String mm = new DecimalFormat("00").format(time % 3600 / 60);
                String ss = new DecimalFormat("00").format(time % 60);
                String timeFormat = new String(hh + ":" + mm + ":" + ss);
                Message msg = new Message();
                msg.obj = timeFormat;
                msg.what = past;
                msg.arg1 = time;
                handler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    /**
     * After a successful cancel, asks whether to re-order; both buttons close this screen, and
     * re-order opens ReleaseOrderActivity with isNew false and the same ID.
     */
    private void showCancelSuccess() {
        reorderDialog = new MessageDialog(this);
        reorderDialog.initView();
        reorderDialog.setCancelable(true);
        reorderDialog.setCanceledOnTouchOutside(true);
        reorderDialog.setMessage("取消成功");
        reorderDialog.setTitle("是否重新下单？");
        reorderDialog.setLeftButton("不需要", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                reorderDialog.dismiss();
                finish();
            }
        });
        reorderDialog.setRightButton("重新下单", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew",false);
                bundle.putInt("ID", orderID);
                ActivityNavigator.startActivity(WaitOrderActivity.this, ReleaseOrderActivity.class, bundle);
                reorderDialog.dismiss();
                finish();
            }
        });
        reorderDialog.show();

    }

    /**
     * Opens the tip dialog only once the tip choices hold at least 6 entries; opening it clears
     * isAuto.
     */
    private void showDialog() {
        if(tipChoices != null && tipChoices.size()>=6){
            isAuto=false;
            thankDialog = new TipDialog(this);
            thankDialog.initView()
                    .setOptionLabels(tipChoices)
                    .setThresholds(tipFiveTimes)
                    .setSelectedIndex(-1)           // 默认无选中
                    .setReachedIndex(-1)            // 默认无触达
                    .setCurrentAmount(tip)
                    .setAmountRange(tip == 0 ? tipFiveTimes.get(0): tip, tipFiveTimes.get(6) ,false)
                    .setOnAmountConfirmListener((idx, amt, done) -> {
                        thankSelectedPosition = idx;      // 记录选中位置
                        // Acts only on a finished, non-empty amount; amt must be a whole number
                        // string because Integer.valueOf parses it.
                        if (!amt.isEmpty() && done) {
                            // Uploads only when the amount differs from the current tip; an
                            // unchanged amount just closes the dialog.
                            if (tip != Integer.valueOf(amt)) {
                                tip = Integer.valueOf(amt);
                                showProgress(context);               //显示进度框
                                uploadTip();
                                thankDialog.dismiss();
                            } else {
                                thankDialog.dismiss();
                            }
                        }
                    }).show();
        }
    }

    /**
     * Reads the intent extras, registers for EventBus events and the WeChat API, centers the map
     * on the default point, records the clock base and requests the order detail.
     */
    @Override
    protected void initView() {
        tvTitle.setText(hint);
        imRight.setImageResource(R.drawable.kebu_map);
        //上个页面传值过来
        try {
            orderID = getIntent().getIntExtra("ID", 0);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(this, "订单异常");
            finish();
        }
        try {
            type = getIntent().getIntExtra("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.e("type" + type);
        //注册到事件主线
        EventBus.getDefault().register(this);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wechatAppId);

        //初始化
        if (aMap == null) {
            aMap = mapView.getMap();
            LatLng latLng = new LatLng(lat, lng);
            // Zoom 18, tilt 30 and bearing 30 around the default point.
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30)));
        }
        //开始计时
        start = SystemClock.elapsedRealtime();
        showProgress(this);
        getOrderDetail();
        showAnim();

    }

    /**
     * Confirm dialog for a cancel with no fee; it cannot be dismissed by back, and the cancel
     * button moves on to the reason dialog.
     */
    protected void showCancel1Dialog() {
        View view = View.inflate(this, R.layout.dialog_common1, null);
        final TextView tv_right = view.findViewById(R.id.tv_cancel);
        final TextView tv_left = view.findViewById(R.id.tv_left);
        final TextView tv_title = view.findViewById(R.id.tv_dialog_title);
        final TextView tv_like_order = view.findViewById(R.id.tv_like_order);
        tv_title.setText(mess[0]);
        tv_like_order.setText("有缘千里来相会，见面聊聊行不行~");
        tv_left.setText("暂不取消");
        tv_right.setText("狠心取消");

        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(false);
        dialog.show();
        this.dialog = dialog;

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog();
                dialog.dismiss();
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the cancel reasons as a single-choice list; the selection is reset to none each time
     * the dialog opens.
     */
    protected void showCancelReasonDialog() {
        currentItemPosition = -1;
        View view = View.inflate(this, R.layout.dialog_cancel_reason, null);
        final ListView lv_reason = view.findViewById(R.id.reason_list);
        final TextView tv_left = view.findViewById(R.id.btn_sure);
        final ImageView img_close = view.findViewById(R.id.im_close_reason);

        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        this.dialog = dialog;
        list = new ArrayList<CancelReasonBean>();
        for (int i = 0; i < reasons.length; i++) {
            CancelReasonBean bean = new CancelReasonBean();
            bean.setReason(reasons[i]);
            bean.setSelect(false);
            list.add(bean);
        }
        final CancelReasonAdapter adapter = new CancelReasonAdapter(this, list);
        lv_reason.setAdapter(adapter);
        lv_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks only the tapped row as selected and refreshes the adapter, so exactly one
                // reason is selected after any tap.
                for (int j = 0; j < list.size(); j++) {
                    if (j == i) {
                        list.get(j).setSelect(true);
                    } else {
                        list.get(j).setSelect(false);
                    }
                }
                currentItemPosition = i;
                cancelReason = reasons[i];
                adapter.setData(list);
            }
        });

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItemPosition == -1) {
                    showToast(context, "请选择原因");
                } else {
                    cancelReason = reasons[currentItemPosition];
                    // With a fee the base pay dialog opens and the cancel waits for payment; with
                    // no fee the cancel request goes out at once.
                    if (totalAmount > 0.0) {
                        showPayDialog(totalAmount, accountBalance, 1, isGreen);
                    } else {
                        showProgress(context);               //显示进度框
                        cancelOrder();
                    }
                    dialog.dismiss();
                }
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, used to dim it behind the service menu
     * popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);

    }

    /**
     * Sends the order-source request used by the status poll; branch 4 of onResponse reads the
     * reply.
     */
    public void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderID);
        params.put("sign", StringUtils.signWithSalt(orderID));
        postRequest("http://203.0.113.10:8083/customer/selectOrderSource", params);
    }

    /**
     * Non-cancellable notice whose only button goes to the receipt screen, so the user cannot stay
     * on this screen after a driver accepts.
     */
    protected void comfirmMuitOrder(String message, String title) {
        View view = View.inflate(this, R.layout.dialog_comfirm_order, null);
        final TextView tv_confirm = view.findViewById(R.id.tv_left);
        final TextView tv_title = view.findViewById(R.id.tv_dialog_title);
        final TextView tv_like_order = view.findViewById(R.id.tv_like_order);
        tv_title.setText(message);
        tv_like_order.setText(title);
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(false);
        dialog.show();
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToReceiptOrder();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.awite_order;
    }

    /**
     * Every reply first hides the progress dialog; on code "200" the request URL is mapped to a
     * branch number, and any parse error is printed and otherwise ignored.
     */
    @Override
    protected void onResponse(String uri, JSONObject response) {
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                int what = -1;
                switch (uri) {
                    case "http://203.0.113.10:8083/customer/cancelOrder":
                        what = 1;
                        break;
                    case "http://203.0.113.10:8083/customer/addTip":
                        what = 2;
                        break;
                    case "http://203.0.113.10:8083/priceList/calcelOrderFright":
                        what = 3;
                        break;
                    case "http://203.0.113.10:8083/customer/selectOrderSource":
                        what = 4;
                        break;
                    case "http://203.0.113.10:8083/customer/orderDetail":
                        what = 0;
                        break;
                    case "http://203.0.113.10:8083/pay/PayDamage":
                        what = 5;
                        break;
                    default:
                        break;

                }
                if (what == 0) {
                    String data = response.toString();
                    orderDetail = new Gson().fromJson(data, OrderDetailBean.class);
                    // Tip choices and thresholds are derived by StringUtils from the starting
                    // price plus the counting fee.
                    int rangePrice = StringUtils.zeroIfEmpty(orderDetail.getData().getStartingPrice()) + StringUtils.zeroIfEmpty(orderDetail.getData().getCountingFee());
                    tipChoices = StringUtils.splitByRatiosText(rangePrice);
                    tipFiveTimes = StringUtils.splitByRatios(rangePrice);
                    if(ObjectUtils.isEmpty(orderDetail.getData().getTip())){
                        tip=0;
                    }else{
                        // The tip arrives in cents and integer division drops the fraction, so
                        // 2550 gives 25.
                        tip = orderDetail.getData().getTip() / 100;
                    }
                    String tipText = StringUtils.wholeYuanText(orderDetail.getData().getTip());
                    tvThankPrice.setText(tipText);
                    // Preselects the choice whose label matches the current tip text, if any.
                    for (int i = 0; i < tipChoices.size(); i++) {
                        if(tipText.equals(tipChoices.get(i))){
                            thankSelectedPosition = i;
                            break;

                        }
                    }
                    orderDetail.getData().getCustomerOrderSource();
                    orderDetail.getData().getDriverOrderSource();
                    // Any type other than 1 takes the wait as now minus the payment time divided
                    // by 1000.
                    if (type == 1) {
                        timePast = 0;
                    } else {
                        long currentTime = DateUtils.now();//当前时间
                        long times = orderDetail.getData().getPayDatetime() / 1000;//发单时间
                        timePast = currentTime - times;
                    }
                    // If 180 seconds have already passed, the tip dialog opens now instead of
                    // waiting for a clock tick.
                    if (timePast >= 180) {
                        showDialog();
                    }
                    // Clock, poll and route are started from this branch, so each detail reply
                    // starts another clock and another poll.
                    startTime();
                    startPolling();
                    drawRoute(orderDetail.getData().getStartLongitudeLatitude(), orderDetail.getData().getArrivalLongitudeLatitude());
                } else if (what == 1) {
                    EventBus.getDefault().post(new EventMessage(29703));
                    showCancelSuccess();
                } else if (what == 2) {
                    String tipText = StringUtils.wholeYuanText(response.getInt("data"));
                    tvThankPrice.setText(tipText);
                } else if (what == 3) {
                    String data = response.toString();
                    getOrderForFright(data);
                } else if (what == 4) {
                    String data = response.toString();
                    orderStatus = new Gson().fromJson(data, OrderStatusBean.class);
                    int customerOrderSource = orderStatus.getData().getCustomerOrderSource();
                    orderStatus.getData().getDriverOrderSource();
                    // Source 10 or 3 means a driver has taken the order; the poll is stopped so
                    // the notice is not shown again on later ticks.
                    if (customerOrderSource == 10) {
                        comfirmMuitOrder("提示", "司机已接单");
                        pollTimer.cancel();
                    } else if (customerOrderSource == 3) {
                        comfirmMuitOrder("提示", "司机已接单,并已到达出车地");
                        pollTimer.cancel();
                    } else if (customerOrderSource > 20 && customerOrderSource < 24) {
                        showToast(this, "订单已被取消");
                        finish();
                    }
                } else if (what == 5) {
                    String data = response.getString("data");
                    // Branch 5 returns payment data for the type saved in payType.
                    if (payType == 1) {
                        showPayDialog(data);
                    } else if (payType == 2) {
                        // Set before sending the request so event 29709 triggers the cancel.
                        isPay = true;
                        WeiXinPayData weiXinPayData = new Gson().fromJson(data, WeiXinPayData.class);
                        Logger.e(weiXinPayData.getPackageX());
                        PayReq req = new PayReq();
                        req.appId = weiXinPayData.getAppid();
                        req.partnerId = weiXinPayData.getPartnerid();
                        req.prepayId = weiXinPayData.getPrepayid();
                        req.packageValue = weiXinPayData.getPackageX();
                        req.nonceStr = weiXinPayData.getNoncestr();
                        req.timeStamp = weiXinPayData.getTimestamp();
                        req.sign = weiXinPayData.getSign();
                        wxApi.sendReq(req);
                    } else if (payType == 3) {
                        cancelOrderWithProgress();
                    }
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

    /**
     * Confirm dialog for a cancel with a fee, showing the amount; the detail icon opens the fee
     * breakdown popup.
     */
    protected void showCancelDialog(String message, String title) {
        View view = View.inflate(this, R.layout.dialog_common, null);
        TextView tv_right = view.findViewById(R.id.tv_cancel);
        TextView tv_left = view.findViewById(R.id.tv_left);
        TextView tv_title = view.findViewById(R.id.tv_dialog_title);
        TextView tv_like_order = view.findViewById(R.id.tv_like_order);
        ImageView img_price_details = view.findViewById(R.id.img_price_details);

        tv_title.setText(message);
        tv_like_order.setText(title);
        tv_left.setText("暂不取消");
        tv_right.setText("狠心取消");

        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(false);
        dialog.show();
        this.dialog = dialog;

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog();
                dialog.dismiss();
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        img_price_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPopupMenu(img_price_details);
            }
        });

    }

    /**
     * Starts an Alipay payment with the server's payment string; the cancel request goes out from
     * onConfirm.
     */
    private void showPayDialog(String data) {
        AlipayPayer alipayPayer = new AlipayPayer(this);
        alipayPayer.setCallback(new AlipayPayer.PayCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onConfirm() {
                Logger.e("支付成功后");
                cancelOrderWithProgress();
            }
        });
        alipayPayer.pay(data);
    }

    private void moveCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    /**
     * Creates the route search and asks for a drive route; if creation throws, the error is logged
     * and no route is drawn.
     */
    private void initRouteSearch() {
        try {
            mRouteSearch = new RouteSearch(this);
        } catch (AMapException e) {
            Logger.e(e.toString());
            return;
        }
        mRouteSearch.setRouteSearchListener(this);
        getPermissionMessage(10);

    }

    /**
     * Starts an async route search between the parsed points; only type 10 is handled, and the
     * result arrives in onDriveRouteSearched.
     */
    public void getPermissionMessage(int routeType0) {
        if (mStartPoint == null) {
            showToast(this, "定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            showToast(this, "终点未设置.");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);

        // The same value 10 is passed on as the drive mode of the query.
        if (routeType0 == 10) {// 驾车
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    routeType0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            showProgress(this);
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }

    }

    private View mPopupView;
    private PopupWindow popupWindow;
    private PopupWindow priceDetailPopup;
    private View priceDetailView;

    /**
     * Shows the cancel fee breakdown: the first line is the waiting fee plus the overtime fee, the
     * second the service charge.
     */
    private void showPopupMenu(ImageView view) {
        priceDetailView = LayoutInflater.from(this).inflate(R.layout.popup_price_details, null);
        TextView tv_price_1 = priceDetailView.findViewById(R.id.tv_price_1);
        TextView tv_price_2 = priceDetailView.findViewById(R.id.tv_price_2);

        tv_price_1.setText(StringUtils.toSafeString(waiting_fee + over_time_amount));
        tv_price_2.setText(StringUtils.toSafeString(service_charge));

        priceDetailView.measure(0, 0);
        int specHeight = priceDetailView.getMeasuredHeight();
        int specWidth = priceDetailView.getMeasuredWidth();
        priceDetailPopup = new PopupWindow(priceDetailView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        priceDetailPopup.setBackgroundDrawable(new ColorDrawable());
        priceDetailPopup.setOutsideTouchable(true);
        priceDetailPopup.setFocusable(true);
        priceDetailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        int[] arr = new int[2];
        view.getLocationOnScreen(arr);
        // The popup is shifted left by half its width from the icon's left edge and placed 20
        // pixels from the top of the screen.
        priceDetailPopup.showAtLocation(view, Gravity.NO_GRAVITY, arr[0] - specWidth / 2, 20);
    }

}

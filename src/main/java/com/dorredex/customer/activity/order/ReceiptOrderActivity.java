/*
 * Shows an accepted order to the customer: it loads the order, draws the planned route on an AMap
 * map, tracks the driver and runs the cancel-and-pay flow. Every server reply arrives in
 * onResponse, which picks a handler by request URL. The order-detail handler starts the
 * order-status poll, the first route search and possibly the elapsed-time clock. Driver positions
 * come from the long connection through EventBus or from a position query. Each one sets isLoop
 * false and re-plans a route, so only the driver marker moves. Cancelling runs fee lookup, confirm
 * dialog, reason dialog, optional payment, then the cancel request.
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
import android.view.WindowManager;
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
import com.amap.api.maps.model.Marker;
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
import com.dorredex.customer.bean.DriverLatLngBean;
import com.dorredex.customer.bean.OrderDetailBean;
import com.dorredex.customer.bean.OrderStatusBean;
import com.dorredex.customer.bean.WeiXinPayData;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.netty.DriverLocation;
import com.dorredex.customer.netty.LoginNettyBean;
import com.dorredex.customer.netty.ServiceHolder;
import com.dorredex.customer.service.GpsChecker;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.MapUtils;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.DriveRouteOverlay;
import com.dorredex.customer.weight.MessageDialog;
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
 * Implements both AMap route listeners, so route results come back to this activity; it is also
 * subscribed to EventBus from initView until onDestroy.
 */
public class ReceiptOrderActivity extends BaseAppActivity implements RouteSearch.OnTruckRouteSearchListener,
        RouteSearch.OnRouteSearchListener {

    /**
     * Views are injected by ButterKnife.bind in onCreate and are usable from then on.
     */
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.iv_driver_image)
    ImageView ivDriverImage;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_license)
    TextView tvDriverLicense;
    @BindView(R.id.tv_driver_age)
    TextView tvDriverAge;
    @BindView(R.id.tv_driver_type)
    TextView tvDriverType;
    @BindView(R.id.rl_driver)
    RelativeLayout rlDriver;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.tv_driver_num)
    TextView tvDriverNum;
    @BindView(R.id.tv_driver_start)
    TextView tvDriverStart;
    @BindView(R.id.btn_tel)
    ImageView btnTel;
    @BindView(R.id.ll_tel)
    LinearLayout llTel;

    /**
     * Carries the formatted elapsed time from the timer thread to tvStatus; each startElapsedTimer
     * call creates it anew together with timer.
     */
    Handler recHandle;
    /**
     * Receives one message per pollTimer tick and runs the order-status request on the thread that
     * created it.
     */
    Handler pollHandle;
    /**
     * Ticks once a second for the elapsed clock; cancelled in onDestroy.
     */
    Timer timer;

    /**
     * Last cancel-fee reply; its cent amounts are copied into the fee fields below.
     */
    CancelFrightBean freightBean;

    private AMap aMap;
    private Marker driverMarker;

    /**
     * Fee amounts in yuan, each the server's cent value divided by 100.00; for example, 1250 cents
     * gives 12.5.
     */
    private double totalAmount, overTimeAmount, waitingFee, serviceCharge;
    /**
     * Account balance, already turned from cents into a display string by StringUtils.centsToYuan.
     */
    private String accountBalance;
    /**
     * Cancel fee in whole cents; it is sent as the pay amount and hashed with the app secret into
     * md5Amount.
     */
    private int totalAmountFen;
    /**
     * Route end points shared by searchRoute and showDriverMarker. startPoint is the order start
     * for the first search and the driver's position for later ones, and the driver icon is placed
     * at it.
     */
    private LatLonPoint startPoint, endPoint;
    /**
     * Last successful route results, kept so the first path can be read inside the callback.
     */
    private TruckRouteRestult truckRouteResult;
    /**
     * Recreated by every startRouteSearch call, with this activity as its listener.
     */
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;

    /**
     * Set while the cancel-success dialog is in use; showOrderCancelled checks it so a second
     * dialog is not stacked, and both buttons set it back to null.
     */
    private MessageDialog cancelDialog;
    /**
     * Checked by handleOrderStatus so that a repeated poll reply does not open another tip while
     * one is showing.
     */
    private AlertDialog tipDialog;

    /**
     * Set by handleOrderDetail; the location handlers read its start coordinates and driver ID,
     * and the EventBus location path returns early while it is null.
     */
    private OrderDetailBean orderDetailBean;
    private OrderStatusBean orderStatus;

    /**
     * Camera target used by initView before any order coordinates are known.
     */
    private double defaultLatitude = 30.212389;
    private double defaultLongitude = 120.212747;

    private int orderId;

    private String titleText = "接单成功";

    /**
     * Reason text chosen in the reason dialog; sent with both the pay and the cancel requests, and
     * empty until one is picked.
     */
    private String cancelReason = "";
    /**
     * Positions in this array match the rows of the reason dialog, so the tapped position picks
     * the text directly.
     */
    private String[] cancelReasonText = {"我已经找到其它车了", "司机让我私下联系", "司机说我要运的车型不符",
            "司机告诉我要等很久", "司机态度恶劣、服务差", "司机说要另外加钱"};
    private List<CancelReasonBean> cancelReasons;
    /**
     * Row picked in the reason dialog; showCancelReasonDialog resets it to -1, which means nothing
     * is picked.
     */
    private int select = 0;
    /**
     * Indexed by the order's platform truck type; handleOrderDetail reads only indexes below 5,
     * and index 0 shows an empty label.
     */
    private String[] truckTypes = {"", "斜板车", "落地板", "5吨车", "厢式车"};

    private View popView;
    private PopupWindow mPopWindow;
    private View pricePopView;
    private PopupWindow pricePopWindow;
    private DriverLatLngBean driverLatLngBean;

    /**
     * Replaced by the order's driver mobile in handleOrderDetail before the call button uses it.
     */
    private String driverPhone = "18812345678";

    /**
     * handleFreightResponse uses the second entry when cancelling carries a fee.
     */
    private String[] cancelMessages = {"您确认要取消本次订单吗？", "您本次为有责取消，确定取消订单吗？"};

    /**
     * Pay method chosen in the pay dialog and read by handlePayResult: 1 and 2 start the two
     * payment flows, 3 cancels at once. The default is 3.
     */
    private int payType = 3;
    /**
     * True until the elapsed clock has been started, so the loading status starts it only once;
     * handleOrderDetail clears it when the order is already past source 10.
     */
    private boolean isFirst = true;
    /**
     * Seconds already elapsed when the clock starts; startTime is the elapsedRealtime base that
     * each tick measures from.
     */
    private long secs = 0;
    private long startTime;

    /**
     * Set when the WeChat pay request goes out and cleared by requestCancelOrder, so event 29709
     * cancels the order only while a WeChat payment is pending.
     */
    boolean isWxPay = false;
    /**
     * Tells tipDialogSure which number to dial: true for the service line from the more menu,
     * false for the driver from the phone button.
     */
    private boolean isSerVice = true;

    /**
     * True only for the first route search, which draws the whole route and starts driver polling;
     * every driver position sets it false, so later results only move the marker.
     */
    private boolean isLoop = true;
    /**
     * Lets addOrderLog run once, on the first confirmed driver call.
     */
    private boolean isBroadCast = true;
    /**
     * True when the fee in cents does not exceed the balance in cents, with empty values counted
     * as zero; passed on to the pay dialog.
     */
    private boolean balanceEnough = true;

    /**
     * Long-connection login state, set by the login callback and by events 29715 and 29716.
     */
    private boolean isLogin = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_order;
    }

    /**
     * Reads the order ID from the launching intent's extras, so the intent must carry an int under
     * ID. The order-detail request is sent before the map is set up, and its reply comes later
     * through onResponse. Meanwhile the camera starts at the default point with zoom 18, tilt 30
     * and bearing 30.
     */
    @Override
    protected void initView() {
        tvTitle.setText(titleText);
        imRight.setImageResource(R.mipmap.gengduo);
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getInt("ID");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Creates the WeChat API handle that sendWxPayRequest uses and registers the app ID with
        // it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wechatAppId);
        showProgress(this);
        requestOrderDetail();
        // The map is fetched only once; that one instance is then shared by all drawing code.
        if (aMap == null) {
            aMap = mapView.getMap();
            LatLng latLng = new LatLng(defaultLatitude, defaultLongitude);
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30)));
        }

        // Runs after the detail request is sent; its outcome arrives asynchronously in the login
        // callback.
        loginNetty();
    }

    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_location, R.id.btn_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                showMorePopup();
                break;

            // Marks the next dialog confirmation as a driver call before the dialog opens, so
            // tipDialogSure dials the driver.
            case R.id.btn_tel:
                isSerVice = false;
                showSimpleDialog("拨打电话","司机电话：" + driverPhone);
                break;
        }
    }

    /**
     * Called when the simple dialog is confirmed; isSerVice, set by the button that opened it,
     * picks the number. The first confirmed driver call is also logged to the server through
     * addOrderLog.
     */
    @Override
    public void tipDialogSure() {
        super.tipDialogSure();
        if (isSerVice){
            dialPhone(getResources().getString(R.string.servicePhone));
        }else {
            if (isBroadCast){
                addOrderLog();
            }
            dialPhone(driverPhone);
        }
    }

    /**
     * Options of the most recent driver marker, rebuilt on each showDriverMarker call.
     */
    MarkerOptions options;

    /**
     * Removes every on-screen marker whose object is a String, which is how driver markers are
     * tagged here. It then adds a new one at startPoint, tagged the same way, and recentres the
     * camera there.
     */
    private void showDriverMarker(String distance) {
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (marker.getObject() instanceof String) {
                marker.remove();
            }
        }
        options = new MarkerOptions().title("司机位置").position(MapUtils.toLatLng(startPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_driver));
        driverMarker = aMap.addMarker(options);
        driverMarker.setObject("1");
        // The current zoom is reused so recentring does not undo a zoom the user applied.
        float l = aMap.getCameraPosition().zoom;
        moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(MapUtils.toLatLng(startPoint), l, 30, 30)));
    }

    private void moveCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    /**
     * Shows progress, then sends the cancel; used by both payment success paths, by pay type 3 and
     * by the WeChat pay event.
     */
    private void cancelOrder() {
        showProgress(ReceiptOrderActivity.this);
        requestCancelOrder();
    }

    /**
     * Handles each drive query sent by searchRoute. Code 1000 with a non-empty path list is the
     * success path, and only the first path is used. Code 1904 shows a network-error toast, and
     * other codes are only logged. Progress is dismissed first, so every outcome closes the
     * spinner shown in searchRoute.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        dismissProgress();
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    this.driveRouteResult = driveRouteResult;
                    final DrivePath drivePath = this.driveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // First search: clears all overlays, draws the start-to-arrival route with its
                    // markers, then starts driver polling. Later searches start from a driver
                    // position and only redraw the driver marker at startPoint.
                    if (isLoop) {
                        // Clearing is needed because drawing the overlay adds new polylines and
                        // markers on top of whatever is already on the map.
                        aMap.clear();// 清理地图上的所有覆盖物
                        DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(this, aMap, drivePath,
                                this.driveRouteResult.getStartPos(),
                                this.driveRouteResult.getTargetPos(), null);

                        drivingRouteOverlay.setNodeIconVisible(false);//设置节点marker是否显示
                        // Removes anything this overlay object drew earlier before drawRoute adds
                        // it again.
                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.setTrafficVisible(false);
                        drivingRouteOverlay.drawRoute();
                        drivingRouteOverlay.addStartEndMarkers();
                        startDriverPositionPolling();
                    } else {
                        String dur = MapUtils
                                .formatDistance((int) drivePath.getDistance());

                        showDriverMarker(dur);
                    }
                } else {
                    showToast(ReceiptOrderActivity.this, "没有结果");
                }

            } else {
                showToast(ReceiptOrderActivity.this, "没有结果");
            }
        } else if (i == 1904) {
            showToast(ReceiptOrderActivity.this, "网络异常");
        } else {
            Logger.e("结果：" + i);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Mirrors onDriveRouteSearched for truck results, except that node icons are not hidden.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int i) {
        dismissProgress();
        if (i == 1000) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths() != null) {
                if (truckRouteRestult.getPaths().size() > 0) {
                    this.truckRouteResult = truckRouteRestult;
                    final TruckPath drivePath = this.truckRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    if (isLoop) {
                        aMap.clear();// 清理地图上的所有覆盖物
                        TruckRouteOverlay drivingRouteOverlay = new TruckRouteOverlay(this, aMap, drivePath,
                                this.truckRouteResult.getStartPos(),
                                this.truckRouteResult.getTargetPos(), null);

                        drivingRouteOverlay.removeFromMap();
                        drivingRouteOverlay.setTrafficVisible(false);
                        drivingRouteOverlay.drawRoute();
                        drivingRouteOverlay.addStartEndMarkers();
                        startDriverPositionPolling();
                    } else {
                        String dur = MapUtils.formatDistance((int) drivePath.getDistance());

                        showDriverMarker(dur);
                    }
                } else {
                    showToast(ReceiptOrderActivity.this, "没有结果");
                }

            } else {
                showToast(this, "没有结果");
            }
        } else if (i == 1904) {
            showToast(ReceiptOrderActivity.this, "网络异常");
        } else {
            Logger.e("结果：" + i);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    /**
     * Called by the base pay dialog with the chosen pay method; the server reply is handled by
     * handlePayResult using the payType stored here.
     */
    @Override
    protected void onBtnSure(int pay) {
        super.onBtnSure(pay);
        showProgress(ReceiptOrderActivity.this);

        requestPayDamage(pay);
    }

    /**
     * Handles app-wide events on the main thread. 29709 finishes a pending WeChat payment by
     * cancelling the order. 29714 carries a driver location as JSON. 29715 and 29716 clear and set
     * the login flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage event) {
        if (event.getWhat() == 29709) {
            if (isWxPay) {
                cancelOrder();
            }
        } else if (event.getWhat() == 29714) {

            String locationJson = event.getMessage();
            Logger.e("长链接收到新坐标：" + locationJson);
            // A location can arrive before the order-detail reply, and without the order's start
            // coordinates there is nothing to route to, so it is dropped.
            if (orderDetailBean == null) {
                return;
            }


            DriverLocation driverLocation = new Gson().fromJson(locationJson, DriverLocation.class);
            // Builds the longitude,latitude string that planRoute parses, the same format as the
            // order's coordinate strings.
            String driverLngLat = driverLocation.getLongitude() + "," + driverLocation.getLatitude();
            // Clearing isLoop before planning makes the route result move the driver marker
            // instead of redrawing the full route.
            isLoop = false;
            // The driver's position becomes startPoint and the order's start becomes endPoint, so
            // the route runs from the driver to the pickup.
            planRoute(driverLngLat, orderDetailBean.getData().getStartLongitudeLatitude());

            LatLng latLng = MapUtils.toLatLng(MapUtils.parseLatLonPoint(driverLngLat));
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                    aMap.getCameraPosition().zoom, 30, 30)));

        } else if (event.getWhat() == 29715) {
            isLogin = false;
        } else if (event.getWhat() == 29716){
            isLogin = true;
        }
    }

    /**
     * Both strings are longitude,latitude pairs for MapUtils.parseLatLonPoint; if either is empty,
     * a toast is shown and the previous points and map stay as they are.
     */
    private void planRoute(String startLatlng, String endLatlng) {
        if (ObjectUtils.isNotEmpty(startLatlng) && ObjectUtils.isNotEmpty(endLatlng)) {
            startPoint = MapUtils.parseLatLonPoint(startLatlng);
            endPoint = MapUtils.parseLatLonPoint(endLatlng);
            // Overwrites the shared points that searchRoute and showDriverMarker read.
            startRouteSearch();
        } else {
            showToast(ReceiptOrderActivity.this, "坐标有误，无法规划路径");
        }
    }

    /**
     * Every postRequest reply lands here. For code 200 the request URL is mapped to a small index
     * and then to its handler. Codes 10000 and 40000 log the user out, and any other code shows
     * the server message. Replies from URLs not listed, such as addOrderLog, leave the index at -1
     * and do nothing. Any exception, such as a missing field, is printed and swallowed.
     */
    @Override
    protected void onResponse(String url, JSONObject response) {
        // Dismissed for every reply, including polled ones that never showed progress.
        dismissProgress();
        try {
            String resultCode = response.getString("code");
            if (resultCode.equals("200")) {
                int request = -1;
                switch (url) {
                    case "http://203.0.113.20:8083/customer/orderDetail":
                        request = 0;
                        break;
                    case "http://203.0.113.20:8083/priceList/calcelOrderFright":
                        request = 1;
                        break;
                    case "http://203.0.113.20:8083/customer/selectOrderSource":
                        request = 2;
                        break;
                    case "http://203.0.113.20:8083/pay/PayDamage":
                        request = 3;
                        break;
                    case "http://203.0.113.20:8083/customer/cancelOrder":
                        request = 4;
                        break;
                    case "http://203.0.113.10:8026/driverposition/selectDriverPositionById":
                        request = 5;
                        break;
                }
                switch (request) {
                    case 0:
                        handleOrderDetail(response.toString());
                        break;
                    case 1:
                        handleFreightResponse(response.toString());
                        break;
                    case 2:
                        handleOrderStatus(response.toString());
                        break;
                    case 3:
                        handlePayResult(response.getString("data"));
                        break;
                    case 4:
                        // Broadcasts event 29703, the same event posted when this screen hands off
                        // to the car-info screen or sees a cancel from polling.
                        EventBus.getDefault().post(new EventMessage(29703));
                        showCancelSuccessDialog();
                        break;
                    case 5:
                        updateDriverLocation(response.toString());
                        break;
                }
            } else if (resultCode.equals("10000") || resultCode.equals("40000")) {
                logout();
            } else {
                showToast(ReceiptOrderActivity.this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the driver-position reply. Coordinates come as longitude then latitude, so index 0
     * comes first in the string for planRoute and index 1 is the LatLng latitude. The camera jumps
     * to the driver at zoom 15. If the reply's ID is empty, only the order's driver ID is logged.
     */
    private void updateDriverLocation(String json) {
        driverLatLngBean = new Gson().fromJson(json, DriverLatLngBean.class);
        if (ObjectUtils.isNotEmpty(driverLatLngBean.getData().getId())) {
            String driverLngLat = String.valueOf(driverLatLngBean.getData().getLocation().getCoordinates().get(0))
            + "," + String.valueOf(driverLatLngBean.getData().getLocation().getCoordinates().get(1));
            Logger.e("lnglat:" + driverLngLat);
            isLoop = false;
            planRoute(driverLngLat, orderDetailBean.getData().getStartLongitudeLatitude());
            LatLng latLng = new LatLng(driverLatLngBean.getData().getLocation().getCoordinates().get(1),
            driverLatLngBean.getData().getLocation().getCoordinates().get(0));
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,
                    15, 30, 30)));
        }else {
            Logger.e("司机坐标为空，ID" + orderDetailBean.getData().getDriverId());
        }
    }

    /**
     * After a 3 second delay, then every 5 seconds, the timer thread posts a message. The handler
     * then requests the order status, but only while GpsChecker reports location as available.
     * handleOrderStatus cancels pollTimer once the driver source reaches 5.
     */
    private void startOrderSourcePolling() {
        TimerTask mTimerTask = null;
        pollHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                boolean isOpen = new GpsChecker().isAvailable(ReceiptOrderActivity.this);
                if (isOpen) {
                    requestOrderSource();
                }
            }
        };
        pollTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                pollHandle.sendMessage(message);
            }
        };
        // 3000 ms before the first run, then every 5000 ms; at a fixed rate, delayed ticks run
        // back to back to catch up.
        pollTimer.scheduleAtFixedRate(mTimerTask, 3000, 5000);
    }

    Timer pollTimer;

    /**
     * Builds a new RouteSearch, whose constructor can throw AMapException; on failure the error is
     * logged and no search is made. The result comes back to onDriveRouteSearched.
     */
    private void startRouteSearch() {
        try {
            routeSearch = new RouteSearch(this);
        } catch (AMapException e) {
            Logger.e(e.toString());
            return;
        }
        routeSearch.setRouteSearchListener(this);
        // 10 is passed on as the drive mode and is also the only code searchRoute acts on.
        searchRoute(10);
    }

    /**
     * The first tick, 3 seconds after the call, queries the driver position and then cancels its
     * own timer, so each call yields one query. The reply reaches updateDriverLocation, whose
     * route result takes the isLoop-false branch and does not call this again.
     */
    private void startDriverPositionPolling() {
        final Timer timer = new Timer();


        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                queryDriverPosition();
                timer.cancel();
            }
        };

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                handler.sendMessage(message);
            }
        }, 3000, 5000);
    }

    /**
     * Needs orderDetailBean; this holds because only the first route result, planned from the
     * order detail, reaches this query.
     */
    private void queryDriverPosition() {
        RequestParams params = new RequestParams();
        params.put("driverId", orderDetailBean.getData().getDriverId());
        postRequest("http://203.0.113.10:8026/driverposition/selectDriverPositionById", params);
    }

    /**
     * Clears isBroadCast first so only one log is sent; onResponse has no handler for this reply.
     */
    private void addOrderLog() {
        isBroadCast = false;
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        postRequest("http://203.0.113.20:8083/customer/addOrderLog", params);
    }

    /**
     * Stores the pay method for handlePayResult. It then sends the order, the reason and the fee
     * in cents, plus md5Amount: the MD5 of the cent string followed by the app secret. For 1250
     * cents the hashed text begins with 1250.
     */
    private void requestPayDamage(int i) {
        payType = i;
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("pay_type", i);
        params.put("cancelReason", cancelReason);
        params.put("amount", totalAmountFen);
        params.put("md5Amount", Md5Utils.md5(String.valueOf(totalAmountFen) + AppConfig.appSecret));
        postRequest("http://203.0.113.20:8083/pay/PayDamage", params);
    }

    /**
     * Clears isWxPay so a later 29709 event does not cancel again. The request is signed from the
     * order ID, and its success reply posts 29703 and opens the cancel-success dialog.
     */
    private void requestCancelOrder() {
        isWxPay = false;
        Logger.e("接单成功：");
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("cancel_reason", cancelReason);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.20:8083/customer/cancelOrder", params);
    }

    /**
     * Opens a reason list built fresh from cancelReasonText. A tap marks only that row and stores
     * its position. Confirm refuses until a row is picked, then opens the pay dialog when a fee is
     * owed or cancels directly. Outside touches do not close it; only the close icon or confirm
     * does.
     */
    protected void showCancelReasonDialog() {
        select = -1;

        View contentView = View.inflate(this, R.layout.cancel_order_reason, null);
        ListView lvReason = (ListView) contentView.findViewById(R.id.lv_cancel_reason);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        ImageView imClose = (ImageView) contentView.findViewById(R.id.im_close);

        final Dialog cancelReasonDialog = new AlertDialog.Builder(this).setView(contentView).create();
        cancelReasonDialog.setCanceledOnTouchOutside(false);
        cancelReasonDialog.show();

        cancelReasons = new ArrayList<>();
        for (int i = 0; i < cancelReasonText.length; i++) {
            CancelReasonBean cancelReason = new CancelReasonBean();
            cancelReason.setReason(cancelReasonText[i]);
            cancelReason.setSelect(false);
            cancelReasons.add(cancelReason);
        }
        final CancelReasonAdapter adapter = new CancelReasonAdapter(this, cancelReasons);
        lvReason.setAdapter(adapter);
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Exactly one row stays selected because every other row is cleared on each tap.
                for (int j = 0; j < cancelReasons.size(); j++) {
                    if (i == j) {
                        cancelReasons.get(j).setSelect(true);
                    } else {
                        cancelReasons.get(j).setSelect(false);
                    }
                }
                select = i;
                adapter.setData(cancelReasons);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select == -1) {
                    showToast(context, "请选择原因");
                } else {
                    cancelReason = cancelReasonText[select];
                    // totalAmount comes from the last fee reply, and a zero fee skips payment. The
                    // third argument, 1, is passed unchanged to the base showPayDialog.
                    if (totalAmount > 0) {
                        showPayDialog(totalAmount, accountBalance, 1, balanceEnough);
                    } else {
                        showProgress(context);
                        requestCancelOrder();
                    }
                    cancelReasonDialog.dismiss();
                }
            }
        });

        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReasonDialog.dismiss();
            }
        });
    }

    /**
     * Shown for a free cancel; confirming moves on to the reason dialog, and neither back nor an
     * outside touch closes it.
     */
    protected void showCancelConfirmDialog() {
        View contentView = View.inflate(this, R.layout.cancel_order_confirm, null);
        TextView tvCancelSure = (TextView) contentView.findViewById(R.id.tv_cancel_sure);
        TextView tvCancelNo = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title_text);
        TextView text = (TextView) contentView.findViewById(R.id.tv_title_text2);

        titleText.setText("您确认要取消本次订单吗？");
        text.setText("有缘千里来相会，见面聊聊行不行~");
        tvCancelNo.setText("暂不取消");
        tvCancelSure.setText("狠心取消");

        final Dialog cancelConfirmDialog = new AlertDialog.Builder(this).setView(contentView).create();
        cancelConfirmDialog.setCancelable(false);
        cancelConfirmDialog.show();

        tvCancelSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog();
                cancelConfirmDialog.dismiss();
            }
        });

        tvCancelNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelConfirmDialog.dismiss();
            }
        });
    }

    /**
     * Signed with StringUtils.signWithSalt on the order ID, like the other order requests; the
     * reply goes to handleOrderDetail.
     */
    private void requestOrderDetail() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.20:8083/customer/orderDetail", params);
    }

    /**
     * Asks what cancelling now would cost; the reply goes to handleFreightResponse, which decides
     * which confirm dialog appears.
     */
    private void requestCancelFreight() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.20:8083/priceList/calcelOrderFright", params);
    }

    /**
     * Hands the data string to the flow chosen by payType. 1 passes it as order info to
     * AlipayPayer. 2 parses it as WeChat pay parameters and marks isWxPay, so event 29709 finishes
     * the cancel. 3 cancels at once, and other values do nothing.
     */
    private void handlePayResult(String json) {
        switch (payType) {
            case 1:
                payWithAlipay(json);
                break;
            case 2:
                isWxPay = true;
                WeiXinPayData data = new Gson().fromJson(json, WeiXinPayData.class);
                sendWxPayRequest(data);
                break;
            case 3:
                cancelOrder();
                break;
        }
    }

    /**
     * Stores the fee parts in yuan and the total in cents, and works out whether the balance
     * covers the fee. A totalAmount of exactly 0 opens the plain confirm dialog. Otherwise the fee
     * dialog shows the second cancel message and the amount, for example 1250 cents as 12.5.
     */
    private void handleFreightResponse(String json) {
        freightBean = new Gson().fromJson(json, CancelFrightBean.class);
        totalAmount = freightBean.getData().getTotalAmount() / 100.00;
        totalAmountFen = freightBean.getData().getTotalAmount();
        accountBalance = StringUtils.centsToYuan(freightBean.getData().getAccountBalance());
        overTimeAmount = freightBean.getData().getOverTimeAmount() / 100.00;
        waitingFee = freightBean.getData().getWaitingFee() / 100.00;
        serviceCharge = freightBean.getData().getServiceCharge() / 100.00;

        // Compares the raw cent values, so a fee of 1250 against a balance of 1000 gives false.
        balanceEnough = StringUtils.zeroIfEmpty(freightBean.getData().getTotalAmount()) <=
                StringUtils.zeroIfEmpty(freightBean.getData().getAccountBalance());
        if (0 == totalAmount) {
            showCancelConfirmDialog();
        } else {
            showConfirmDialog(cancelMessages[1], StringUtils.toSafeString(totalAmount));
        }
    }

    /**
     * A customer order source below 21 means the order is still live here; anything else is
     * treated as cancelled. For a live order this fills the driver card and sets the status or
     * starts the elapsed clock. It also stores the driver phone, starts status polling and plans
     * the first route from start to arrival.
     */
    private void handleOrderDetail(String json) {
        orderDetailBean = new Gson().fromJson(json, OrderDetailBean.class);
        if (orderDetailBean.getData().getCustomerOrderSource() < 21) {
            tvDriverName.setText(StringUtils.toSafeString(orderDetailBean.getData().getDriverName()));
            tvDriverLicense.setText(StringUtils.toSafeString(orderDetailBean.getData().getDriverPlateNumber()));
            tvDriverNum.setVisibility(View.VISIBLE);//订单总数
            tvDriverNum.setText(StringUtils.toSafeString(orderDetailBean.getData().getServiceTimes()) + "单");//订单总数
            tvDriverStart.setVisibility(View.VISIBLE);//司机星级
            tvDriverStart.setText(StringUtils.toSafeString(orderDetailBean.getData().getDriverMemberName()));//司机星级

            if (ObjectUtils.isEmpty(orderDetailBean.getData().getPlatformtruckType())) {
                tvDriverType.setText("");
            } else {
                // Types of 5 or more leave the label unchanged, since truckTypes has entries only
                // for 0 to 4.
                if (orderDetailBean.getData().getPlatformtruckType() < 5) {
                    tvDriverType.setText(truckTypes[orderDetailBean.getData().getPlatformtruckType()]);
                }
            }

            // Source 10 only shows a fixed status; any other live source starts the clock from the
            // time already passed since the stored arrival timestamp.
            if (orderDetailBean.getData().getCustomerOrderSource() == 10) {
                tvStatus.setText("正在赶来");
            } else {
                isFirst = false;
                // The arrival timestamp is divided by 1000 before it is subtracted, and the result
                // seeds the clock in seconds.
                secs = DateUtils.now() - orderDetailBean.getData().getdArriveStarDatetime() / 1000L;
                startTime = SystemClock.elapsedRealtime();
                startElapsedTimer();
            }

            String to=StringUtils.toSafeString(orderDetailBean.getData().getDrivingExperience());
            // An empty driving experience is shown as 0 years.
            tvDriverAge.setText(to.isEmpty()?"0年驾龄":to+"年驾龄");

            String data = StringUtils.toSafeString(orderDetailBean.getData().getDriverMobile());
            driverPhone = data;

            // Polling starts before the route search, and both replies come back later and
            // independently.
            startOrderSourcePolling();
            planRoute(orderDetailBean.getData().getStartLongitudeLatitude(),
                    orderDetailBean.getData().getArrivalLongitudeLatitude());
        } else {
            showOrderCancelled();
        }
    }

    /**
     * Called on each poll tick; the reply goes to handleOrderStatus.
     */
    public void requestOrderSource() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.20:8083/customer/selectOrderSource", params);
    }

    /**
     * Acts on the polled customer and driver order sources. Customer sources 21 to 23 mean
     * cancelled. Customer 3 with driver 3 starts the clock from zero once, guarded by isFirst.
     * Customer 3 or 4 with driver 5 shows a tip whose button opens CarInfoSureActivity, and stops
     * polling. Other pairs change nothing.
     */
    private void handleOrderStatus(String json) {
        orderStatus = new Gson().fromJson(json, OrderStatusBean.class);

        int customerOrderSource = orderStatus.getData().getCustomerOrderSource();
        int driverOrderSource = orderStatus.getData().getDriverOrderSource();
        if (customerOrderSource > 20 && customerOrderSource < 24) {
            //订单取消
            showOrderCancelled();
        } else {
            if (customerOrderSource == 3 && driverOrderSource == 3) {
                if (isFirst) {
                    isFirst = false;
                    secs = 0;
                    startTime = SystemClock.elapsedRealtime();
                    startElapsedTimer();
                    showToast(ReceiptOrderActivity.this, "司机已到达出车地，正在装车");
                }
            } else if (customerOrderSource == 3 && driverOrderSource == 5) {
                if (tipDialog == null || !tipDialog.isShowing()) {
                    showTipDialog("提示", "司机已到达出车地，查看车况");
                }
                // Stopping the poll keeps further replies from reopening this tip.
                pollTimer.cancel();
            } else if (customerOrderSource == 4 && driverOrderSource == 5) {
                if (tipDialog == null || !tipDialog.isShowing()) {
                    showTipDialog("提示", "司机已重新上传，请查看车况");
                }
                pollTimer.cancel();
            }
        }
    }

    /**
     * Logs in to the long connection with an ID of C followed by the customer ID. The sign is the
     * UTF-8 MD5 of phone, nickname and app secret joined together. It is skipped when
     * ServiceHolder has no service. On code 200 the login info is stored in ServiceHolder and
     * isLogin is set.
     */
    private void loginNetty(){
        Logger.e("netty start login");
        LoginNettyBean login = new LoginNettyBean();
        login.setId("C"+preferences.getString("customerId",""));
        login.setMobile(preferences.getString("phone",""));
        login.setName(preferences.getString("NickName",""));
        login.setTerminalType(1);
        login.setSign(Md5Utils.md5Utf8(preferences.getString("phone", "")
               + preferences.getString("NickName","")+ AppConfig.appSecret));
        String loginInfo = login.toJson();
        Logger.e("loginInfo");
        if (ServiceHolder.getService() != null) {
            ServiceHolder.getService().login(loginInfo, (code, msg, data) -> { // 获取服务实例成功
                if (code == 200) {
                    isLogin = true;
                    ServiceHolder.setLoginInfo(loginInfo);
                } else {
                    isLogin = false;
                }
                Logger.e("登录回调结果" + code + isLogin);
            });
        }
    }

    /**
     * Copies the server's prepay fields one to one into a PayReq and sends it through wxApi; the
     * payment outcome does not come back to this method.
     */
    private void sendWxPayRequest(WeiXinPayData data) {
        Logger.e(data.getPackageX());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageX();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        wxApi.sendReq(req);
    }

    /**
     * Needs startPoint and endPoint from planRoute, and a missing one shows a toast. Only
     * requestCode 10 sends a query, also used as the drive mode, with no waypoints or avoid areas.
     * The progress shown here is dismissed in the route callback.
     */
    public void searchRoute(int requestCode) {
        if (startPoint == null) {
            showToast(ReceiptOrderActivity.this, "定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            showToast(ReceiptOrderActivity.this, "终点未设置.");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);

        if (requestCode == 10) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, requestCode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            showProgress(this);
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * On success the order is cancelled; on failure nothing happens and the order stays active.
     */
    private void payWithAlipay(String orderInfo) {
        AlipayPayer alipayPayer = new AlipayPayer(this);
        alipayPayer.setCallback(new AlipayPayer.PayCallback() {
            @Override
            public void onSuccess() {
                Logger.e("支付成功后");
                cancelOrder();
            }

            @Override
            public void onFailure() {

            }
        });
        alipayPayer.pay(orderInfo);
    }

    /**
     * Fee version of the cancel confirm dialog: confirm opens the reason dialog, and the info icon
     * shows the fee breakdown bubble.
     */
    protected void showConfirmDialog(String title, String message) {
        View contentView = View.inflate(this, R.layout.cancel_order_confirm_fee, null);
        TextView tvCancelSure = (TextView) contentView.findViewById(R.id.tv_cancel_sure);
        TextView tvCancelNo = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title_text);
        TextView text = (TextView) contentView.findViewById(R.id.tv_title_text2);
        ImageView ivInfo = (ImageView) contentView.findViewById(R.id.iv_info);

        titleText.setText(title);
        text.setText(message);
        tvCancelNo.setText("暂不取消");
        tvCancelSure.setText("狠心取消");
        final Dialog cancelReasonDialog = new AlertDialog.Builder(this).setView(contentView).create();
        cancelReasonDialog.setCancelable(false);
        cancelReasonDialog.show();
        tvCancelSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog();
                cancelReasonDialog.dismiss();
            }
        });

        tvCancelNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReasonDialog.dismiss();
            }
        });
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPriceBubble(ivInfo);
            }
        });
    }

    /**
     * Stores the dialog in tipDialog so handleOrderStatus can tell whether it is showing; its only
     * button moves on to the car-info screen.
     */
    protected void showTipDialog(String title, String message) {
        View contentView = View.inflate(this, R.layout.aty_tip, null);
        TextView tvTipSure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView titleText = (TextView) contentView.findViewById(R.id.tv_title_text);
        TextView text = (TextView) contentView.findViewById(R.id.tv_title_text2);
        titleText.setText(title);
        text.setText(message);
        tipDialog = new AlertDialog.Builder(this).setView(contentView).create();
        tipDialog.setCancelable(false);
        tipDialog.show();
        tvTipSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCarInfoSure();
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Passes the order ID on, posts 29703 and finishes this activity, so the order flow continues
     * in CarInfoSureActivity.
     */
    private void openCarInfoSure(){
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        ActivityNavigator.startActivity(this, CarInfoSureActivity.class, bundle);
        EventBus.getDefault().post(new EventMessage(29703));
        finish();
    }

    /**
     * Both buttons dismiss the dialog, set it to null and finish the activity. The reorder button
     * first opens ReleaseOrderActivity with isNew false and the same order ID. Touching outside
     * only closes the dialog and leaves the activity open.
     */
    private void showCancelSuccessDialog() {
        cancelDialog = new MessageDialog(ReceiptOrderActivity.this);
        cancelDialog.initView();
        cancelDialog.setCancelable(true);
        cancelDialog.setCanceledOnTouchOutside(true);
        cancelDialog.setMessage("取消成功");
        cancelDialog.setTitle("是否重新下单？");
        cancelDialog.setLeftButton("不需要", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                cancelDialog.dismiss();
                cancelDialog = null;
                finish();
            }
        });
        cancelDialog.setRightButton("重新下单", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", false);
                bundle.putInt("ID", orderId);
                ActivityNavigator.startActivity(ReceiptOrderActivity.this, ReleaseOrderActivity.class, bundle);
                cancelDialog.dismiss();
                cancelDialog = null;
                finish();
            }
        });
        cancelDialog.show();
    }

    /**
     * Guarded so that repeated cancelled replies from polling post 29703 and open the dialog only
     * while no cancel dialog is showing.
     */
    private void showOrderCancelled() {
        if (cancelDialog == null || !cancelDialog.isShowing()) {
            EventBus.getDefault().post(new EventMessage(29703));
            showCancelSuccessDialog();
        }
    }

    /**
     * Fills the bubble with waiting plus overtime fee and with the service charge, both in yuan.
     * The view is measured with unspecified specs before showing, so its width is known. x is the
     * icon's screen left minus half the bubble width, and y is fixed at 20 pixels: an icon at x
     * 600 with a 200-wide bubble gives x 500.
     */
    private void showPriceBubble(ImageView ivInfo) {
        pricePopView = LayoutInflater.from(this).inflate(R.layout.pop_up_price, null);
        TextView fee1 = (TextView) pricePopView.findViewById(R.id.tv_cost_1);
        TextView fee2 = (TextView) pricePopView.findViewById(R.id.tv_cost_2);
        fee1.setText(StringUtils.toSafeString(waitingFee + overTimeAmount));
        fee2.setText(StringUtils.toSafeString(serviceCharge));
        pricePopView.measure(0, 0);
        int height = pricePopView.getMeasuredHeight();
        int width = pricePopView.getMeasuredWidth();
        pricePopWindow = new PopupWindow(pricePopView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that outside touches and back can dismiss the popup.
        pricePopWindow.setBackgroundDrawable(new ColorDrawable());
        pricePopWindow.setOutsideTouchable(true);   //设置PopupWindow可触摸
        pricePopWindow.setFocusable(true);          //获取焦点
        pricePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        int[] location = new int[2];
        ivInfo.getLocationOnScreen(location);

        pricePopWindow.showAtLocation(ivInfo, Gravity.NO_GRAVITY, location[0] - width / 2, 20);
    }

    /**
     * Builds the overflow menu with service call, messages and cancel; cancel starts the fee
     * lookup that leads into the cancel flow. The popup is centred under the right icon: with the
     * icon at x 1000 and 80 wide, and the popup 300 wide, x is 1000 + 40 - 150 = 890. The window
     * is dimmed to 0.9 while it shows and restored on dismiss.
     */
    private void showMorePopup() {
        popView = LayoutInflater.from(this).inflate(R.layout.pop_up_more, null);
        LinearLayout llCallService = (LinearLayout) popView.findViewById(R.id.ll_call_service);
        LinearLayout llMessage = (LinearLayout) popView.findViewById(R.id.ll_message);
        LinearLayout llCancel = (LinearLayout) popView.findViewById(R.id.ll_cancel);

        final String phone = getResources().getString(R.string.servicePhone);

        llCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                isSerVice = true;
                showSimpleDialog("拨打电话","是否拨打客服电话：" + phone);
            }
        });
        llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(MsgListActivity.class);
                mPopWindow.dismiss();
            }
        });

        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCancelFreight();
                mPopWindow.dismiss();
            }
        });
        mPopWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        mPopWindow.setOutsideTouchable(true);   //设置PopupWindow可触摸
        mPopWindow.setFocusable(true);          //获取焦点
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });

        // Measured before showing, since a view that has not been laid out has no size yet.
        popView.measure(0, 0);
        imRight.measure(0, 0);
        int height = imRight.getMeasuredHeight();
        int width = popView.getMeasuredWidth();
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        int right = location[0] + imRight.getWidth() / 2 - width / 2;
        int bottom = location[1] + height;
        mPopWindow.showAtLocation(imRight, Gravity.NO_GRAVITY, right, bottom);
        setWindowAlpha(0.9f);
    }

    /**
     * Changes the alpha of the whole activity window; 1 is fully opaque.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Each second the timer thread adds the seconds since startTime to secs and formats the total.
     * The handler, created on the calling thread, writes the text to tvStatus. Under an hour the
     * text is total minutes and seconds, so 125 gives 02:05. From 3600 on it is hours, minutes and
     * seconds, so 3725 gives 01:02:05.
     */
    private void startElapsedTimer() {


        recHandle = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                tvStatus.setText((String)msg.obj);
            }
        };
        timer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                int tiemr = (int)((SystemClock.elapsedRealtime() - startTime)/1000 + secs);
                int diff = (int)((SystemClock.elapsedRealtime() - startTime)/1000);
                String pattern = "00";
                DecimalFormat decimalFormat = new DecimalFormat(pattern);
                DecimalFormat decimalFormat2 = new DecimalFormat(pattern);
                DecimalFormat decimalFormat3 = new DecimalFormat(pattern);

                String hour = decimalFormat.format(tiemr / 3600);
                String s = decimalFormat.format(tiemr / 60);
                String minutes = decimalFormat2.format((tiemr % 3600 / 60));
                String second = decimalFormat3.format(tiemr % 60);
                String result = null;

                result = s + ":" + second;
                if (tiemr >= 3600) {
                    result = new String(hour + ":" + minutes + ":" + second);

                }

                Message message = new Message();
                message.obj = result;
                message.what = diff;
                recHandle.sendMessage(message);
            }
        };
        // Runs at once, then every 1000 ms.
        timer.scheduleAtFixedRate(mTimerTask,0,1000);
    }

    /**
     * Stops both long-running timers and EventBus delivery; mapView must get each lifecycle call
     * so it can release its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        if (timer!=null){
            timer.cancel();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Redraws the driver marker when a route point is already known, as when returning from
     * another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (startPoint != null) {
            showDriverMarker("");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Views are bound before mapView is used, and the map view is given the saved state to restore
     * from.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
    }
}

/*
 * Shows a running transport order on an AMap map, with the driver's card and the live distance
 * from the driver. Setup in initData requests the order detail. Its response fills the driver
 * card, starts a timer that polls the order status, and plans a drive route between the order's
 * start and arrival points. When that first route is drawn, a delayed request fetches the driver's
 * position. That position, and each coordinate later pushed through EventBus, triggers a new route
 * search in distance-only mode, which moves a labelled marker instead of redrawing. The drawRoute
 * flag is shared between these searches and their callbacks, and decides which mode the next
 * result is handled in.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.DriverLatLngBean;
import com.dorredex.customer.bean.OrderDetailBean;
import com.dorredex.customer.bean.OrderStatusBean;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.netty.DriverLocation;
import com.dorredex.customer.netty.LoginNettyBean;
import com.dorredex.customer.netty.ServiceHolder;
import com.dorredex.customer.service.GpsChecker;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.ConfirmDialog;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.MapUtils;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.DriveRouteOverlay;
import com.dorredex.customer.weight.TruckRouteOverlay;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Both route-search listener interfaces are implemented, but startRouteSearch only registers this
 * activity with setRouteSearchListener. The bus, ride and walk callbacks are left empty.
 */
public class TransportOrderActivity extends BaseAppActivity implements RouteSearch.OnTruckRouteSearchListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvOrderTip)
    TextView tvOrderTip;
    @BindView(R.id.btnLocation)
    ImageView btnLocation;
    @BindView(R.id.ivDriverImage)
    ImageView ivDriverImage;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.tvDriverType)
    TextView tvDriverType;
    @BindView(R.id.tvDriverNum)
    TextView tvDriverNum;
    @BindView(R.id.tvDriverAge)
    TextView tvDriverAge;
    @BindView(R.id.tvDriverStart)
    TextView tvDriverStart;
    @BindView(R.id.tvDriverLicense)
    TextView tvDriverLicense;
    @BindView(R.id.btnTel)
    ImageView btnTel;
    @BindView(R.id.llTel)
    LinearLayout llTel;
    @BindView(R.id.rlDriver)
    RelativeLayout rlDriver;
    @BindView(R.id.btnOrderPay)
    TextView btnOrderPay;
    /**
     * Read from the "ID" intent extra in initData. It is sent with every request and passed on to
     * the pay and evaluation screens.
     */
    private int orderId;
    private PopupWindow morePopup;
    private View popupView;
    private double defaultLongitude = 120.212747;
    private double defaultLatitude = 30.212389;
    private OrderDetailBean orderDetail;
    private OrderStatusBean orderStatus;
    String runningStatusText = "运送途中";
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private TruckRouteRestult truckRouteResult;
    private DriveRouteResult driveRouteResult;
    private AMap aMap;
    private RouteSearch routeSearch;
    /**
     * Indexed directly by the platform truck type in showOrderDetail. Index 0 is an empty label,
     * so types 1 to 4 map to the four names.
     */
    private String[] truckTypes = new String[]{"", "斜板车", "落地板", "5吨车", "厢式车"};
    private String driverPhone = "18812345678";
    /**
     * Chooses the number dialled in tipDialogSure: customer service while true, the driver once
     * btnTel has cleared it.
     */
    private boolean dialCustomerService = true;
    /**
     * Starts from whether the loaded order status is below 7. It is cleared once the arrival
     * dialog is shown, so that dialog appears at most once per order load.
     */
    private boolean canShowDialog = true;
    /**
     * True while the next route result should be drawn as a full overlay. False when it should
     * only update the driver-distance marker.
     */
    private boolean drawRoute = true;
    /**
     * Customer-side order status from the detail response; -1 until that response arrives.
     */
    private int orderSource = -1;
    Timer orderSourceTimer;
    Timer extraTimer;
    Handler orderSourceHandler;
    /**
     * Cleared on the first driver call, so the order log is posted only once per activity
     * instance.
     */
    private boolean needOrderLog = true;
    /**
     * Set when the order finishes while this screen is not on top; onStart then performs the
     * deferred jump to evaluation.
     */
    private boolean shouldFinishOnStart = false;
    private Dialog tipDialog;
    private boolean nettyLoggedIn = false;
    private DriverLatLngBean driverLocation;
    MarkerOptions markerOptions;
    private Marker driverMarker;
    /**
     * Last distance label shown, kept so onResume can restore the marker. An empty string means
     * none has been shown yet.
     */
    private String distanceText= "";
    /**
     * Smallest route distance seen so far in status 6; 0 means nothing has been recorded yet.
     */
    private int minDistance = 0;
    ConfirmDialog orderCanceledDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transport_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before mapView is used, because the field is injected here.
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so their background threads stop posting messages after the
        // screen is gone. Unregistering pairs with the register call in initData.
        super.onDestroy();
        mapView.onDestroy();
        if (orderSourceTimer != null) {
            orderSourceTimer.cancel();
        }
        if (extraTimer != null) {
            extraTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        dismissProgress();
        if (rCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    this.driveRouteResult = driveRouteResult;
                    DrivePath drivePath = this.driveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    if (drawRoute) {
                        aMap.clear();// 清理地图上的所有覆盖物
                        DriveRouteOverlay driveRouteOverlay = new DriveRouteOverlay(
                                this, aMap, drivePath,
                                this.driveRouteResult.getStartPos(),
                                this.driveRouteResult.getTargetPos(), null);
                        driveRouteOverlay.setNodeIconVisible(false);
                        driveRouteOverlay.removeFromMap();
                        driveRouteOverlay.setTrafficVisible(false);
                        driveRouteOverlay.drawRoute();
                        driveRouteOverlay.addStartEndMarkers();
                        // Only the full-route branch schedules the driver lookup. Later
                        // driver-based searches run with drawRoute false, so a new lookup is not
                        // scheduled each time.
                        startDriverPolling();
                    } else {
                        showDriverDistance(MapUtils.formatDistance((int) drivePath.getDistance()));
                    }
                    // In status 6 the header shows the smallest distance seen. For example,
                    // results of 2500, 3100 and 1800 metres display 2500, keep 2500, then display
                    // 1800.
                    if (orderSource == 6) {
                        if(minDistance == 0||minDistance>(int) drivePath.getDistance()) {
                            minDistance = (int) drivePath.getDistance();
                            tvStatus.setText(MapUtils.formatDistance(minDistance));
                        }
                    }


                } else {
                    showToast(this, "没有结果");
                }
            } else {
                showToast(this, "没有结果");
            }
        } else if (rCode == 1904) {
            showToast(this, "网络异常");
        } else {
            Logger.e("结果：" + rCode);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Redraws the distance marker on return, using the last label stored by
        // showDriverDistance.
        if(!distanceText.isEmpty()){
            showDriverDistance(distanceText);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Completes the navigation that goToEvaluate postponed. It opens evaluation for this
        // order, posts event 29703, and closes this screen.
        if (shouldFinishOnStart) {
            Bundle bundle = new Bundle();
            bundle.putInt("ID", orderId);
            ActivityNavigator.startActivity(this, OrderEvaActivity.class, bundle);
            EventBus.getDefault().post(new EventMessage(29703));
            finish();
        }
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int rCode) {
        dismissProgress();
        if (rCode == 1000) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths() != null) {
                if (truckRouteRestult.getPaths().size() > 0) {
                    this.truckRouteResult = truckRouteRestult;
                    TruckPath truckPath = this.truckRouteResult.getPaths().get(0);
                    if (truckPath == null) {
                        return;
                    }
                    if (drawRoute) {
                        aMap.clear();// 清理地图上的所有覆盖物
                        TruckRouteOverlay routeOverlay = new TruckRouteOverlay(
                                this, aMap, truckPath,
                                this.truckRouteResult.getStartPos(),
                                this.truckRouteResult.getTargetPos(), null);
                        routeOverlay.removeFromMap();
                        routeOverlay.setTrafficVisible(false);
                        routeOverlay.drawRoute();
                        routeOverlay.addStartEndMarkers();
                        startDriverPolling();
                    } else {
                        showDriverDistance(MapUtils.formatDistance((int) truckPath.getDistance()));
                    }
                    if (orderSource == 6) {
                        tvStatus.setText(MapUtils.formatDistance((int) truckPath.getDistance()));

                    }
                } else {
                    showToast(this, "没有结果");
                }
            } else {
                showToast(this, "没有结果");
            }
        } else if (rCode == 1904) {
            showToast(this, "网络异常");
        } else {
            Logger.e("结果：" + rCode);

        }
    }

    /**
     * Each string is parsed into a point before the search starts. Either string being empty
     * aborts with a toast, and the points from the previous search are left in place.
     */
    private void planRoute(String starting, String destination) {
        if (ObjectUtils.isNotEmpty(starting) && ObjectUtils.isNotEmpty(destination)) {
            startPoint = MapUtils.parseLatLonPoint(starting);
            endPoint = MapUtils.parseLatLonPoint(destination);
            startRouteSearch();
        } else {
            showToast(this, "坐标有误，无法规划路径");

        }

    }

    /**
     * Handles the selectOrderSource response produced by each polling tick. Statuses 21 to 23 show
     * the cancel dialog. Status 7 marks the order as awaiting delivery and shows the arrival
     * notice once. Status 8 stops polling and moves on to evaluation.
     */
    private void handleOrderStatus(String result) {
        Gson gson = new Gson();
        orderStatus = gson.fromJson(result, OrderStatusBean.class);
        int customerStatus = orderStatus.getData().getCustomerOrderSource();
        orderStatus.getData().getDriverOrderSource();
        if (customerStatus > 20 && customerStatus < 24) {
            showOrderCanceledDialog();
        } else if (customerStatus == 7) {
            tvStatus.setText("等待交付");
            tvOrderTip.setVisibility(View.GONE);
            // The notice is skipped while a tip dialog is still open, and after it has been shown
            // once.
            if ((tipDialog == null || !tipDialog.isShowing()) && canShowDialog) {
                canShowDialog = false;
                showCallDialog("提示", "司机已到达目的地");
            }
        } else if (customerStatus == 8) {
            orderSourceTimer.cancel();
            goToEvaluate();
        }
    }

    private void showDriverDistance(String distance) {
        // Removes only markers whose attached object is a String, as driverMarker's is. Each call
        // therefore replaces the previous distance marker instead of stacking a new one.
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            if (marker.getObject() instanceof String) {
                marker.remove();
            }
        }
        distanceText = distance;
        // startPoint holds the point parsed by the latest planRoute, which on these driver-based
        // calls is the driver's coordinate. The marker sits there, titled with the distance.
        markerOptions = new MarkerOptions().title("司机距离收车点：" + distance).position(MapUtils.toLatLng(startPoint)).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        driverMarker = aMap.addMarker(markerOptions);
        driverMarker.setObject("1");
        // The current zoom is kept so that recentring on the marker does not undo the user's zoom
        // level.
        float zoom = aMap.getCameraPosition().zoom;
        moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                MapUtils.toLatLng(startPoint), zoom, 30, 30)));
    }

    /**
     * Fills the driver card from the order detail, records the status, starts status polling, and
     * plans the full route from the order's start to its arrival point.
     */
    private void showOrderDetail(String result) {
        Gson gson = new Gson();
        orderDetail = gson.fromJson(result, OrderDetailBean.class);
        tvDriverName.setText(StringUtils.toSafeString(orderDetail.getData().getDriverName()));
        tvDriverLicense.setText(StringUtils.toSafeString(orderDetail.getData().getDriverPlateNumber()));
        tvDriverNum.setText(StringUtils.toSafeString((orderDetail.getData().getServiceTimes())) + "单");
        tvDriverStart.setText(StringUtils.toSafeString(orderDetail.getData().getDriverMemberName()));
        // An empty type clears the label; types of 5 or more leave it unchanged.
        if(ObjectUtils.isEmpty(orderDetail.getData().getPlatformtruckType())){
            tvDriverType.setText("");
        }else if(orderDetail.getData().getPlatformtruckType()<5){
            tvDriverType.setText(truckTypes[orderDetail.getData().getPlatformtruckType()]);
        }
        orderSource = orderDetail.getData().getCustomerOrderSource();
        // If the order is already at status 7 or later when loaded, no arrival dialog will be
        // shown.
        canShowDialog = orderDetail.getData().getCustomerOrderSource() < 7;
        Logger.e("isCanShow" + canShowDialog);
        if (orderSource == 7) {
            tvStatus.setText("等待交付");
            tvOrderTip.setVisibility(View.GONE);
        }
        String age = StringUtils.toSafeString(orderDetail.getData().getDrivingExperience());
        tvDriverAge.setText(age.isEmpty() ? "0年驾龄" : age + "年驾龄");
        driverPhone = StringUtils.toSafeString(orderDetail.getData().getDriverMobile());
        // The pay button is shown only for carriage-forward orders in status 5.
        btnOrderPay.setVisibility(orderDetail.getData().isCarriageForward()&&orderSource == 5 ? View.VISIBLE : View.GONE);
        startOrderSourcePolling();
        // Forces the coming route result to be drawn in full, whatever an earlier driver search
        // set.
        drawRoute = true;
        planRoute(orderDetail.getData().getStartLongitudeLatitude(), orderDetail.getData().getArrivalLongitudeLatitude());

    }

    /**
     * The returned coordinates list holds longitude at index 0 and latitude at index 1. The route
     * string is joined as "lng,lat", the same order planRoute receives from the order detail,
     * while the LatLng constructor takes latitude first. A response without a driver id is only
     * logged.
     */
    private void showDriverLocation(String result) {
        Gson gson = new Gson();
        driverLocation = gson.fromJson(result, DriverLatLngBean.class);
        if (ObjectUtils.isNotEmpty(driverLocation.getData().getId())) {
            String starting = String.valueOf(driverLocation.getData().getLocation().getCoordinates().get(0)) + "," + String.valueOf(driverLocation.getData().getLocation().getCoordinates().get(1));
            Logger.e("lnglat:" + starting);
            // Distance-only mode: the search from the driver to the arrival point updates the
            // marker and does not redraw the route.
            drawRoute = false;
            planRoute(starting, orderDetail.getData().getArrivalLongitudeLatitude());
            LatLng position = new LatLng(driverLocation.getData().getLocation().getCoordinates().get(1), driverLocation.getData().getLocation().getCoordinates().get(0));
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    position, 15.0f, 30, 30)));
        } else {
            Logger.e("司机坐标为空，ID" + orderDetail.getData().getDriverId());
        }
    }

    private void showOrderCanceledDialog() {
        // The null check keeps repeated cancel statuses from the poll from opening several
        // dialogs. Confirming resets it, posts event 29703 and closes the screen.
        if (orderCanceledDialog == null) {
            orderCanceledDialog = new ConfirmDialog(this);
            orderCanceledDialog.build();
            orderCanceledDialog.setTitle("提示");
            orderCanceledDialog.setMessage("订单已被取消");
            orderCanceledDialog.setConfirm("确定", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    EventBus.getDefault().post(new EventMessage(29703));
                    orderCanceledDialog = null;
                    finish();
                }
            });
            orderCanceledDialog.show();
        }
    }

    /**
     * A new RouteSearch is built on each call. If construction throws, the search is abandoned
     * after logging, so no callback fires and nothing is drawn.
     */
    private void startRouteSearch() {
        try {
            routeSearch = new RouteSearch(this);
        } catch (AMapException e) {
            Logger.e(e.toString());
            return;
        }
        routeSearch.setRouteSearchListener(this);
        getPermissionMessage(10);

    }

    // 路线绘制完成后延时请求一次司机位置
    private void startDriverPolling() {
        // After 3000 ms the timer posts to a main-thread handler. The handler fetches the driver
        // position and cancels the timer, so normally only the first tick ever acts.
        Timer timer = new Timer();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                requestDriverPosition();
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
     * Clears the flag before posting so that later driver calls skip the log.
     */
    private void addOrderLog() {
        needOrderLog = false;
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        postRequest("http://203.0.113.10:8083/customer/addOrderLog", params);
    }

    private void moveCamera(CameraUpdate cameraUpdate) {
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * The order id is sent together with a signature produced by StringUtils.signWithSalt.
     */
    private void requestOrderDetail() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/customer/orderDetail", params);
    }

    private void requestDriverPosition() {
        RequestParams params = new RequestParams();
        params.put("driverId", orderDetail.getData().getDriverId());
        postRequest("http://203.0.113.20:8026/driverposition/selectDriverPositionById", params);
    }

    /**
     * Logs into the long-lived connection service using stored preferences. The id is "C" plus the
     * customer id, and the sign is the MD5 of phone, nickname and AppConfig.appSecret. A 200
     * result sets nettyLoggedIn and stores the login JSON in ServiceHolder. Nothing happens if no
     * service is bound.
     */
    private void loginNetty() {
        Logger.e("netty start login");
        LoginNettyBean bean = new LoginNettyBean();
        bean.setId("C" + sharedPreferences.getString("customerId", ""));
        bean.setMobile(sharedPreferences.getString("phone", ""));
        bean.setName(sharedPreferences.getString("NickName", ""));
        bean.setTerminalType(1);
        bean.setSign(Md5Utils.md5Utf8(sharedPreferences.getString("phone", "") + sharedPreferences.getString("NickName", "") + AppConfig.appSecret));
        String loginInfo = bean.toJson();
        if (ServiceHolder.getService() != null) {
            ServiceHolder.getService().login(loginInfo, (code, message, extra) -> {
                if (code == 200) {
                    nettyLoggedIn = true;
                    ServiceHolder.setLoginInfo(loginInfo);
                } else {
                    nettyLoggedIn = false;
                }
                Logger.e("登录回调结果" + code+nettyLoggedIn);
            });
        }

    }

    /**
     * Builds a new popup on every tap: calling customer service goes through the confirm dialog,
     * and messages open the message list. The window is dimmed to 0.9 while the popup is shown and
     * restored when it is dismissed.
     */
    private void showMorePopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_more, null);
        LinearLayout callLayout = (LinearLayout) popupView.findViewById(R.id.callLayout);
        LinearLayout msgLayout = (LinearLayout) popupView.findViewById(R.id.msgLayout);
        String tel = getResources().getString(R.string.tel);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopup.dismiss();
                showSimpleDialog("拨打电话", "是否拨打客服电话：" + tel);
            }
        });
        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(MsgListActivity.class);
                morePopup.dismiss();
            }
        });
        morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        morePopup.setBackgroundDrawable(new ColorDrawable());
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
        //计算popup坐标
        popupView.measure(0, 0);
        // measure(0, 0) passes an unspecified spec, giving the natural wrap-content size. Despite
        // its name, btnWidth holds the measured height of the button.
        imRight.measure(0, 0);
        int btnWidth = imRight.getMeasuredHeight();
        int measuredWidth = popupView.getMeasuredWidth();
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        // Centres the popup under the button. For example, a button at x 980 that is 64 px wide,
        // with a popup 200 px wide, gives 980 + 32 - 100 = 912.
        int xoff = location[0] + imRight.getWidth() / 2 - measuredWidth / 2;
        int yoff = location[1] + btnWidth;
        morePopup.showAtLocation(imRight, Gravity.NO_GRAVITY, xoff, yoff);
        setWindowAlpha(0.9f);
    }

    @OnClick({R.id.im_back, R.id.im_right, R.id.btnLocation, R.id.btnTel, R.id.btnOrderPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOrderPay:
                Bundle bundle = new Bundle();
                bundle.putInt("ID", orderId);
                ActivityNavigator.startActivity(TransportOrderActivity.this, PayOrderActivity.class, bundle);
                // The pay screen takes over this order, so this screen closes.
                finish();
                break;
            case R.id.btnTel:
                // Switches tipDialogSure to the driver's number and to the one-time order log.
                dialCustomerService = false;
                showSimpleDialog("拨打电话", "司机电话：" + driverPhone);
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                showMorePopup();
                break;
            case R.id.btnLocation:
                break;
        }
    }

    /**
     * Every 5000 ms after an initial 3000 ms, a main-thread handler checks GpsChecker. Only when
     * that check passes is the status requested, and the response then reaches handleOrderStatus
     * through onResponse.
     */
    private void startOrderSourcePolling() {
        orderSourceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                GpsChecker checker = new GpsChecker();
                if (checker.isAvailable(TransportOrderActivity.this)) {
                    resetPreferences();
                }
            }
        };
        orderSourceTimer = new Timer();
        orderSourceTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                orderSourceHandler.sendMessage(message);
            }
        }, 3000, 5000);
    }

    private void goToEvaluate() {
        // If this screen is not the top activity, navigation waits for onStart. Otherwise
        // evaluation opens immediately with the same steps.
        if (StringUtils.getTopActivityState(this, AppConfig.stateKey) != 1) {
            shouldFinishOnStart = true;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("ID", orderId);
            ActivityNavigator.startActivity(this, OrderEvaActivity.class, bundle);
            EventBus.getDefault().post(new EventMessage(29703));
            finish();
        }
    }

    /**
     * Despite its name, this posts the order-status request whose reply drives handleOrderStatus.
     */
    public void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/customer/selectOrderSource", params);
    }

    @Override
    public void tipDialogSure() {
        super.tipDialogSure();
        // The confirm dialog is shared by both call paths, and the dialCustomerService flag
        // decides which number is dialled.
        if (dialCustomerService) {
            dialPhone(getResources().getString(R.string.tel));
        } else {
            if (needOrderLog) {
                addOrderLog();
            }
            dialPhone(driverPhone);
        }

    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    protected void initData() {
        // Registering here means coordinate and connection-state events are received from this
        // point on; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tvTitle.setText(runningStatusText);
        imRight.setImageResource(R.mipmap.ic_more);
        orderId = getIntent().getExtras().getInt("ID");
        // The guard lets the map be fetched and centred on the default point only once, at zoom 18
        // with tilt and bearing of 30.
        if (aMap == null) {
            aMap = mapView.getMap();
            LatLng defaultLatLng = new LatLng(defaultLatitude, defaultLongitude);
            moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    defaultLatLng, 18, 30, 30)));

        }
        showProgress(this);
        requestOrderDetail();
        SystemClock.elapsedRealtime();
        loginNetty();
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            if (response.getString("code").equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customer/selectOrderSource":
                        handleOrderStatus(response.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/orderDetail":
                        showOrderDetail(response.toString());
                        break;
                    case "http://203.0.113.20:8026/driverposition/selectDriverPositionById":
                        showDriverLocation(response.toString());
                        break;
                    default:

                }
            } else if (response.getString("code").equals("10000") || response.getString("code").equals("40000")) {
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showToast(this, "数据异常");
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * The dialog cannot be cancelled, so only its button closes it. It is kept in tipDialog so
     * handleOrderStatus can check whether it is still showing.
     */
    protected void showCallDialog(String title, String content) {
        final View v = View.inflate(this, R.layout.dialog_hint, null);
        TextView confirmButton = (TextView) v.findViewById(R.id.dialog_hint_ok_btn);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        tipDialog = new AlertDialog.Builder(this).setView(v).create();
        tipDialog.setCancelable(false);
        tipDialog.show();
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();

            }
        });
    }

    /**
     * Requires both points from planRoute. The index is passed as the drive mode, and only 10
     * issues a query, which is answered in onDriveRouteSearched.
     */
    public void getPermissionMessage(int index) {
        if(startPoint==null){
            showToast(this,"定位中，稍后再试...");
            return;
        }
        if(endPoint==null){
            showToast(this,"终点未设置.");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,endPoint);
        if (index == 10) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, index,null,null,"");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            showProgress(this);
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 29714) {
            String msgBeas = eventMessage.getMessage();
            Logger.e("长链接收到新坐标：" + msgBeas);
            if (orderDetail == null) {
                return;
            }
            Gson gson = new Gson();
            DriverLocation c = gson.fromJson(msgBeas, DriverLocation.class);
            String starting = c.getLongitude()+","+c.getLatitude();
            drawRoute = false;
            planRoute(starting, orderDetail.getData().getArrivalLongitudeLatitude());
        } else if (eventMessage.getWhat() == 29715) {
            nettyLoggedIn = false;
        } else if (eventMessage.getWhat() == 29716) {
            nettyLoggedIn = true;
        }

    }
}

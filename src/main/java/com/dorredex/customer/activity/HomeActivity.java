/*
 * Runs the main booking screen on a map. The user picks a consignor (start) and a receiver (end)
 * address, and the activity reverse-geocodes each one, plans a driving route between them and asks
 * the server for a price for the chosen truck mode and car type. Address choices arrive as
 * EventBus messages from SelectAddressActivity, and contact numbers come back through
 * onActivityResult. Every server reply goes through onResponse, which dispatches by URL to a
 * handler method. The two final AddressWrapBean fields, distance, routeValid, truckMode and
 * carType are shared state that the route, price and order steps read, and price requests are
 * gated on routeValid. Startup chains requests: the order-count reply starts the version check on
 * first load, and a version reply with no update starts the coupon request.
 */
package com.dorredex.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.bigkoo.pickerview.b.a_2;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.address.SelectAddressActivity;
import com.dorredex.customer.activity.login.LoginActivity;
import com.dorredex.customer.activity.mine.AboutActivity;
import com.dorredex.customer.activity.mine.CouponListActivity;
import com.dorredex.customer.activity.mine.FaceBackActivity;
import com.dorredex.customer.activity.mine.SettingActivity;
import com.dorredex.customer.activity.mine.UserInfoActivity;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.activity.order.MyOrderActivity;
import com.dorredex.customer.activity.order.ReleaseOrderActivity;
import com.dorredex.customer.activity.wallet.MyWalletActivity;
import com.dorredex.customer.adapter.ImagePagerAdapter;
import com.dorredex.customer.base.BaseMapActivity;
import com.dorredex.customer.bean.AddressWrapBean;
import com.dorredex.customer.bean.CalculateFeeBean;
import com.dorredex.customer.bean.CouponDialogBean;
import com.dorredex.customer.bean.HomeMsgSize;
import com.dorredex.customer.bean.PopupBean;
import com.dorredex.customer.bean.UpdateMsgBean;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.dialog.ImageDialog;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.MapUtils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.RoundImageLoader;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.CouponDialog;
import com.dorredex.customer.weight.DriveRouteOverlay;
import com.dorredex.customer.weight.PriceInputDialog;
import com.dorredex.customer.weight.SegmentSelectDialog;
import com.dorredex.customer.weight.TimeRangeDialog;
import com.dorredex.customer.weight.UpdateDialog;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeActivity extends BaseMapActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.navigation_view) NavigationView navigationView;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.im_back) ImageView imBack;
    @BindView(R.id.im_right) ImageView imRight;

    @BindView(R.id.ll_msg) LinearLayout llMsg;
    @BindView(R.id.tv_carTip) TextView tvCarTip;
    @BindView(R.id.tv_carType) TextView tvCarType;
    @BindView(R.id.btn_startAds) LinearLayout btnStartAds;
    @BindView(R.id.tv_startAd) TextView tvStartAd;
    @BindView(R.id.tv_startPhone) TextView tvStartPhone;
    @BindView(R.id.btn_endAds) LinearLayout btnEndAds;
    @BindView(R.id.tv_endAd) TextView tvEndAd;
    @BindView(R.id.tv_endPhone) TextView tvEndPhone;
    /**
     * Clicks on these two rows reach onViewClicked, which opens showAddressDialog for the
     * consignor and the receiver respectively.
     */
    @BindView(R.id.btn_startAdsPhone) LinearLayout btnListCarrier;
    @BindView(R.id.btn_endAdsPhone) LinearLayout btnListCollector;

    /**
     * Truck-mode tabs; updateTruckModeView colours the selected one and shows its indicator image.
     */
    @BindView(R.id.btn_direct) TextView btnDirect;
    @BindView(R.id.btn_direct_indicator) ImageView btnDirectIndicator;
    @BindView(R.id.btn_incidentally) TextView btnIncidentally;
    @BindView(R.id.btn_incidentally_indicator) ImageView btnIncidentallyIndicator;
    @BindView(R.id.btn_back_car) TextView btnBackCar;
    @BindView(R.id.btn_back_car_indicator) ImageView btnBackCarIndicator;
    @BindView(R.id.btn_back_price) TextView btnBackPrice;
    @BindView(R.id.tv_routeType) TextView tvRouteType;
    @BindView(R.id.btn_location) ImageView btnLocation;

    /**
     * Car-type pager; its page index becomes carType in setupBanner's page listener.
     */
    @BindView(R.id.vp) ViewPager vp;
    @BindView(R.id.btn_vp_last) ImageView btnVpLast;
    @BindView(R.id.btn_vp_next) ImageView btnVpNext;

    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_coupPrice) TextView tvCoupPrice;
    @BindView(R.id.iv_back_price) ImageView ivBackPrice;
    @BindView(R.id.tv_distance) TextView tv_distance;

    @BindView(R.id.btn_toOrderNext) LinearLayout btnToOrderNext;
    @BindView(R.id.btn_toOrderNext2) LinearLayout btnToOrderNext2;
    @BindView(R.id.btn_toOrderNow) LinearLayout btnToOrderNow;

    /**
     * Sheet whose peek height is measured in onResume and switched by updatePriceView.
     */
    @BindView(R.id.bottomSheet) LinearLayout bottomSheet;
    @BindView(R.id.ll_llCarMsg) LinearLayout llCarMsg;
    @BindView(R.id.ll_priceView) RelativeLayout llPriceView;
    @BindView(R.id.ll_shunlu) LinearLayout llShunlu;
    @BindView(R.id.ll_zhifa) LinearLayout llZhifa;
    @BindView(R.id.btn_hide) ImageView btnHide;

    @BindView(R.id.btn_hide1) ImageView btnHide1;
    @BindView(R.id.im_icon_route) ImageView btnHide2;
    @BindView(R.id.im_icon_route2) ImageView btnHide3;
    @BindView(R.id.btn_orderNumber) LinearLayout btnOrderNumber;
    @BindView(R.id.tv_orderNumber) TextView tvOrderNumber;
    @BindView(R.id.ll_topBar) LinearLayout llTopBar;

    /**
     * Created from bottomSheet in initMap; updatePriceView and onResume call setPeekHeight on it,
     * so they rely on initMap having run first.
     */
    BottomSheetBehavior<View> bottomSheetBehavior;


    //填写发车人、收车人电话
    private EditText consignorPhoneInput;
    /**
     * Both inputs are reassigned each time showAddressDialog inflates a dialog, so
     * onActivityResult writes a picked contact number into the most recently opened dialog.
     */
    private EditText receiverPhoneInput;
    //侧边栏头部
    private View headerView;
    /**
     * Header views from initMap; event 29700 in onEventBusMessage reloads them from preferences.
     */
    private ImageView headImage;
    private TextView nickNameText;
    private LinearLayout headLayout;

    /**
     * Rebuilt on every showContactPopup call; both of its row listeners dismiss it, and its
     * dismiss listener restores the window alpha.
     */
    private PopupWindow orderPopupWindow;
    private View popupView;
    /**
     * These three lists are rebuilt from the arrays below each time showTimePicker opens, and feed
     * its three wheels.
     */
    private ArrayList<String> dayOptionList = new ArrayList<>();
    private ArrayList<String> hourOptionList = new ArrayList<>();
    private ArrayList<String> minuteOptionList = new ArrayList<String>();
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms exits
     * in onKeyDown.
     */
    private long lastBackPressTime = 0;
    /**
     * Title text passed to the time picker builder.
     */
    private String defaultTimeText = "选择出发时间";
    /**
     * The index picked on this wheel is passed as a day offset to DateUtils.formatDateOffset, so
     * 0, 1 and 2 are today, tomorrow and the day after.
     */
    private String[] dayOptions = {"今天", "明天", "后天"};
    /**
     * The picker's second wheel indexes this array, and setPickedTime uses the entry as the hour,
     * 0 to 23.
     */
    private String[] hourOptions = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Third wheel: only on-the-hour and half-past times can be chosen.
     */
    private String[] minuteOptions = {"0", "30"};
    private String[] carTypeNames = {"斜板车", "落地板", "5吨板", "厢式车"};
    private String[] carTypeDescriptions = {"载重：3吨\n底盘高≧0.2m\n长宽高：6*2*2.5m",
            "载重：3吨\n长宽高：6*2*2.5m\n ",
            "载重：6吨\n长宽高：8*2*2.5m\n ",
            "载重：5吨\n长宽高：6*2*2.5m\n "};
    private String[] timeSlotNames = {"上午6点-12点", "下午12点-18点", "晚上18点-24点", "午夜24点-6点"};
    /**
     * Set from the picker callback just before setPickedTime runs; selectedDate is formatted
     * "yyyy-MM-dd".
     */
    private String selectedDate = "";
    private int selectedDateIndex = 0;
    private int selectedTimeIndex = 0;
    /**
     * Drawable ids shown by the car-type pager, in page order.
     */
    private Integer[] pageImageIds;
    /**
     * Driving distance in metres from the first planned path. A value of 0 means no route (set
     * initially and in resetLocation), and onCameraChangeFinish and onEventBusMessage branch on
     * that.
     */
    private double distance = 0;
    /**
     * 150 km in metres; longDistance compares against it, and checkAndSubmitOrder rejects reserved
     * return-car orders at or below it.
     */
    private double longDistanceLimit = 150 * 1000;
    private boolean longDistance = false;
    /**
     * True only after a planned route longer than 1000 m; price requests and order submission
     * require it.
     */
    private boolean routeValid = false;
    /**
     * Set by moveMapToLocation so that the next onCameraChangeFinish keeps the consignor's
     * existing coordinates instead of clearing it and taking the camera target.
     */
    private boolean skipNextCameraFix;
    private boolean reserveOrder = false;    //是否预约
    /**
     * Taken from each fee response; when a reservation is submitted it picks the time-range dialog
     * (true) or the exact-time picker (false).
     */
    private boolean distanceBasedPrice = true;
    /**
     * Raised before the route-driven price request and lowered again in handleCalculateFee for
     * modes 1, 2 and 3.
     */
    private boolean priceNeedsRefresh = false;
    /**
     * Last phone number read from a picked contact, with separators stripped.
     */
    private String selectedPhone;
    /**
     * Pager index 0 to 3; requestPrice sends it as platformtruckType carType + 1, so the server
     * sees 1 to 4.
     */
    private int carType = 0;
    /**
     * Set to 0, 1 or 3 by the tabs and by onDriveRouteSearched; it drives the tab styling, the
     * price label and the truck_mode request field.
     */
    private int truckMode;
    /**
     * Forwarded unchanged to the release screen.
     */
    private String expectPrice = "";
    /**
     * Filled by the price edit dialog (backPrice from its second value, newBackPrice from its
     * first) and reset to 0 by every fee response, so a manual edit lasts only until the next
     * quote.
     */
    private int backPrice = 0;
    private int newBackPrice = 0;

    /**
     * Fallback point; initMap reverse-geocodes it, and onPermissionDenied copies it into the
     * consignor when location access is refused.
     */
    private final AddressWrapBean defaultAddress = AddressWrapBean.buildDefault(30.212389, 120.212747);
    /**
     * These two beans are final and are only cleared and refilled, never replaced, so geocode
     * callbacks and dialogs holding a reference keep writing into the live state.
     */
    private final AddressWrapBean consignorAddress = new AddressWrapBean(true);
    private final AddressWrapBean receiverAddress = new AddressWrapBean(false);

    /**
     * customerId and sign are loaded in initMap; city and the coordinates below are sent to
     * address selection, and phone fills empty contact numbers before an upload.
     */
    private String customerId, sign, city = "杭州市", phone;
    /**
     * contactTarget picks which dialog input a contact number fills (0 consignor, 1 receiver);
     * adType picks which address an address-selection result fills (0 consignor, otherwise
     * receiver).
     */
    private int contactTarget, adType;
    /**
     * Last camera-derived position, updated in onCameraChangeFinish and passed to
     * SelectAddressActivity.
     */
    private double latitude = 30.212389;
    private double longitude = 120.212747;
    /**
     * Latest successful fee response; it stays null until the first quote, and the back-price
     * buttons do nothing while it is null.
     */
    private CalculateFeeBean feeBean;
    private CouponDialogBean couponDialogBean;
    /**
     * Set when the price request returns code 2300 and cleared by a successful quote or
     * resetLocation; while set, checkAndSubmitOrder refuses to proceed.
     */
    private boolean cityClosed = false;
    /**
     * Written by the sheet callback: true once the sheet is hidden, false once it is expanded. It
     * picks the camera padding in initLocationClient and the state that btn_hide requests.
     */
    private boolean bottomSheetExpanded = false;
    /**
     * From the order-count reply; when set, the coupon reply first asks a survey question before
     * any coupon dialog.
     */
    private boolean hasPopVoucher = false;
    /**
     * Makes the order-count handler start the version check only on its first run.
     */
    private boolean firstLoad = true;
    /**
     * True when the coupon reply has a non-empty list.
     */
    private boolean hasCoupon = false;

    /**
     * Measured in onResume; the expanded value adds 12 margins so the price row fits when
     * updatePriceView shows it.
     */
    private int bottomSheetPeekHeight;
    private int expandedPeekHeight;

    // 0:不显示进行中订单提示， 1:显示进行中订单提示
    private int orderNumberStatus = 0;

    /**
     * Reservation window sent to the release screen. A value of 0 in startTimestamp means none,
     * and jumpToReleaseOrder then omits both keys; the exact-time picker stores its time * 1000
     * with endTimestamp 0.
     */
    private long startTimestamp = 0;
    private long endTimestamp = 0;


    /**
     * Starts an asynchronous drive-route query from the consignor to the receiver. The answer
     * arrives in onDriveRouteSearched, which closes the progress dialog opened here. RouteSearch
     * is created once and reused; if creating it throws, the dialog is closed and nothing is
     * searched. fromPoint and toPoint are kept for initLocationClient, which frames the camera on
     * them.
     */
    private void searchRoute() {
        showProgress(this);
        if (routeSearch == null) {
            try {
                routeSearch = new RouteSearch(this);
            } catch (AMapException e) {
                Logger.e(e.toString());
                dismissProgress();
                return;
            }
            routeSearch.setRouteSearchListener(this);
        }
        fromPoint = new LatLonPoint(consignorAddress.getLatitude(), consignorAddress.getLongitude());
        toPoint = new LatLonPoint(receiverAddress.getLatitude(), receiverAddress.getLongitude());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        // 驾车路线查询：起终点、规划策略、途经点、避让区域、避让道路
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                10, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    /**
     * Shows llZhifa only for mode 0 and llShunlu for modes 1 and 3, and shows the back-price
     * controls only for mode 3. The price depends on truck_mode, so a known valid route is
     * re-priced whenever the mode changes.
     */
    private void updateTruckModeView() {
        btnDirect.setTextColor(getResources().getColor(truckMode == 0 ? R.color.theme_blue : R.color.text_secondary));
        btnIncidentally.setTextColor(getResources().getColor(truckMode == 1 ? R.color.theme_blue : R.color.text_secondary));
        btnBackCar.setTextColor(getResources().getColor(truckMode == 3 ? R.color.theme_blue : R.color.text_secondary));
        llZhifa.setVisibility(truckMode == 0 ? View.VISIBLE : View.GONE);
        llShunlu.setVisibility(truckMode == 1 || truckMode == 3 ? View.VISIBLE : View.GONE);
        btnDirectIndicator.setVisibility(truckMode == 0 ? View.VISIBLE : View.GONE);
        btnIncidentallyIndicator.setVisibility(truckMode == 1 ? View.VISIBLE : View.GONE);
        btnBackCarIndicator.setVisibility(truckMode == 3 ? View.VISIBLE : View.GONE);
        btnBackPrice.setVisibility(truckMode == 3 ? View.VISIBLE : View.GONE);
        ivBackPrice.setVisibility(truckMode == 3 ? View.VISIBLE : View.GONE);
        if (routeValid) {
            requestPrice();
        }
    }

    /**
     * Sets up four pages; the selected page becomes carType. The left arrow shows its disabled
     * image on page 0 and the right arrow on page 3. A valid route is re-priced because
     * platformtruckType depends on carType.
     */
    private void setupBanner() {
        pageImageIds = new Integer[]{R.drawable.ic_truck_1, R.drawable.ic_truck_2, R.drawable.ic_truck_3, R.drawable.ic_truck_4};
        List<Integer> imageList = Arrays.asList(pageImageIds);
        vp.setAdapter(new ImagePagerAdapter(this, imageList, true));
        vp.setPageTransformer(false, new com.youth.banner.c.b_2());
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                carType = position;
                btnVpLast.setImageResource(position == 0 ? R.drawable.ic_arrow_left_disabled : R.drawable.ic_arrow_left);
                btnVpNext.setImageResource(position == 3 ? R.drawable.ic_arrow_right_disabled : R.drawable.ic_arrow_right);
                if (routeValid) {
                    requestPrice();
                }
            }
        });
    }

    /**
     * Opens ImageDialog for the im_imAlert button; tapping outside does not close it, but back
     * does.
     */
    private void showActionSheet() {
        ImageDialog dialog = new ImageDialog(this);
        dialog.build();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the call/message popup centred under the message icon and dims the window to 0.8 until
     * dismissed. The call row opens a confirmation whose confirm button reaches tipDialogSure.
     * Example: icon at x=900 with width 100 and popup width 300 gives posX = 900 + 50 - 150 = 800,
     * and posY is the icon's top plus its height.
     */
    private void showContactPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
        LinearLayout callLayout = popupView.findViewById(R.id.ll_call);
        LinearLayout msgLayout = popupView.findViewById(R.id.ll_message);
        String phoneNumber = getResources().getString(R.string.contact_phone);

        callLayout.setOnClickListener(v -> {
            orderPopupWindow.dismiss();
            showSimpleDialog("拨打电话", "是否拨打客服电话：" + phoneNumber);
        });
        msgLayout.setOnClickListener(v -> {
            startActivityOf(MsgListActivity.class);
            orderPopupWindow.dismiss();
        });

        orderPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        orderPopupWindow.setBackgroundDrawable(new ColorDrawable());
        orderPopupWindow.setOutsideTouchable(true);
        orderPopupWindow.setFocusable(true);
        orderPopupWindow.setOnDismissListener(() -> setWindowAlpha(1.0f));

        // measure(0, 0) asks for the natural size of views that have not been laid out yet; the
        // popup width and icon height are needed before showing it.
        popupView.measure(0, 0);
        imRight.measure(0, 0);
        int anchorHeight = imRight.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        int posX = location[0] + imRight.getWidth() / 2 - popupWidth / 2;
        int posY = location[1] + anchorHeight;
        orderPopupWindow.showAtLocation(imRight, Gravity.NO_GRAVITY, posX, posY);
        setWindowAlpha(0.8f);
    }

    /**
     * Exact-time reservation picker. Its callback turns the day index into a date and passes the
     * hour and minute indexes to setPickedTime with dTime 1, which requires a 30-minute lead.
     */
    private void showTimePicker() {
        dayOptionList = new ArrayList<>(Arrays.asList(dayOptions));
        hourOptionList = new ArrayList<>(Arrays.asList(hourOptions));
        minuteOptionList = new ArrayList<>(Arrays.asList(minuteOptions));
        a_2 builder = new a_2(this, (options1, option2, options3, v) -> {
            selectedDate = DateUtils.formatDateOffset(DateUtils.now(), options1, "yyyy-MM-dd");
            selectedDateIndex = option2;
            selectedTimeIndex = options3;
            setPickedTime(selectedDate, selectedDateIndex, selectedTimeIndex, 1);
        });
        builder.a(-16281286)
                .c(-16281286)
                .a(defaultTimeText)
                .b(-1118482)
                .d(-13224908);
        com.bigkoo.pickerview.f.b_2 pickerView = builder.a();
        pickerView.a(dayOptionList, hourOptionList, minuteOptionList);
        // Preselects the next whole hour. Example: at 14:10 the wheels show today, 15, 0; at 14:40
        // they show today, 15, 30. At 23:xx the hour wheel would pass 23, so the picker moves to
        // tomorrow at hour 0, with the minute wheel at 30 when the current minute is 30 or more.
        if (DateUtils.currentHour() == 23) {
            pickerView.a(1, 0, DateUtils.currentMinute() >= 30 ? 1 : 0);
        } else {
            pickerView.a(0, DateUtils.currentHour() + 1, DateUtils.currentMinute() < 30 ? 0 : 1);
        }
        pickerView.j();
    }

    /**
     * Time-window reservation: each pair of dialog values becomes a timestamp through
     * DateUtils.toTimestamp, and the order screen opens with both timestamps.
     */
    private void showTimeRangePicker() {
        TimeRangeDialog dialog = new TimeRangeDialog(this);
        dialog.build();
        dialog.setupWheels();
        dialog.setOnConfirmListener((s1, s2, s3, s4) -> {
            startTimestamp = DateUtils.toTimestamp(s1, s2);
            endTimestamp = DateUtils.toTimestamp(s3, s4);
            Logger.e("startTS:" + startTimestamp);
            Logger.e("endTS:" + endTimestamp);
            jumpToReleaseOrder();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Survey dialog that cannot be dismissed. Answer 0 means nothing was chosen, so a toast shows
     * and the dialog stays open. Any other answer is submitted, and the coupon dialog follows if
     * handleCoupon found coupons.
     */
    private void showCouponSelect() {
        SegmentSelectDialog dialog = new SegmentSelectDialog(this);
        dialog.build()
                .setOnConfirmListener(i -> {
                    if (i == 0) {
                        showToast(this, "请选择");
                    } else {
                        submitVoucherAnswer(i);
                        if (hasCoupon) {
                            showCouponDialog(couponDialogBean);
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * Checks run in order: the city must be open, the receiver must be complete and no longer
     * islocal() (otherwise its dialog reopens, and its save runs uploadReceiver), and the route
     * must be valid. An immediate order goes straight to the release screen. A reservation for a
     * return car must exceed 150 km, then uses the range dialog when the price is distance-based
     * or the mode is 3, and otherwise the exact-time picker.
     */
    private void checkAndSubmitOrder() {
        if (cityClosed) {
            showToast(this, "该城市暂未开通150公里内订单服务");
            return;
        }
        if (!receiverAddress.isComplete()) {
            showToast(this, "请完善收车人信息");
            showAddressDialog(receiverAddress);
            return;
        }
        if (receiverAddress.islocal()) {
            showToast(this, "请确认收车人信息");
            showAddressDialog(receiverAddress);
            return;
        }
        if (!routeValid) {
            showToast(this, "2个地点距离过于接近");
            return;
        }
        if (reserveOrder) {
            if (truckMode == 3 && !longDistance) {
                showToast(this, "2个地点距离小于150km,请发顺路或直发");
                return;
            }
            if (distanceBasedPrice || truckMode == 3) {
                showTimeRangePicker();
            } else {
                showTimePicker();
            }
        } else {
            jumpToReleaseOrder();
        }
    }

    /**
     * Opens SelectAddressActivity around the last camera position; its choice returns as EventBus
     * event 29701, and adType (set just before this call) decides which address it fills.
     */
    private void openAddressSelect() {
        Bundle args = new Bundle();
        args.putDouble("lat", latitude);
        args.putDouble("lng", longitude);
        args.putString("city", city);
        args.putInt("ad_type", adType);
        ActivityNavigator.startActivity(this, SelectAddressActivity.class, args);
    }

    /**
     * Edits the return-car price starting from the quoted freight. The first dialog value is the
     * new price, shown in yuan because StringUtils.centsToYuan treats it as cents; the second is
     * the added amount. Both are sent with the order until the next fee response resets them.
     */
    private void showPriceEdit(int freight) {
        PriceInputDialog dialog = new PriceInputDialog(this);
        dialog.build();
        dialog.setOldPrice(freight);
        dialog.setOnConfirmListener((t1, t2) -> {
            Logger.i("newPrice=" + t1 + ", addPrice=" + t2);
            backPrice = t2;
            newBackPrice = t1;
            tvPrice.setText(StringUtils.centsToYuan(t1));
            tvRouteType.setText("修改价");
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Parses the unfinished-order and message counts, saves the message count under "msgSize",
     * shows or hides the in-progress order banner, and swaps the message icon for its alert
     * version when messages exist. The hide animation runs only on a change from shown to hidden.
     */
    private void handleOrderStatus(String json) {
        HomeMsgSize msgSize = new Gson().fromJson(json, HomeMsgSize.class);
        int orderSize = msgSize.getData().getOrderNum();
        int msgCount = msgSize.getData().getMsgNum();

        hasPopVoucher = msgSize.getData().isPopVoucher();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("msgSize", msgCount);
        editor.apply();

        if (orderSize == 0) {
            // The banner is already hidden, so there is no second animation.
            if (orderNumberStatus == 0) {
                //提示已隐藏,无需重复刷新

            } else {
                btnOrderNumber.setVisibility(View.GONE);
                orderNumberStatus = 0;
                Animation disappearAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_no);
                btnOrderNumber.setAnimation(disappearAnimation);
            }
        } else {
            btnOrderNumber.setVisibility(View.VISIBLE);

            orderNumberStatus = 1;
            String orderNumberText = "您有" + StringUtils.toSafeString(orderSize) + "笔正在进行中订单，点击查看";
            SpannableStringBuilder span = new SpannableStringBuilder(orderNumberText);
            // Colours only the count digits red: they start after the two-character prefix, so a
            // count of 12 colours characters 2 to 4.
            span.setSpan(new ForegroundColorSpan(Color.RED), 2, String.valueOf(orderSize).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvOrderNumber.setText(span);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_number);
            btnOrderNumber.setAnimation(animation);
        }
        if (StringUtils.zeroIfEmpty(msgCount) == 0) {
            imRight.setImageResource(R.drawable.ic_msg);
        } else {
            imRight.setImageResource(R.drawable.ic_msg_alert);
        }
        // The version check is chained here once so that it runs after the first order-count
        // reply.
        if (firstLoad) {
            firstLoad = false;
            requestVersionCheck();
        }
    }

    /**
     * A successful quote means the city is served, so cityClosed is cleared. The paid amount and
     * coupon value are shown in yuan, the price row appears with a taller peek, and the label is
     * chosen by mode. Back prices are reset because a manual edit belonged to the previous quote.
     */
    private void handleCalculateFee(String json) {
        cityClosed = false;
        feeBean = new Gson().fromJson(json, CalculateFeeBean.class);
        tvPrice.setText(StringUtils.centsToYuan(feeBean.getData().getAmountPaid()));
        tvCoupPrice.setText(StringUtils.centsToYuan(feeBean.getData().getCouponFaceValue()));
        distanceBasedPrice = feeBean.getData().isIsdistance();
        updatePriceView(true);

        if (truckMode == 1 || truckMode == 2) {
            if (priceNeedsRefresh) {
                priceNeedsRefresh = false;
            }
            if (feeBean.getData().isDedicated()) {
                tvRouteType.setText("专线");
            } else {
                tvRouteType.setText("预估");
            }
        } else if (truckMode == 3) {
            priceNeedsRefresh = false;
            tvRouteType.setText("参考返程价");
        }
        backPrice = 0;
        newBackPrice = 0;
    }

    /**
     * hasCoupon is false for a missing or empty list. With the survey flag set, the coupon dialog
     * waits until the survey is answered in showCouponSelect; otherwise it shows at once if there
     * are coupons.
     */
    private void handleCoupon(String json) {
        couponDialogBean = new Gson().fromJson(json, CouponDialogBean.class);
        hasCoupon = couponDialogBean.getData().getCouponList() == null ? false : couponDialogBean.getData().getCouponList().size() != 0;
        if (hasPopVoucher) {
            showCouponSelect();
        } else {
            if (hasCoupon) {
                showCouponDialog(couponDialogBean);
            }
        }
    }

    /**
     * Offers an update when isReform is set. A forced update makes the dialog non-cancelable, and
     * closing it finishes the activity; confirming opens the app's store page through ACTION_VIEW.
     * Only when no update is offered does the startup chain go on to the coupon request.
     */
    private void handleUpdate(String json) {
        UpdateMsgBean updateMsgBean = new Gson().fromJson(json, UpdateMsgBean.class);
        if (updateMsgBean.getData().isReform()) {
            UpdateDialog updateDialog = new UpdateDialog(this);
            updateDialog.initView();
            updateDialog.setCancelable(!updateMsgBean.getData().isForceUpdate());
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setUpdateInfo(updateMsgBean);
            updateDialog.setOnCloseListener(() -> {
                if (updateMsgBean.getData().isForceUpdate()) {
                    finish();
                }
            });
            updateDialog.setOnConfirmListener(() -> {
                Intent updateIntent = new Intent();
                updateIntent.setAction(Intent.ACTION_VIEW);
                updateIntent.setData(Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=com.dorredex.customer"));
                startActivity(updateIntent);
            });
            updateDialog.show();
        } else {
            requestPopCoupon();
        }
    }

    /**
     * Bundles both addresses, the route distance, car type, mode, reservation flag and back prices
     * for ReleaseOrderActivity. The timestamps are added only when startTimestamp is non-zero, so
     * an immediate order with no window sends neither key.
     */
    private void jumpToReleaseOrder() {
        Bundle args = new Bundle();
        args.putInt("rId", receiverAddress.getId());
        args.putString("rAd", receiverAddress.getAddress());
        args.putString("rPhone", receiverAddress.getPhone());
        args.putString("spareContactway", receiverAddress.getSparePhone());
        args.putString("receiverCityId", receiverAddress.getCityId());
        args.putDouble("rLat", receiverAddress.getLatitude());
        args.putDouble("rLng", receiverAddress.getLongitude());
        args.putInt("cId", consignorAddress.getId());
        args.putString("cAd", consignorAddress.getAddress());
        args.putString("cPhone", consignorAddress.getPhone());
        args.putString("consignorCityId", consignorAddress.getCityId());
        args.putDouble("cLat", consignorAddress.getLatitude());
        args.putDouble("cLng", consignorAddress.getLongitude());
        args.putDouble("distance", distance);
        args.putInt("carType", carType);
        args.putBoolean("isNew", true);
        args.putInt("truck_mode", truckMode);
        args.putBoolean("isReserve", reserveOrder);
        args.putInt("backPrice", backPrice);
        args.putInt("newBackPrice", newBackPrice);
        args.putString("expectPrice", expectPrice);
        if (startTimestamp != 0) {
            args.putLong("startTS", startTimestamp);
            args.putLong("endTS", endTimestamp);
        }
        ActivityNavigator.startActivity(this, ReleaseOrderActivity.class, args);
    }

    /**
     * Saves a completed, still-islocal() consignor to the server. An empty phone falls back to the
     * user's own phone, and an empty name becomes a default ending in that phone's last four
     * digits. The reply, handled in onResponse, stores the returned id and may start the route
     * search.
     */
    private void uploadConsignor() {
        if (consignorAddress.islocal() && consignorAddress.isComplete()) {
            if (ObjectUtils.isEmpty(consignorAddress.getPhone())) {
                consignorAddress.setPhone(phone);
            }
            if (ObjectUtils.isEmpty(consignorAddress.getName())) {
                consignorAddress.setName("示例用户" + StringUtils.lastFour(phone));
            }
            RequestParams p = new RequestParams();
            p.put("customerId", customerId);
            p.put("sign", sign);
            p.put("contactway", consignorAddress.getPhone());
            p.put("consignorName", consignorAddress.getName());
            p.put("consignorAddress", consignorAddress.getAddress());
            p.put("consignorProvinceId", consignorAddress.getProvinceId());
            p.put("consignorCityId", consignorAddress.getCityId());
            p.put("consignorAreaId", consignorAddress.getDistrictId());
            p.put("consignorLongitude", consignorAddress.getLongitude());
            p.put("consignorLatitude", consignorAddress.getLatitude());
            p.put("landmark", consignorAddress.getLandmark());
            postRequest("http://203.0.113.10:8083/customer/addConsignor", p);
        }
    }

    /**
     * Same flow for the receiver, adding the spare phone. Its reply uploads a pending consignor
     * first, or searches the route if the consignor is already saved.
     */
    private void uploadReceiver() {
        if (receiverAddress.islocal() && receiverAddress.isComplete()) {
            if (ObjectUtils.isEmpty(receiverAddress.getPhone())) {
                receiverAddress.setPhone(phone);
            }
            if (ObjectUtils.isEmpty(receiverAddress.getName())) {
                receiverAddress.setName("示例用户" + StringUtils.lastFour(phone));
            }
            RequestParams p = new RequestParams();
            p.put("customerId", customerId);
            p.put("sign", sign);
            p.put("receiverAddress", receiverAddress.getAddress());
            p.put("contactway", receiverAddress.getPhone());
            p.put("spareContactway", receiverAddress.getSparePhone());
            p.put("receiverName", receiverAddress.getName());
            p.put("receiverProvinceId", receiverAddress.getProvinceId());
            p.put("receiverCityId", receiverAddress.getCityId());
            p.put("receiverAreaId", receiverAddress.getDistrictId());
            p.put("receiverLongitude", receiverAddress.getLongitude());
            p.put("receiverLatitude", receiverAddress.getLatitude());
            p.put("landmark", receiverAddress.getLandmark());
            postRequest("http://203.0.113.10:8083/customer/addReceivr", p);
        }
    }

    /**
     * Requests a quote for the current route: mileage is in km, so 180000 m is sent as 180.0. Tip
     * and insurance are always 0. The reply goes to handleCalculateFee, or to the 2300 branch of
     * onResponse when the city is closed.
     */
    private void requestPrice() {
        RequestParams p = new RequestParams();
        p.put("customerId", customerId);
        p.put("sign", sign);
        p.put("mileage", distance / 1000); // 距离 km
        p.put("starCityId", consignorAddress.getCityId()); // 发车地址城市 ID
        p.put("endCityId", receiverAddress.getCityId()); // 收车地址城市 ID
        p.put("truck_mode", truckMode);
        p.put("platformtruckType", carType + 1);
        p.put("tip", 0);
        p.put("insuranceFee", 0); // 保险费
        postRequest("http://203.0.113.10:8083/priceList/calculate", p);
    }

    /**
     * Reads customerId from preferences directly, not from the field set in initMap.
     */
    private void requestPopCoupon() {
        RequestParams p = new RequestParams();
        p.put("customerId", preferences.getString("customerId", ""));
        get("http://203.0.113.10:8083/customer/findPopCoupon", p);
    }

    /**
     * Sent from every onResume so the order banner and message icon stay current; its reply also
     * starts the first version check.
     */
    private void requestOrderCount() {
        RequestParams p = new RequestParams();
        p.put("customerId", preferences.getString("customerId", ""));
        p.put("isNew", true);
        postRequest("http://203.0.113.10:8083/customer/orderUnfinishedListSize", p);
    }

    /**
     * Asks for the first page of up to 10 announcements; showPopupDialog displays only the first
     * one.
     */
    private void requestPopupList() {
        RequestParams p = new RequestParams();
        p.put("page_index", 0);
        p.put("page_size", 10);
        postRequest("http://203.0.113.10:8083/announcement/getCustomerPopupList", p);
    }

    /**
     * Sends the installed version name; the reply goes to handleUpdate.
     */
    private void requestVersionCheck() {
        RequestParams p = new RequestParams();
        p.put("currentVersion", StringUtils.getVersionName(HomeActivity.this));
        p.put("osType", 1);
        postRequest("http://203.0.113.10:8083/terminalVersion/getNewVersion", p);
    }

    /**
     * Clears both addresses, their labels and the price row, and sets distance back to 0 so the
     * camera callbacks rebuild the consignor from the map centre. It then asks for location
     * permission with request code 100 unless it was permanently denied; a denial reaches
     * onPermissionDenied.
     */
    private void resetLocation() {
        consignorAddress.clearAddress();
        receiverAddress.clearAddress();
        routeValid = false;
        tvStartPhone.setText("");
        tvStartPhone.setVisibility(View.GONE);
        tvEndPhone.setText("");
        tvEndAd.setText("");
        tvEndPhone.setVisibility(View.GONE);
        updatePriceView(false);
        cityClosed = false;
        distance = 0;
        if (isPermanentlyDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showToast(context, "未能获取定位权限,请前往手机应用管理设置授权");
        } else {
            requestPermissionWithTip(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    // 将地图视野调整到起终点范围
    protected void initLocationClient() {
        // Fits the camera to fromPoint and toPoint, so it relies on searchRoute having set them;
        // callers guard with distance > 0. Padding is in multiples of margin: while the sheet is
        // hidden both top and bottom use 12, otherwise top 6 and bottom 42 keep the route above
        // the sheet. Example: margin 10 px with the sheet shown gives sides 30, top 60 and bottom
        // 420.
        int padding = margin * 3;
        int top = margin * (bottomSheetExpanded ? 12 : 6);
        int bottom = margin * (bottomSheetExpanded ? 12 : 42);
        CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds.Builder()
                .include(new LatLng(fromPoint.getLatitude(), fromPoint.getLongitude()))
                .include(new LatLng(toPoint.getLatitude(), toPoint.getLongitude()))
                .build(), padding, padding, top, bottom);
        aMap.animateCamera(cu);
    }

    /**
     * Any RESULT_OK is read as the contact pick started in onPermissionGranted. The contact's id
     * is looked up, then each of its phone numbers is stripped of separators and written into the
     * input chosen by contactTarget, so when a contact has several numbers the last one stays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = intent.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            while (phone.moveToNext()) {
                selectedPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                selectedPhone = StringUtils.stripSeparators(selectedPhone);
                if (consignorPhoneInput != null && contactTarget == 0) {
                    consignorPhoneInput.setText(selectedPhone);
                } else if (receiverPhoneInput != null && contactTarget == 1) {
                    receiverPhoneInput.setText(selectedPhone);
                }
            }
            phone.close();
        }
    }

    /**
     * While neither address has been confirmed, the pin follows the map centre as the user drags;
     * the marker is created on the first move and moved afterwards.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (consignorAddress.islocal() && receiverAddress.islocal()) {
            if (markerOptions == null) {
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mine)).position(cameraPosition.target).draggable(true);
                marker = aMap.addMarker(markerOptions);
            } else {
                marker.setPosition(cameraPosition.target);
            }
        }
    }

    /**
     * After a drag ends, with no route yet, the centre becomes the consignor's position and is
     * reverse-geocoded for its text. Directly after moveMapToLocation the skip flag keeps the
     * existing consignor data and only re-geocodes it, then the flag is cleared for later drags.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (consignorAddress.islocal() && receiverAddress.islocal() && distance == 0) {
            LatLng loc = resetPreferences();
            double lat = loc.latitude;
            double lng = loc.longitude;
            latitude = lat;
            longitude = lng;
            if (!skipNextCameraFix) {
                consignorAddress.clearAddress();
                consignorAddress.setLatitude(lat);
                consignorAddress.setLongitude(lng);
            }
            skipNextCameraFix = false;
            regeocodeAddress(consignorAddress);
        }
    }

    /**
     * The popup announcement request is the first network call; the order count follows from
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        requestPopupList();
    }

    /**
     * Balances the EventBus registration made in initMap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the route answer; code 1000 is success and 1904 is a network error. The mode follows
     * distance: under 151 km direct (0), between 151 and 500 km along the way (1), over 500 km
     * return car (3); for example 180 km selects 1. A route over 1000 m is priced, drawn without
     * node icons and framed; a shorter one hides the price row. The progress dialog from
     * searchRoute closes at the end.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveResult = result;
                    DrivePath drivePath = driveResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    distance = drivePath.getDistance(); // 米

                    // 根据距离切换业务类型
                    if (distance < 151 * 1000) {
                        truckMode = 0;
                        updateTruckModeView();
                    } else if (distance > 151 * 1000 && distance < 500 * 1000) {
                        truckMode = 1;
                        updateTruckModeView();
                    } else if (distance > 500 * 1000) {
                        truckMode = 3;
                        updateTruckModeView();
                    }

                    tv_distance.setText(MapUtils.formatDistance((int) distance));
                    routeValid = distance > 1000;
                    longDistance = distance > longDistanceLimit;

                    if (routeValid) {
                        priceNeedsRefresh = true;
                        requestPrice();
                        aMap.clear();// 清理地图上的所有覆盖物
                        DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(this, aMap, drivePath, driveResult.getStartPos(), driveResult.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisible(false);//设置节点marker是否显示
                        drivingRouteOverlay.addToMap();
                        drivingRouteOverlay.setThroughPointIconVisible(false);
                        drivingRouteOverlay.zoomToSpan();
                        initLocationClient();
                    } else {
                        showToast(this, "2个地点距离过于接近");
                        updatePriceView(false);
                    }
                }
            }
        } else if (errorCode == 1904) {
            showToast(this, "网络异常");
        } else {
            Logger.e("结果：" + errorCode);
        }
        dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage msg) {
        // Event 29701 carries the address picked in SelectAddressActivity; adType says whether it
        // was for the start or the end.
        if (msg.getWhat() == 29701) {
            if (adType == 0) {
                // 返回的位置信息保存到相应类里面
                Bundle bundle = msg.getBundle();
                consignorAddress.clearAddress();
                int consignorId = bundle.getInt("ID");
                consignorAddress.setId(consignorId);
                // Source 1 marks a saved address (positive id), 2 a newly picked consignor.
                // regeocodeAddress overwrites the start label only for source 0, so a picked label
                // stays.
                consignorAddress.setSource(consignorId > 0 ? 1 : 2);
                consignorAddress.setLandmark(bundle.getString("address"));
                consignorAddress.setAddress(bundle.getString("address2"));
                consignorAddress.setLatitude(bundle.getDouble("lat"));
                consignorAddress.setLongitude(bundle.getDouble("lng"));
                consignorAddress.setCity(bundle.getString("cityCode"));

                tvStartAd.setText(consignorAddress.getLandmark());


                // 逆地址编码获得区级信息
                regeocodeAddress(consignorAddress);

                // A saved address brings its contact with it; otherwise the contact dialog opens
                // so the user can complete it.
                if (consignorAddress.getId() > 0) {
                    consignorAddress.setPhone(bundle.getString("phone"));
                    consignorAddress.setName(bundle.getString("name"));
                    tvStartPhone.setVisibility(View.VISIBLE);
                    tvStartPhone.setText(consignorAddress.getPhone());
                } else {
                    //未选取到发车人信息时,填写发车人信息
                    showAddressDialog(consignorAddress);
                    tvStartPhone.setText("");
                    tvStartPhone.setVisibility(View.GONE);
                }

                // An existing route is replanned for the new start; with no route and no receiver
                // yet, the map centres on the new consignor.
                if (distance > 0) {
                    searchRoute();
                } else {
                    if (receiverAddress.islocal()) {
                        moveMapToLocation();
                    }
                }
            } else {
                // adType = 1
                Bundle bundle = msg.getBundle();
                receiverAddress.clearAddress();
                int receiverId = bundle.getInt("ID");
                receiverAddress.setId(receiverId);
                receiverAddress.setSource(receiverId > 0 ? 1 : 0);
                receiverAddress.setLandmark(bundle.getString("address"));
                receiverAddress.setAddress(bundle.getString("address2"));
                receiverAddress.setLatitude(bundle.getDouble("lat"));
                receiverAddress.setLongitude(bundle.getDouble("lng"));
                receiverAddress.setCity(bundle.getString("cityCode"));

                tvEndAd.setText(receiverAddress.getLandmark());
                regeocodeAddress(receiverAddress);
                if (receiverAddress.getId() > 0) {
                    receiverAddress.setPhone(bundle.getString("phone"));
                    receiverAddress.setSparePhone(bundle.getString("phone2"));
                    receiverAddress.setName(bundle.getString("name"));
                    tvEndPhone.setVisibility(View.VISIBLE);
                    tvEndPhone.setText(receiverAddress.getPhone());
                    if (consignorAddress.islocal()) {
                        uploadConsignor();
                    }
                } else {
                    //未选取到收车人信息时,填写收车人信息
                    showAddressDialog(receiverAddress);
                    tvEndPhone.setText("");
                    tvEndPhone.setVisibility(View.GONE);
                }
                searchRoute();
            }
        } else if (msg.getWhat() == 29700) {
            String imgUrl = preferences.getString("headPhoto", "");
            String userName = preferences.getString("NickName", "示例用户");
            new RoundImageLoader(this).loadRounded(imgUrl, headImage);
            nickNameText.setText(userName);
        } else if (msg.getWhat() == 29712) {
            resetLocation();
        }
    }

    /**
     * Back first closes an open drawer. Otherwise the first press shows a toast, and a second
     * press within 2 seconds finishes the activity and ends the process through System.exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {//侧边栏是否打开
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A successful location result replaces the consignor with the device position, its AOI name
     * as the label, and its ad code as the district id; the province and city ids are derived from
     * the same code through StringUtils helpers. The map then centres on it.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功，设置发车地址信息
                consignorAddress.clearAddress();
                consignorAddress.setAddress(amapLocation.getAddress());
                consignorAddress.setLatitude(amapLocation.getLatitude());
                consignorAddress.setLongitude(amapLocation.getLongitude());
                consignorAddress.setProvince(amapLocation.getProvince());
                consignorAddress.setCity(amapLocation.getCity());
                consignorAddress.setDistrict(amapLocation.getDistrict());
                consignorAddress.setLandmark(amapLocation.getAoiName());
                String cityCode = amapLocation.getAdCode();
                consignorAddress.setDistrictId(cityCode);
                consignorAddress.setProvinceId(StringUtils.zeroOutDigits2To6(cityCode));
                consignorAddress.setCityId(StringUtils.zeroOutDigits4To6(cityCode));
                tvStartAd.setText(consignorAddress.getLandmark());
                moveMapToLocation();
            } else {
                //定位失败
                showToast(this, "定位失败");
            }
        } else {
            showToast(this, "定位失败");
        }
    }

    /**
     * Navigates at once, but the drawer closes 200 ms later, except for share, where it closes
     * immediately.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        int id = item.getItemId();
        int mDelayTime;

        if (id == R.id.nav_share) {
            mDelayTime = 0;
        } else {
            mDelayTime = 200;

        }
        navigateByMenu(id);
        drawer.postDelayed(() -> drawer.closeDrawer(GravityCompat.START), mDelayTime);
        return true;
    }

    /**
     * Measures the sheet's natural height on each resume to set its collapsed peek, and keeps 12
     * extra margins for when the price row is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();

        bottomSheet.measure(0, 0);
        bottomSheetPeekHeight = bottomSheet.getMeasuredHeight();
        expandedPeekHeight = bottomSheetPeekHeight + margin * 12;
        bottomSheetBehavior.setPeekHeight(bottomSheetPeekHeight);
        requestOrderCount();
    }

    /**
     * One handler for all listed buttons; each case either changes a mode or field and re-renders,
     * or opens a dialog or screen.
     */
    @OnClick({R.id.im_back, R.id.btn_toOrderNow, R.id.btn_toOrderNext, R.id.btn_startAds, R.id.btn_endAds, R.id.im_right, R.id.btn_vp_last, R.id.btn_vp_next, R.id.btn_direct, R.id.btn_incidentally, R.id.btn_location, R.id.btn_orderNumber, R.id.btn_startAdsPhone, R.id.btn_endAdsPhone, R.id.btn_toOrderNext2, R.id.btn_hide, R.id.btn_back_car, R.id.btn_back_price, R.id.iv_back_price, R.id.im_imAlert})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                drawer.openDrawer(GravityCompat.START);
                break;
            case R.id.btn_toOrderNow:
                reserveOrder = false;
                checkAndSubmitOrder();
                break;
            // Both "next" buttons make a reservation; the button above orders immediately.
            case R.id.btn_toOrderNext:
                reserveOrder = true;
                checkAndSubmitOrder();
                break;
            case R.id.btn_toOrderNext2:
                reserveOrder = true;
                checkAndSubmitOrder();
                break;
            case R.id.btn_startAds:
                adType = 0;
                openAddressSelect();
                break;
            case R.id.btn_endAds:
                adType = 1;
                openAddressSelect();
                break;
            case R.id.im_right:
                showContactPopup();
                break;
            case R.id.btn_vp_last: {
                int index = vp.getCurrentItem();
                if (index > 0) {
                    vp.setCurrentItem(index - 1);
                }
                break;
            }
            case R.id.btn_vp_next: {
                int index = vp.getCurrentItem();
                if (index + 1 < 5) {
                    vp.setCurrentItem(index + 1);
                }
                break;
            }
            case R.id.btn_direct:
                truckMode = 0;
                updateTruckModeView();
                break;
            case R.id.btn_incidentally:
                truckMode = 1;
                updateTruckModeView();
                break;
            case R.id.btn_back_car:
                truckMode = 3;
                updateTruckModeView();
                break;
            // The back-price editor needs a quote to start from, so these buttons are ignored
            // before the first fee response.
            case R.id.btn_back_price:
            case R.id.iv_back_price:
                if (feeBean == null) {
                    break;
                }
                showPriceEdit(feeBean.getData().getFreight());
                break;
            case R.id.btn_location:
                if (preferences.getInt("100", 0) == 2) {
                    showToast(context, "未能获取定位权限,请前往手机应用管理设置授权");
                } else {
                    resetLocation();
                }
                break;
            case R.id.btn_startAdsPhone:
                showAddressDialog(consignorAddress);
                break;
            case R.id.btn_endAdsPhone:
                showAddressDialog(receiverAddress);
                break;
            case R.id.btn_orderNumber:
                startActivityOf(MyOrderActivity.class);

                break;
            case R.id.im_imAlert:
                showActionSheet();
                break;
            // While the sheet is hidden (flag true) this expands it; otherwise it hides it.
            case R.id.btn_hide:
                bottomSheetBehavior.setState(bottomSheetExpanded ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_HIDDEN);
                break;
            default:
        }
    }

    /**
     * Clears all overlays, drops a pin on the consignor that scales in over 600 ms, and jumps the
     * camera there at zoom 17. The skip flag is set before the move so the camera-finish callback
     * it triggers does not overwrite the consignor.
     */
    protected void moveMapToLocation() {
        aMap.clear();
        LatLng loc = new LatLng(consignorAddress.getLatitude(), consignorAddress.getLongitude());
        markerOptions = new MarkerOptions().position(loc).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mine));
        marker = aMap.addMarker(markerOptions);
        if (marker != null) {
            com.amap.api.maps.model.animation.Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setDuration(600);
            marker.setAnimation(scaleAnimation);
            marker.startAnimation();
        }
        skipNextCameraFix = true;
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(loc, 17.0F, 0, 0)));
    }

    /**
     * Confirm button of the customer-service call dialog opened from showContactPopup; it dials
     * the configured support number.
     */
    @Override
    public void tipDialogSure() {
        super.tipDialogCancel();
        dialPhone(getResources().getString(R.string.contact_phone));
    }

    /**
     * Map-ready setup: geocodes the fallback point, registers for EventBus (undone in onDestroy),
     * widens the drawer to two thirds of the screen (1080 px becomes 720), fills the header, and
     * loads customerId, its sign and phone for later requests. It then wires the banner and the
     * bottom sheet.
     */
    @Override
    protected void initMap() {
        super.initMap();
        regeocodeAddress(defaultAddress);
        EventBus.getDefault().register(this);
        ViewGroup.LayoutParams p = navigationView.getLayoutParams();
        p.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        navigationView.setLayoutParams(p);
        navigationView.setNavigationItemSelectedListener(this);

        //侧边Menu
        headerView = navigationView.inflateHeaderView(R.layout.nav_header_home);
        headImage = headerView.findViewById(R.id.iv_user_img);
        nickNameText = headerView.findViewById(R.id.tv_nickName);
        headLayout = headerView.findViewById(R.id.ll_nav_head);
        customerId = preferences.getString("customerId", "");
        sign = StringUtils.signWithSalt(customerId);
        phone = preferences.getString("phone", "");

        boolean flag = preferences.getBoolean("isCarriageForward", false);
        String imgUrl = preferences.getString("headPhoto", "");
        String userName = preferences.getString("NickName", "示例用户");
        new RoundImageLoader(this).loadRounded(imgUrl, headImage);
        nickNameText.setText(userName);
        if (flag) {
            imBack.setImageResource(R.drawable.ic_menu_truck_back);
        } else {
            imBack.setImageResource(R.drawable.ic_menu);
        }
        // The header opens login when no token is stored, otherwise the profile, and closes the
        // drawer either way.
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getString("token", "").isEmpty()) {
                    startActivityOf(LoginActivity.class);
                } else {
                    startActivityOf(UserInfoActivity.class);
                }
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        setupBanner();

        // updatePriceView resets the same tag to false.
        llPriceView.setTag(false);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // Expanding or hiding the sheet changes the space left for the map, so an existing route
        // is reframed with the matching padding.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        bottomSheetExpanded = false;
                        btnHide.setVisibility(View.GONE);
                        if (distance > 0) {
                            initLocationClient();
                        }
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        bottomSheetExpanded = true;
                        btnHide.setVisibility(View.VISIBLE);
                        if (distance > 0) {
                            initLocationClient();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
                if (slideOffset > 0) {
                    view.setAlpha(slideOffset);
                } else {
                    view.setAlpha(slideOffset + 1);
                }
            }
        });
    }

    /**
     * Shows or hides the price row and switches the collapsed peek to match, so the row is not cut
     * off.
     */
    private void updatePriceView(boolean b) {
        llPriceView.setTag(false);
        llPriceView.setVisibility(b ? View.VISIBLE : View.GONE);
        bottomSheetBehavior.setPeekHeight(b ? expandedPeekHeight : bottomSheetPeekHeight);
    }

    /**
     * Sends the survey answer; its reply is not matched by any case in onResponse.
     */
    private void submitVoucherAnswer(int n) {
        showToast(this, "谢谢您的参与");
        RequestParams p = new RequestParams();
        p.put("customerId", customerId);
        p.put("answer", n);
        get("http://203.0.113.10:8083/voucher/submitPopVoucher", p);
    }

    /**
     * Code 101 is the contacts permission asked for from the address dialog; the pick result
     * arrives in onActivityResult.
     */
    @Override
    protected void onPermissionGranted(int code) {
        super.onPermissionGranted(code);
        if (code == 101) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Fills the given bean from a reverse-geocode answer. Province, city, district and their ids
     * are always written, but a bean whose isFromSelect() is true keeps its address and label.
     * Otherwise the label is the first AOI, then the neighborhood, and failing both the formatted
     * address with the region parts removed; "ProvinceCityDistrictTownRoad 1" becomes "Road 1".
     * The local city shadows the field, so the city sent to address selection is not changed here.
     */
    private void regeocodeAddress(AddressWrapBean address) {
        super.reverseGeocode(new LatLonPoint(address.getLatitude(), address.getLongitude()), new GeocodeCallback() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
                super.onRegeocodeSearched(result, errorCode);
                if (errorCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress addr = result.getRegeocodeAddress();
                String province = addr.getProvince();
                String city = addr.getCity();
                String district = addr.getDistrict();
                String township = addr.getTownship();
                String fullAddress = addr.getFormatAddress();

                address.setProvince(province);
                address.setCity(city);
                address.setDistrict(district);

                String cityCode = addr.getAdCode();
                address.setDistrictId(cityCode);
                address.setProvinceId(StringUtils.zeroOutDigits2To6(cityCode));
                address.setCityId(StringUtils.zeroOutDigits4To6(cityCode));

                if (address.isFromSelect()) {
                    return;
                }
                address.setAddress(fullAddress.replace(province, ""));
                if (addr.getAois().size() > 0) {
                    address.setLandmark(addr.getAois().get(0).getAoiName());
                } else if (!addr.getNeighborhood().isEmpty()) {
                    address.setLandmark(addr.getNeighborhood());
                } else {
                    address.setLandmark(fullAddress
                            .replace(province, "")
                            .replace(city, "")
                            .replace(district, "")
                            .replace(township, ""));
                }
                // The start label is rewritten only for a source-0 consignor (from the device
                // position or a map drag); the end label always is.
                if (address.isConsignor()) {
                    if (address.getSource() == 0) {
                        tvStartAd.setText(address.getLandmark());
                    }
                } else {
                    tvEndAd.setText(address.getLandmark());
                }
            }
        });
    }

    /**
     * Without location permission the consignor falls back to the default point and the map
     * centres there.
     */
    @Override
    protected void onPermissionDenied(int code, boolean shouldRequestAgain) {
        super.onPermissionDenied(code, shouldRequestAgain);
        if (code == 100) {
            consignorAddress.copyAddress(defaultAddress);
            moveMapToLocation();
        }
    }

    /**
     * All replies arrive here keyed by URL. Code 200 goes to the matching handler; 10000 and 40000
     * log the user out; 2300 on the price request hides the price and closes the city for
     * ordering; every other code shows the server message. Parse errors are printed, and the
     * progress dialog is closed in every case.
     */
    @Override
    protected void onResponse(String url, JSONObject json) {
        try {
            String code = json.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    // The server returns the new consignor id. The route is planned only if the
                    // receiver is already saved; otherwise the receiver reply does it.
                    case "http://203.0.113.10:8083/customer/addConsignor":
                        int id1 = json.getInt("data");
                        consignorAddress.setId(id1);
                        tvStartPhone.setVisibility(View.VISIBLE);
                        tvStartPhone.setText(consignorAddress.getPhone());
                        if (!receiverAddress.islocal()) {
                            searchRoute();
                        }
                        break;
                    // The receiver reply saves a pending consignor first, and that reply then
                    // plans the route.
                    case "http://203.0.113.10:8083/customer/addReceivr":
                        int id2 = json.getInt("data");
                        receiverAddress.setId(id2);
                        tvEndPhone.setVisibility(View.VISIBLE);
                        tvEndPhone.setText(receiverAddress.getPhone());
                        if (consignorAddress.islocal()) {
                            uploadConsignor();
                        } else {
                            searchRoute();
                        }
                        break;
                    case "http://203.0.113.10:8083/customer/orderUnfinishedListSize":
                        handleOrderStatus(json.toString());
                        break;
                    case "http://203.0.113.10:8083/terminalVersion/getNewVersion":
                        handleUpdate(json.toString());
                        break;
                    case "http://203.0.113.10:8083/priceList/calculate":
                        handleCalculateFee(json.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/findPopCoupon":
                        handleCoupon(json.toString());
                        break;
                    case "http://203.0.113.10:8083/announcement/getCustomerPopupList":
                        // Shows the announcement dialog only when the data's string form is
                        // non-empty; showPopupDialog also checks that the list has items.
                        PopupBean popupBean = new Gson().fromJson(json.toString(), PopupBean.class);
                        if (!popupBean.getData().toString().equals("")) {
                            showPopupDialog(popupBean);
                        }
                    default:
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else if (code.equals("2300")) {
                switch (url) {
                    case "http://203.0.113.10:8083/priceList/calculate":
                        updatePriceView(false);
                        cityClosed = true;
                        break;
                    default:
                }
                showToast(this, json.getString("msg"));
            } else {
                showToast(this, json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissProgress();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha            屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, which dims the screen behind the contact
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 侧边栏导航点击处理
     */
    private void navigateByMenu(int id) {
        // Each drawer entry opens one screen, except share, which builds an invitation link from
        // the base URL plus the customerId (defaulting to "1") and offers the two SHARE_MEDIA
        // WEIXIN targets.
        if (id == R.id.nav_order) {
            ActivityNavigator.startActivity(this, MyOrderActivity.class);
        } else if (id == R.id.nav_my) {
            ActivityNavigator.startActivity(this, MyWalletActivity.class);

        } else if (id == R.id.nav_setting) {
            ActivityNavigator.startActivity(this, SettingActivity.class);

        } else if (id == R.id.nav_about) {
            ActivityNavigator.startActivity(this, AboutActivity.class);

        } else if (id == R.id.nav_help) {
            ActivityNavigator.startActivity(this, FaceBackActivity.class);

        } else if (id == R.id.nav_quan) {
            ActivityNavigator.startActivity(this, CouponListActivity.class);

        } else if (id == R.id.nav_share) {
            // Set the share content.
            UMImage image = new UMImage(this, R.drawable.ic_app_icon);
            String invitationUrl = AppConfig.invitationUrl + preferences.getString("customerId", "1");
            UMWeb web = new UMWeb(invitationUrl);
            web.setTitle(AppConfig.shareTitle);
            web.setThumb(image);
            web.setDescription(AppConfig.orderDiscountText);

            new ShareAction(this).withText("hello")
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .open();
        }
    }

    /**
     * Loads the first announcement's content as an image through Glide in a transparent dialog;
     * tapping the image area or the close icon dismisses it.
     */
    private void showPopupDialog(PopupBean popupBean) {
        //自定义布局的加载
        if (popupBean.getData().getList() != null && popupBean.getData().getList().size() > 0) {
            View popupDialogView = View.inflate(this, R.layout.d_popup, null);
            ImageView img = popupDialogView.findViewById(R.id.img_popup);
            LinearLayout imgBg = popupDialogView.findViewById(R.id.ll_imgBg);
            ImageView close = popupDialogView.findViewById(R.id.im_close);
            Glide.with(this).load(popupBean.getData().getList().get(0).getContent()).into(img);
            final Dialog dlg = new AlertDialog.Builder(this).setView(popupDialogView).create();
            if (dlg.getWindow() != null) {
                dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dlg.setCancelable(true);
            dlg.show();
            imgBg.setOnClickListener(v -> dlg.dismiss());
            close.setOnClickListener(v -> dlg.dismiss());
        }
    }

    /**
     * 完成时间预约
     */

    private void setPickedTime(String date, int optionsDate, int minTime, int dTime) {
        // hourOptions[optionsDate] gives the hour and minuteOptions[minTime] the minute. The
        // earliest allowed time is now plus dTime * 1800 (seconds). Example: at 14:10 with dTime
        // 1, 14:30 is rejected because 14:40 is later, while 15:00 is accepted and stored as its
        // seconds * 1000 with endTimestamp 0 before the order screen opens.
        String endTime = hourOptions[optionsDate];
        String startTime = minuteOptions[minTime];
        String timeString = date + " " + endTime + ":" + startTime + ":" + "00";
        long currentTime = DateUtils.now() + dTime * 30 * 60;
        long advanceOrderTime = DateUtils.parseDate(timeString, "yyyy-MM-dd HH:mm:ss");
        Logger.e("" + timeString);
        Logger.e("" + currentTime);
        Logger.e("" + advanceOrderTime);
        if (currentTime > advanceOrderTime) {
            if (dTime == 1) {
                showToast(this, "短途请提前30分钟预约");
            } else {
                showToast(this, "长途请提前60分钟预约");

            }
        } else {
            startTimestamp = advanceOrderTime * 1000;
            endTimestamp = 0;

            jumpToReleaseOrder();
        }

    }

    /**
     * Coupon list dialog that cannot be dismissed with back.
     */
    private void showCouponDialog(CouponDialogBean couponBeanDialog) {
        CouponDialog couponDialog = new CouponDialog(this);
        couponDialog.build();
        couponDialog.setCancelable(false);
        couponDialog.bindData(couponBeanDialog);
        couponDialog.show();
    }

    /**
     * One dialog serves both parties. The main phone field, stored as consignorPhoneInput, edits
     * the bean's phone whichever party it is; the spare-phone row and its field appear only for
     * the receiver. The inputs are kept in fields so a contact picked later through
     * onActivityResult can fill them.
     */
    protected void showAddressDialog(AddressWrapBean bean) {
        View contentView = View.inflate(this, R.layout.d_config_address, null);
        Dialog dlg = new AlertDialog.Builder(this).setView(contentView).create();
        dlg.show();
        ((TextView) contentView.findViewById(R.id.tv_dialogTitle)).setText(bean.isConsignor() ? "发车人信息" : "收车人信息");
        ((ImageView) contentView.findViewById(R.id.iv_dialogIcon)).setImageResource(bean.isConsignor() ? R.drawable.ic_info_left : R.drawable.ic_info_right);

        TextView tvAddress = contentView.findViewById(R.id.btn_address);
        tvAddress.setText(bean.getLandmark());
        // Tapping the address reopens selection for the same party; its result arrives as event
        // 29701.
        tvAddress.setOnClickListener(v -> {
            adType = bean.isConsignor() ? 0 : 1;
            openAddressSelect();
            dlg.dismiss();
        });

        //选择联系人列表
        consignorPhoneInput = contentView.findViewById(R.id.et_consignorPhone);
        consignorPhoneInput.setText(bean.getPhone());
        contentView.findViewById(R.id.btn_consignorMsg).setOnClickListener(v -> {
            contactTarget = 0;
            requestPermissionWithTip(new String[]{Manifest.permission.READ_CONTACTS}, 101);
        });
        contentView.findViewById(R.id.ll_supConsignor).setVisibility(bean.isConsignor() ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.ll_sparePhone).setVisibility(bean.isConsignor() ? View.GONE : View.VISIBLE);
        receiverPhoneInput = contentView.findViewById(R.id.et_receiverPhone);
        receiverPhoneInput.setText(bean.getSparePhone());
        contentView.findViewById(R.id.btn_receiverMsg).setOnClickListener(v -> {
            contactTarget = 1;
            requestPermissionWithTip(new String[]{Manifest.permission.READ_CONTACTS}, 101);
        });
        contentView.findViewById(R.id.btn_save).setOnClickListener(v -> {
            // Saving needs an address. An empty phone is allowed, since the upload later fills in
            // the user's own number; a non-empty one must pass isPhoneNumber. The consignor or
            // receiver upload then runs, and its reply stores the server id.
            if (tvAddress.getText().toString().isEmpty()) {
                showToast(this, "请选择地址");
            } else {
                // 联系人手机号验证
                String _phone = consignorPhoneInput.getText().toString();
                if (ObjectUtils.isNotEmpty(_phone) && !StringUtils.isPhoneNumber(_phone)) {
                    showToast(this, "请输入正确的联系人电话");
                    return;
                }
                bean.setPhone(_phone);
                if (bean.isConsignor()) {
                    uploadConsignor();
                } else {
                    _phone = receiverPhoneInput.getText().toString();
                    if (ObjectUtils.isNotEmpty(_phone) && !StringUtils.isPhoneNumber(_phone)) {
                        showToast(this, "请输入正确的备用联系人电话");
                        return;
                    }
                    bean.setSparePhone(_phone);
                    uploadReceiver();
                }
                dlg.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dlg.dismiss());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }
}

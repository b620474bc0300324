/*
 * Shows a shipping order on a map, gets its price from the server, then submits the order and
 * takes payment. initMap picks one of two paths. A new order reads its data from intent extras,
 * while a re-post fetches the old order through reOrder and handleOldOrderInfo. Both paths end in
 * searchDriveRoute, whose callback stores the route distance and calls calculateFee. Every request
 * goes through postRequest, and onResponse routes each reply by matching its URL. Submitting runs
 * freezeNonPaymentOrder, then an optional cancelOrder, createOrder, the pay dialog, payGuarantee,
 * handlePayResult and goToWaitOrder. Tip (in yuan), insurance, extra-service and back-price fees
 * (in cents) are shared fields that EventBus events and dialogs change, and each change rebuilds
 * tvPrice from totalPrice.
 */
package com.dorredex.customer.activity.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.bigkoo.pickerview.b.a_2;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.car.SelectCarTypeActivity;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.base.BaseMapActivity;
import com.dorredex.customer.bean.CalculateFeeBean;
import com.dorredex.customer.bean.CreateOrderBean;
import com.dorredex.customer.bean.OldOrderInfoBean;
import com.dorredex.customer.bean.WeiXinPayData;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.MapUtils;
import com.dorredex.customer.util.ObjectUtils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.DriveRouteOverlay;
import com.dorredex.customer.weight.TimeRangeDialog;
import com.dorredex.customer.weight.TipDialog;
import com.dorredex.customer.weight.TruckRouteOverlay;
import com.dorredex.customer.weight.alipay.AlipayPayer;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//录入订单界面
public class ReleaseOrderActivity extends BaseMapActivity {

    /**
     * These constants are both the request targets and the case labels in onResponse. Any new
     * endpoint needs a constant here and a matching case there, or its reply is dropped silently.
     */
    private static final String URL_CANCEL_ORDER = "http://203.0.113.10:8083/customer/cancelOrder";
    private static final String URL_NEW_ORDER = "http://203.0.113.10:8083/customer/newOrder";
    private static final String URL_RE_ORDER = "http://203.0.113.10:8083/customer/reOrder";
    private static final String URL_NON_PAY_FREEZE = "http://203.0.113.10:8083/customer/orderNonPaymentFrezz";
    private static final String URL_CALCULATE_PRICE = "http://203.0.113.10:8083/priceList/calculate";
    private static final String URL_PAY_GUARANTEE = "http://203.0.113.10:8083/pay/cPayMentGuarantee";

    /**
     * Kept as a field so the confirm lambda in showThanksPriceDialog can dismiss the dialog it was
     * built on.
     */
    private TipDialog pricePicker;

    /**
     * Returns false to the base class. Start and end points here come from intent extras or the
     * re-posted order, not from the device position.
     */
    @Override
    protected boolean shouldLocate() {
        return false;
    }

    @BindView(R.id.iv_make_time)
    ImageView ivMakeTime;
    @BindView(R.id.ll_make_time)
    LinearLayout llMakeTime;
    /**
     * Allocated in initMap and not read anywhere in this class.
     */
    private Set<Integer> eHashSet;
    /**
     * Positions of thanks tags chosen in showRemarkDialog's thanks mode; typing a custom amount
     * resets it to empty.
     */
    private Set<Integer> thanksHashSet;
    /**
     * Remark tag positions chosen last time. They are passed back into showRemarkDialog so the
     * dialog opens with the same tags selected.
     */
    private Set<Integer> selectedRemarkTags;
    /**
     * Rebuilt from dateItems, hourItems and minuteItems each time showDatePicker opens, so the
     * picker always gets fresh copies.
     */
    private ArrayList<String> dateList = new ArrayList<>();
    private ArrayList<String> hoursList = new ArrayList<>();
    private ArrayList<String> minutesList = new ArrayList<>();
    private String[] eArr = {"100万", "200万", "300万", "400万", "500万", "600万"};
    private String[] timeRanges = {"上午6点-12点", "下午12点-18点", "晚上18点-24点", "午夜24点-6点"};
    /**
     * When true, submitting needs startTS to be set, the time row is shown, and createOrder sends
     * both reservation timestamps.
     */
    private boolean isReserve = false;
    private StringBuffer labelBuffer;
    private OldOrderInfoBean oldOrderInfoBean;
    /**
     * Set only when a WeChat payment request is sent. Event 29709 navigates onward only while this
     * is true, and goToWaitOrder clears it so a repeated event does nothing.
     */
    private boolean success = false;
    private CalculateFeeBean calculateFeeBean;
    private CreateOrderBean createOrderBean;
    private PopupWindow servicePopup;
    private View servicePopupView;
    private PopupWindow pricePopup;
    private View pricePopupView;

    /**
     * Both ids default to -1 when the intent lacks rId or cId. They go to the unpaid-order check
     * and to createOrder.
     */
    private int receiverId;
    private int consignorId;
    /**
     * Reservation times in milliseconds: they are set as seconds times 1000 and divided by 1000
     * before formatting. An endTS of 0 means a single start time rather than a range.
     */
    private long startTS = 0L;
    private long endTS = 0L;
    /**
     * Thank-you tip in whole yuan. Every request multiplies it by 100, so 15 is sent as 1500.
     */
    private int tip = 0;
    /**
     * Backup receiver contact read from the spareContactway extra. A re-posted order resets it to
     * empty.
     */
    private String receiverBackupobile = "";
    private String consignorCityId;
    private String receiverCityId;
    private DriveRouteResult driveRouteResult;
    private TruckRouteRestult truckRouteResult;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private int selectedHour;
    private int selectedMinute;
    private String reserveDate = "";
    /**
     * Mode of showRemarkDialog. 0 means remarks (text input, up to three tags) and 1 means thanks
     * price (numeric input, one tag). It must be set before the dialog opens, and the confirm
     * handler reads it again when pressed.
     */
    private int popupType = 0;
    /**
     * Index of the chosen insurance option from event 29713, where 0 means none. It is sent as
     * insuranceAmount and handed back to SelectPremiumActivity as oldSelectPosition.
     */
    private int selectPosition = 0;

    /**
     * Fallback coordinates used by readIntentExtras when the intent has no rLat/rLng or cLat/cLng
     * extras.
     */
    private double defaultLat = 30.212389;
    private double defaultLng = 120.212747;
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;

    private String receiverAddress = "";
    private String receiverPhone = "";
    private String consignorAddress = "";
    private String consignorPhone = "";

    private String remark = "";
    private int carType;
    /**
     * Route length in metres, taken from the first route path; requests divide it by 1000 to send
     * kilometres. It starts at -1 when the intent has no distance extra.
     */
    private double distance;
    /**
     * Chosen payment channel, set by payGuarantee before the request goes out. handlePayResult
     * treats 1 as Alipay, 2 as WeChat and 3 as going straight on.
     */
    private int payType = 3;
    private boolean isNew = true;
    /**
     * Tip option labels and matching amounts, both derived from the same maxTip in
     * handleCalculateFee. The tip dialog needs at least seven thresholds.
     */
    private List<String> thanksPrices;
    private List<Integer> thanksThresholds;

    private String consignorRemark = "";
    /**
     * -1 means no coupon; createOrder then leaves coupon_id out. It is replaced with the coupon id
     * from each price calculation.
     */
    private int couponID = -1;
    /**
     * Tip in yuan as plain digits, with the trailing unit character stripped. showPriceDetailPopup
     * parses it with Float.valueOf, so it must be empty or numeric.
     */
    private String thanksPrice = "";
    private String startingPriceText = "";
    private String countingFeeText = "";
    private String couponText = "";
    /**
     * String form of amountPaid minus the tip and insurance parts. Each add-on change rebuilds
     * tvPrice by passing this and the current add-ons to StringUtils.addYuan.
     */
    private String totalPrice;
    /**
     * Value 3 shows the truck-mode row in the price popup, selects the time-range picker, and
     * routes to BackWaitOrderActivity instead of WaitOrderActivity.
     */
    private int truckMode = 0;
    private int insuranceFee = 0;
    /**
     * Insurance fee in cents. This value, not insuranceFee, is what requests and price labels use.
     */
    private int insuranceFeeCents = 0;
    /**
     * Used only for the re-posted order's insurance label. For example, 40000 cents gives
     * 40000/100/200 = 2, shown as "200万元(￥400)".
     */
    private long unitDivisor = 200L;
    private String seriesName;
    private String brandName;
    private int seriesId;
    private int brandId;
    /**
     * One-based car-type codes split from a comma list. They are compared against carType + 1.
     */
    private String[] fitCarTypes;
    private boolean carTypeMatched = false;
    private String carTypeStr;
    /**
     * backPrice is in cents and is added to every displayed total. newBackPrice is sent as
     * return_customer_add_price, but only when it is nonzero.
     */
    private int backPrice = 0;
    /**
     * -1 until the server returns an order id, either from the duplicate check or from order
     * creation. Payment and cancellation requests send this id.
     */
    private int orderID = -1;
    /**
     * Flag from the price response. Together with truckMode 3, it switches the time row to the
     * range picker.
     */
    private boolean isDistance = false;
    private int newBackPrice = 0;
    private String insurancePriceName = "";
    /**
     * Indexed by carType 0 to 3, while the server receives carType + 1. Any carType outside 0 to 3
     * throws when shown.
     */
    private String[] carTypeNames = {"斜板车", "落地板", "5吨板", "厢式车"};
    /**
     * Remark tag texts. Selected tag positions index into this array when the remark string is
     * built.
     */
    private String[] remarkHistory = {"事故车", "全新商品车", "随时可以装车", "底盘很低", "车辆不能启动",
            "随车带人", "需要搭电", "需要辅助轮", "不接受议价"};

    @BindView(R.id.btn_question)
    ImageView btn_question;
    @BindView(R.id.btn_price_detail)
    ImageView btnPriceDetail;
    @BindView(R.id.btn_pay_order)
    TextView btnPayOrder;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_make_time)
    TextView tvMakeTime;
    @BindView(R.id.tv_make_time2)
    TextView tvMakeTime2;
    @BindView(R.id.tv_address1)
    TextView tvAddress1;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_address2)
    TextView tvAddress2;
    @BindView(R.id.tv_info2)
    TextView tvInfo2;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_thanks_price)
    TextView tvThanksPrice;
    @BindView(R.id.tv_safe_price)
    TextView tvSafePrice;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_check_price)
    TextView tvCheckPrice;
    /**
     * Tip of a re-posted order in cents, kept as the raw value next to the rounded yuan tip.
     */
    private int tipFen = 0;
    /**
     * minuteItems feeds the time string that gets parsed, while minuteLabels feeds the displayed
     * text. For example, index 0 gives "0" for parsing and "00" on screen.
     */
    private String[] minuteItems = {"0", "30"};
    private String[] minuteLabels = {"00", "30"};
    /**
     * Index equals hour, so a picker index can be used directly as the hour.
     */
    private String[] hourItems = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Index is used as the day offset from today for the reservation date.
     */
    private String[] dateItems = {"今天", "明天", "后天"};
    private String title = "选择出发时间";
    /**
     * Deposit to freeze in yuan, from the create-order response. A positive value opens the pay
     * dialog.
     */
    private double amount = 0.0;
    /**
     * extraServiceType is 1 when the premium service is chosen. extraServiceFee is its fee in
     * cents and is 0 otherwise.
     */
    private int extraServiceType = 0;
    private int extraServiceFee = 0;

    /**
     * Builds a new popup on each tap from the text fields that handleCalculateFee last filled.
     * Before any price reply those fields are empty, so the rows show blank.
     */
    @SuppressLint("SetTextI18n")
    private void showPriceDetailPopup() {
        pricePopupView = LayoutInflater.from(this).inflate(R.layout.popup_price_detail, null);

        TextView tvStartingPrice = pricePopupView.findViewById(R.id.tv_starting_price);
        TextView tvCountingFee = pricePopupView.findViewById(R.id.tv_counting_fee);
        TextView tvTipFee = pricePopupView.findViewById(R.id.tv_tip_fee);
        TextView tvInsuranceFee = pricePopupView.findViewById(R.id.tv_insurance_fee);
        TextView tvCouponFee = pricePopupView.findViewById(R.id.tv_coupon_fee);
        TextView tvExtraFee = pricePopupView.findViewById(R.id.tv_extra_fee);
        TextView tvBackFee = pricePopupView.findViewById(R.id.tv_back_fee);
        LinearLayout llTruckMode = pricePopupView.findViewById(R.id.ll_truck_mode);

        // Tip text is turned back into a number for one-decimal display. A non-numeric thanksPrice
        // would make Float.valueOf throw NumberFormatException here.
        double tip1 = thanksPrice.isEmpty() ? 0.0 : Float.valueOf(thanksPrice);
        tvStartingPrice.setText(startingPriceText);
        tvCountingFee.setText(countingFeeText);
        tvCouponFee.setText(couponText);
        tvTipFee.setText(String.format("%.1f", tip1));
        // Insurance is stored in cents, so 1250 is shown as 12.5.
        tvInsuranceFee.setText(String.format("%.1f", (float) insuranceFeeCents / 100.0));

        tvBackFee.setText(StringUtils.centsToYuan(backPrice));
        tvExtraFee.setText(StringUtils.centsToYuan(extraServiceFee));

        llTruckMode.setVisibility(truckMode == 3 ? View.VISIBLE : View.GONE);

        // A WRAP_CONTENT popup has no size until shown, so the view is measured first to get the
        // width and height used to place it.
        pricePopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int ph = pricePopupView.getMeasuredHeight();
        int pw = pricePopupView.getMeasuredWidth();

        pricePopup = new PopupWindow(pricePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that setOutsideTouchable can dismiss the popup on
        // outside taps.
        pricePopup.setBackgroundDrawable(new ColorDrawable());
        pricePopup.setOutsideTouchable(true);
        pricePopup.setFocusable(true);
        pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        int[] location = new int[2];
        btnPriceDetail.getLocationOnScreen(location);

        // Centres the popup over the button. For example, a button at x 500 that is 100 wide with
        // a 300-wide popup gives 500 + 50 - 150 = 400.
        int x = location[0] + btnPriceDetail.getWidth() / 2 - pw / 2;
        // 气泡显示在按钮上方，间隔20像素
        int y = location[1] - ph - 20;

        pricePopup.showAtLocation(btnPriceDetail, Gravity.NO_GRAVITY, x, y);
    }


    /**
     * Lets the user pick one of four car types. Types listed in fitCarTypes get a visible pointer.
     * Callers reach this only after fitCarTypes has been assigned, since Arrays.asList cannot take
     * null.
     */
    private void showCarTypeDialog() {
        View view = View.inflate(this, R.layout.dialog_select_car_type, null);
        TextView tvCar5 = view.findViewById(R.id.tv_car_5);
        TextView tvCar6 = view.findViewById(R.id.tv_car_6);
        TextView tvCar7 = view.findViewById(R.id.tv_car_7);
        TextView tvCar8 = view.findViewById(R.id.tv_car_8);
        TextView tvPointer1 = view.findViewById(R.id.tv_pointer1);
        TextView tvPointer2 = view.findViewById(R.id.tv_pointer2);
        TextView tvPointer3 = view.findViewById(R.id.tv_pointer3);
        TextView tvPointer4 = view.findViewById(R.id.tv_pointer4);
        ImageView imExit = view.findViewById(R.id.im_exit);
        TextView[] tvArr = {tvCar5, tvCar6, tvCar7, tvCar8};
        TextView[] tvPointer = {tvPointer1, tvPointer2, tvPointer3, tvPointer4};
        for (int i = 0; i < tvPointer.length; i++) {
            // fitCarTypes holds one-based codes, so pointer i is matched against i + 1.
            if (Arrays.asList(fitCarTypes).contains(String.valueOf(i + 1))) {
                tvPointer[i].setVisibility(View.VISIBLE);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog dialog = builder.setView(view).create();
        dialog.show();

        // Highlights the current type on open. updateCarTypeTabs also stores the type and calls
        // calculateFee, so merely opening the dialog sends a price request.
        updateCarTypeTabs(tvArr, carType);

        // Each tab applies its zero-based index, which reprices the order, and then closes the
        // dialog.
        tvCar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCarTypeTabs(tvArr, 0);
                dialog.dismiss();
            }
        });

        tvCar6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCarTypeTabs(tvArr, 1);
                dialog.dismiss();
            }
        });
        tvCar7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCarTypeTabs(tvArr, 2);
                dialog.dismiss();
            }
        });
        tvCar8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCarTypeTabs(tvArr, 3);
                dialog.dismiss();
            }
        });

        imExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Gives the tab at index the selected background and base_blue text, and the other tabs gray
     * with white text. It then stores carType, updates the label and requests a new price. index
     * must be 0 to 3.
     */
    private void updateCarTypeTabs(TextView[] tvArr, int index) {
        tvArr[0].setBackgroundResource(index == 0 ? R.drawable.gradient_corner_btn : R.drawable.gradient_corner_btn_gray);
        tvArr[1].setBackgroundResource(1 == index ? R.drawable.gradient_corner_btn : R.drawable.gradient_corner_btn_gray);
        tvArr[2].setBackgroundResource(2 == index ? R.drawable.gradient_corner_btn : R.drawable.gradient_corner_btn_gray);
        tvArr[3].setBackgroundResource(3 == index ? R.drawable.gradient_corner_btn : R.drawable.gradient_corner_btn_gray);
        tvArr[0].setTextColor(index == 0 ? getResources().getColor(R.color.base_blue) : getResources().getColor(R.color.white));
        tvArr[1].setTextColor(1 == index ? getResources().getColor(R.color.base_blue) : getResources().getColor(R.color.white));
        tvArr[2].setTextColor(2 == index ? getResources().getColor(R.color.base_blue) : getResources().getColor(R.color.white));
        tvArr[3].setTextColor(3 == index ? getResources().getColor(R.color.base_blue) : getResources().getColor(R.color.white));

        carType = index;
        tvMakeTime.setText(carTypeNames[carType]);
        calculateFee();
    }

    /**
     * Opens the fee description page in WebViewActivity, using the Url and title bundle keys.
     */
    private void openServiceFeeDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("Url", getString(R.string.string_service_fee_url));
        bundle.putString("title", "优享服务资费");
        ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
    }

    /**
     * Runs after the duplicate check finds no unpaid order. Without an order id it creates one.
     * Otherwise it only reopens payment when there is an amount to pay, and does nothing when the
     * amount is 0.
     */
    private void onSubmitClicked() {
        if (orderID == -1) {
            showProgress(this);
            createOrder();

        } else {
            if (this.amount > 0)
                showPayDialog(this.amount, "", 0, false);
        }
    }

    /**
     * Runs on the main thread. It receives events only between the register call in initMap and
     * the unregister call in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage eventMessage) {
        // Carries the chosen brand and series. The one-based fit list is checked against carType +
        // 1. For example, carType 1 gives 2, which does not match "1,3", so the car-type dialog
        // opens. An empty list skips the check.
        if (eventMessage.getWhat() == 29702) {
            fitCarTypes = new String[]{};
            Bundle bundle = eventMessage.getBundle();
            brandId = bundle.getInt("brandId");
            seriesId = bundle.getInt("seriesId");
            brandName = bundle.getString("brandName");
            seriesName = bundle.getString("seriesName");
            carTypeStr = bundle.getString("mCarTypeStr");
            tvCarType.setText(seriesName);
            if (!carTypeStr.isEmpty()) {
                fitCarTypes = carTypeStr.split(",");

                int type = carType + 1;
                carTypeMatched = false;
                for (String s : fitCarTypes) {
                    if (String.valueOf(type).equals(s)) {
                        carTypeMatched = true;
                        break;
                    }

                }
                if (!carTypeMatched) {
                    showCarTypeDialog();
                }
            }
        } else if (eventMessage.getWhat() == 29709) {//支付成功

            // Moves on only when a WeChat payment was started here, as marked by success.
            if (success) goToWaitOrder();
        } else if (eventMessage.getWhat() == 29713) {//保险

            // The price is in cents, so 1500 becomes 15.0 yuan. Index 0 clears the label.
            selectPosition = eventMessage.getBundle().getInt("selectPosition");
            insuranceFeeCents = eventMessage.getBundle().getInt("price");
            double insurancePrice = eventMessage.getBundle().getInt("price") / 100.0;
            insurancePriceName = eventMessage.getBundle().getString("priceName");
            if (selectPosition == 0) {
                tvSafePrice.setText("");
            } else {
                tvSafePrice.setText(insurancePriceName + "元(￥" + insurancePrice + ")");
            }

            // Rebuilds the total from totalPrice plus the tip in yuan and insurance and back price
            // converted from cents. The extra service fee is added only when one is set.
            if (extraServiceFee == 0) {
                tvPrice.setText(StringUtils.addYuan(totalPrice, insurancePrice + tip + backPrice / 100.0));
            } else {
                tvPrice.setText(StringUtils.addYuan(totalPrice, insurancePrice + tip + extraServiceFee / 100.0 + backPrice / 100.0));
            }
        } else if (eventMessage.getWhat() == 29720) {
            // arg1 set to 1 means the premium service was chosen and arg2 carries its fee in
            // cents. Any other arg1 clears both fields and drops the fee from the total.
            if (eventMessage.getArg1() == 1) {
                // 优享服务已选择
                extraServiceType = 1;
                extraServiceFee = eventMessage.getArg2();
                tvCheckPrice.setText("已选择");
                Logger.e("加价：" + backPrice);
                tvPrice.setText(StringUtils.addYuan(totalPrice, tip + insuranceFeeCents / 100.0 + extraServiceFee / 100.0 + backPrice / 100.0));
            } else {
                extraServiceType = 0;
                extraServiceFee = 0;
                tvCheckPrice.setText("");
                tvPrice.setText(StringUtils.addYuan(totalPrice, tip + insuranceFeeCents / 100.0 + backPrice / 100.0));
            }
        }

    }

    /**
     * Cancels the existing unpaid order, signed with its id. onResponse follows a successful
     * cancel with createOrder, so this call starts a cancel-then-recreate sequence.
     */
    private void cancelOrder() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderID);
        params.put("cancel_reason", "重复下单，取消下单");
        params.put("sign", StringUtils.signWithSalt(orderID));
        postRequest(URL_CANCEL_ORDER, params);
    }

    /**
     * Asks the server for the old order's details. onResponse passes the reply to
     * handleOldOrderInfo, which fills this screen and starts the route search.
     */
    private void reOrder() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderID);
        params.put("sign", StringUtils.signWithSalt(orderID));
        postRequest(URL_RE_ORDER, params);
    }

    /**
     * Asks whether an unpaid order already exists for this sender and receiver. The integer reply
     * goes to handleFreezeResult, where -1 means none.
     */
    private void freezeNonPaymentOrder() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        params.put("consignorId", consignorId);
        params.put("receiverId", receiverId);
        postRequest(URL_NON_PAY_FREEZE, params);
    }

    /**
     * Copies order data from intent extras into fields and views. Missing int extras default to -1
     * or 0. carType must stay within carTypeNames, since it is used to index that array.
     */
    private void readIntentExtras() {
        receiverAddress = getIntent().getStringExtra("rAd");
        receiverPhone = getIntent().getStringExtra("rPhone");
        consignorAddress = getIntent().getStringExtra("cAd");
        consignorPhone = getIntent().getStringExtra("cPhone");
        carType = getIntent().getIntExtra("carType", 0);
        getIntent().getStringExtra("expectPrice");
        receiverId = getIntent().getIntExtra("rId", -1);
        consignorId = getIntent().getIntExtra("cId", -1);
        backPrice = getIntent().getIntExtra("backPrice", 0);
        newBackPrice = getIntent().getIntExtra("newBackPrice", 0);
        distance = getIntent().getDoubleExtra("distance", -1);

        truckMode = getIntent().getIntExtra("truck_mode", 0);
        isReserve = getIntent().getBooleanExtra("isReserve", false);
        consignorCityId = getIntent().getStringExtra("consignorCityId");
        receiverCityId = getIntent().getStringExtra("receiverCityId");
        receiverBackupobile = getIntent().getStringExtra("spareContactway");

        // Reservation times arrive in milliseconds and are divided by 1000 before formatting. An
        // endTS of 0 shows one date and time; otherwise a start-to-end range is shown.
        if (isReserve) {
            startTS = getIntent().getLongExtra("startTS", 0);
            endTS = getIntent().getLongExtra("endTS", 0);
            if (endTS == 0) {
                tvMakeTime2.setText(DateUtils.formatDate(startTS / 1000, "yyyy-MM-dd HH:mm"));
            } else {
                String range = DateUtils.formatDate(startTS / 1000, "MM-dd HH:mm") + " 到 " + DateUtils.formatDate(endTS / 1000, "MM-dd HH:mm");
                tvMakeTime2.setText(range);
            }

        }
        // End coordinates are the receiver's and start coordinates are the sender's. Each falls
        // back to the default point when its extra is missing.
        endLat = getIntent().getDoubleExtra("rLat", defaultLat);
        endLng = getIntent().getDoubleExtra("rLng", defaultLng);

        startLat = getIntent().getDoubleExtra("cLat", defaultLat);
        startLng = getIntent().getDoubleExtra("cLng", defaultLng);
        tvAddress1.setText(consignorAddress);
        tvInfo1.setText(consignorPhone);
        tvAddress2.setText(receiverAddress);
        tvInfo2.setText(receiverPhone);
        tvMakeTime.setText(carTypeNames[carType]);

        llMakeTime.setVisibility(isReserve ? View.VISIBLE : View.GONE);
        ivMakeTime.setVisibility(isReserve ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns the current start and end fields into route points. It must run after those fields are
     * filled, as searchDriveRoute does.
     */
    private void buildRoutePoints() {
        startPoint = new LatLonPoint(startLat, startLng);
        endPoint = new LatLonPoint(endLat, endLng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initMap so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_order;
    }

    /**
     * Clears the map and draws the first returned path. It then fits the camera to both ends and
     * uses the path length in metres as distance, which triggers a new price. Empty results give a
     * toast, and error codes go to showRouteError.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        dismissProgress();
        aMap.clear();//清理地图上的所有覆盖物
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }

                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(this, aMap, drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisible(false);//设置节点marker是否显示
                    drivingRouteOverlay.setTrafficVisible(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.drawRoute();

                    initLocationClient();
                    // The path length is cast to int for display, so fractional metres are
                    // dropped.
                    String dist = MapUtils.formatDistance((int) drivePath.getDistance());
                    tvDistance.setText(dist);
                    distance = drivePath.getDistance();
                    calculateFee();

                } else {
                    showToast(this, "没有结果");
                }

            } else {
                showToast(this, "没有结果");
            }
        } else {
            showRouteError(getApplicationContext(), rCode);
        }
    }

    /**
     * Handles truck routes the same way as drive routes. Code 1904 shows the network toast, and
     * any other failure code is only logged.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult result, int rCode) {
        dismissProgress();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                truckRouteResult = result;
                final TruckPath truckPath = truckRouteResult.getPaths()
                        .get(0);
                Logger.e("path.size" + truckRouteResult.getPaths().size());
                for (int i = 0; i < truckRouteResult.getPaths().size(); i++) {
                    Logger.e(i + "path.size" + truckRouteResult.getPaths().get(i).getDistance());
                }
                if (truckPath == null) {
                    return;
                }
                aMap.clear();
                TruckRouteOverlay routeOverlay = new TruckRouteOverlay(this, aMap, truckPath,
                        truckRouteResult.getStartPos(),
                        truckRouteResult.getTargetPos(), null);
                routeOverlay.removeFromMap();
                routeOverlay.setTrafficVisible(false);
                routeOverlay.drawRoute();
                routeOverlay.addStartEndMarkers();
                String dist = MapUtils.formatDistance((int) truckPath.getDistance());
                tvDistance.setText(dist);
                distance = truckPath.getDistance();
                calculateFee();
            } else {
                showToast(this, "没有结果");
            }
        } else if (rCode == 1904) {
            showToast(this, "网络异常");
        } else {
            Logger.e("结果：" + rCode);
        }

    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * One dispatcher for the clickable views. The submit button validates input before anything is
     * sent.
     */
    @OnClick({R.id.im_back, R.id.tv_car_type, R.id.tv_safe_price, R.id.tv_remark, R.id.im_right, R.id.btn_pay_order, R.id.btn_price_detail, R.id.tv_thanks_price,
            R.id.tv_make_time, R.id.ll_make_time, R.id.tv_check_price, R.id.btn_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pay_order:

                // A reservation needs a start time, and a car series or a remark must be given.
                // Only then does the unpaid-order check begin. On failure both hints turn to the
                // helper colour until the watcher in initViews resets them.
                if (isReserve && startTS == 0) {
                    showToast(this, "请先选择预约时间");
                } else {
                    if (ObjectUtils.isEmpty(seriesName) && ObjectUtils.isEmpty(consignorRemark)) {
                        tvCarType.setHintTextColor(getResources().getColor(R.color.helper_text_color));
                        tvRemark.setHintTextColor(getResources().getColor(R.color.helper_text_color));
                        showToast(this, "车型或备注必填一项");
                    } else {
                        freezeNonPaymentOrder();
                    }
                }

                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_remark:

                // Selects remark mode, then passes the previous tag selection so the dialog
                // restores it.
                popupType = 0;
                showRemarkDialog(Arrays.asList(remarkHistory), selectedRemarkTags);
                break;
            case R.id.tv_car_type:
                startActivityOf(SelectCarTypeActivity.class);
                break;
            case R.id.im_right:
                showMoreMenu();
                break;
            case R.id.btn_price_detail:
                showPriceDetailPopup();
                break;
            case R.id.tv_thanks_price:
                popupType = 1;
                showThanksPriceDialog();

                break;
            case R.id.tv_make_time:
                // The car-type choice is offered only once a brand has been set, which is also
                // when fitCarTypes is set.
                if (brandId != 0) {
                    showCarTypeDialog();
                }

                break;

            case R.id.tv_safe_price:

                Bundle bundle = new Bundle();
                bundle.putInt("oldSelectPosition", selectPosition);
                // Passes the route length in kilometres, for example 12345 metres as 12.345.
                bundle.putDouble("mileage", distance / 1000.0);
                ActivityNavigator.startActivity(this, SelectPremiumActivity.class, bundle);
                break;

            case R.id.ll_make_time:
                // Range picker for distance-priced orders or truck mode 3; otherwise the day, hour
                // and minute picker.
                if (isDistance || truckMode == 3) {
                    showTimeRangePicker();
                } else {
                    showDatePicker();
                }


                break;
            case R.id.tv_check_price:
                Intent intent = new Intent(this, CheckServiceActivity.class);
                intent.putExtra("extraServiceType", extraServiceType);
                intent.putExtra("extraServiceFee", extraServiceFee);
                startActivity(intent);
                break;
            case R.id.btn_question:
                openServiceFeeDetail();
                break;
        }
    }

    /**
     * Registers the WeChat API, which sendWechatPay relies on, and this activity on EventBus. It
     * also creates the selection sets. A new order then reads extras and searches the route, while
     * a re-post shows progress and fetches the old order by ID.
     */
    @Override
    protected void initMap() {

        super.initMap();
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wechatAppId);
        tvTitle.setText("发布订单");
        EventBus.getDefault().register(this);
        selectedRemarkTags = new HashSet<>();
        thanksHashSet = new HashSet<>();
        eHashSet = new HashSet<>();
        thanksPrices = new ArrayList<>();
        isNew = getIntent().getBooleanExtra("isNew", true);
        Logger.e(isNew + "");

        if (isNew) {
            readIntentExtras();
            searchDriveRoute();
        } else {


            orderID = getIntent().getIntExtra("ID", -1);
            showProgress(this);
            reOrder();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Typing into either field returns the hint colour to dull_info, undoing the helper colour
        // set by a failed submit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCarType.setHintTextColor(getResources().getColor(R.color.dull_info));
                tvRemark.setHintTextColor(getResources().getColor(R.color.dull_info));
            }
        };
        tvCarType.addTextChangedListener(watcher);
        tvRemark.addTextChangedListener(watcher);

    }


    /**
     * 计算费用
     */
    private void calculateFee() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        params.put("mileage", distance / 1000.0);
        params.put("starCityId", consignorCityId);
        params.put("endCityId", receiverCityId);
        params.put("truck_mode", truckMode);
        params.put("platformtruckType", carType + 1);
        params.put("tip", tip * 100);
        params.put("insuranceFee", insuranceFeeCents);
        postRequest(URL_CALCULATE_PRICE, params);
    }


    /**
     * Hides progress, then routes successful replies by URL. Codes 10000 and 40000 log the user
     * out, and other codes show the server message. Parsing exceptions are only printed.
     */
    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case URL_CALCULATE_PRICE:
                        handleCalculateFee(response.toString());
                        break;
                    case URL_NEW_ORDER:
                        handleCreateOrder(response.toString());
                        break;
                    case URL_PAY_GUARANTEE:
                        handlePayResult(response.getString("data"));
                        break;
                    case URL_RE_ORDER:
                        handleOldOrderInfo(response.toString());
                        break;
                    case URL_NON_PAY_FREEZE:
                        handleFreezeResult(response.getInt("data"));
                        break;
                    case URL_CANCEL_ORDER:
                        // A successful cancel leads straight into creating the new order, with
                        // progress shown again.
                        showProgress(this);
                        createOrder();
                        break;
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

    // 返回的订单号不为-1时表示存在重复的未支付订单
    private void handleFreezeResult(int existingOrderId) {
        orderID = existingOrderId;
        if (existingOrderId != -1) {
            showDuplicateOrderDialog();
        } else {
            onSubmitClicked();
        }
    }

    /**
     * 重复下单弹窗
     */
    protected void showDuplicateOrderDialog() {

        View view = View.inflate(this, R.layout.dialog_double_btn, null);
        TextView orderBack = view.findViewById(R.id.tv_order_back);
        TextView orderContinue = view.findViewById(R.id.tv_order_continue);
        TextView dialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView dialogContent = view.findViewById(R.id.tv_dialog_content);

        dialogTitle.setText("提示");
        dialogContent.setText("您有重复未支付订单");
        orderContinue.setText("去支付");
        orderBack.setText("重新下单");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog dialog = builder.setView(view).create();
        dialog.setCancelable(false);
        dialog.show();

        orderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
                dialog.dismiss();
            }
        });

        orderContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(MyOrderActivity.class);
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Dims or restores the whole window. showMoreMenu sets 0.9 while its popup is open and
     * restores 1 on dismiss.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Needs startPoint set. Only routeType 10 builds a drive query, passing 10 as the drive mode,
     * and the async result comes back in onDriveRouteSearched.
     */
    public void getPermissionMessage(int routeType) {
        if (startPoint == null) {
            showToast(this, "定位中，稍后再试...");
            return;
        }
        if (endPoint == null) {
            showToast(this, "终点未设置.");
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        if (routeType == 10) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, routeType, null, null, "");
            showProgress(this);
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * 提交订单信息
     **/
    private void createOrder() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));


        params.put("isReserve", isReserve ? 1 : 0);
        params.put("truck_mode", truckMode);
        params.put("consignorId", consignorId);
        params.put("receiverId", receiverId);
        params.put("platformtruckType", carType + 1);
        params.put("mileage", distance / 1000d);
        params.put("orderSource", 2);
        params.put("receiverBackupobile", receiverBackupobile);

        if (brandId != 0) {
            params.put("brand_id", brandId);
            params.put("brandName", brandName);
            params.put("series_id", seriesId);
            params.put("series_name", seriesName);
        }
        if (isReserve) {
            params.put("consignor_timestamp", startTS);
            params.put("consignor_end_timestamp", endTS);
        }
        params.put("tip", tip * 100);
        if (!consignorRemark.isEmpty()) {
            params.put("consignorRemark", consignorRemark);
        }

        if (couponID != -1) {
            params.put("coupon_id", couponID);
        }
        // insuranceAmount carries the option index selectPosition, while the fee itself goes as
        // insurance_fee in cents.
        params.put("insuranceAmount", selectPosition);
        params.put("insurance_fee", insuranceFeeCents);
        if (newBackPrice != 0) {
            params.put("return_customer_add_price", newBackPrice);
        }

        params.put("extraServiceType", extraServiceType);

        postRequest(URL_NEW_ORDER, params);
    }

    /**
     * Opens only after a price reply has produced at least seven tip options. The first and
     * seventh thresholds bound the amount range, and fewer options make the tap do nothing.
     */
    private void showThanksPriceDialog() {

        if (thanksPrices.size() >= 7) {
            pricePicker = new TipDialog(this);
            pricePicker
                    .initView()
                    .setOptionLabels(thanksPrices)
                    .setThresholds(thanksThresholds)
                    .setSelectedIndex(-1)
                    .setReachedIndex(-1)
                    .setAmountRange(thanksThresholds.get(0), thanksThresholds.get(6), true)

                    .setOnAmountConfirmListener((position, tipText, matched) -> {
                        Logger.e("position" + position);
                        // Empty text resets the tip to 0 and rebuilds the total without it.
                        if (tipText.isEmpty()) {
                            tip = 0;
                            thanksPrice = "0";
                            tvThanksPrice.setText("0元");
                            tvPrice.setText(StringUtils.addYuan(totalPrice, insuranceFeeCents / 100.0 + extraServiceFee / 100.0 + backPrice / 100.0));
                            pricePicker.dismiss();
                        } else {
                            // Only matched amounts are applied. An unmatched entry leaves the
                            // dialog open with the tip unchanged.
                            if (matched) {
                                tip = Integer.valueOf(tipText);
                                tvThanksPrice.setText(tip + "元");
                                if (extraServiceFee == 0) {
                                    tvPrice.setText(StringUtils.addYuan(totalPrice, tip + insuranceFeeCents / 100.0 + backPrice / 100.0));
                                } else {
                                    tvPrice.setText(StringUtils.addYuan(totalPrice, tip + insuranceFeeCents / 100.0 + extraServiceFee / 100.0 + backPrice / 100.0));
                                }
                                thanksPrice = tvThanksPrice.getText().toString().trim();
                                // Removes the trailing unit character, so "15元" becomes "15".
                                thanksPrice = thanksPrice.isEmpty() ? "0" : thanksPrice.substring(0, thanksPrice.length() - 1);
                                pricePicker.dismiss();
                            }
                        }
                    }).show();


        }

    }

    /**
     * Dials the service hotline from resources, the same number that showMoreMenu's call prompt
     * shows.
     */
    @Override
    public void tipDialogSure() {
        super.tipDialogSure();
        dialPhone(getResources().getString(R.string.service_hot_line));
    }

    /**
     * 更多菜单
     */
    private void showMoreMenu() {
        servicePopupView = LayoutInflater.from(this).inflate(R.layout.popup_service, null);
        LinearLayout llCallService = servicePopupView.findViewById(R.id.ll_call_service);
        LinearLayout llMsg = servicePopupView.findViewById(R.id.ll_msg);

        String servicePhone = getResources().getString(R.string.service_hot_line);

        llCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                servicePopup.dismiss();
                showSimpleDialog("拨打电话", "是否拨打客服电话：" + servicePhone);
            }
        });
        llMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityOf(MsgListActivity.class);
                servicePopup.dismiss();
            }
        });

        servicePopup = new PopupWindow(servicePopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        servicePopup.setBackgroundDrawable(new ColorDrawable());
        servicePopup.setOutsideTouchable(true);
        servicePopup.setFocusable(true);
        servicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        servicePopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // imRight is measured so its height can place the popup just below it.
        imRight.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int h = imRight.getMeasuredHeight();
        int w = servicePopupView.getMeasuredWidth();
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        int x = location[0] + imRight.getWidth() / 2 - w / 2;
        int y = location[1] + h;

        servicePopup.showAtLocation(imRight, Gravity.NO_GRAVITY, x, y);
        setWindowAlpha(0.9f);
    }

    /**
     * 短途预约时间选择（日期/小时/分钟）
     */
    private void showDatePicker() {
        dateList = new ArrayList<>(Arrays.asList(dateItems));
        hoursList = new ArrayList<>(Arrays.asList(hourItems));
        minutesList = new ArrayList<>(Arrays.asList(minuteItems));
        a_2 pickerBuilder = new a_2(this, (options1, options2, options3, v) -> {
            reserveDate = DateUtils.formatDateOffset(DateUtils.now(), options1, "yyyy-MM-dd");
            selectedHour = options2;
            selectedMinute = options3;
            String text = reserveDate + " " + hourItems[selectedHour] + ":" + minuteLabels[selectedMinute];
            applyReserveTime(reserveDate, selectedHour, selectedMinute, text, 1);
        });
        pickerBuilder.a(-16281286);
        pickerBuilder.c(-16281286);
        pickerBuilder.a(title);
        pickerBuilder.b(-1118482);
        pickerBuilder.d(-13224908);
        com.bigkoo.pickerview.f.b_2 optionsView = pickerBuilder.a();
        optionsView.a(dateList, hoursList, minutesList);
        // Preselects the next full hour. For example, 14:20 gives today 15:00 and 14:45 gives
        // today 15:30, while 23:10 gives tomorrow 00:00 and 23:40 gives tomorrow 00:30.
        int hour = DateUtils.currentHour();
        if (hour == 23) {
            optionsView.a(1, 0, DateUtils.currentMinute() >= 30 ? 1 : 0);
        } else {
            optionsView.a(0, DateUtils.currentHour() + 1, DateUtils.currentMinute() < 30 ? 0 : 1);
        }
        optionsView.j();
    }

    /**
     * 预约时间段选择
     */
    private void showTimeRangePicker() {
        TimeRangeDialog rangeDialog = new TimeRangeDialog(this);
        rangeDialog.build();
        rangeDialog.setupWheels();
        rangeDialog.setOnConfirmListener((startDay, startTime, endDay, endTime) -> {
            startTS = DateUtils.toTimestamp(startDay, startTime);
            endTS = DateUtils.toTimestamp(endDay, endTime);
            String range = DateUtils.formatDate(startTS / 1000, "MM-dd HH:mm") + " 到 " + DateUtils.formatDate(endTS / 1000, "MM-dd HH:mm");
            tvMakeTime2.setText(range);
            Logger.e("startTS:" + startTS);
            Logger.e("endTS:" + endTS);
            rangeDialog.dismiss();
        });
        rangeDialog.show();
    }

    /**
     * 解析旧订单详情
     *
     * @param data
     */
    private void handleOldOrderInfo(String data) {
        oldOrderInfoBean = new Gson().fromJson(data, OldOrderInfoBean.class);

        OldOrderInfoBean.DataBean bean = oldOrderInfoBean.getData();
        receiverAddress = bean.getReceiverAddress();
        receiverPhone = bean.getCustomerReceiverContactway();
        consignorAddress = bean.getConsignorAddress();
        consignorPhone = bean.getCustomerConsignorContactway();
        carType = bean.getPlatformtruckType() - 1;

        receiverId = bean.getCustomerReceiverId();
        consignorId = bean.getCustomerConsignorId();
        truckMode = bean.getTruckMode();
        isReserve = bean.isIsReserve();

        consignorCityId = bean.getConsignorCityId();
        receiverCityId = bean.getReceiverCityId();

        tip = StringUtils.zeroIfEmpty(bean.getTip() / 100);
        thanksPrice = String.valueOf(tip);

        receiverBackupobile = "";
        tipFen = StringUtils.zeroIfEmpty(bean.getTip());
        insuranceFee = StringUtils.zeroIfEmpty(bean.getInsuranceFee());

        insuranceFeeCents = insuranceFee;
        if (insuranceFeeCents != 0) {
            tvSafePrice.setText(insuranceFeeCents / 100 / unitDivisor + "00万元(￥" + insuranceFeeCents / 100 + ")");
        }

        consignorRemark = StringUtils.toSafeString(bean.getConsignorRemark());

        // Repeats the fit-list check from the brand event, opening the car-type dialog when the
        // old type does not fit the series.
        if (ObjectUtils.isNotEmpty(bean.getBrandId())) {

            brandId = bean.getBrandId();
            brandName = bean.getBrandName();
            seriesId = bean.getSeriesId();
            seriesName = bean.getSeriesName();
            tvCarType.setText(seriesName);
            fitCarTypes = new String[]{};
            carTypeStr = bean.getFitPlatformtruckList();
            if (ObjectUtils.isNotEmpty(carTypeStr)) {

                fitCarTypes = carTypeStr.split(",");

                int type = carType + 1;
                carTypeMatched = false;
                for (String s : fitCarTypes) {
                    if (String.valueOf(type).equals(s)) {
                        carTypeMatched = true;
                        break;
                    }

                }
                if (!carTypeMatched) {
                    showCarTypeDialog();
                }
            }
        }
        // Coordinates come as "longitude,latitude", so index 1 is latitude and index 0 is
        // longitude. A missing or bad value closes the screen.
        String[] startLL = bean.getStartLongitudeLatitude().split(",");
        String[] endLL2 = bean.getArrivalLongitudeLatitude().split(",");


        try {
            startLat = Double.valueOf(startLL[1]);
            startLng = Double.valueOf(startLL[0]);
            endLat = Double.valueOf(endLL2[1]);
            endLng = Double.valueOf(endLL2[0]);
            searchDriveRoute();
        } catch (Exception e) {
            showToast(this, "坐标有误，关闭该订单");
            finish();
        }

        tvAddress1.setText(consignorAddress);
        tvInfo1.setText(consignorPhone);
        tvAddress2.setText(receiverAddress);
        tvInfo2.setText(receiverPhone);
        tvMakeTime.setText(carTypeNames[carType]);

        tvThanksPrice.setText(tip + "元");

        tvRemark.setText(consignorRemark);


        llMakeTime.setVisibility(isReserve ? View.VISIBLE : View.GONE);
        ivMakeTime.setVisibility(isReserve ? View.VISIBLE : View.GONE);


    }

    /**
     * The tip options are split from starting price plus counting fee. totalPrice removes the tip
     * and insurance so they can be added back as they change. For example, amountPaid 25000, tip
     * 10 and insurance 500 give 23500.
     */
    private void handleCalculateFee(String data) {
        calculateFeeBean = new Gson().fromJson(data, CalculateFeeBean.class);
        isDistance = calculateFeeBean.getData().isIsdistance();
        int maxTip = StringUtils.zeroIfEmpty(StringUtils.zeroIfEmpty(calculateFeeBean.getData().getStartingPrice())
                + StringUtils.zeroIfEmpty(calculateFeeBean.getData().getCountingFee()));
        thanksPrices = StringUtils.splitByRatiosText(maxTip);
        thanksThresholds = StringUtils.splitByRatios(maxTip);
        totalPrice = StringUtils.toSafeString(Integer.valueOf(calculateFeeBean.getData().getAmountPaid() - tip * 100 - insuranceFeeCents));
        Logger.e("backPrice" + backPrice);
        // The displayed total adds the extra service fee and back price, both in cents, to
        // amountPaid.
        tvPrice.setText(StringUtils.centsToYuanWithUnit(calculateFeeBean.getData().getAmountPaid() + extraServiceFee + backPrice, "元"));
        startingPriceText = StringUtils.centsToYuan(calculateFeeBean.getData().getStartingPrice());
        countingFeeText = StringUtils.centsToYuan(calculateFeeBean.getData().getCountingFee());
        couponText = "-" + StringUtils.centsToYuan(calculateFeeBean.getData().getCouponFaceValue());
        // A coupon id of 0 means none, and is stored as -1 so createOrder leaves it out.
        if (calculateFeeBean.getData().getCouponId() != 0) {
            couponID = StringUtils.zeroIfEmpty(calculateFeeBean.getData().getCouponId());
        } else {
            couponID = -1;
        }
    }

    @SuppressLint("SetTextI18n")
    private void handleCreateOrder(String data) {
        EventBus.getDefault().post(new EventMessage(29712));
        createOrderBean = new Gson().fromJson(data, CreateOrderBean.class);
        orderID = createOrderBean.getData().getOrderId();
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderID);
        this.amount = createOrderBean.getData().getFreezingAmount() / 100.0;
        String balance = StringUtils.toSafeString(createOrderBean.getData().getAccountBalance() / 100.0);
        boolean enough = createOrderBean.getData().getFreezingAmount() <= StringUtils.zeroIfEmpty((int) createOrderBean.getData().getAccountBalance());

        if (amount > 0)
            showPayDialog(amount, balance, 0, enough);
        else
        {
            // With nothing to freeze, goes straight to the waiting screen, without the type extra
            // that goToWaitOrder adds.
            if (truckMode == 3) {
                ActivityNavigator.openAndClose(this, BackWaitOrderActivity.class, bundle);
            } else {
                ActivityNavigator.openAndClose(this, WaitOrderActivity.class, bundle);
            }

        }


    }

    /**
     * data is the server's pay payload. Alipay hands it to AlipayPayer, WeChat parses it into a
     * PayReq after setting success, and type 3 moves on at once.
     */
    private void handlePayResult(String data) {
        switch (payType) {
            case 1:
                payWithAlipay(data);
                break;
            case 2://微信支付
                success = true;
                WeiXinPayData wxPayData = new Gson().fromJson(data, WeiXinPayData.class);
                sendWechatPay(wxPayData);
                break;
            case 3:
                goToWaitOrder();
                break;

        }
    }

    /**
     * Navigation happens in onConfirm; onSuccess does nothing.
     */
    private void payWithAlipay(String data) {
        AlipayPayer pay = new AlipayPayer(this);
        pay.setCallback(new AlipayPayer.PayCallback() {
            @Override
            public void onSuccess() {


            }

            @Override
            public void onConfirm() {
                Logger.e("支付成功后");
                goToWaitOrder();

            }
        });
        pay.pay(data);
    }

    /**
     * Clears success so a later success event does not navigate twice. It opens the waiting screen
     * for this order with type 1 and closes this one.
     */
    private void goToWaitOrder() {
        success = false;
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderID);
        bundle.putInt("type", 1);
        if (truckMode == 3) {
            ActivityNavigator.openAndClose(this, BackWaitOrderActivity.class, bundle);
        } else {
            ActivityNavigator.openAndClose(this, WaitOrderActivity.class, bundle);
        }

    }

    /**
     * Creates a new RouteSearch on each call. If construction throws, it only logs and hides
     * progress. Points are rebuilt from the current coordinate fields, so those must be set first.
     */
    private void searchDriveRoute() {
        showProgress(this);

        try {
            routeSearch = new RouteSearch(this);
        } catch (AMapException e) {
            Logger.e(e.toString());
            dismissProgress();
            return;
        }
        routeSearch.setRouteSearchListener(this);
        buildRoutePoints();
        getPermissionMessage(10);
    }

    protected void initLocationClient() {
        // Fits both route ends on screen, passing 3, 3, 6 and 54 margins as left, right, top and
        // bottom padding, so most space stays free at the bottom.
        int d = margin * 3;
        LatLngBounds bounds = LatLngBounds.builder()
                .include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()))
                .include(new LatLng(endPoint.getLatitude(), endPoint.getLongitude())).build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(bounds, d, d, margin * 6, margin * 54);
        aMap.animateCamera(cu);
    }

    @Override
    protected void onPaySelected(int payType) {
        super.onPaySelected(payType);
        // The payment choice is forwarded to payGuarantee with progress shown until onResponse
        // hides it.
        showProgress(this);
        payGuarantee(payType);
    }

    private void payGuarantee(int payType) {
        // Stored before the request because handlePayResult reads the field when the reply
        // arrives.
        this.payType = payType;
        RequestParams params = new RequestParams();

        params.put("orderId", orderID);
        params.put("pay_type", payType);
        postRequest(URL_PAY_GUARANTEE, params);
    }

    /**
     * 提前量不足时提示，否则记录预约开始时间
     */
    private void applyReserveTime(String date, int hourIndex, int minuteIndex, String text, int advance) {
        String time = date + " " + hourItems[hourIndex] + ":" + minuteItems[minuteIndex] + ":00";
        long earliest = DateUtils.now() + advance * 1800;
        long selected = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss");
        Logger.e("" + selected);
        Logger.e("" + earliest);
        if (earliest > selected) {
            if (advance == 1) {
                showToast(this, "短途请提前30分钟预约");
            } else {
                showToast(this, "长途请提前60分钟预约");
            }
        } else {
            startTS = selected * 1000L;
            endTS = 0L;
            tvMakeTime2.setText(text);
        }
    }

    /**
     * 备注/感谢费选择弹窗
     *
     * @param labelList
     * @param hashSet
     */
    private void showRemarkDialog(List<String> labelList, Set<Integer> hashSet) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        View view = View.inflate(this, R.layout.dialog_flow_tv2, null);
        TextView cancel = view.findViewById(R.id.tv_cancel_4);
        TextView sure = view.findViewById(R.id.tv_sure_4);
        TagFlowLayout tagFlowLayout = view.findViewById(R.id.flowLayout3);
        EditText remarkInput = view.findViewById(R.id.et_remark);
        remarkInput.setInputType(popupType == 1 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        remarkInput.setText(remark);
        remarkInput.setSelection(remark.length());
        tagFlowLayout.setMaxSelectCount(popupType == 0 ? 3 : 1);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_remark,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.b_2() {
            @Override
            public void a(Set<Integer> selectPosSet) {

                // Warns when the third tag is reached, which is also the remark mode's selection
                // limit.
                if (selectPosSet.size() == 3) {
                    showToast(ReleaseOrderActivity.this, "最多3个备注标签");
                }


            }
        });

        // The earlier selection is applied before the adapter is attached, so the tags show as
        // selected on open.
        tagAdapter.setSelectedList(hashSet);

        tagFlowLayout.setAdapter(tagAdapter);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        Dialog dialog = builder.setView(view).create();

        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = remarkInput.getText().toString().trim();
                if (popupType == 0) {
                    selectedRemarkTags = tagFlowLayout.getSelectedList();
                    List<Integer> selected = new ArrayList<>(selectedRemarkTags);

                    labelBuffer = new StringBuffer();

                    for (int i = 0; i < selected.size(); i++) {

                        // Each selected tag adds its text plus a comma. With tag 0 and input "abc"
                        // the remark is "事故车,abc", and with empty input the trailing comma is cut,
                        // giving "事故车".
                        String label = remarkHistory[selected.get(i)] + ",";
                        labelBuffer.append(label);
                    }


                    if (input.isEmpty()) {

                        tvRemark.setText(labelBuffer.length() > 0 ? labelBuffer.substring(0, labelBuffer.length() - 1) : "");
                    } else {
                        consignorRemark = labelBuffer + input;
                        tvRemark.setText(consignorRemark);
                        remark = input;
                    }

                    // The shown text becomes the remark that createOrder sends.
                    consignorRemark = tvRemark.getText().toString().trim();


                } else

                {
                    if (input.isEmpty()) {

                        // With no typed amount, the chosen tip tags' labels are joined. A typed
                        // amount replaces them and resets the tag selection.
                        thanksHashSet = tagFlowLayout.getSelectedList();
                        List<Integer> selected = new ArrayList<>(thanksHashSet);

                        labelBuffer = new StringBuffer();

                        for (int i = 0; i < selected.size(); i++) {

                            String label = thanksPrices.get(selected.get(i)) + ",";
                            labelBuffer.append(label);
                        }

                        tvThanksPrice.setText(labelBuffer.length() > 0 ? labelBuffer.substring(0, labelBuffer.length() - 1) : "");
                    } else {
                        thanksHashSet = new HashSet<>();
                        tvThanksPrice.setText(input + "元");

                    }

                    thanksPrice = tvThanksPrice.getText().toString().trim();
                    thanksPrice = thanksPrice.isEmpty() ? "0" : thanksPrice.substring(0, thanksPrice.length() - 1);
                    // The tip changes only when the stripped text is numeric. Anything else keeps
                    // the previous tip.
                    if (StringUtils.isNumeric(thanksPrice)) {
                        tip = StringUtils.toInt(thanksPrice);
                    }
                    Logger.e(StringUtils.addYuan(totalPrice, tip));
                    Logger.e(StringUtils.subtractCents(totalPrice, tipFen));
                    Logger.e(tipFen + "");
                    totalPrice = StringUtils.subtractCents(totalPrice, tipFen + insuranceFee);
                    Logger.e(totalPrice);
                    Logger.e(tipFen + "");
                    Logger.e(tip + "");
                    tvPrice.setText(StringUtils.addYuan(totalPrice, tip + insuranceFeeCents));

                }
                dialog.dismiss();


            }
        });
    }

    /**
     * Copies the server's pay fields into a WeChat PayReq and sends it through wxApi, which
     * initMap registered.
     */
    private void sendWechatPay(WeiXinPayData wxPayData) {
        Logger.e(wxPayData.getPackageX());
        PayReq req = new PayReq();
        req.appId = wxPayData.getAppid();
        req.partnerId = wxPayData.getPartnerid();
        req.prepayId = wxPayData.getPrepayid();
        req.packageValue = wxPayData.getPackageX();
        req.nonceStr = wxPayData.getNoncestr();
        req.timeStamp = wxPayData.getTimestamp();
        req.sign = wxPayData.getSign();
        wxApi.sendReq(req);
    }
}

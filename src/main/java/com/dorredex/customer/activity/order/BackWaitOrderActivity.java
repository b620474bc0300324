/*
 * Shows a customer's pending return-trip order: it loads the order's details and a paged list of
 * matching driver routes, lets the user filter that list by start cities, end cities and departure
 * time, invite a driver, and cancel the order. Every server call goes through postRequest and
 * comes back in onResponse, which switches on the request URL to bind the order, mark an invited
 * driver, show the cancellation fee or confirm the cancel. Filters and paging live in fields that
 * requestNegotiateList reads, so each filter change resets pageIndex to 1 before asking again.
 * Cancelling runs as fee request, confirm dialog, reason list, then a pay dialog or the cancel
 * request.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.address.BackCityActivity;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.adapter.BackWaitOrderAdapter;
import com.dorredex.customer.adapter.CancelReasonAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.BackWaitOrderBean;
import com.dorredex.customer.bean.CancelFrightBean;
import com.dorredex.customer.bean.CancelReasonBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the swipe-refresh listener so that pulling down reloads the first page with the
 * current filters.
 */
public class BackWaitOrderActivity extends BaseAppActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_driver_image)
    ImageView ivDriverImage;
    @BindView(R.id.iv_driver_num)
    TextView ivDriverNum;
    @BindView(R.id.rl_driver)
    RelativeLayout rlDriver;
    @BindView(R.id.ll_order_msg)
    LinearLayout llOrderMsg;
    @BindView(R.id.btn_start_ads)
    TextView btnStartAds;
    @BindView(R.id.btn_end_ads)
    TextView btnEndAds;
    @BindView(R.id.btn_order_time)
    TextView btnOrderTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.iv_back)
    ImageView imBack;
    @BindView(R.id.iv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView imRight;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_c_address)
    TextView tvCAddress;
    @BindView(R.id.tv_r_address)
    TextView tvRAddress;
    @BindView(R.id.tv_iv_driver_num_msg)
    TextView tvIvDriverNumMsg;
    /**
     * Rebuilt on every showMoreMenu call; the menu item listeners dismiss it through this field.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * One-based page number sent as page_index. Load-more scrolling raises it, while refresh and
     * filter changes reset it to 1. A failed later page request lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Stops the scroll listener from sending a second load-more request while one is pending;
     * onResponse clears it for every response.
     */
    private boolean loading = false;
    /**
     * Read from the intent extra "ID", or 0 when that extra is missing, and sent with every
     * request this screen makes.
     */
    private int orderId = 0;
    /**
     * Up to three start-city codes returned by BackCityActivity. startCodes joins the first `size`
     * of them with commas, so size 2 with codes A and B gives "A,B"; it is empty when no city is
     * chosen.
     */
    private String startCode1 = "";
    private String startCode2 = "";
    private String startCode3 = "";
    private String startCodes = "";
    private String startCity1 = "";
    private String startCity2 = "";
    private String startCity3 = "";
    /**
     * Same layout as the start-city fields, filled from picker results of type 0 and sent as
     * end_city_id_1.
     */
    private String endCode1 = "";
    private String endCode2 = "";
    private String endCode3 = "";
    private String endCodes = "";
    private String endCity1 = "";
    private String endCity2 = "";
    private String endCity3 = "";
    /**
     * Index 0 to 4 into timeOptions, set by onTimeSelected and sent as consign_end_datetime.
     */
    private int timeType = 0;
    private BackWaitOrderAdapter matchingAdapter;
    /**
     * Latest parsed page. Load-more compares its list size with pageSize to decide whether another
     * page may exist, and the order-message click checks its driver count.
     */
    private BackWaitOrderBean waitOrderBean;
    private List<BackWaitOrderBean.DataBean.MatchingPathListBean> matchingPaths;
    /**
     * Adapter position of the driver taken from the invite event; after a successful invite,
     * onResponse marks that row as invited.
     */
    private int selectedDriverIndex = 0;
    /**
     * Cancellation total from the server divided by 100, so 1500 becomes 15.0. Any value above
     * zero sends the user to the pay dialog instead of cancelling at once.
     */
    private double totalAmount;
    private String balanceText;
    /**
     * True when the total fee is no greater than the account balance; it is passed to the pay
     * dialog. For example, total 1500 with balance 1000 gives false.
     */
    private boolean balanceEnough = true;
    CancelFrightBean cancelFreightBean;
    /**
     * Index into reasonTexts, held at -1 while the reason dialog is open and nothing is chosen
     * yet.
     */
    private int selectedReason = 0;
    /**
     * Fixed reasons shown in the cancel dialog. The chosen text itself is sent to the server as
     * cancel_reason.
     */
    private String[] reasonTexts =
            new String[]
                    {
                            "我已经找到其它车了",
                            "司机让我私下联系",
                            "司机说我要运的车型不符",
                            "司机告诉我要等很久",
                            "司机态度恶劣、服务差",
                            "司机说要另外加钱"
                    };
    private String cancelReason = "";
    /**
     * Set just before this screen posts event 29703 after its own cancel succeeds. Because the
     * post happens on the main thread with a MAIN subscriber, the handler sees the flag and keeps
     * the screen open for the success dialog.
     */
    private boolean cancelled = false;
    private boolean calledService;
    /**
     * Rebuilt each time the reason dialog opens, so every open starts with no reason selected.
     */
    private List<CancelReasonBean> cancelReasons;

    /**
     * Handles two event codes on the main thread. Code 29721 asks the user to confirm inviting a
     * driver, with arg1 as the driver id, arg2 as the row position and arg3 as the set id. Code
     * 29703 closes this screen unless this screen did the cancelling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage event) {
        if (event.getWhat() == 29721) {
            selectedDriverIndex = event.getArg2();
            // Copied into a final local so the confirm lambda can pass it on after the dialog
            // closes.
            final int timeId = event.getArg3();
            final MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.initView();
            messageDialog.setMessage("邀请");
            messageDialog.setTitle("是否邀请司机？");
            messageDialog.setLeftButton("取消", () -> messageDialog.dismiss());
            messageDialog.setRightButton("确定", () -> {
                // The progress indicator shown here is dismissed in onResponse when the invite
                // reply arrives.
                showProgress(BackWaitOrderActivity.this);
                requestInvite(event.getArg1(), timeId);
                messageDialog.dismiss();
            });
            messageDialog.show();
        } else if (event.getWhat() == 29703) {
            if (!cancelled)
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 297297, which comes from the city picker, is handled. An intent without
        // data leaves every filter unchanged.
        if (297297 == resultCode) {
            if (data != null) {
                // Resetting the page first makes bindWaitOrder replace the list rather than append
                // to it.
                pageIndex = 1;
                // The default of 2 matches neither branch, so a result without a "type" extra
                // changes nothing.
                int type = data.getIntExtra("type", 2);
                int size = data.getIntExtra("size", 0);
                if (type == 0) {
                    endCity1 = data.getStringExtra("city1");
                    endCity2 = data.getStringExtra("city2");
                    endCity3 = data.getStringExtra("city3");
                    endCode1 = data.getStringExtra("code1");
                    endCode2 = data.getStringExtra("code2");
                    endCode3 = data.getStringExtra("code3");
                    // Joins only as many codes as the picker reported; a size above 3 leaves
                    // endCodes at its previous value.
                    if (size == 0) {
                        endCodes = "";
                    } else if (size == 1) {
                        endCodes = endCode1;
                    } else if (size == 2) {
                        endCodes = endCode1 + "," + endCode2;
                    } else if (size == 3) {
                        endCodes = endCode1 + "," + endCode2 + "," + endCode3;
                    }
                    // The button colour shows whether a filter is set, c_29 with no cities and
                    // c_21 with some; both branches reload the list.
                    if (size == 0) {
                        btnEndAds.setTextColor(getResources().getColor(R.color.c_29));
                        requestNegotiateList();
                    } else {
                        btnEndAds.setTextColor(getResources().getColor(R.color.c_21));
                        requestNegotiateList();
                    }
                } else if (type == 1) {
                    startCity1 = data.getStringExtra("city1");
                    startCity2 = data.getStringExtra("city2");
                    startCity3 = data.getStringExtra("city3");
                    startCode1 = data.getStringExtra("code1");
                    startCode2 = data.getStringExtra("code2");
                    startCode3 = data.getStringExtra("code3");
                    if (size == 0) {
                        startCodes = "";
                    } else if (size == 1) {
                        startCodes = startCode1;
                    } else if (size == 2) {
                        startCodes = startCode1 + "," + startCode2;
                    } else if (size == 3) {
                        startCodes = startCode1 + "," + startCode2 + "," + startCode3;
                    }
                    if (size == 0) {
                        btnStartAds.setTextColor(getResources().getColor(R.color.c_29));
                        requestNegotiateList();
                    } else {
                        btnStartAds.setTextColor(getResources().getColor(R.color.c_21));
                        requestNegotiateList();
                    }
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_wait_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes bindWaitOrder replace the adapter's rows instead of appending.
        pageIndex = 1;
        showProgress(this);
        requestNegotiateList();
    }

    @OnClick({R.id.iv_back, R.id.btn_start_ads, R.id.btn_end_ads, R.id.btn_order_time, R.id.ll_order_msg, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                showMoreMenu();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Sends the current start selection so the picker can show it; the answer returns to
            // onActivityResult with type 1.
            case R.id.btn_start_ads:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("city1", startCity1);
                bundle.putString("city2", startCity2);
                bundle.putString("city3", startCity3);
                bundle.putString("code1", startCode1);
                bundle.putString("code2", startCode2);
                bundle.putString("code3", startCode3);
                ActivityNavigator.startActivityForResult(this, BackCityActivity.class, bundle);
                break;
            case R.id.btn_end_ads:
                bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("city1", endCity1);
                bundle.putString("city2", endCity2);
                bundle.putString("city3", endCity3);
                bundle.putString("code1", endCode1);
                bundle.putString("code2", endCode2);
                bundle.putString("code3", endCode3);
                ActivityNavigator.startActivityForResult(this, BackCityActivity.class, bundle);
                break;
            case R.id.btn_order_time:
                showTimePicker();
                break;
            case R.id.ll_order_msg:
                // Opens the driver list only after the order has loaded and at least one driver
                // has quoted.
                if (waitOrderBean != null && waitOrderBean.getData().getDriversize() != 0) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("ID", orderId);
                    ActivityNavigator.startActivity(this, BackDriverActivity.class, bundle1);
                }
                break;
        }
    }

    /**
     * Runs when the simple dialog from the call menu item is confirmed, and dials the service
     * number from resources.
     */
    @Override
    public void tipDialogSure() {
        super.tipDialogSure();
        dialPhone(getResources().getString(R.string.customer_service_phone));
    }

    /**
     * Runs when the cancellation-fee request succeeds. It stores the total, balance text and
     * balance check that the reason dialog needs later, then opens the confirm dialog, so that
     * dialog never appears before the fee is known.
     */
    private void bindCancelFreight(String json) {
        cancelFreightBean = new Gson().fromJson(json, CancelFrightBean.class);
        totalAmount = ((double) cancelFreightBean.getData().getTotalAmount() / 100);
        cancelFreightBean.getData().getTotalAmount();
        balanceText = StringUtils.centsToYuan(cancelFreightBean.getData().getAccountBalance());
        cancelFreightBean.getData().getOverTimeAmount();
        cancelFreightBean.getData().getWaitingFee();
        cancelFreightBean.getData().getServiceCharge();
        double totalFee = StringUtils.zeroIfEmpty(cancelFreightBean.getData().getTotalAmount());
        double balanceFee = StringUtils.zeroIfEmpty(cancelFreightBean.getData().getAccountBalance());
        balanceEnough = totalFee <= balanceFee;

        showCancelConfirm();
    }

    /**
     * The first response creates the adapter. Later responses replace its rows on page 1 and
     * append them on later pages.
     */
    private void bindWaitOrder(String json) {
        waitOrderBean = new Gson().fromJson(json, BackWaitOrderBean.class);
        matchingPaths = waitOrderBean.getData().getMatchingPathList();
        if (matchingAdapter == null) {
            matchingAdapter = new BackWaitOrderAdapter(BackWaitOrderActivity.this, matchingPaths);
            recyclerView.setAdapter(matchingAdapter);
        } else if (pageIndex == 1) {
            matchingAdapter.setData(matchingPaths);
        } else {
            matchingAdapter.addData(matchingPaths);
        }
        // The empty view shows only for an empty first page; an empty later page leaves the rows
        // already loaded.
        setNoDataVisible(pageIndex == 1 && matchingPaths.size() == 0);
        int driverNum = StringUtils.zeroIfEmpty(waitOrderBean.getData().getDriversize());

        String driverNumText = "";
        // The badge hides at 0, shows the padded number from 1 to 9, and shows "9+" from 10 up
        // while the text keeps the exact count; 12 drivers gives "9+" and a message with 12.
        if (driverNum == 0) {
            ivDriverNum.setVisibility(View.GONE);
            driverNumText = "暂无司机报价";
        } else if (driverNum < 10) {
            driverNumText = "已有" + driverNum + "位司机参与报价";
            ivDriverNum.setText(" " + driverNum + " ");
            ivDriverNum.setVisibility(View.VISIBLE);
        } else {
            ivDriverNum.setText("9+");
            driverNumText = "已有" + driverNum + "位司机参与报价";
            ivDriverNum.setVisibility(View.VISIBLE);
        }
        tvIvDriverNumMsg.setText(driverNumText);

        // The fee goes through StringUtils.centsToYuan before the currency sign is added.
        String bottomPrice = "￥" + StringUtils.centsToYuan(waitOrderBean.getData().getOrderDetails().getFee());
        tvOrderNo.setText("");

        tvCAddress.setText(waitOrderBean.getData().getOrderDetails().getStartCityName());
        tvRAddress.setText(waitOrderBean.getData().getOrderDetails().getEndCityName());
        tvOrderPrice.setText(bottomPrice);
        tvOrderNo
                .setText(StringUtils.toSafeString(waitOrderBean.getData()
                        .getOrderDetails()
                        .getOrderNo()));


        // Both order timestamps are divided by 1000 before DateUtils.formatDate, use the same
        // pattern, and are joined into one range text.
        String startDate = DateUtils.formatDate(waitOrderBean.getData().getOrderDetails().getConsignorTimestamp() / 1000, "MM.dd.HH:mm");
        String endDate = DateUtils.formatDate(waitOrderBean.getData().getOrderDetails().getConsignorEndTimestamp() / 1000, "MM.dd.HH:mm");
        String dateRange = startDate + " 至 " + endDate;
        tvOrderTime.setText(dateRange);
    }

    /**
     * Final step of cancelling, sent only after a reason is chosen. The sign is computed from
     * orderId, and a success reply sets cancelled and posts event 29703.
     */
    private void requestCancelOrder() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("cancel_reason", cancelReason);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/customer/cancelOrder", params);
    }


    /**
     * First step of cancelling; its reply reaches bindCancelFreight, which goes on to the confirm
     * dialog.
     */
    private void requestCancelFreight() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/priceList/calcelOrderFright", params);
    }

    /**
     * Sends the current filters and page. The reply goes to bindWaitOrder, and a failed later page
     * is undone in onResponse.
     */
    private void requestNegotiateList() {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("consign_end_datetime", timeType);
        params.put("start_city_id_1", startCodes);
        params.put("end_city_id_1", endCodes);
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        postRequest("http://203.0.113.10:8083/ReturnTheCarPathAlikeController/insertOrderNegotiate", params);
    }


    /**
     * Both buttons close this screen. Reordering first opens ReleaseOrderActivity with isNew false
     * and the same order id.
     */
    private void showCancelSuccess() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.initView();
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setMessage("取消成功");
        messageDialog.setTitle("是否重新下单？");
        messageDialog.setLeftButton("不需要", () -> {
            messageDialog.dismiss();
            finish();
        });
        messageDialog.setRightButton("重新下单", () -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNew", false);
            bundle.putInt("ID", orderId);
            ActivityNavigator.startActivity(BackWaitOrderActivity.this, ReleaseOrderActivity.class, bundle);
            messageDialog.dismiss();
            finish();
        });
        messageDialog.show();
    }


    private void showMoreMenu() {

        // The menu view and popup are rebuilt on each call, so the listeners always dismiss the
        // popup created here.
        popupView = LayoutInflater.from(this).inflate(R.layout.window_main_menu, null);
        LinearLayout callLayout = (LinearLayout) popupView.findViewById(R.id.show_menu_call);
        LinearLayout messageLayout = (LinearLayout) popupView.findViewById(R.id.show_menu_message);
        LinearLayout cancelLayout = (LinearLayout) popupView.findViewById(R.id.show_menu_cancel);
        final String phone = getResources().getString(R.string.customer_service_phone);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                calledService = true;
                showSimpleDialog("拨打电话", "是否拨打客服电话：" + phone);
            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(MsgListActivity.class);
                popupWindow.dismiss();
            }
        });

        // Only starts the fee request; the rest of the cancel flow continues from onResponse.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCancelFreight();
                popupWindow.dismiss();
            }
        });

        // Not focusable at construction, then set focusable and outside-touchable with a
        // background so that taps outside dismiss it.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
        int popupWidth, popupHeight;
        // Measuring with 0, 0 (unspecified) gives sizes before layout. The popup is centred under
        // the icon: an icon at x 900 with width 60 and a popup 200 wide gives 900 + 30 - 100 =
        // 830.
        popupView.measure(0, 0);
        imRight.measure(0, 0);
        popupHeight = imRight.getMeasuredHeight();
        popupWidth = popupView.getMeasuredWidth();
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        int x = location[0] + (imRight.getWidth() / 2) - (popupWidth / 2);
        int y = location[1] + popupHeight;
        popupWindow.showAtLocation(imRight, Gravity.NO_GRAVITY, x, y);
        // Dims the whole activity window while the menu is open; the dismiss listener restores
        // full opacity.
        setWindowAlpha(0.9f);
    }


    private void showTimePicker() {
        View contentView = View.inflate(this, R.layout.window_t_time_type, null);
        final TextView tvAll = (TextView) contentView.findViewById(R.id.type_all);
        final TextView tvOne = (TextView) contentView.findViewById(R.id.type_one);
        final TextView tvTow = (TextView) contentView.findViewById(R.id.type_tow);
        final TextView tvTree = (TextView) contentView.findViewById(R.id.type_tree);
        final TextView tvN = (TextView) contentView.findViewById(R.id.type_n);

        // 构造一个PopupWindow，参数依次是加载的View，宽高
        final PopupWindow popWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popWindow.setBackgroundDrawable(new ColorDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        popWindow.showAsDropDown(btnOrderTime);
        // The five options pass types 0 to 4, which match the indices of timeOptions.
        tvAll.setOnClickListener(v -> onTimeSelected(0, popWindow));
        tvOne.setOnClickListener(v -> onTimeSelected(1, popWindow));
        tvTow.setOnClickListener(v -> onTimeSelected(2, popWindow));
        tvTree.setOnClickListener(v -> onTimeSelected(3, popWindow));
        tvN.setOnClickListener(v -> onTimeSelected(4, popWindow));
    }


    @Override
    protected void initView() {
        tvTitle.setText("待接单");
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        orderId = getIntent().getIntExtra("ID", 0);
        imRight.setImageResource(R.mipmap.ic_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Added before the first request, so scrolling can page once the adapter exists.
        addLoadMoreListener(layoutManager);
        showProgress(this);
        requestNegotiateList();
    }


    /**
     * Cannot be dismissed with back. Confirming moves on to the reason list, and declining just
     * closes it.
     */
    protected void showCancelConfirm() {
        View contentView = View.inflate(this, R.layout.dialog_cancel_confirm, null);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
        TextView tvMesDesc = (TextView) contentView.findViewById(R.id.tv_mes_desc);

        tvMsg.setText("您确认要取消本次订单吗？");
        tvMesDesc.setText("有缘千里来相会，见面聊聊行不行~");
        tvCancel.setText("暂不取消");
        tvSure.setText("狠心取消");

        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(contentView)
                .create();
        dialog.setCancelable(false);
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasons();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    protected void showCancelReasons() {
        // -1 makes the confirm button refuse until the user taps a reason.
        selectedReason = -1;
        View contentView = View.inflate(this, R.layout.dialog_cancel_reasons, null);
        ListView lvReasons = (ListView) contentView.findViewById(R.id.lv_reasons);
        TextView tvOk = (TextView) contentView.findViewById(R.id.tv_cancel);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);

        final Dialog dialog = new AlertDialog.Builder(this)
                .setView(contentView)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancelReasons = new ArrayList<>();
        for (int i = 0; i < reasonTexts.length; i++) {
            CancelReasonBean bean = new CancelReasonBean();
            bean.setReason(reasonTexts[i]);
            bean.setSelect(false);
            cancelReasons.add(bean);
        }
        final CancelReasonAdapter adapter = new CancelReasonAdapter(this, cancelReasons);
        lvReasons.setAdapter(adapter);

        lvReasons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection by clearing every other row before marking the tapped
                // one.
                for (int i = 0; i < cancelReasons.size(); i++) {
                    cancelReasons.get(i).setSelect(i == position);
                }
                selectedReason = position;
                adapter.setData(cancelReasons);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedReason == -1) {
                    showToast(context, "请选择原因");
                } else {
                    cancelReason = reasonTexts[selectedReason];
                    // A positive fee opens the pay dialog in mode 1 with the balance data from
                    // bindCancelFreight; no fee cancels at once.
                    if (totalAmount > 0) {
                        showPayDialog(totalAmount, balanceText, 1, balanceEnough);
                    } else {
                        showProgress(context);
                        requestCancelOrder();
                    }
                    dialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void setNoDataVisible(boolean visible) {
        llNo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes the alpha of the entire activity window, which the popups use to dim the screen
     * behind them.
     */
    private void setWindowAlpha(float a) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = a;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        // Progress, refresh and the load-more guard are cleared first, so they reset even when the
        // reply is an error or fails to parse.
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        try {
            String code = response.getString("code");
            // A success code dispatches on the request URL, so each request type has one matching
            // case here.
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/ReturnTheCarPathAlikeController/insertOrderNegotiate":
                        bindWaitOrder(response.toString());
                        break;
                    case "http://203.0.113.10:8083/ReturnTheCarPathAlikeController/driverInvite":
                        showToast(this, response.getString("msg"));
                        // Marks the row saved from the invite event and re-sets the adapter's own
                        // list so that the row redraws.
                        matchingAdapter.waitOrderData.get(selectedDriverIndex).setIsInvite(true);
                        matchingAdapter.setData(matchingAdapter.waitOrderData);
                        break;
                    case "http://203.0.113.10:8083/priceList/calcelOrderFright":
                        bindCancelFreight(response.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/cancelOrder":
                        cancelled = true;
                        EventBus.getDefault().post(new EventMessage(29703));
                        showCancelSuccess();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                // Undoes the page step of a failed load-more so the next scroll asks again: page 3
                // failing goes back to 2, and the next scroll requests 3.
                if (pageIndex > 1 && url.equals("http://203.0.113.10:8083/ReturnTheCarPathAlikeController/insertOrderNegotiate")) {
                    pageIndex--;
                }
                showToast(this, response.getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The type argument is the set id from the event and is sent as bytheway_set_id.
     */
    private void requestInvite(int id, int type) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("driver_id", id);
        params.put("bytheway_set_id", type);
        postRequest("http://203.0.113.10:8083/ReturnTheCarPathAlikeController/driverInvite", params);
    }

    private void addLoadMoreListener(final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Acts only when the last adapter row becomes visible.
                if (layoutManager.findLastVisibleItemPosition() + 1 == matchingAdapter.getItemCount()) {

                    if (swipeRefreshLayout.isRefreshing()) {
                        matchingAdapter.notifyItemRemoved(matchingAdapter.getItemCount());
                    } else {
                        if (!loading) {
                            loading = true;
                            // A full page of 10 rows means more may exist and the next page is
                            // requested; a shorter page shows the all-loaded toast instead.
                            if (waitOrderBean.getData().getMatchingPathList().size() == pageSize) {
                                pageIndex++;
                                requestNegotiateList();
                            } else {
                                showToast(context, "已加载全部");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets to page 1 so the filtered reply replaces the list. Option 0 gets colour c_29 and any
     * other option gets c_21.
     */
    private void onTimeSelected(int type, PopupWindow popWindow) {
        timeType = type;
        pageIndex = 1;
        btnOrderTime.setText(timeOptions[type]);
        btnOrderTime.setTextColor(type == 0 ? getResources().getColor(R.color.c_29) : getResources().getColor(R.color.c_21));
        requestNegotiateList();
        popWindow.dismiss();
    }

    /**
     * Index 0 is the default label and 1 to 4 are the time ranges; onTimeSelected reads the label
     * by the same index it sends as timeType.
     */
    String[] timeOptions = {"出发时间", "今天", "明天", "后天", "一周内"};
}

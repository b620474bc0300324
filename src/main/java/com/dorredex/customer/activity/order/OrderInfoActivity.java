/*
 * Shows one order's details: initView reads the order id from the launching intent, shows progress
 * and posts a signed detail request. onResponse closes the progress and, on code 200 for that URL,
 * passes the whole reply to showOrderDetail. That method parses the reply with Gson into
 * OrderDetailBean, fills the header text views, builds fee label/value rows (nine for truck mode
 * 3, seven otherwise) and gives them to OrderInfoAdapter on the list view. The call button opens a
 * confirmation dialog, and confirming it dials the service number read from resources.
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
import com.dorredex.customer.adapter.OrderInfoAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.OrderDetailBean;
import com.dorredex.customer.bean.OrderInfoBean;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.weight.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderInfoActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.myListView)
    MyListView myListView;
    @BindView(R.id.tv_truckMode)
    TextView tvTruckMode;
    @BindView(R.id.tv_driver_arrived)
    TextView tvDriverArrived;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_c_address)
    TextView tvCAddress;
    @BindView(R.id.tv_r_address)
    TextView tvRAddress;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_order_finishTime)
    TextView tvOrderFinishTime;
    @BindView(R.id.btn_call)
    TextView btnCall;
    /**
     * Row labels for the seven-row fee list; each index pairs with the same index in feeValues, so
     * both arrays must keep equal length and order.
     */
    private String[] feeLabels = new String[]{"起步", "计程", "小费", "等待费", "常规查验服务", "优享服务", "劵折扣"};
    /**
     * Nine-row variant for truck mode 3, with two extra price rows at indexes 5 and 6 ahead of the
     * last two rows.
     */
    private String[] feeLabelsMode3 = new String[]{"起步", "计程", "小费", "等待费", "常规查验服务", "司机加价" ,"客户加价","优享服务", "劵折扣"};
    /**
     * Every entry is overwritten in showOrderDetail before the rows are built, so the initial
     * contents never reach the list.
     */
    private String[] feeValues = new String[]{"￥21", "￥31", "￥44", "￥63", "", "￥123", "￥2"};
    private String[] feeValuesMode3 = new String[]{"￥21", "￥31", "￥44", "￥63", "", "","", "￥123", "￥2"};
    /**
     * Indexed by platformtruckType minus 1, so types 1 to 4 map to entries 0 to 3.
     */
    private String[] truckTypeNames = new String[]{"斜板车", "落地车", "5吨板", "箱式车"};
    /**
     * Indexed directly by truckMode 0 to 3; showOrderDetail falls back to a fixed text for any
     * other value.
     */
    private String[] truckModeNames = new String[]{"直发", "顺路", "预约直发", "返程车"};
    /**
     * Filled in initView from a string resource; used both in the dialog text and for dialing.
     */
    private String servicePhone = "";


    private List<OrderInfoBean> infoList;
    private OrderInfoAdapter adapter;
    private OrderDetailBean orderDetail;
    private int orderId;

    private void showOrderDetail(String json) {
        Gson gson = new Gson();
        orderDetail = gson.fromJson(json, OrderDetailBean.class);
        // Each timestamp is divided by 1000 before formatting (e.g. 5000 becomes 5), and the
        // quotient is passed to DateUtils.formatDate as a string.
        String finishTime = StringUtils.toSafeString(orderDetail.getData().getdArriveDestinationDatetime() / 1000);
        String dataTime = StringUtils.toSafeString(orderDetail.getData().getdCheckDatetime() / 1000);
        String time = DateUtils.formatDate(finishTime,"MM月dd日HH:mm");
        // The displayed completion text is formatted from the check datetime, not from the
        // arrive-destination value above.
        String time2 = "完成时间：" +DateUtils.formatDate(dataTime,"MM月dd日HH:mm");

        tvDriverArrived.setText("");
        tvOrderFinishTime.setText(time2);
        tvOrderNum.setText("订单号：" + StringUtils.toSafeString(orderDetail.getData().getOrderNo()));
        // A platformtruckType outside 1 to 4 throws ArrayIndexOutOfBoundsException here; since
        // this runs inside onResponse's try, the exception is only printed and the views below are
        // not filled.
        tvCarType.setText("(" + truckTypeNames[(orderDetail.getData().getPlatformtruckType() - 1)] + ")");
        // Amounts are in hundredths: freight 12345 shows as ￥123.45, and 2100 shows as ￥21.0,
        // because the double is concatenated without formatting.
        tvOrderPrice.setText("￥" + orderDetail.getData().getFreight() / 100.00);


        // Both branches read the same getters in the same order, except that mode 3 adds the
        // driver and customer add-price rows before the insurance fee.
        if (orderDetail.getData().getTruckMode() == 3) {
            // zeroIfEmpty's result is divided by 100.00, so a starting price of 350 becomes ￥3.5.
            feeValuesMode3[0] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getStartingPrice()) / 100.00;
            feeValuesMode3[1] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getCountingFee()) / 100.00;
            feeValuesMode3[2] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getTip()) / 100.00;
            feeValuesMode3[3] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getWaitingFee()) / 100.00;
            feeValuesMode3[4] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getVehicleInspectionPrice()) / 100.00;
            feeValuesMode3[5] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getDriverAddPrice()) / 100.00;
            feeValuesMode3[6] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getCustomerAddPrice()) / 100.00;
            feeValuesMode3[7] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getInsuranceFee()) / 100.00;
            feeValuesMode3[8] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue()) / 100.00;

            // A fresh list is built on each call, so a repeated reply never appends duplicate
            // rows.
            infoList = new ArrayList<>();
            for (int i = 0; i < feeLabelsMode3.length; i++) {
                OrderInfoBean orderInfoBean = new OrderInfoBean();
                orderInfoBean.setKey(feeLabelsMode3[i]);
                orderInfoBean.setValue(feeValuesMode3[i]);
                infoList.add(orderInfoBean);

            }
        }else {
            feeValues[0] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getStartingPrice()) / 100.00;
            feeValues[1] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getCountingFee()) / 100.00;
            feeValues[2] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getTip()) / 100.00;
            feeValues[3] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getWaitingFee()) / 100.00;
            feeValues[4] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getVehicleInspectionPrice()) / 100.00;
            feeValues[5] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getInsuranceFee()) / 100.00;
            feeValues[6] = "￥" + StringUtils.zeroIfEmpty(orderDetail.getData().getCouponFaceValue()) / 100.00;

            infoList = new ArrayList<>();
            for (int i = 0; i < feeLabels.length; i++) {
                OrderInfoBean orderInfoBean = new OrderInfoBean();
                orderInfoBean.setKey(feeLabels[i]);
                orderInfoBean.setValue(feeValues[i]);
                infoList.add(orderInfoBean);

            }
        }



        try {
            // Any exception here, including an index outside 0 to 3, falls back to a fixed text
            // instead of leaving the view unset.
            tvTruckMode.setText(truckModeNames[orderDetail.getData().getTruckMode()]);
        } catch (Exception e) {
            tvTruckMode.setText("未知");
        }



        // Modes 1 and 3 share one background; any other mode keeps whatever background the layout
        // gave the view.
        if (orderDetail.getData().getTruckMode() == 0) {
            tvTruckMode.setBackgroundResource(R.drawable.bg_truck_mode_direct);
        } else if (orderDetail.getData().getTruckMode() == 1) {
            tvTruckMode.setBackgroundResource(R.drawable.bg_truck_mode_sameway);
        } else if (orderDetail.getData().getTruckMode() == 2) {
            tvTruckMode.setBackgroundResource(R.drawable.bg_truck_mode_reserve);
        } else if (orderDetail.getData().getTruckMode() == 3) {
            tvTruckMode.setBackgroundResource(R.drawable.bg_truck_mode_sameway);
        }

        tvCAddress.setText(orderDetail.getData().getConsignorAddress());
        tvRAddress.setText(orderDetail.getData().getReceiverAddress());


        // A new adapter is made for each reply instead of updating the old one, so the list always
        // shows the infoList built above.
        adapter = new OrderInfoAdapter(OrderInfoActivity.this, infoList, true);
        myListView.setAdapter(adapter);
    }


    private void resetPreferences() {

        final int aa = orderId;
        // The sign comes from StringUtils.signWithSalt applied to the order id and is sent with
        // the id as form parameters.
        final String sign = StringUtils.signWithSalt(orderId);


        RequestParams params = new RequestParams();
        params.put("orderId", aa);
        params.put("sign", sign);
        // This URL must equal the case label in onResponse exactly; otherwise a code-200 reply
        // matches no case and is ignored.
        postRequest("http://203.0.113.10:8083/customer/orderDetail", params);

    }

    @Override
    protected void onResponse(String url, JSONObject json) {
        // Closed first, so the progress started in initView ends even when the reply carries an
        // error code or fails to parse.
        dismissProgress();
        try {
            String resultStates = json.getString("code");
            // code is read with getString, so a numeric 200 in the JSON still compares equal to
            // "200". Codes 10000 and 40000 log the user out, and any other code shows msg as a
            // toast.
            if (resultStates.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customer/orderDetail":
                        showOrderDetail(json.toString());
                        break;
                }

            } else if (resultStates.equals("10000") || resultStates.equals("40000")) {
                logout();
            } else {
                showToast(this, json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initView() {
        tvTitle.setText("订单详情");
        // getExtras() is null when the intent carries no extras, which throws here; a missing "ID"
        // key yields 0 from getInt.
        orderId = getIntent().getExtras().getInt("ID");
        showProgress(this);
        resetPreferences();
        servicePhone = this.getResources().getString(R.string.webCustomerPhone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through OrderInfoActivity_ViewBinding; they stay null until
        // this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_info;
    }

    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                // No action for the right header icon; it is still bound to this handler.
                break;
            case R.id.btn_call:
                // Confirming this dialog leads to tipDialogSure, which dials the same number.
                showSimpleDialog("拨打电话", "是否拨打客服电话：" + servicePhone);
                break;
        }
    }


    @Override
    public void tipDialogSure() {
        // The base handling runs first, then the number read in initView is dialed.
        super.tipDialogSure();
        dialPhone(servicePhone);
    }
}

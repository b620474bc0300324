/*
 * Lets the customer rate the driver of one order, optionally with up to three tags and a written
 * reason. initData reads the order id from the intent, requests the order detail to show the
 * driver's name and arrival time, and offers the positive tag set. The rating bar switches between
 * the positive and negative tag sets as the score changes. Pressing commit turns the selected tags
 * and typed reason into one text and posts it with the score; a successful reply broadcasts a bus
 * event and closes the screen.
 */
package com.dorredex.customer.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.OrderDetailBean;
import com.dorredex.customer.util.DateUtils;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @项目名： Customer
 * @类名： OrderEvaActivity
 * @description 订单评价
 */
public class OrderEvaActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_arrived)
    TextView tvDriverArrived;
    @BindView(R.id.tv_lv)
    TextView tvLv;
    @BindView(R.id.tv_start_lv)
    TextView tvStartLv;
    @BindView(R.id.m_rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.tv_reason_listener)
    TextView tvReasonListener;
    @BindView(R.id.id_flow_layout)
    TagFlowLayout idFlowLayout;
    @BindView(R.id.tv_evaReason)
    EditText tvEvaReason;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    /**
     * Indices of the selected tags, read only when commit is pressed.
     */
    private Set<Integer> selectedTags;
    private StringBuffer reasonBuffer;
    private String evaluateText;

    /**
     * Offered when the rating is exactly 5; selected indices are looked up here in that case.
     */
    private String[] positiveTags = new String[]{"神准时", "彬彬有礼", "风趣幽默", "操作娴熟"};
    /**
     * Offered for any rating below 5.
     */
    private String[] negativeTags = new String[]{"迟到大王", "说话粗鲁", "操作生疏，让人不放心", "索要额外费用", "车牌号不符"};
    OrderDetailBean orderDetail;
    /**
     * Replaced in initData by the intent's ID extra before any request is sent.
     */
    private int orderId = -1;
    /**
     * Starts at 5, matching the positive tags shown at start; the rating listener updates it.
     */
    private int score = 5;

    private void showOrderDetail(String result) {
        Gson gson = new Gson();
        //返回的数据转成bean数据
        orderDetail = gson.fromJson(result, OrderDetailBean.class);
        long timestamp = orderDetail.getData().getdArriveDestinationDatetime();
        // The arrival timestamp is divided by 1000 and passed as a string to DateUtils.formatDate,
        // then a fixed suffix is appended.
        String time = DateUtils.formatDate(StringUtils.toSafeString(timestamp / 1000), "MM月dd日HH:mm") + "到达";
        tvDriverName.setText(StringUtils.toSafeString(orderDetail.getData().getDriverName()));
        tvDriverArrived.setText(time);
    }

    private void resetPreferences() {
        selectedTags = idFlowLayout.getSelectedList();
        List<Integer> tagList = new ArrayList<>(selectedTags);
        int indexTemp;
        reasonBuffer = new StringBuffer();
        // Example: rating 5 with tags 0 and 2 selected and reason R gives the first and third
        // positive tags, each followed by a comma, then R.
        for (int j = 0; j < tagList.size(); j++) {
            indexTemp = tagList.get(j);
            // The indices are read against the array for the current rating, so they must come
            // from the tag set that rating shows.
            if (mRatingBar.getRating() == 5f) {
                reasonBuffer.append(positiveTags[indexTemp] + ",");
            } else {
                reasonBuffer.append(negativeTags[indexTemp] + ",");
            }
        }
        evaluateText = reasonBuffer.toString();
        String reason = tvEvaReason.getText().toString().trim();
        evaluateText += reason;
        postEvaluation();
    }

    private void postEvaluation() {
        showProgress(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("customerId", preferences.getString("customerId", ""));
        requestParams.put("driverScore", score);
        // driverEvaluate is omitted when no tag is selected and the reason box is empty.
        if (!evaluateText.isEmpty()) {
            requestParams.put("driverEvaluate", evaluateText);
        }
        requestParams.put("orderId", orderId);
        // Signed with the order id, like the detail request.
        String sign = StringUtils.signWithSalt(Integer.valueOf(orderId));
        requestParams.put("sign", sign);
        postRequest("http://203.0.113.10:8083/customer/evaluateOrder", requestParams);

    }

    private void loadOrderDetail() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", orderId);
        String sign = StringUtils.signWithSalt(Integer.valueOf(orderId));
        requestParams.put("sign", sign);
        postRequest("http://203.0.113.10:8083/customer/orderDetail", requestParams);
    }

    @Override
    protected void initData() {
        tvTitle.setText("评价");
        orderId = getIntent().getExtras().getInt("ID");
        showProgress(this);
        loadOrderDetail();
        // Caps the selection at three tags.
        idFlowLayout.setMaxSelectCount(3);
        List<String> positiveData = Arrays.asList(positiveTags);
        setupTagLayout(positiveData);

        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                float v = mRatingBar.getRating();
                // Casting truncates, so a fractional rating such as 3.5 would be sent as 3.
                score = (int) v;
                // Only an exact 5 counts as good; any lower rating shows the negative tags.
                if (v == 5f) {
                    List<String> positiveData = Arrays.asList(positiveTags);
                    setupTagLayout(positiveData);
                    tvLv.setText("好评");
                    tvStartLv.setText("好评");
                } else {
                    List<String> positiveData = Arrays.asList(negativeTags);
                    setupTagLayout(positiveData);
                    tvLv.setText("一般");
                    tvStartLv.setText("一般");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_commit:
                resetPreferences();
                break;
        }
    }

    private void setupTagLayout(List<String> dataSet) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        TagAdapter tagAdapter = new TagAdapter<String>(dataSet) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_layout, idFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        // A new adapter rebuilds the tag views for the chosen set.
        idFlowLayout.setAdapter(tagAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_eva;
    }

    @Override
    protected void onResponse(String requestUrl, JSONObject responseObj) {
        dismissProgress();
        try {
            String code = responseObj.getString("code");
            if (code.equals("200")) {
                switch (requestUrl) {
                    case "http://203.0.113.10:8083/customer/orderDetail":
                        showOrderDetail(responseObj.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/evaluateOrder":
                        showToast(this, responseObj.getString("msg"));
                        // 29703: refresh the order list
                        EventBus.getDefault().post(new EventMessage(29703));
                        // Closing only after success keeps the screen open so a failed submit can
                        // be retried.
                        finish();
                }
            } else if (code.equals("10000") || code.equals("40000")) {
            } else {
                // Any other code shows the server's message; 10000 and 40000 pass silently,
                // leaving the screen as it is.
                showToast(this, responseObj.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

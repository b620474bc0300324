/*
 * Shows the consignor address list in a RecyclerView, backed by one CarrierListBean shared with
 * CarrierListAdapter, with pull-to-refresh and detection of a scroll to the end of the list.
 * initView wires the list, shows the progress indicator and sends the first request. onRefresh
 * moves back to page 1 and sends the request again. Each request carries the stored customer id,
 * its signature, fixed coordinates and the current page. onResponse hides both indicators and then
 * branches on the "Status" value; the add button opens CarrierInfoActivity.
 */
package com.dorredex.customer.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.adapter.CarrierListAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.CarrierListBean;
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

public class CarrierListActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btnAdd)
    TextView btnAdd;
    /**
     * The adapter is built over carrierListBean in initView, so both fields refer to the same data
     * from then on.
     */
    private CarrierListAdapter adapter;
    private CarrierListBean carrierListBean;

    @OnClick({R.id.im_back, R.id.btnAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btnAdd:
                startActivityOf(CarrierInfoActivity.class);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_carrier_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches onViewClicked; the view fields stay null until
        // this call returns.
        ButterKnife.bind(this);
    }

    /**
     * Builds and posts the list request from current state. The customer id falls back to "" when
     * none is stored, and the sign is signWithSalt of that same id. page_index is read from
     * pageIndex at call time, so callers set the page before calling, as onRefresh does.
     */
    private void resetPreferences(){

        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(sharedPreferences.getString("customerId", "")));
        params.put("consignorLongitude", consignorLongitude);
        params.put("consignorLatitude", consignorLatitude);
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);

        // This URL string is also the case label in onResponse, so the two must change together.
        postRequest("http://203.0.113.10:8083/customer/showConsignor", params);

    }

    /**
     * Page position sent with each request: pages are numbered from 1, and each holds pageSize
     * items.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected void initView() {
        tvTitle.setText("发车地址");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The listener reads adapter only when a scroll happens, so registering it before adapter
        // is assigned below works.
        addScrollListener(manager);
        carrierListBean = new CarrierListBean();
        adapter = new CarrierListAdapter(this, carrierListBean);
        recyclerView.setAdapter(adapter);
        // The indicator shown here is dismissed at the start of onResponse.
        showProgress(this);
        resetPreferences();
    }

    /**
     * Pull-to-refresh always restarts from the first page.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        resetPreferences();
    }

    /**
     * Set by the scroll listener when the end of the list is reached while no refresh is running.
     */
    boolean loadingMore = false;

    private void addScrollListener(LinearLayoutManager manager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // End of list means the last visible position plus one equals the item count. For
                // example, with 10 items and position 9 visible, 9 + 1 == 10. An empty list also
                // matches, because findLastVisibleItemPosition returns -1 (NO_POSITION) and -1 + 1
                // == 0.
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // Scrolled to the last item
                if (lastVisibleItem + 1 == totalItemCount) {
                    // While a pull-to-refresh is running, this branch is taken instead of setting
                    // loadingMore.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        if (!loadingMore) {
                            loadingMore = true;

                        }
                    }

                }
            }
        });
    }

    /**
     * Both indicators are cleared before parsing, so they are hidden even when the body is
     * malformed.
     */
    @Override
    protected void onResponse(String tag, JSONObject jsonObject) {
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        try {
            // getInt throws when "Status" is absent or not numeric, which leads to the catch and
            // its generic toast.
            int responseStatusCode = jsonObject.getInt("Status");
            if (responseStatusCode == 1) {
                switch (tag) {
                    case "http://203.0.113.10:8083/customer/showConsignor":
                        break;
                }
            } else if (responseStatusCode == 10000 || responseStatusCode == 40000) {
                logout();
            } else {
                // A missing "msg" also throws here and falls through to the generic toast in the
                // catch.
                String msg = jsonObject.getString("msg");
                showToast(this, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(this, "数据异常，请稍后重试");
        }
    }
    // Fixed coordinates sent as the consignor location
    private double consignorLongitude = 120.212638;
    private double consignorLatitude = 30.212411;
}

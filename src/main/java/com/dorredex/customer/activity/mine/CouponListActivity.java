/*
 * Shows the customer's coupons as a paged list that supports pull-to-refresh and loading more on
 * scroll. When the activity is opened with an orderId extra, tapping a coupon returns that coupon
 * to the caller. initView requests page 1, and onResponse hands each successful reply to
 * showCoupons, which builds the list or updates it. pageIndex is shared by every path: refresh
 * sets it to 1, load-more raises it, and a failed reply lowers it again. Codes 10000 and 40000 log
 * the user out.
 */
package com.dorredex.customer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.adapter.CouponListAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.CouponListBean;
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

public class CouponListActivity extends BaseAppActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    /**
     * Holds only the page from the latest reply, not the whole list. Load-more compares its size
     * with pageSize to guess whether another page exists.
     */
    CouponListBean couponList;
    CouponListAdapter adapter;
    @BindView(R.id.sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a load-more request starts and cleared in onResponse, so repeated onScrolled calls
     * at the bottom of the list send no duplicate requests.
     */
    boolean loadingMore = false;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    // -1 means no order was passed; selecting a coupon then does nothing
    private int orderId = -1;

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    private void showCoupons(String json) {
        Gson gson = new Gson();
        couponList = gson.fromJson(json, CouponListBean.class);
        // The first reply creates the adapter and attaches it. Later replies reuse the same
        // adapter.
        if (adapter == null) {
            adapter = new CouponListAdapter(this, couponList);
            recyclerView.setAdapter(adapter);
        } else {
            // Page 1, whether from the first load or a refresh, replaces the data; each higher
            // page is appended.
            if (pageIndex == 1) {
                adapter.setData(couponList);
            } else {
                adapter.addData(couponList);
            }
        }

        // The listener is set again on every reply. It reads from adapter.couponData, so the
        // position indexes the data the adapter holds rather than only the latest page.
        adapter.setOnItemClickListener(new CouponListAdapter.CouponListItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (orderId != -1) {
                    int couponFaceValue = StringUtils.zeroIfEmpty(
                            (adapter.couponData.getData().get(position)).getFaceValue());
                    int couponId =
                            StringUtils.zeroIfEmpty((adapter.couponData.getData().get(position))
                                    .getId());
                    Intent intent = new Intent();
                    intent.putExtra("couponId", couponId);
                    intent.putExtra("CouponFaceValue", couponFaceValue);
                    // The caller reads the result code 123 and the extras "couponId" and
                    // "CouponFaceValue", so those keys must match on both sides.
                    setResult(123, intent);
                    finish();
                }
            }
        });

        // The empty placeholder appears only when page 1 is empty. If page 2 comes back with 0
        // items, pageIndex is 2, so the list stays visible.
        setEmptyVisible(couponList.getData().size() == 0 && pageIndex == 1);
    }

    private void loadCoupons() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        params.put("page_index", pageIndex);
        // Sends -1 when the activity was opened without an order.
        params.put("orderId", orderId);
        params.put("page_size", pageSize);

        postRequest("http://203.0.113.1:8083/customer/findCouponList", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadCoupons();
    }

    private void setEmptyVisible(boolean visible) {
        llNo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView() {
        tvTitle.setText("抵用券");
        // Read before the first loadCoupons call so that the first request already carries the
        // order.
        orderId = getIntent().getIntExtra("orderId", -1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        addLoadMoreListener(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Dismissed in onResponse.
        showProgress(this);
        loadCoupons();
    }

    private void addLoadMoreListener(final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //RecyclerView滑动的时候触发
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int incrD = 1;
                // True when the last item is on screen. With 10 items, the last visible position 9
                // plus 1 equals the count of 10.
                if (lastVisibleItemPosition + incrD == adapter.getItemCount()) {
                    // Load-more is skipped while a pull-to-refresh is running, so the two requests
                    // never race on pageIndex.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!loadingMore) {
                        loadingMore = true;
                        // A full page of 10 suggests more data exists. A page of 7 means it was
                        // the last one, so the "all loaded" toast is shown instead.
                        if (couponList.getData().size() == pageSize) {
                            pageIndex += 1;
                            loadCoupons();
                        } else {
                            showToast(context, "已加载全部");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        // Both indicators and the load-more guard are reset before the reply is parsed, so an
        // error or exception still re-enables loading.
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                if (url.equals("http://203.0.113.1:8083/customer/findCouponList")) {
                    // 获取抵用券
                    showCoupons(response.toString());
                }
            } else if (!code.equals("10000") && !code.equals("40000")) {
                // Undoes the increment so the next scroll retries the same page. For example, if
                // page 3 fails, pageIndex drops to 2 and the next scroll asks for 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(this, response.getString("msg"));
            } else {
                logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

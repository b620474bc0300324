/*
 * Shows a paged list of coupons that can be redeemed and redeems the one the user confirms.
 * initView sizes the banner, attaches the scroll listener and loads page 1. loadCouponList posts
 * pageIndex and pageSize, and onResponse passes the list reply to renderCouponList, which builds
 * the adapter or replaces or appends its data depending on pageIndex. Tapping an item stores
 * selectedCoupon and opens a confirm dialog; tipDialogSure then calls resetPreferences to redeem
 * it. The scroll listener and the response handler share pageIndex, loadingMore and couponData.
 */
package com.dorredex.customer.activity.wallet;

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

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.mine.CouponListActivity;
import com.dorredex.customer.adapter.ShopCouponAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.ShopCouponBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

/**
 * 兑换商城
 */
public class CouponShopActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.im_coupon_bg)
    ImageView imCouponBg;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    ShopCouponAdapter adapter;
    /**
     * Holds only the most recently parsed page, not the merged list; the scroll listener checks
     * its size to decide whether another page may exist.
     */
    ShopCouponBean couponData;
    /**
     * Set by the item click before the confirm dialog opens; resetPreferences reads its id.
     */
    ShopCouponBean.DataBean selectedCoupon;
    /**
     * pageIndex is 1-based. pageSize is both sent to the server and compared with the last page's
     * size to detect the end of the list.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Set when the list is scrolled to the end and cleared on every response, so one scroll-to-end
     * starts at most one page request.
     */
    boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_shop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        showProgress(this);
        // Restarting at page 1 makes renderCouponList replace the adapter data instead of
        // appending.
        pageIndex = 1;
        loadCouponList();
    }

    @OnClick({R.id.im_back, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_rule:
                showWebDialog("活动规则", getString(R.string.dh_rule));
                break;
        }
    }


    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        // Cleared for every reply, success or failure, so the next scroll to the end can request
        // again.
        loadingMore = false;
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customerCouponShop/findCustomerCouponShopList":
                        renderCouponList(response.toString());
                        break;
                    case "http://203.0.113.10:8083/customerCouponShop/redeemCustomerCoupon":
                        // After a redeem, the list is reloaded from page 1 so it reflects the
                        // change, and then the coupon list screen is opened.
                        pageIndex = 1;
                        loadCouponList();
                        ActivityNavigator.startActivity(this, CouponListActivity.class);
                        break;
                }
            } else if (code.equals("40000") || code.equals("10000")) {
                logout();
            } else {
                // A failed fetch of a later page rolls pageIndex back so the next scroll asks for
                // the same page again. For example, if page 3 fails, pageIndex returns to 2 and
                // the next scroll requests 3.
                if (pageIndex > 1 && url.equals("http://203.0.113.10:8083/customerCouponShop/findCustomerCouponShopList")) {
                    pageIndex--;
                }
                showToast(this, response.getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_color2));
        int width = getResources().getDisplayMetrics().widthPixels;
        // The banner keeps a 406:1290 ratio to the width minus 60dp. For example, a 1080px screen
        // at 3x density gives (1080 − 180) * 406 / 1290 = 283px after integer division.
        int height = (width - dpToPx(60.0F)) * 406 / 1290;
        imCouponBg.getLayoutParams().height = height;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        addLoadMoreListener(layoutManager);
        // Pull-to-refresh is disabled, but the listener is still set, so only code that calls
        // setRefreshing or onRefresh triggers a reload.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        showProgress(this);
        loadCouponList();
    }

    @Override
    public void tipDialogSure() {
        resetPreferences();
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
                // Adding 1 turns the zero-based position into a count, so equality means the last
                // item is on screen.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1;
                if (lastVisibleItem == adapter.getItemCount()) {
                    // While a refresh is running, no next page is requested.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!loadingMore) {
                        loadingMore = true;
                        // A full page means more may exist. After a short page, loadingMore stays
                        // set until the next response arrives, so no further request is made.
                        if (couponData.getData().getList().size() == pageSize) {
                            pageIndex++;
                            loadCouponList();
                        }
                    }
                }
            }
        });
    }

    private void showEmptyView(boolean show) {
        llNo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void renderCouponList(String json) {
        couponData = new Gson().fromJson(json, ShopCouponBean.class);
        if (adapter == null) {
            adapter = new ShopCouponAdapter(this, couponData);
            // position indexes adapter.couponBean's list, which holds every page appended so far,
            // not just couponData.
            adapter.setOnItemClickListener((view, position) -> {
                selectedCoupon = adapter.couponBean.getData().getList().get(position);
                showSimpleDialog("温馨提示","兑换后不可退换，确认兑换吗？");
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Page 1 replaces the adapter's data and later pages append to it; the first reply
            // creates the adapter instead.
            if (pageIndex == 1) {
                adapter.setCouponBean(couponData);
            } else {
                adapter.appendCoupons(couponData);
            }
        }
        // The empty view shows only when the first page has no items; any later page hides it.
        if (pageIndex == 1) {
            showEmptyView(couponData.getData().getList().size() == 0);
        } else {
            showEmptyView(false);
        }
    }

    /**
     * 兑换
     */
    private void resetPreferences() {
        showProgress(this);
        RequestParams params = new RequestParams();
        // The sign is derived from customerId by StringUtils.signWithSalt and sent with it, as in
        // loadCouponList.
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("id", selectedCoupon.getId());
        postRequest("http://203.0.113.10:8083/customerCouponShop/redeemCustomerCoupon", params);
    }

    /**
     * 兑换商城
     */
    private void loadCouponList() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        // The server receives paging under the keys page_index and page_size.
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        postRequest("http://203.0.113.10:8083/customerCouponShop/findCustomerCouponShopList", params);
    }
}

/*
 * Shows the customer's deposit history as a paged list with pull-to-refresh and load-more on
 * scroll. initView sets up the list and requests page 1. resetPreferences posts the current
 * pageIndex and pageSize to the detail-list endpoint, and the response callback passes a "200"
 * reply to parseBondList. parseBondList builds the adapter once, then replaces data for page 1 and
 * appends it for later pages. The scroll listener, onRefresh and the response callback share
 * pageIndex and loading: the listener increments the page before requesting, and a non-"200",
 * non-logout reply rolls it back.
 */
package com.dorredex.customer.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.adapter.BondListAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.BondListBean;
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

public class BondListActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {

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
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds only the latest parsed page. The scroll listener reads its item count to decide
     * whether more pages exist.
     */
    BondListBean bondList;
    /**
     * Stays null until the first successful reply creates it.
     */
    BondListAdapter adapter;
    /**
     * One-based page number. Page 1 replaces the adapter data and any later page is appended.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server. A reply with exactly this many items suggests another page may
     * follow.
     */
    private int pageSize = 10;
    /**
     * Set when the scroll listener acts at the list end and cleared on every response, so
     * load-more requests do not overlap.
     */
    boolean loading = false;

    private void parseBondList(String content) {
        Gson gson = new Gson();
        bondList = gson.fromJson(content, BondListBean.class);

        if (adapter == null) {
            adapter = new BondListAdapter(this, bondList);
            recyclerView.setAdapter(adapter);
        } else {
            // After onRefresh, pageIndex is 1, so the reply replaces the existing rows.
            if (pageIndex == 1) {
                adapter.setData(bondList);
            } else {
                adapter.addData(bondList);
            }
        }
        // The empty placeholder depends on the server's total, not on the rows shown.
        showEmpty(bondList.getData().getTotal() == 0);
    }

    /**
     * Builds the request from the stored customerId, a salted sign of it, and the current paging
     * fields. pageIndex must be set first.
     */
    private void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId", sharedPreferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(sharedPreferences.getString("customerId", "")));
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        postRequest("http://203.0.113.10:8083/customeraccount/showFreeDetailList", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bond_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // Returning to page 1 makes the reply replace the list. Unlike initView, no progress
        // dialog is shown, since the refresh spinner is already visible.
        pageIndex = 1;
        resetPreferences();
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            llNo.setVisibility(View.VISIBLE);
        } else {
            llNo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        tvTitle.setText("保证金");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        addScrollListener(layoutManager);

        showProgress(this);
        resetPreferences();
    }

    private void addScrollListener(LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom when the last visible position plus one equals the item count. For
                // example, position 9 with 10 items gives 9 + 1 == 10.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if ((lastVisibleItemPosition + 1) == adapter.getItemCount()) {
                    // No load-more while a pull-to-refresh is still in progress.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }

                    // onScrolled fires many times at the bottom. The flag lets only the first
                    // event act until a response clears it.
                    if (!loading) {
                        loading = true;
                        // A full page of 10 suggests more data and requests the next page. A
                        // shorter page, such as 4 items, shows the all-loaded toast instead.
                        if (bondList.getData().getList().size() == pageSize) {
                            pageIndex++;
                            resetPreferences();
                        } else {
                            showToast(context, "已加载全部");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResponse(String action, JSONObject response) {
        // Busy state is cleared first, so every reply, including errors, allows the next refresh
        // or load-more.
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (action) {
                    case "http://203.0.113.10:8083/customeraccount/showFreeDetailList":
                        parseBondList(response.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // Codes "10000" and "40000" end the session through the base class.
                logout();
            } else {
                // Undoes the scroll listener's increment so the same page is requested again on
                // the next scroll. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

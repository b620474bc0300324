/*
 * Shows the customer's messages as a paged list. initView sets up the RecyclerView and
 * pull-to-refresh and sends the first request through resetPreferences, which posts customerId,
 * page_index and page_size. onResponse routes a successful reply to parseMessageList, which
 * replaces the adapter's data for page 1 and appends it for later pages. A refresh resets
 * pageIndex to 1, and scrolling to the last row asks for the next page only if the previous reply
 * came back full. The loading flag, cleared in onResponse, keeps the scroll listener from sending
 * overlapping requests.
 */
package com.dorredex.customer.activity.msg;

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
import com.dorredex.customer.adapter.MsgListAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.MsgListBean;

import org.json.JSONObject;

/**
 * 消息列表
 */
public class MsgListActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    MsgListAdapter adapter;
    MsgListBean listBean;
    /**
     * 1-based page number sent as page_index; the scroll listener raises it, onRefresh resets it,
     * and a failed request steps it back.
     */
    private int pageIndex = 1;
    /**
     * A reply with exactly this many items means more pages may follow; with 45 messages, pages of
     * 20, 20 and 5 are loaded, and the short third page stops paging.
     */
    private int pageSize = 20;
    boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        addLoadMoreListener(layoutManager);
        showProgress(this);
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
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires only when the last adapter position is visible, that is, when the list is
                // scrolled to the end.
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }

                    // The flag is set before the request and cleared in onResponse, so repeated
                    // scroll callbacks send nothing while a page is in flight.
                    if (!loading) {
                        loading = true;
                        // listBean holds the most recent page, so its size decides whether another
                        // page is requested.
                        if (listBean.getData().getList().size() == pageSize) {
                            pageIndex++;
                            resetPreferences();

                        } else {
                            showToast(context, "已加载全部");
                            return;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        resetPreferences();
    }

    @Override
    protected void onResponse(String url, JSONObject jsonObject) {
        dismissProgress();
        // The spinner and the loading flag are reset before the code is checked, so they are
        // cleared on success, logout and error replies alike.
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        try {
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customermessage/getMessageList":
                        parseMessageList(jsonObject.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                // Undoes the increment made by the scroll listener, so the next scroll to the end
                // asks for the same page again; page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(this, jsonObject.getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseMessageList(String msg) {
        listBean = new Gson().fromJson(msg, MsgListBean.class);
        // The empty view depends on the server's total, not on the size of this page.
        boolean isNoData = listBean.getData().getTotal() == 0L;
        showEmptyState(isNoData);
        if (adapter == null) {
            adapter = new MsgListAdapter(this, listBean);
            recyclerView.setAdapter(adapter);
        } else {
            // After the first load has created the adapter, pageIndex 1 comes from a refresh and
            // replaces the list; larger values append.
            if (pageIndex == 1) {
                adapter.setMsgListBean(listBean);
            } else {
                adapter.appendMessages(listBean);
            }

        }
        adapter.setOnItemClickListener(new MsgListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    private void showEmptyState(boolean isNoData) {
        llNo.setVisibility(isNoData ? View.VISIBLE : View.GONE);
    }

    private void resetPreferences() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        postRequest("http://203.0.113.10:8083/customermessage/getMessageList", params);
    }


    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}

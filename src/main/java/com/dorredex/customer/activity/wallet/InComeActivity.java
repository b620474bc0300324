/*
 * Loads the customer's account detail list page by page and shows it in a RecyclerView, with
 * pull-to-refresh and load-more when the user scrolls to the end. initView shows the income string
 * passed in the intent, sets up the list and its listeners, and requests page 1 through
 * resetPreferences. The base class's onResponse receives each reply, checks the code, and passes a
 * success to showDetailList, which creates, replaces or extends the adapter. pageIndex, isLoading
 * and incomeBean are shared by the request, the response handler and the scroll listener, and
 * together they track which page is wanted and whether a request is in flight.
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
import com.dorredex.customer.adapter.IncomeAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.InComeBean;
import com.dorredex.customer.util.StringUtils;

import org.json.JSONObject;

//获取账户明细
public class InComeActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_withdraw_num)
    TextView tvWithdrawNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.btnFunction)
    TextView btnFunction;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    /**
     * Amount text taken from the launching intent's "income" extra and shown unchanged in
     * tvWithdrawNum.
     */
    private String income;
    private IncomeAdapter adapter;
    /**
     * Most recently parsed page; the load-more listener compares its list size with pageSize to
     * decide whether another page may exist.
     */
    private InComeBean incomeBean;
    /**
     * One-based page sent as page_index: onRefresh resets it to 1, load-more raises it by one, and
     * a failed later page lowers it again in onResponse.
     */
    private int pageIndex = 1;
    private int pageSize = 10;//每页多少条数据

    /**
     * Set by the scroll listener before it asks for more and cleared in onResponse, so repeated
     * onScrolled calls at the bottom don't send duplicate requests.
     */
    boolean isLoading = false;

    /**
     * 请求网络提交数据
     */
    private void resetPreferences() {
        // Sends customerId from preferences (empty string when absent), its salted signature and
        // the current paging values; the reply arrives in onResponse keyed by the same URL.
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("sign", StringUtils.signWithSalt(preferences.getString("customerId", "")));
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        postRequest("http://203.0.113.10:8083/customeraccount/showDetailList", params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires clicks through InComeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes showDetailList replace the adapter's rows instead of
        // appending to them.
        pageIndex = 1;
        resetPreferences();
    }

    @OnClick({R.id.im_back, R.id.im_right})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.im_back) {
            finish();
        }

    }

    /**
     * 判断列表是否为空
     * 为空显示空布局
     *
     * @param empty true 是空
     */
    private void setEmptyVisible(boolean empty) {
        llNo.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示账户明细列表
     *
     * @param response 接口返回的json
     */
    private void showDetailList(String response) {

        // The whole response JSON is parsed; the first success creates the adapter, and later ones
        // replace the rows on page 1 or append them on higher pages.
        incomeBean = new Gson().fromJson(response, InComeBean.class);
        if (adapter == null) {
            adapter = new IncomeAdapter(this, incomeBean);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.setIncomeBean(incomeBean);
            } else {
                adapter.appendIncomes(incomeBean);
            }
        }
        // The empty layout follows the server's total count rather than this page's size, so a
        // short later page never hides rows already loaded.
        setEmptyVisible(incomeBean.getData().getTotal() == 0);

    }

    @Override
    protected void initView() {

        // The screen must be started with extras; the "income" value is displayed as text without
        // formatting.
        Bundle bundle = getIntent().getExtras();
        income = bundle.getString("income");
        tvWithdrawNum.setText(income);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);

        addLoadMoreListener(layoutManager);

        // Requests the first page once the list and its listeners are ready.
        resetPreferences();
        StatusBarCompat.setStatusBarColor(this, 0xff1ea74b);

    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        // Progress, refresh spinner and isLoading are reset before the code is checked, so every
        // outcome, including a parse error, releases the UI.
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        isLoading = false;

        try {
            String code = response.getString("code");
            // "200" goes to the handler for the matching URL, "10000" or "40000" logs the user
            // out, and any other code shows the server's msg.
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/customeraccount/showDetailList":
                        showDetailList(response.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                // Undoes the load-more increment: if page 3 fails, pageIndex returns to 2, and the
                // next scroll to the end asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                String msg = response.getString("msg");
                showToast(this, msg);
            }
        } catch (Exception e) {
            // A missing code or msg field, or malformed data, is only printed; the user sees
            // nothing further.
            e.printStackTrace();
        }
    }

    /**
     * 添加上拉加载更多
     *
     * @param layoutManager layoutManager
     */
    private void addLoadMoreListener(final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动到最后一项时加载更多
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        // No page request is made while a pull-to-refresh is running.
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        //进行判断是否正在加载中
                        if (!isLoading) {
                            isLoading = true;
                            // A full page (10 rows) suggests more data, so the next page is
                            // requested; a shorter page means the end was reached and "已加载全部" is
                            // shown.
                            if (incomeBean.getData().getList().size() ==
                                    pageSize) {
                                pageIndex++;
                                resetPreferences();
                            } else {
                                showToast(context, "已加载全部");
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }
}

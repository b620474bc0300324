/*
 * Lists the driver quotes for one order, whose id arrives as the ID intent extra. initView
 * registers on EventBus and sends the quote query through loadNegotiate, and onResponse passes the
 * reply to parseNegotiate, which fills the adapter. An EventBus message carrying a quote id and
 * amount opens an AmountDialog. Confirming it posts the acceptance through submitNegotiate, and a
 * successful acceptance calls resetPreferences, which opens ReceiptOrderActivity for the same
 * order, broadcasts an event and closes this screen. Registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.dorredex.customer.activity.order;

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
import com.dorredex.customer.adapter.BackDriverAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.BackDriverBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.weight.AmountDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 加价司机
 */
public class BackDriverActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {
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

    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;

    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    BackDriverAdapter adapter;
    public BackDriverBean negotiateBean;
    /**
     * Order id from the ID extra, 0 when it is absent; it is sent as order_id when querying and as
     * Order_id when accepting, and it is forwarded to ReceiptOrderActivity.
     */
    private int orderId;

    /**
     * Stays at 1 in this class, so parseNegotiate replaces the adapter's data rather than
     * appending.
     */
    private int pageIndex = 1;

    boolean loading = false;
    //司机报价ID
    private int negotiateId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_driver_price;
    }

    @Override
    protected void initView() {
        orderId = getIntent().getIntExtra("ID", 0);
        // Registering here and unregistering in onDestroy ties the subscription to this activity's
        // lifetime; EventBus throws if the same subscriber registers twice, so initView should run
        // only once.
        EventBus.getDefault().register(this);
        tvTitle.setText("加价司机");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        addLoadMoreListener(layoutManager);
        loadNegotiate();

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
                // Reacts only when the last row is visible, and returns early while a
                // pull-to-refresh is running.
                if (lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }

                    if (!loading) {
                        loading = true;

                    }
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * bus 获取报价金额
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage messageEvent) {
        // Only messages with this what code are handled: arg1 becomes negotiateId for the later
        // acceptance request, and arg2 is shown as the amount.
        if (messageEvent.getWhat() == 29722) {//获取加价金额
            negotiateId = messageEvent.getArg1();
            // negotiateId has to be stored before the dialog opens, since submitNegotiate reads it
            // when the user confirms.
            getPermissionMessage(messageEvent.getArg2());
        }
    }


    /**
     * 报价确认弹窗
     */
    private void getPermissionMessage(int msg) {
        AmountDialog amountDialog = new AmountDialog(this);
        amountDialog.initView();
        amountDialog.setAmount(msg);
        // The request is posted before the dialog is dismissed, and the progress indicator stays
        // up until onResponse calls dismissProgress.
        amountDialog.setOnConfirmListener(() -> {
            showProgress(this);
            submitNegotiate();
            amountDialog.dismiss();
        });
        amountDialog.show();

    }

    @Override
    public void onRefresh() {
        loadNegotiate();
    }

    @Override
    protected void onResponse(String url, JSONObject jsonObject) {
        dismissProgress();
        // Both indicators are cleared whatever the reply code, so a failed query or acceptance
        // does not leave a spinner running.
        swipeRefreshLayout.setRefreshing(false);
        try {
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "http://203.0.113.10:8083/orderNegotiatePriceReadOnlyContrller/getOrderNegotiate":
                        parseNegotiate(jsonObject.toString());
                        break;
                    // A successful acceptance does not refresh the list; the screen is left
                    // through resetPreferences instead.
                    case "http://203.0.113.10:8083/OrderNegotiatePriceContrller/updateOrderNegotiate":
                        resetPreferences();
                        break;

                }

            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, jsonObject.getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseNegotiate(String msg) {


        // Each reply is parsed into a new bean; the first one creates the adapter, and later ones
        // are handed to the existing adapter.
        negotiateBean = new Gson().fromJson(msg, BackDriverBean.class);
        if (adapter == null) {
            adapter = new BackDriverAdapter(this, negotiateBean);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.setData(negotiateBean);
            } else {
                adapter.addData(negotiateBean);
            }

        }
        // The empty view is shown when the reply holds no quotes.
        showEmptyState(adapter.getItemCount() == 0);
    }

    private void resetPreferences() {
        // Runs after the server accepts the quote: it shows a toast, opens ReceiptOrderActivity
        // with the order id in the ID extra, posts an EventMessage with what 29703 to other
        // subscribers and finishes this screen.
        showToast(this, "接受报价");
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        ActivityNavigator.startActivity(this, ReceiptOrderActivity.class, bundle);
        EventBus.getDefault().post(new EventMessage(29703));
        finish();
    }

    //接受司机报价
    private void submitNegotiate() {
        RequestParams params = new RequestParams();
        // The customer id is read from preferences, and an empty string is sent when none is
        // stored.
        params.put("customer_id", preferences.getString("customerId", ""));
        params.put("id", negotiateId);
        params.put("Order_id", orderId);
        postRequest("http://203.0.113.10:8083/OrderNegotiatePriceContrller/updateOrderNegotiate", params);
    }

    //查询司机报价单
    private void loadNegotiate() {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        // Only the order id is sent; onResponse routes the reply to parseNegotiate by its URL.
        postRequest("http://203.0.113.10:8083/orderNegotiatePriceReadOnlyContrller/getOrderNegotiate", params);
    }

    private void showEmptyState(boolean isNoData) {
        llNo.setVisibility(isNoData ? View.VISIBLE : View.GONE);
    }


    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}

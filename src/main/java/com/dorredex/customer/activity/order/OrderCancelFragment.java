/*
 * Shows the customer's cancelled orders as a paged list and lets the customer delete one.
 * loadCancelList posts a page request and onResponse hands each successful reply to showOrders,
 * which creates, replaces or extends the adapter's data. Pull-to-refresh, the refresh bus event
 * and a successful delete all restart at page 1, while scrolling to the bottom asks for the next
 * page. A delete starts with a bus event carrying the order id, waits for confirmation in a
 * dialog, and ends in a reload. pageIndex, loadingMore and orderBean are shared by these paths.
 */
package com.dorredex.customer.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.adapter.MyOrderCancelAdapter;
import com.dorredex.customer.base.BaseProgressFragment;
import com.dorredex.customer.bean.MyOrderBean;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OrderCancelFragment extends BaseProgressFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    private MyOrderCancelAdapter adapter;
    /**
     * 1-based page sent as page_index: raised by the scroll listener, reset to 1 on refresh or
     * reload, and stepped back when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Rows per page; a reply shorter than this is taken to mean no further page exists.
     */
    private int pageSize = 10;
    /**
     * Set by the scroll listener to stop repeat page requests, and cleared in onResponse for every
     * reply.
     */
    boolean loadingMore = false;
    private MyOrderBean orderBean;
    /**
     * Stored by the bus handler so the dialog's confirm button can send it later.
     */
    private int orderId;

    public OrderCancelFragment() {

    }

    /**
     * Runs on the main thread because both branches touch views; the delete branch only records
     * the id and opens the confirmation dialog, sending nothing yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage event) {
        // 29706: delete a cancelled order, 29703: refresh the order list
        if(event.getWhat()==29706) {
            Bundle bundle = event.getBundle();
            orderId = bundle.getInt("ID");
            showTipDialog("删除订单","删除后将不能查看订单");
        }else if(event.getWhat()==29703){
            pageIndex = 1;
            loadCancelList();
        }
    }

    private void deleteOrder(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("customerId", preferences.getString("customerId", ""));
        requestParams.put("orderId", orderId);
        // The delete signature is built from the order id, whereas the list request signs the
        // customer id.
        String sign = StringUtils.signWithSalt(Integer.valueOf(orderId));
        requestParams.put("sign", sign);
        postRequest("http://203.0.113.10:8083/customer/deleteOrder", requestParams);
    }

    protected void confirmDelete() {
        showProgress(context);
        deleteOrder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so bus events stop reaching the fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes showOrders replace the adapter's data instead of appending.
        pageIndex = 1;
        showProgress(context);
        loadCancelList();
    }

    private void addScrollListener(final LinearLayoutManager layoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否滑到了底部
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!loadingMore) {
                        loadingMore = true;
                        // Only a full page hints at more data; a page of, say, 7 rows leaves
                        // pageIndex as it is and sends nothing.
                        if (orderBean.getData().size() == pageSize) {
                            pageIndex++;
                            loadCancelList();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void loadData() {
        loadCancelList();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        addScrollListener(linearLayoutManager);
    }
    private void loadCancelList(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("customerId", preferences.getString("customerId", ""));
        String sign = StringUtils.signWithSalt(preferences.getString("customerId", ""));
        requestParams.put("sign", sign);
        requestParams.put("page_index", pageIndex);
        requestParams.put("page_size", pageSize);
        postRequest("http://203.0.113.10:8083/customer/orderCancelList", requestParams);
    }
    @Override
    protected void onResponse(String requestUrl, JSONObject responseObj) {
        // These resets happen before the code is read, so every reply, success or failure,
        // releases the spinner and allows the next page request.
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        loadingMore = false;
        try {
            String code = responseObj.getString("code");
            if (code.equals("200")) {
                switch (requestUrl){
                    case "http://203.0.113.10:8083/customer/orderCancelList":
                        showOrders(responseObj.toString());
                        break;
                    case "http://203.0.113.10:8083/customer/deleteOrder":
                        showToast(context,responseObj.getString("msg"));
                        // Reloading from page 1 after a delete drops the removed order from the
                        // list.
                        pageIndex = 1 ;
                        loadCancelList();
                }
            } else if (code.equals("10000") || code.equals("40000")) {
            } else {
                // Undoes the scroll listener's increment: a failed page 3 sets pageIndex back to
                // 2. Codes 10000 and 40000 skip this and show no toast.
                if (pageIndex > 1 && requestUrl.equals("http://203.0.113.10:8083/customer/orderCancelList")) {
                    pageIndex--;
                }
                showToast(context,responseObj.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOrders(String result) {
        Gson gson = new Gson();
        orderBean = gson.fromJson(result, MyOrderBean.class);
        // The first reply creates the adapter; later replies replace its data on page 1 or append
        // the new page otherwise.
        if (adapter == null) {
            adapter = new MyOrderCancelAdapter(getActivity(), orderBean);
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 1) {
                adapter.upDateBean(orderBean);
            } else {
                adapter.AddList(orderBean);
            }
        }
        //是否显示无数据的view
        boolean shouldShowNoData = orderBean.getData().size() == 0 && pageIndex == 1;
        llNo.setVisibility(shouldShowNoData ? View.VISIBLE : View.GONE);
        // The listener is set again after every reply and does nothing, so tapping a cancelled
        // order has no effect.
        adapter.setOnItemClickListener(new MyOrderCancelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }
    protected void showTipDialog(String title, String msg) {
        View view = View.inflate(context, R.layout.layout_dialog_tip, null);

        final TextView tv_ok = (TextView) view.findViewById(R.id.tv_sure);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        final TextView tv_msg = (TextView) view.findViewById(R.id.tv_content);

        tv_title.setText(title);
        tv_msg.setText(msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        final Dialog tipDialog = builder.create();
        // Not cancelable, so only the two buttons close the dialog.
        tipDialog.setCancelable(false);
        tipDialog.show();

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete for the orderId stored by the bus handler, then closes the
                // dialog.
                confirmDelete();
                tipDialog.dismiss();
            }
        });
    }
}

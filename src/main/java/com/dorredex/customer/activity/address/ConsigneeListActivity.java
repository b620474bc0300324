/*
 * Shows the receiver address list in a RecyclerView, backed by one ConsigneeListBean shared with
 * ConsigneeListAdapter, with a pull-to-refresh listener and detection of a scroll to the end of
 * the list. initView wires the list and the listeners, and the add button opens
 * ConsigneeInfoActivity. The scroll listener sets loadingMore when the end is reached outside a
 * refresh, and onResponse clears it along with both progress indicators. onResponse then branches
 * on the string "code": "200" goes to a per-URL switch, "10000" or "40000" logs out, and any other
 * code shows the server's "msg".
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

import com.dorredex.customer.R;
import com.dorredex.customer.adapter.ConsigneeListAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.ConsigneeListBean;

import org.json.JSONObject;

public class ConsigneeListActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {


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
     * The adapter is created over this bean in initView, so both read the same data.
     */
    ConsigneeListBean consigneeListBean;
    ConsigneeListAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consignee_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches onViewClicked; the view fields are null before
        // this call.
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        tvTitle.setText("收车地址");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The listener reads adapter lazily at scroll time, so adding it before adapter is
        // assigned below works.
        addScrollListener(manager);
        consigneeListBean = new ConsigneeListBean();
        adapter = new ConsigneeListAdapter(this, consigneeListBean);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.im_back, R.id.btnAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btnAdd:
                startActivityOf(ConsigneeInfoActivity.class);
                break;
        }
    }


    @Override
    public void onRefresh() {

    }


    /**
     * Set once the end of the list is reached and no refresh is running; reset in onResponse.
     */
    boolean loadingMore = false;

    @Override
    protected void onResponse(String tag, JSONObject jsonObject) {
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        // Clearing the flag on every response lets the next end-of-list scroll set it again.
        loadingMore = false;
        try {
            // org.json coerces a numeric code to a string, so 200 and "200" both match below.
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (tag) {
                    // The tag compared here is the URL string the request was posted with.
                    case "http://203.0.113.10:8083/customer/showReceiverList":
                        break;
                }

            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                String msg = jsonObject.getString("msg");
                showToast(this, msg);
            }
        } catch (Exception e) {
            // Indicators and the flag were already reset above, so a parse failure only prints the
            // stack trace.
            e.printStackTrace();
        }
    }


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
                // matches, since findLastVisibleItemPosition returns -1.
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getItemCount();
                // Scrolled to the last item
                if (lastVisibleItem + 1 == totalItemCount) {
                    // A running pull-to-refresh takes precedence over setting loadingMore.
                    if (swipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    } else {
                        if (!loadingMore) {
                            // Once set, this stays true until the next onResponse clears it.
                            loadingMore = true;
                        }
                    }

                }
            }
        });
    }
}

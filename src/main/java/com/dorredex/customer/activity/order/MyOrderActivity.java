/*
 * Order list screen with three tabbed fragments, created with type arguments 1, 2 and 3, that can
 * also jump straight to a detail screen for one order. An order id arrives either as the "ID"
 * string extra in initView or inside a 29711 EventMessage. A non-zero id triggers a signed POST to
 * selectOrderSource. onResponse parses the reply into OrderStatusBean, handleOrderSource adjusts
 * the customer source for two source pairs, and navigateByStatus opens the matching activity.
 * EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.dorredex.customer.activity.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.OrderStatusBean;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyOrderActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    OrderIngFragment orderIngFragment;
    OrderEndFragment orderEndFragment;
    OrderCancelFragment orderCancelFragment;
    /**
     * Stays 0 here, so the pager opens on the first tab.
     */
    int currentItem = 0;
    private int orderId;
    private String orderIdText = "";
    /**
     * Filled from the last status reply; navigateByStatus reads this together with truckMode, so
     * both must be set before it runs.
     */
    private boolean carriageForward = false;
    private int truckMode = 0;
    private OrderStatusBean orderStatus;

    /**
     * Maps the source value to a screen, and every target gets only the order id under "ID". 1
     * opens nothing, 3 and 10 open ReceiptOrderActivity, and 4 opens CarInfoSureActivity. 2 opens
     * BackWaitOrderActivity when truckMode is 3 and WaitOrderActivity otherwise. 5 opens
     * TransportOrderActivity when carriage is forward and PayOrderActivity otherwise. 6 and 7 open
     * TransportOrderActivity.
     */
    private void navigateByStatus(int customerOrderSource) {
        switch (customerOrderSource) {
            case 1:
                break;
            case 10:
                Bundle bundle10 = new Bundle();
                bundle10.putInt("ID", orderId);
                ActivityNavigator.startActivity(this, ReceiptOrderActivity.class, bundle10);
                break;
            case 2:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("ID", orderId);
                if (truckMode == 3) {
                    ActivityNavigator.startActivity(this, BackWaitOrderActivity.class, bundle1);
                } else {
                    ActivityNavigator.startActivity(this, WaitOrderActivity.class, bundle1);
                }
                break;
            case 3:
                Bundle bundle = new Bundle();
                bundle.putInt("ID", orderId);
                ActivityNavigator.startActivity(this, ReceiptOrderActivity.class, bundle);
                break;
            case 4:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("ID", orderId);
                ActivityNavigator.startActivity(this, CarInfoSureActivity.class, bundle2);
                break;
            case 5:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("ID", orderId);
                if (carriageForward) {
                    ActivityNavigator.startActivity(this, TransportOrderActivity.class, bundle3);
                } else {
                    ActivityNavigator.startActivity(this, PayOrderActivity.class, bundle3);
                }

                break;
            case 6:
            case 7:
                Bundle bundle6 = new Bundle();
                bundle6.putInt("ID", orderId);
                ActivityNavigator.startActivity(this, TransportOrderActivity.class, bundle6);
                break;
            default:
                // Unlisted values such as 0 or 8 open nothing here; they post event 29703 instead.
                EventBus.getDefault().post(new EventMessage(29703));
                break;
        }
    }

    private void handleOrderSource(String response) {
        // Called inside onResponse's try block, so a reply whose data is missing ends in an
        // exception that is printed, and no screen opens.
        orderStatus = new Gson().fromJson(response, OrderStatusBean.class);
        int customerOrderSource = orderStatus.getData().getCustomerOrderSource();
        int driverOrderSource = orderStatus.getData().getDriverOrderSource();
        carriageForward = orderStatus.getData().isCarriageForward();
        truckMode = orderStatus.getData().getTruckMode();
        // Some customer/driver source combinations open a different screen
        if (customerOrderSource == 3 && driverOrderSource == 5) {
            // For example, customer 3 with driver 5 becomes 4, which leads to CarInfoSureActivity.
            customerOrderSource = 4;
        } else if (customerOrderSource == 4 && driverOrderSource == 4) {
            // Customer 4 with driver 4 becomes 3, which leads to ReceiptOrderActivity.
            customerOrderSource = 3;
        }

        Logger.e("cs" + customerOrderSource);
        navigateByStatus(customerOrderSource);
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    // Must match the URL posted in getPermissionMessage exactly, or the reply is
                    // dropped.
                    case "http://203.0.113.10:8083/customer/selectOrderSource":
                        handleOrderSource(response.toString());
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // "10000" and "40000" end the session; other failure codes only show the server
                // message.
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initTabs() {
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tabs are linked before the adapter exists; TabLayout follows adapter changes on the
        // linked pager, so the titles appear once setupViewPager sets the adapter.
        tabs.setupWithViewPager(viewpager);
        viewpager.setCurrentItem(currentItem);
        // A limit of 2 with three pages keeps every fragment alive while switching tabs.
        viewpager.setOffscreenPageLimit(2);
        setupViewPager(viewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        // Registered before any order id is handled, so a 29711 event can arrive at any later
        // point until onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("我的订单");
        initTabs();
        try {
            // Any exception while reading or parsing the extra is only printed, and the screen
            // then simply shows the tabs.
            orderIdText = getIntent().getStringExtra("ID");
            getIntent().getStringExtra("intentType");
            orderId = StringUtils.parseIntOrZero(orderIdText);
            // An id of 0 means no order to open, so no request is sent.
            if (orderId != 0) {
                getPermissionMessage(StringUtils.parseIntOrZero(orderIdText));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage event) {
        if (event.getWhat() == 29711) {

            orderIdText = event.getBundle().getString("ID");
            event.getBundle().getString("intentType");
            orderId = StringUtils.parseIntOrZero(orderIdText);
            if (orderId != 0) {
                getPermissionMessage(StringUtils.parseIntOrZero(orderIdText));
            }

        } else if (event.getWhat() == 29719) {
            // 29719 opens ReleaseOrderActivity for an existing order, with isNew false and the int
            // id from the event.
            Logger.e("Order_ReAgain:" + event.getBundle().getInt("ID"));
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNew", false);
            bundle.putInt("ID", event.getBundle().getInt("ID"));
            ActivityNavigator.startActivity(this, ReleaseOrderActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    private void setupViewPager(ViewPager viewPager) {
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        orderIngFragment = new OrderIngFragment();
        orderEndFragment = new OrderEndFragment();
        orderCancelFragment = new OrderCancelFragment();
        adapter.addFragment(orderIngFragment, "进行中", 1);
        adapter.addFragment(orderEndFragment, "已完成", 2);
        adapter.addFragment(orderCancelFragment, "已取消", 3);
        viewPager.setAdapter(adapter);
    }

    public void getPermissionMessage(int id) {

        RequestParams params = new RequestParams();
        // Falls back to an empty string when no customer id is stored, and the request is still
        // sent.
        String customerId = preferences.getString("customerId", "");
        params.put("customerId", customerId);
        params.put("orderId", id);
        // The signature is computed from the order id alone.
        params.put("sign", StringUtils.signWithSalt(id));
        // The reply comes back through onResponse, matched on this same URL.
        postRequest("http://203.0.113.10:8083/customer/selectOrderSource", params);
    }

    /**
     * Declared static so it holds no reference to the activity; its two lists run in parallel,
     * indexed by page position.
     */
    private static class OrderPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public OrderPagerAdapter(FragmentManager manager) {
            super(manager);
            Logger.e("FragmentManager====");

        }

        /**
         * The position argument is not the page index; it is stored only as the fragment's "type"
         * argument. Page order comes from call order, so the second call makes page 1 with type 2.
         */
        public void addFragment(Fragment fragment, String title, int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            fragment.setArguments(bundle);

            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the manager has no fragment for that
            // position yet; otherwise it reuses the existing fragment.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


}

/*
 * Lists the customer's unfinished orders page by page and drives a guarantee-payment flow through
 * EventBus messages, network replies and dialogs. Every request goes through postRequest and comes
 * back in onResponse, which picks a handler by URL: list pages go to showOrderList, account data
 * to the guarantee dialog, the guarantee reply to handlePayMode, an order-source reply to
 * navigation, and a cancel reply to a 29703 broadcast. Tapping an order stores its id and truck
 * mode and asks for its source, which chooses the next screen. Message 29704 starts the guarantee
 * flow, which relies on the shared fields orderId, bond, truckMode, payType and guaranteeState
 * across several callbacks.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.adapter.MyOrderAdapter2;
import com.dorredex.customer.base.BaseProgressFragment;
import com.dorredex.customer.bean.MyOrderBean;
import com.dorredex.customer.bean.MyWalletBean;
import com.dorredex.customer.bean.OrderStatusBean;
import com.dorredex.customer.bean.WeiXinPayData;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.MessageDialog;
import com.dorredex.customer.weight.alipay.AlipayPayer;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Also acts as the pull-to-refresh listener, so a swipe goes through onRefresh and reloads from
 * page one.
 */
public class OrderIngFragment extends BaseProgressFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.btn_Function)
    TextView btnFunction;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    private MyOrderAdapter2 adapter;
    Unbinder binding;
    @BindView(R.id.ll_No)
    RelativeLayout llNo;
    /**
     * Holds only the most recently received page, not the whole list; load-more compares its size
     * with pageSize to decide whether another page may exist.
     */
    private MyOrderBean orderBean;
    OrderStatusBean orderStatusBean;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private MyWalletBean walletBean;
    /**
     * Order that the guarantee request, wait screens and navigation refer to; set by message 29704
     * or by tapping a list item.
     */
    private int orderId = 0;
    /**
     * Payment code sent as pay_type and read back by handlePayMode: the dialog's icons set 3, 1 or
     * 2, and 3 is the default each time the dialog opens.
     */
    private int payType;
    /**
     * One-based page number; reset to 1 on refresh and on a 29703 reload, raised by load-more, and
     * stepped back when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a load-more is triggered and cleared by every reply, so scrolling at the bottom
     * fires at most one request until a reply arrives.
     */
    boolean loading = false;
    /**
     * Guarantee amount shown in the dialog, already divided by 100 from the event value.
     */
    private double bond = 0.0;
    /**
     * Value 3 picks BackWaitOrderActivity as the wait screen; any other value picks
     * WaitOrderActivity.
     */
    private int truckMode = 0;

    /**
     * At 0 the pay button sends the guarantee request and an Alipay success opens the wait screen;
     * message 29705 sets it to 1, which turns both off until the next 29704 resets it to 0.
     */
    private int guaranteeState = 0;

    public OrderIngFragment() {
        String[] orderStates = {"", "未支付保证金", "待接单", "已接单", "装车未完成", "确认出发", "待发车", "到达目的地", "待评价", "已完成", "司机已接单"};
    }

    /**
     * Sends the guarantee request only while guaranteeState is 0; otherwise nothing happens and
     * the dialog's pay button merely closes the dialog.
     */
    private void startGuaranteeFlow() {
        if (this.guaranteeState == 0) {
            showProgress(this.activity);
            requestGuarantee();
        }
    }

    /**
     * Runs on the main thread for each posted EventMessage and branches on its code; codes other
     * than the five handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage eventMessage) {
        if (eventMessage.getWhat() == 29704) {
            // Worked example: a bond of 1500 in the bundle becomes 15.0 here, which is the number
            // the dialog displays.
            this.bond = eventMessage.getBundle().getInt("bond") / 100.0d;
            this.orderId = eventMessage.getBundle().getInt("ID");
            eventMessage.getBundle().getInt("payPosition");
            this.truckMode = eventMessage.getBundle().getInt("tm");
            this.guaranteeState = 0;

            // The guarantee dialog opens only after the account reply arrives, because it needs
            // the balance text produced by showWalletBalance.
            loadAccountInfo();
        } else if (eventMessage.getWhat() == 29705) {
            // Shows the dialog with an empty balance, and because the state is now 1, its pay
            // button will not send a request.
            this.guaranteeState = 1;
            showGuaranteeDialog(this.bond, "");
        } else if (eventMessage.getWhat() == 29703) {
            // After a WeChat payment was sent this message opens the wait screen; otherwise it
            // reloads the list from page one.
            if (this.waitingWeChatPay) {
                openWaitOrder();
            } else {
                this.pageIndex = 1;
                loadOrderList();
            }
        } else if (eventMessage.getWhat() == 29709) {
            // Unlike 29703, this message does nothing unless a WeChat payment is pending.
            if (this.waitingWeChatPay) {
                openWaitOrder();
            }

        } else if (eventMessage.getWhat() == 29717) {
            // Asks for confirmation before cancelling the order whose id the message carries.
            confirmCancel(eventMessage.getBundle().getInt("ID"));
        }
    }

    /**
     * Opens the wait screen for orderId with type 1. The flag is cleared before posting 29703
     * because this fragment is itself subscribed: with MAIN delivery from the main thread the
     * message can arrive at once, and it then takes the reload branch instead of coming back here.
     */
    private void openWaitOrder() {
        this.waitingWeChatPay = false;
        EventBus.getDefault().post(new EventMessage(29703));
        Bundle bundle = new Bundle();
        bundle.putInt("ID", this.orderId);
        bundle.putInt("type", 1);
        if (this.truckMode == 3) {
            ActivityNavigator.startActivity(getActivity(), BackWaitOrderActivity.class, bundle);
        } else {
            ActivityNavigator.startActivity(getActivity(), WaitOrderActivity.class, bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binding the view returned by the base class fills the @BindView fields; the Unbinder is
        // kept so onDestroyView can release them.
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.binding = ButterKnife.bind(this, onCreateView);
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; after this no further messages reach the
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding.unbind();
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes showOrderList replace the adapter data instead of
        // appending to it.
        this.pageIndex = 1;
        showProgress(this.activity);
        loadOrderList();
    }

    /**
     * Hands the server-supplied order string to AlipayPayer. Success opens the wait screen only
     * while guaranteeState is 0; errors are ignored.
     */
    private void showPayDialog(String orderInfo) {
        AlipayPayer alipayPayer = new AlipayPayer(getActivity());
        alipayPayer.setCallback(new AlipayPayer.PayCallback() {
            @Override
            public void onSuccess() {
                Logger.e("支付成功后");
                if (OrderIngFragment.this.guaranteeState == 0) {
                    OrderIngFragment.this.openWaitOrder();
                }
            }

            @Override
            public void onError() {
            }
        });
        alipayPayer.pay(orderInfo);
    }

    /**
     * Its reply is handled by showWalletBalance, which opens the guarantee dialog with the
     * balance.
     */
    private void loadAccountInfo() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("customerId", this.preferences.getString("customerId", ""));
        requestParams.put("sign", StringUtils.signWithSalt(this.preferences.getString("customerId", "")));

        postRequest("http://203.0.113.10:8083/customeraccount/showCustomerAccountInfo", requestParams);
    }

    /**
     * Requests page pageIndex with pageSize rows; showOrderList later uses pageIndex to choose
     * between replacing and appending, so it relies on pageIndex still holding the requested page.
     */
    private void loadOrderList() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("customerId", this.preferences.getString("customerId", ""));
        requestParams.put("sign", StringUtils.signWithSalt(this.preferences.getString("customerId", "")));
        requestParams.put("page_index", this.pageIndex);
        requestParams.put("page_size", this.pageSize);

        postRequest("http://203.0.113.10:8083/customer/orderUnfinishedList", requestParams);
    }

    /**
     * Sends the chosen payType for orderId; handlePayMode reads the reply by the current payType,
     * so it must still match the one sent when the reply arrives.
     */
    private void requestGuarantee() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("orderId", this.orderId);
        requestParams.put("pay_type", this.payType);

        postRequest("http://203.0.113.10:8083/pay/cPayMentGuarantee", requestParams);
    }

    /**
     * Loads the next page when the list is scrolled so that its last item is visible.
     */
    private void addLoadMoreListener(final LinearLayoutManager linearLayoutManager) {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                // Example: with 10 items the check passes only when position 9 is the last visible
                // one.
                if (linearLayoutManager.findLastVisibleItemPosition() + 1 != OrderIngFragment.this.adapter.getItemCount()) {
                    return;
                }
                if (!OrderIngFragment.this.swipeRefreshLayout.isRefreshing()) {
                    OrderIngFragment orderIngFragment = OrderIngFragment.this;
                    if (orderIngFragment.loading) {
                        return;
                    }
                    // The lock is taken before the page size is checked, so only the first scroll
                    // event at the bottom can fire a request.
                    orderIngFragment.loading = true;
                    // A full page means there may be more to load
                    if (OrderIngFragment.this.orderBean.getData().size() == OrderIngFragment.this.pageSize) {
                        // Example: with pageSize 10, a page of 10 orders requests page 2, while a
                        // page of 7 requests nothing.
                        OrderIngFragment.this.pageIndex++;
                        OrderIngFragment.this.loadOrderList();
                        return;
                    }
                    return;
                }
                OrderIngFragment.this.adapter.notifyItemRemoved(OrderIngFragment.this.adapter.getItemCount());
            }
        });
    }

    /**
     * Signs the order id, as loadOrderSource does, while the list and account requests sign the
     * customer id; a successful reply makes onResponse post 29703, which reloads the list.
     */
    private void cancelOrder(int orderId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("customerId", this.preferences.getString("customerId", ""));
        requestParams.put("orderId", orderId);
        requestParams.put("cancel_reason", "重复下单，取消下单");
        requestParams.put("sign", StringUtils.signWithSalt(Integer.valueOf(orderId)));

        postRequest("http://203.0.113.10:8083/customer/cancelOrder", requestParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycleviewgrid;
    }

    @Override
    protected void initData() {
        // Shows the first page on start, with pageIndex still at 1.
        showProgress(this.activity);
        loadOrderList();
    }

    @Override
    protected void initViews() {
        // The WeChat API object is registered with the app id here, before sendWeChatPay can send
        // any request through it.
        this.wxApi = WXAPIFactory.createWXAPI(this.activity, null);
        this.wxApi.registerApp(AppConfig.wechatAppId);
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        // The same layout manager is passed so the scroll listener can read the last visible
        // position.
        addLoadMoreListener(linearLayoutManager);
    }

    @Override
    protected void onResponse(String url, JSONObject response) {
        // Every reply, success or failure, ends the progress, the refresh spinner and the
        // load-more lock.
        dismissProgress();
        this.swipeRefreshLayout.setRefreshing(false);
        this.loading = false;
        try {
            String code = response.getString("code");
            if (!code.equals("200")) {
                // Codes 10000 and 40000 end handling with no toast; any other non-200 code shows
                // the server message.
                if (!code.equals("10000") && !code.equals("40000")) {
                    // A failed later page is undone so the next scroll at the bottom asks for it
                    // again; for example a failed page 3 leaves pageIndex at 2.
                    if (this.pageIndex > 1 && url.equals("http://203.0.113.10:8083/customer/orderUnfinishedList")) {
                        this.pageIndex--;
                    }
                    showToast(this.activity, response.getString("msg"));
                }
                return;
            }
            char c;
            // Maps the request URL to a handler index; an unknown URL gets 65535 and falls through
            // every branch with no action.
            switch (url) {
                case "http://203.0.113.10:8083/customer/orderUnfinishedList":
                    c = 0;
                    break;
                case "http://203.0.113.10:8083/customeraccount/showCustomerAccountInfo":
                    c = 3;
                    break;
                case "http://203.0.113.10:8083/pay/cPayMentGuarantee":
                    c = 1;
                    break;
                case "http://203.0.113.10:8083/customer/cancelOrder":
                    c = 4;
                    break;
                case "http://203.0.113.10:8083/customer/selectOrderSource":
                    c = 2;
                    break;
                default:
                    c = 65535;
                    break;
            }
            if (c != 0) {
                if (c != 1) {
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                return;
                            }
                            // A successful cancel posts 29703, which this fragment also receives
                            // and, with no WeChat payment pending, turns into a reload of page
                            // one.
                            EventBus.getDefault().post(new EventMessage(29703));
                            return;
                        }
                        showWalletBalance(response.toString());
                        return;
                    }
                    handleOrderStatus(response.toString());
                    return;
                }
                // Only the data field is passed, since handlePayMode parses it as an Alipay order
                // string or as WeChat payment data.
                handlePayMode(response.getString("data"));
                return;
            }
            showOrderList(response.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only after a WeChat request is sent and cleared by openWaitOrder; messages 29703 and
     * 29709 check it.
     */
    boolean waitingWeChatPay = false;
    /**
     * Copied from each order-source reply; for source 5 it picks TransportOrderActivity over
     * PayOrderActivity.
     */
    boolean carriageForward = false;

    /**
     * Opens the screen matching the adjusted source code for orderId: 10 and 3 both open
     * ReceiptOrderActivity, 1 does nothing, and any code outside 1 to 7 and 10 posts 29703 instead
     * of navigating.
     */
    private void navigateByOrderSource(int customerOrderSource) {
        if (customerOrderSource != 10) {
            switch (customerOrderSource) {
                case 1:
                    break;
                case 2:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("ID", this.orderId);
                    // As in openWaitOrder, truckMode 3 picks the back wait screen.
                    if (this.truckMode == 3) {
                        ActivityNavigator.startActivity(this.activity, BackWaitOrderActivity.class, bundle1);
                    } else {
                        ActivityNavigator.startActivity(this.activity, WaitOrderActivity.class, bundle1);
                    }
                    break;
                case 3:
                    Bundle bundleR1 = new Bundle();
                    bundleR1.putInt("ID", this.orderId);
                    ActivityNavigator.startActivity(this.activity, ReceiptOrderActivity.class, bundleR1);
                    break;
                case 4:
                    Bundle bundle21 = new Bundle();
                    bundle21.putInt("ID", this.orderId);
                    ActivityNavigator.startActivity(this.activity, CarInfoSureActivity.class, bundle21);
                    break;
                case 5:
                    Bundle bundle301 = new Bundle();
                    bundle301.putInt("ID", this.orderId);
                    if (carriageForward) {
                        ActivityNavigator.startActivity(this.activity, TransportOrderActivity.class, bundle301);
                    } else {
                        ActivityNavigator.startActivity(this.activity, PayOrderActivity.class, bundle301);
                    }
                    break;
                case 6:
                    Bundle bundle31 = new Bundle();
                    bundle31.putInt("ID", this.orderId);
                    ActivityNavigator.startActivity(this.activity, TransportOrderActivity.class, bundle31);
                    break;
                case 7:
                    Bundle bundle31L = new Bundle();
                    bundle31L.putInt("ID", this.orderId);
                    ActivityNavigator.startActivity(this.activity, TransportOrderActivity.class, bundle31L);
                    break;
                default:
                    EventBus.getDefault().post(new EventMessage(29703));
                    break;
            }
            return;
        }

        Bundle bundleR11 = new Bundle();
        bundleR11.putInt("ID", this.orderId);
        ActivityNavigator.startActivity(this.activity, ReceiptOrderActivity.class, bundleR11);
    }

    private void handleOrderStatus(String data) {
        // Parses the full reply; both source codes and carriageForward come from its data object.
        this.orderStatusBean = new Gson().fromJson(data, OrderStatusBean.class);
        int customerOrderSource = this.orderStatusBean.getData().getCustomerOrderSource();
        int driverOrderSource = this.orderStatusBean.getData().getDriverOrderSource();
        this.carriageForward = this.orderStatusBean.getData().isCarriageForward();
        // Align the customer-side state with the driver-side state
        if (customerOrderSource == 3 && driverOrderSource == 5) {
            // Example: customer 3 with driver 5 becomes 4 and opens CarInfoSureActivity; customer
            // 4 with driver 4 becomes 3 and opens ReceiptOrderActivity.
            customerOrderSource = 4;
        } else if (customerOrderSource == 4 && driverOrderSource == 4) {
            customerOrderSource = 3;
        }
        Logger.e("cs" + customerOrderSource);
        navigateByOrderSource(customerOrderSource);
    }

    /**
     * Shows a yes/no dialog that taps outside can close; only the right button sends the cancel
     * request, and the left button's listener does nothing.
     */
    private void confirmCancel(final int orderId) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.initView();
        messageDialog.setTitle("提示");
        messageDialog.setMessage("确认取消订单？");
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setLeftButton("取消", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
            }
        });
        messageDialog.setRightButton("确定", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                OrderIngFragment.this.cancelOrder(orderId);
            }
        });
        messageDialog.show();
    }

    private void showOrderList(String data) {
        // Replaces orderBean with this reply's page whichever branch below runs.
        this.orderBean = new Gson().fromJson(data, MyOrderBean.class);
        // The first reply creates and attaches the adapter; later ones replace its data for page 1
        // or append for later pages.
        if (this.adapter == null) {
            this.adapter = new MyOrderAdapter2(getActivity(), this.orderBean);
            this.recyclerView.setAdapter(this.adapter);
        } else if (this.pageIndex == 1) {
            this.adapter.setOrderBean(this.orderBean);
        } else {
            this.adapter.appendOrders(this.orderBean);
        }
        // Show the empty hint only when the first page has no orders
        this.llNo.setVisibility(this.orderBean.getData().size() == 0 && this.pageIndex == 1 ? View.VISIBLE : View.GONE);
        // The listener is set again on every reply; it reads the tapped order from the adapter's
        // data, stores its id and truck mode, and asks for that order's source, whose reply drives
        // navigation.
        this.adapter.setOnItemClickListener(new MyOrderAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OrderIngFragment.this.orderId = OrderIngFragment.this.adapter.orderBean.getData().get(position).getId();
                OrderIngFragment.this.truckMode = OrderIngFragment.this.adapter.orderBean.getData().get(position).getTruckMode();

                OrderIngFragment.this.loadOrderSource(OrderIngFragment.this.orderId);
            }
        });
    }

    private void showWalletBalance(String data) {
        this.walletBean = new Gson().fromJson(data, MyWalletBean.class);
        // The account balance goes through centsToYuan before it is shown, while bond was already
        // divided by 100 when the event arrived.
        String balance = StringUtils.centsToYuan(this.walletBean.getData().getAccountBalance());
        showGuaranteeDialog(this.bond, balance);
    }

    /**
     * Builds the guarantee dialog. payType is reset to 3 each time it opens, so that option is
     * chosen until another icon is tapped.
     */
    protected void showGuaranteeDialog(double bond, String balance) {
        this.payType = 3;
        View dialogView = View.inflate(this.activity, R.layout.dialog_bond_info, null);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.iv_Close);
        final ImageView balanceCheck = (ImageView) dialogView.findViewById(R.id.iv_check1);
        final ImageView alipayCheck = (ImageView) dialogView.findViewById(R.id.iv_check2);
        final ImageView wechatCheck = (ImageView) dialogView.findViewById(R.id.iv_check3);
        TextView moneyText = (TextView) dialogView.findViewById(R.id.tv_Money);
        TextView payButton = (TextView) dialogView.findViewById(R.id.btn_Pay);
        ((TextView) dialogView.findViewById(R.id.tv_Balance)).setText(balance);
        moneyText.setText(String.valueOf(bond));
        final Dialog dialog = new AlertDialog.Builder(this.activity).setView(dialogView).create();
        // Taps outside do not close it; only the close icon or the pay button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the request before dismissing; when guaranteeState is 1 the dialog just
                // closes.
                OrderIngFragment.this.startGuaranteeFlow();
                dialog.dismiss();
            }
        });
        // Each option sets payType and swaps the three icons so only the tapped one shows as
        // selected.
        balanceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderIngFragment.this.payType = 3;
                balanceCheck.setImageResource(R.mipmap.yes);
                alipayCheck.setImageResource(R.mipmap.no);
                wechatCheck.setImageResource(R.mipmap.no);
            }
        });
        alipayCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderIngFragment.this.payType = 1;
                balanceCheck.setImageResource(R.mipmap.no);
                alipayCheck.setImageResource(R.mipmap.yes);
                wechatCheck.setImageResource(R.mipmap.no);
            }
        });
        wechatCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderIngFragment.this.payType = 2;
                balanceCheck.setImageResource(R.mipmap.no);
                alipayCheck.setImageResource(R.mipmap.no);
                wechatCheck.setImageResource(R.mipmap.yes);
            }
        });
    }

    /**
     * Acts on the guarantee reply by the payType it was requested with: 1 runs Alipay, 2 sends a
     * WeChat request, 3 goes straight to the wait screen; any other value does nothing.
     */
    private void handlePayMode(String data) {
        if (this.payType == 1) {
            showPayDialog(data);
        } else if (this.payType == 2) {
            sendWeChatPay(new Gson().fromJson(data, WeiXinPayData.class));
        } else if (this.payType == 3) {
            openWaitOrder();
        }
    }

    /**
     * Copies the server's payment fields into a PayReq and sends it through wxApi; the flag set
     * afterwards makes the next 29703 or 29709 message open the wait screen.
     */
    private void sendWeChatPay(WeiXinPayData orderData) {
        Logger.e(orderData.getPackageX());
        PayReq payReq = new PayReq();
        payReq.appId = orderData.getAppid();
        payReq.partnerId = orderData.getPartnerid();
        payReq.prepayId = orderData.getPrepayid();
        payReq.packageValue = orderData.getPackageX();
        payReq.nonceStr = orderData.getNoncestr();
        payReq.timeStamp = orderData.getTimestamp();
        payReq.sign = orderData.getSign();
        this.wxApi.sendReq(payReq);
        this.waitingWeChatPay = true;
    }

    /**
     * The reply reaches handleOrderStatus through onResponse, and navigation then uses the orderId
     * field rather than this parameter, which is why item clicks set the field before calling.
     */
    public void loadOrderSource(int orderId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("customerId", this.preferences.getString("customerId", ""));
        requestParams.put("orderId", orderId);
        requestParams.put("sign", StringUtils.signWithSalt(Integer.valueOf(orderId)));

        postRequest("http://203.0.113.10:8083/customer/selectOrderSource", requestParams);
    }


}

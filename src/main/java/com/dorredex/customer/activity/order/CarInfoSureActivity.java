/*
 * Shows one order's car photos, inspection photos, VIN image and driver remark, and lets the
 * customer confirm departure, ask for the photos to be uploaded again, or cancel the order. Every
 * request goes through postRequest, and onResponse routes each successful reply by its URL to a
 * handler that fills the views or opens the next order screen. Cancelling is a chain: the fee
 * query picks the confirmation dialog, the reason dialog then either cancels at once or asks for
 * payment, and the payment result triggers the cancel request. Payment results arrive through the
 * Alipay payer callback, through an EventBus message for WeChat, or at once for pay type 3. The
 * order id read from the launch extras is sent with each request and handed to every follow-up
 * screen, and EventBus registration in initData must be paired with the unregister in onDestroy.
 */
package com.dorredex.customer.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.a_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.msg.MsgListActivity;
import com.dorredex.customer.adapter.CancelReasonAdapter;
import com.dorredex.customer.adapter.OrderPhotoAdapter;
import com.dorredex.customer.adapter.OrderPhotoAdapter2;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.CancelFrightBean;
import com.dorredex.customer.bean.CancelReasonBean;
import com.dorredex.customer.bean.OrderPhotoBean;
import com.dorredex.customer.bean.WeiXinPayData;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.GlideImageLoader;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.MessageDialog;
import com.dorredex.customer.weight.MyGridView;
import com.dorredex.customer.weight.alipay.AlipayPayer;
import com.dorredex.customer.weight.watch.ImageWatcherLongPressListener;
import com.dorredex.customer.weight.watch.MessagePicturesLayout;
import com.dorredex.customer.weight.watch.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @package com.dorredex.customer.activity.order
 * @fileName CarInfoSureActivity
 */
public class CarInfoSureActivity extends BaseAppActivity implements MessagePicturesLayout.OnPictureClickListener, ImageWatcher.n {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_go_back)
    LinearLayout btnGoBack;
    @BindView(R.id.btn_car_sure)
    LinearLayout btnCarSure;
    @BindView(R.id.car_grid_view)
    MyGridView carGridView;
    @BindView(R.id.check_grid_view)
    MyGridView checkGridView;
    @BindView(R.id.et_check_remark)
    TextView etCheckRemark;
    @BindView(R.id.v_fit)
    LinearLayout vFit;
    @BindView(R.id.iv_vin_image)
    ImageView ivVinImage;
    /**
     * Read only by initImageWatcher: when true, the watcher gets a top offset of 0 instead of the
     * status bar height.
     */
    boolean isTranslucent;
    @BindView(R.id.ll_check_view)
    LinearLayout llCheckView;
    @BindView(R.id.tv_vin)
    TextView tvVin;

    /**
     * Set when the customer-service menu item opens the call prompt.
     */
    private boolean isCallingService;
    /**
     * True from the moment a WeChat payment is set up until the next cancel request; the EventBus
     * handler checks it, so a payment event leads to a cancel only when this screen started a
     * WeChat payment.
     */
    private boolean isWeChatPaying;
    private PopupWindow menuPopup;
    private List<CancelReasonBean> cancelReasons;
    /**
     * Parallel lists filled from the order-photo reply in server order: index i of the URL, title
     * and Uri lists all describe the same car photo, and photoUris is what a tap on the car grid
     * previews.
     */
    List<String> photoUrls = new ArrayList<>();
    List<String> photoTitles = new ArrayList<>();
    List<Uri> photoUris = new ArrayList<>();
    /**
     * Same layout for the inspection photos; checkPhotoUris backs the preview opened from the
     * check grid.
     */
    List<String> checkPhotoUrls = new ArrayList<>();
    List<String> checkPhotoTitles = new ArrayList<>();
    List<Uri> checkPhotoUris = new ArrayList<>();
    private OrderPhotoBean orderPhotoBean;
    private OrderPhotoAdapter carPhotoAdapter;
    private OrderPhotoAdapter2 checkPhotoAdapter;
    private View menuView;
    private MessageDialog cancelSuccessDialog;
    private View feeView;
    private PopupWindow feePopup;
    /**
     * Index into cancelReasonTexts of the picked reason. showCancelReasonDialog resets it to -1,
     * meaning none chosen, before any read, so the initial 0 is never used.
     */
    private int selectedReasonIndex = 0;
    /**
     * The reason rows shown in the cancel dialog; the chosen entry's text itself is sent to the
     * server as the cancel reason, so rewording an entry changes what the server receives.
     */
    private String[] cancelReasonTexts = {"我已经找到其它车了", "司机让我私下联系", "司机说我要运的车型不符", "司机告诉我要等很久", "司机态度恶劣、服务差", "司机说要另外加钱"};
    /**
     * Sent by both requestCancelOrder and getPermissionMessage; stays empty until a reason is
     * confirmed in the reason dialog.
     */
    private String cancelReason = "";
    /**
     * Only index 1 is used, as the warning dialog message when the cancellation fee is above zero.
     */
    private String[] cancelMessages = {"您确认要取消本次订单吗？", "您本次为有责取消，确定取消订单吗？"};
    CancelFrightBean cancelOrderFright;
    a_2 imageWatcherHelper;
    /**
     * Cancellation fee in yuan, the server's cent value divided by 100; zero means free
     * cancellation, which decides both the dialog shown and whether payment is asked for.
     */
    private double totalAmount;
    /**
     * The same fee as integer cents, the form sent as amount and hashed into md5Amount.
     */
    private int totalAmountFen;
    private double overTimeAmount;
    private double waitingFee;
    private double serviceCharge;
    private int orderId;
    /**
     * Pay type from the last onPaySelected, kept so handlePayDamage knows how to read the reply: 1
     * Alipay order string, 2 WeChat parameters, 3 no external payment. Defaults to 3.
     */
    private int payType2 = 3;
    private String accountBalance;
    /**
     * Starts true so the pay dialog assumes enough balance until a fee reply says otherwise.
     */
    private boolean isBalanceEnough = true;
    /**
     * Holds exactly one Uri, the VIN image, rebuilt on each photo reply, so the VIN preview always
     * opens position 0.
     */
    List<Uri> vinUris = new ArrayList<>();

    /**
     * Back finishes the screen and the more icon opens the menu popup; go-back and confirm show
     * progress first, which onResponse dismisses when the reply arrives.
     */
    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_go_back, R.id.btn_car_sure, R.id.iv_vin_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                showMorePopup();
                break;
            case R.id.btn_go_back:
                showProgress(this);
                requestUploadAgain();
                break;
            case R.id.btn_car_sure:
                showProgress(this);
                requestConfirmDeparture();
                break;
            case R.id.iv_vin_image:
                imageWatcherHelper.a(vinUris, 0);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_info_sure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; those view references stay null until this call has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData; without it the bus keeps a reference to this
        // finished activity and still delivers events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        tvTitle.setText("车况信息确认");
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a launch without an int ID would send
        // orderId 0 with every request.
        orderId = extras.getInt("ID");
        imRight.setImageResource(R.drawable.ic_more);
        // The WeChat API object is registered with the app id here, before payWithWeChat can call
        // sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wechatAppId);
        // Progress shown here is cleared in onResponse when the photo reply arrives.
        showProgress(this);
        requestOrderPhotos();
        initImageWatcher();
    }

    /**
     * Sends only customerId and orderId, with no sign; customerId falls back to an empty string if
     * it was never stored.
     */
    private void requestOrderPhotos() {
        String customerId = preferences.getString("customerId", "");
        RequestParams params = new RequestParams();
        params.put("customerId", customerId);
        params.put("orderId", orderId);
        postRequest("http://203.0.113.10:8083/customer/orderPhotos", params);
    }

    private void requestUploadAgain() {
        String customerId = preferences.getString("customerId", "");
        RequestParams params = new RequestParams();
        params.put("customerId", customerId);
        params.put("orderId", orderId);
        // The sign is derived from orderId alone by StringUtils.signWithSalt, as in the other
        // signed order requests.
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/customer/uploadAgain", params);
    }

    private void initImageWatcher() {
        a_2 helper = a_2.a(this, new GlideImageLoader());
        // Offsets the watcher's top by the status bar height unless isTranslucent is set.
        int statusBarHeight = isTranslucent ? 0 : StatusBarUtils.getStatusBarHeight(this);
        helper.b(statusBarHeight);
        helper.a(R.drawable.error_image);
        helper.a(this);
        helper.a(new ImageWatcher.o() {
            @Override
            public void a(ImageWatcher watcher, ImageView view, int position, Uri uri, float v, int state) {
                Logger.e("onStateChangeUpdate [" + position + "][" + uri + "][" + v + "][" + state + "]");
            }

            @Override
            public void a(ImageWatcher watcher, int position, Uri uri, int state) {
            }
        });
        helper.a(new com.dorredex.customer.weight.watch.ImageWatcherDownloadListener());
        helper.a(new ImageWatcherLongPressListener());
        this.imageWatcherHelper = helper;
    }

    /**
     * Shared reply handler for every postRequest in this screen. It dismisses progress first, then
     * checks the string code: "200" maps the URL to a case number and runs the matching handler,
     * "10000" or "40000" logs out, and anything else toasts the server's msg. A URL not listed
     * leaves i at -1 and matches no case. Any exception, such as a missing field or a failed
     * parse, ends in a generic toast instead of a crash.
     */
    @Override
    protected void onResponse(String url, JSONObject response) {
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                int i = -1;
                switch (url) {
                    case "http://203.0.113.10:8083/customer/orderPhotos":
                        i = 0;
                        break;
                    case "http://203.0.113.10:8083/customer/confirmTheDeparture":
                        i = 1;
                        break;
                    case "http://203.0.113.10:8083/customer/uploadAgain":
                        i = 2;
                        break;
                    case "http://203.0.113.10:8083/priceList/calcelOrderFright":
                        i = 3;
                        break;
                    case "http://203.0.113.10:8083/customer/cancelOrder":
                        i = 4;
                        break;
                    case "http://203.0.113.10:8083/pay/PayDamage":
                        i = 5;
                        break;
                }
                switch (i) {
                    case 0:
                        handleOrderPhotos(response.toString());
                        break;
                    case 1:
                        // Posts an EventMessage with what 29703 before navigating, as the
                        // re-upload and cancel replies also do.
                        EventBus.getDefault().post(new EventMessage(29703));
                        // data is a boolean: true opens the transport screen, false the pay
                        // screen; both finish this one.
                        boolean aBoolean = response.getBoolean("data");
                        if (aBoolean) {
                            goTransportOrder();
                        } else {
                            goPayOrder();
                        }
                        break;
                    case 2:
                        EventBus.getDefault().post(new EventMessage(29703));
                        goReceiptOrder();
                        break;
                    case 3:
                        handleCancelFright(response.toString());
                        break;
                    case 4:
                        EventBus.getDefault().post(new EventMessage(29703));
                        showRebookDialog();
                        break;
                    case 5:
                        // For the damage payment, data is a string passed to handlePayDamage,
                        // whose use depends on payType2.
                        String reserveOrRelease = response.getString("data");
                        handlePayDamage(reserveOrRelease);
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(this, "数据异常，请稍后重试");
        }
    }

    /**
     * Parses the whole reply into OrderPhotoBean and fills the views. Both adapters receive the
     * full bean, while the Uri lists built here, in the same order as the bean's lists, are what
     * grid item taps preview, so a tapped position indexes the matching photo as long as the
     * adapters show items in that order.
     */
    private void handleOrderPhotos(String response) {
        Gson gson = new Gson();
        orderPhotoBean = gson.fromJson(response, OrderPhotoBean.class);
        // The inspection section is hidden entirely when the check photo list is empty.
        llCheckView.setVisibility(orderPhotoBean.getData().getCheckPhotoList().size() == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < orderPhotoBean.getData().getList().size(); i++) {
            photoUrls.add(orderPhotoBean.getData().getList().get(i).getPhotoUrl());
            photoTitles.add(orderPhotoBean.getData().getList().get(i).getPhotoTitle());
            photoUris.add(Uri.parse(orderPhotoBean.getData().getList().get(i).getPhotoUrl()));
        }
        for (int i = 0; i < orderPhotoBean.getData().getCheckPhotoList().size(); i++) {
            checkPhotoUrls.add(orderPhotoBean.getData().getCheckPhotoList().get(i).getPhotoUrl());
            checkPhotoTitles.add(orderPhotoBean.getData().getCheckPhotoList().get(i).getPhotoTitle());
            checkPhotoUris.add(Uri.parse(orderPhotoBean.getData().getCheckPhotoList().get(i).getPhotoUrl()));
        }
        // Clearing first keeps vinUris at a single entry, so preview position 0 is always the
        // current VIN image.
        vinUris.clear();
        vinUris.add(Uri.parse(orderPhotoBean.getData().getVinUrl()));
        tvVin.setText(StringUtils.toSafeString(orderPhotoBean.getData().getVin()));
        // The placeholder shows until Glide has loaded the VIN image.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_image_list);
        Glide.with(this)
                .load(orderPhotoBean.getData().getVinUrl())
                .apply(options)
                .into(ivVinImage);

        carPhotoAdapter = new OrderPhotoAdapter(this, orderPhotoBean);
        carPhotoAdapter.setPictureClickListener(this);
        carGridView.setAdapter(carPhotoAdapter);
        carGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                previewImages(photoUris, position);
            }
        });
        checkPhotoAdapter = new OrderPhotoAdapter2(this, orderPhotoBean);
        checkPhotoAdapter.setOnPictureClickListener(this);
        checkGridView.setAdapter(checkPhotoAdapter);
        checkGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                previewImages(checkPhotoUris, position);
            }
        });
        etCheckRemark.setText(orderPhotoBean.getData().getDriverRemark());
    }

    /**
     * Shows the no-fee cancel confirmation: the right button opens the reason dialog and the left
     * one only closes. setCancelable(false) stops back from dismissing it, so one of the two
     * buttons must be used.
     */
    protected void resetPreferences() {
        View alertView = View.inflate(this, R.layout.dialog_cancel_order, null);
        TextView btnDialogRight = (TextView) alertView.findViewById(R.id.btn_dialog_right);
        TextView btnDialogLeft = (TextView) alertView.findViewById(R.id.btn_dialog_left);
        TextView tvDialogContent = (TextView) alertView.findViewById(R.id.tv_dialog_content);
        TextView tvDialogTitle = (TextView) alertView.findViewById(R.id.tv_dialog_title);
        tvDialogContent.setText("您确认要取消本次订单吗？");
        tvDialogTitle.setText("有缘千里来相会，见面聊聊行不行~");
        btnDialogLeft.setText("暂不取消");
        btnDialogRight.setText("狠心取消");
        final Dialog dialog = new AlertDialog.Builder(this).setView(alertView).create();
        dialog.setCancelable(false);
        dialog.show();
        btnDialogRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog();
                dialog.dismiss();
            }
        });
        btnDialogLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a fresh reason list on every call, so no earlier choice carries over, and resets
     * selectedReasonIndex to -1. Tapping a row marks only that row selected. Confirming with no
     * row chosen only toasts; otherwise the chosen text is stored, and a positive fee opens the
     * pay dialog while a zero fee sends the cancel request at once. The confirm button is the view
     * found by btn_dialog_left.
     */
    protected void showCancelReasonDialog() {
        View alertView = View.inflate(this, R.layout.dialog_cancel_order_reason, null);
        ListView lvCancelReasons = (ListView) alertView.findViewById(R.id.lv_cancel_order_reason);
        TextView btnCancelDialogRight = (TextView) alertView.findViewById(R.id.btn_dialog_left);
        ImageView imCancelDialog = (ImageView) alertView.findViewById(R.id.im_cancel_dialog);
        final Dialog dialog = new AlertDialog.Builder(this).setView(alertView).create();
        // Only touches outside are blocked; back can still dismiss this dialog, unlike the
        // confirmation dialogs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        selectedReasonIndex = -1;
        cancelReasons = new ArrayList<>();
        for (int i = 0; i < cancelReasonTexts.length; i++) {
            CancelReasonBean cancelReason = new CancelReasonBean();
            cancelReason.setReason(cancelReasonTexts[i]);
            cancelReason.setSelect(false);
            cancelReasons.add(cancelReason);
        }
        final CancelReasonAdapter reasonAdapter = new CancelReasonAdapter(this, cancelReasons);
        lvCancelReasons.setAdapter(reasonAdapter);
        lvCancelReasons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: tapping row 2 sets row 2 selected and every other row
                // unselected, then the adapter gets the updated list.
                for (int i = 0; i < cancelReasons.size(); i++) {
                    cancelReasons.get(i).setSelect(i == position);
                }
                selectedReasonIndex = position;
                reasonAdapter.setData(cancelReasons);
            }
        });
        btnCancelDialogRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no row has been tapped since the dialog opened.
                if (selectedReasonIndex == -1) {
                    showToast(context, "请选择原因");
                } else {
                    cancelReason = cancelReasonTexts[selectedReasonIndex];
                    // A fee above zero must be paid first; the pay dialog gets the fee, the
                    // balance text, 1 and the balance flag from the last fee reply.
                    if (totalAmount > 0) {
                        showPayDialog(totalAmount, accountBalance, 1, isBalanceEnough);
                    } else {
                        showProgress(context);
                        requestCancelOrder();
                    }
                    dialog.dismiss();
                }
            }
        });
        imCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Final cancel call, reached directly for a free cancellation or through refreshOrder after
     * payment. Clearing isWeChatPaying first keeps a later WeChat payment event from sending the
     * cancel again.
     */
    private void requestCancelOrder() {
        isWeChatPaying = false;
        Logger.e("确认车况");
        String customerId = preferences.getString("customerId", "");
        RequestParams params = new RequestParams();
        params.put("customerId", customerId);
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        params.put("cancel_reason", cancelReason);
        postRequest("http://203.0.113.10:8083/customer/cancelOrder", params);
    }

    @Override
    protected void onPaySelected(int payType) {
        super.onPaySelected(payType);
        showProgress(this);
        getPermissionMessage(payType);
    }

    /**
     * Fee-bearing cancel confirmation. The first argument fills the content view and the second
     * the title view, so handleCancelFright puts the fee amount in the title. The info icon opens
     * the fee breakdown popup anchored to it, and the right button continues to the reason dialog.
     */
    protected void showCancelWarningDialog(String title, String value) {
        View alertView = View.inflate(this, R.layout.dialog_cancel_order_warning, null);
        TextView btnCancelDialogRight = (TextView) alertView.findViewById(R.id.btn_dialog_right);
        TextView btnCancelDialogLeft = (TextView) alertView.findViewById(R.id.btn_dialog_left);
        TextView tvCancelDialogMsg = (TextView) alertView.findViewById(R.id.tv_dialog_content);
        TextView tvCancelDialogTitle = (TextView) alertView.findViewById(R.id.tv_dialog_title);
        ImageView imCancelDialogClose = (ImageView) alertView.findViewById(R.id.iv_fee_detail);
        tvCancelDialogMsg.setText(title);
        tvCancelDialogTitle.setText(value);
        btnCancelDialogLeft.setText("暂不取消");
        btnCancelDialogRight.setText("狠心取消");
        final Dialog dialog = new AlertDialog.Builder(this).setView(alertView).create();
        dialog.setCancelable(false);
        dialog.show();
        btnCancelDialogRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelReasonDialog();
                dialog.dismiss();
            }
        });
        btnCancelDialogLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imCancelDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeeDetailPopup(imCancelDialogClose);
            }
        });
    }

    /**
     * 1.0 is fully opaque and lower values dim the whole window; the menu popup sets 0.9 when
     * shown and 1.0 on dismiss.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Asks the server for the cancellation fee; its reply, handled in handleCancelFright, decides
     * which confirmation dialog appears.
     */
    private void requestCancelFright() {
        String customerId = preferences.getString("customerId", "");
        RequestParams params = new RequestParams();
        params.put("customerId", customerId);
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/priceList/calcelOrderFright", params);
    }

    /**
     * Stores the fee parts for the dialogs and payment. Amounts arrive in cents: a totalAmount of
     * 1250 gives totalAmount 12.5 yuan and totalAmountFen 1250, and waiting, overtime and service
     * fees are divided by 100 the same way.
     */
    private void handleCancelFright(String response) {
        Gson gson = new Gson();
        cancelOrderFright = gson.fromJson(response, CancelFrightBean.class);
        totalAmount = cancelOrderFright.getData().getTotalAmount() / 100.0;
        totalAmountFen = cancelOrderFright.getData().getTotalAmount();
        accountBalance = StringUtils.centsToYuan(cancelOrderFright.getData().getAccountBalance());
        overTimeAmount = cancelOrderFright.getData().getOverTimeAmount() / 100.0;
        waitingFee = cancelOrderFright.getData().getWaitingFee() / 100.0;
        serviceCharge = cancelOrderFright.getData().getServiceCharge() / 100.0;
        // Compares the raw cent values: a fee of 1250 against a balance of 1000 gives false, so
        // the pay dialog is told the balance is short.
        isBalanceEnough = StringUtils.zeroIfEmpty(cancelOrderFright.getData().getTotalAmount())
                <= StringUtils.zeroIfEmpty(cancelOrderFright.getData().getAccountBalance());
        // Cents divided by 100.0 give exactly 0.0 only when the cents are 0, so this exact
        // comparison picks the free path reliably.
        if (0.0 == totalAmount) {
            resetPreferences();
        } else {
            showCancelWarningDialog(cancelMessages[1], StringUtils.toSafeString(totalAmount));
        }
    }

    /**
     * Dials the customer-service number from resources after the base handling.
     */
    @Override
    public void tipDialogSure() {
        super.tipDialogSure();
        dialPhone(getResources().getString(R.string.customer_service_tel_no));
    }

    /**
     * Inflates the menu each time it opens. Call service prompts before dialing, messages opens
     * the message list, and cancel starts the fee query that drives the whole cancel flow.
     */
    private void showMorePopup() {
        menuView = LayoutInflater.from(this).inflate(R.layout.view_sameway_navigate, null);
        LinearLayout menuCallService = menuView.findViewById(R.id.menu_call_service);
        LinearLayout menuMessage = menuView.findViewById(R.id.menu_message);
        LinearLayout menuCancelOrder = menuView.findViewById(R.id.menu_cancel_order);
        String customerServiceTelNumber = getResources().getString(R.string.customer_service_tel_no);
        menuCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.dismiss();
                isCallingService = true;
                showSimpleDialog("拨打电话", "是否拨打客服电话：" + customerServiceTelNumber);
            }
        });
        menuMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOf(MsgListActivity.class);
                menuPopup.dismiss();
            }
        });
        menuCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCancelFright();
                menuPopup.dismiss();
            }
        });
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it, and that dismissal restores the window alpha.
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        menuPopup.setBackgroundDrawable(new ColorDrawable());
        menuPopup.setOutsideTouchable(true);
        menuPopup.setFocusable(true);
        menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // measure(0, 0) measures with unspecified size, giving the natural width and height before
        // either view is laid out in the popup.
        menuView.measure(0, 0);
        imRight.measure(0, 0);
        // Holds the more icon's measured height, so the popup's top sits that far below the icon's
        // top edge.
        int statusBarHeight = imRight.getMeasuredHeight();
        int popupWidth = menuView.getMeasuredWidth();
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        // Centers the popup under the icon: an icon at x 1000 with width 96 and a popup 300 wide
        // gives 1000 + 48 - 150 = 898.
        int xPos = location[0] + imRight.getWidth() / 2 - popupWidth / 2;
        int yPos = location[1] + statusBarHeight;
        menuPopup.showAtLocation(imRight, Gravity.NO_GRAVITY, xPos, yPos);
        setWindowAlpha(0.9f);
    }

    /**
     * Stores payType2 before sending so handlePayDamage reads the reply for the same pay type. The
     * amount goes as cents together with its hash.
     */
    private void getPermissionMessage(int payType) {
        payType2 = payType;
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("pay_type", payType);
        params.put("cancelReason", cancelReason);
        params.put("amount", totalAmountFen);
        // md5Amount is the MD5 of the cent amount as decimal text followed by the app secret; for
        // 1250 that is md5("1250" + secret), so the amount cannot change without the hash changing
        // too.
        params.put("md5Amount", Md5Utils.md5(String.valueOf(totalAmountFen) + AppConfig.appSecret));
        postRequest("http://203.0.113.10:8083/pay/PayDamage", params);
    }

    /**
     * Branches on the pay type stored by getPermissionMessage; any value other than 1, 2 or 3 does
     * nothing.
     */
    private void handlePayDamage(String response) {
        switch (payType2) {
            case 1:
                payWithAlipay(response);
                break;
            case 2:
                // Set before the request is sent, so the WeChat result event arriving later is
                // recognised as this screen's payment.
                isWeChatPaying = true;
                Gson gson2 = new Gson();
                WeiXinPayData weiXinPayData = gson2.fromJson(response, WeiXinPayData.class);
                payWithWeChat(weiXinPayData);
                break;
            case 3:
                refreshOrder();
                break;
        }
    }

    /**
     * Copies each field of the server's reply unchanged into the PayReq, including the server-made
     * sign, and hands it to the WeChat SDK registered in initData.
     */
    private void payWithWeChat(WeiXinPayData response) {
        Logger.e(response.getPackageX());
        PayReq request = new PayReq();
        request.appId = response.getAppid();
        request.partnerId = response.getPartnerid();
        request.prepayId = response.getPrepayid();
        request.packageValue = response.getPackageX();
        request.nonceStr = response.getNoncestr();
        request.timeStamp = response.getTimestamp();
        request.sign = response.getSign();
        wxApi.sendReq(request);
    }

    /**
     * Only onConfirm continues to the cancel request; onSuccess is left empty, so what reaches the
     * server depends on when the payer calls onConfirm.
     */
    private void payWithAlipay(String orderInfo) {
        AlipayPayer alipayPayer = new AlipayPayer(this);
        alipayPayer.setCallback(new AlipayPayer.PayCallback() {
            @Override
            public void onConfirm() {
                Logger.e("支付成功后");
                refreshOrder();
            }

            @Override
            public void onSuccess() {

            }
        });
        alipayPayer.pay(orderInfo);
    }

    /**
     * Runs on the main thread; only an event with what 29709 while a WeChat payment from this
     * screen is pending leads to the cancel request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        if (message.getWhat() == 29709 && isWeChatPaying) {
            refreshOrder();
        }
    }

    /**
     * Shows progress and sends the cancel request; each payment path ends here.
     */
    private void refreshOrder() {
        showProgress(this);
        requestCancelOrder();
    }

    /**
     * Shown after a successful cancel. The left button just finishes; the right one opens
     * ReleaseOrderActivity with isNew false and the same order id, then finishes, so back never
     * returns to this cancelled order.
     */
    private void showRebookDialog() {
        cancelSuccessDialog = new MessageDialog(this);
        MessageDialog messageDialog = cancelSuccessDialog;
        messageDialog.initView();
        cancelSuccessDialog.setCancelable(true);
        cancelSuccessDialog.setCanceledOnTouchOutside(true);
        messageDialog.setMessage("取消成功");
        messageDialog.setTitle("是否重新下单？");
        messageDialog.setLeftButton("不需要", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                cancelSuccessDialog.dismiss();
                finish();
            }
        });
        messageDialog.setRightButton("重新下单", new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClicked() {
                Bundle extras = new Bundle();
                extras.putBoolean("isNew", false);
                extras.putInt("ID", orderId);
                ActivityNavigator.startActivity(CarInfoSureActivity.this, ReleaseOrderActivity.class, extras);
                cancelSuccessDialog.dismiss();
                finish();
            }
        });
        messageDialog.show();
    }

    /**
     * Back goes to imageWatcherHelper.a() first; only when it returns false does the activity run
     * the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (!imageWatcherHelper.a()) {
            super.onBackPressed();
        }
    }

    /**
     * Forwards a picture tap from an adapter, with its original image views and Uris, to the image
     * watcher helper.
     */
    @Override
    public void onPictureClick(ImageView imageView, SparseArray<ImageView> imageOriginal, List<Uri> uris) {
        imageWatcherHelper.a(imageView, imageOriginal, uris);
    }

    @Override
    public void a(ImageView imageView, Uri uri, int position) {

    }

    /**
     * Opens the watcher on the given Uri list at the tapped grid position.
     */
    private void previewImages(List<Uri> uris, int position) {
        imageWatcherHelper.a(uris, position);
    }

    /**
     * Shows the fee breakdown beside the warning dialog's info icon. The timeout fee shown is
     * waitingFee plus overTimeAmount: 300 and 200 cents give 3.0 + 2.0 = 5.0.
     */
    private void showFeeDetailPopup(ImageView view) {
        feeView = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_order_warning_popup, null);
        TextView tvTimeoutFee = feeView.findViewById(R.id.tv_timeout_fee);
        TextView tvServiceCharge = feeView.findViewById(R.id.tv_service_charge);
        tvTimeoutFee.setText(StringUtils.toSafeString(waitingFee + overTimeAmount));
        tvServiceCharge.setText(StringUtils.toSafeString(serviceCharge));
        feeView.measure(0, 0);
        int statusBarHeight = feeView.getMeasuredHeight();
        feePopup = new PopupWindow(feeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        feePopup.setBackgroundDrawable(new ColorDrawable());
        feePopup.setOutsideTouchable(true);
        feePopup.setFocusable(true);
        feePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int popupWidth = feeView.getMeasuredWidth();
        int yPos = 20;
        // The popup's centre lines up with the icon's left edge, and its top sits a fixed 20
        // pixels from the top of the screen.
        int xPos = location[0] - popupWidth / 2;
        feePopup.showAtLocation(view, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Each go* method passes the order id as ID and finishes this screen, so back from the next
     * screen skips it.
     */
    private void goTransportOrder() {
        Bundle extras = new Bundle();
        extras.putInt("ID", orderId);
        ActivityNavigator.startActivity(this, TransportOrderActivity.class, extras);
        finish();
    }

    private void goPayOrder() {
        Bundle extras = new Bundle();
        extras.putInt("ID", orderId);
        ActivityNavigator.startActivity(this, PayOrderActivity.class, extras);
        finish();
    }

    private void goReceiptOrder() {
        Bundle extras = new Bundle();
        extras.putInt("ID", orderId);
        ActivityNavigator.startActivity(this, ReceiptOrderActivity.class, extras);
        finish();
    }

    /**
     * Signed the same way as the other order requests; its boolean reply picks the transport or
     * the pay screen in onResponse.
     */
    private void requestConfirmDeparture() {
        String customerId = preferences.getString("customerId", "");
        RequestParams params = new RequestParams();
        params.put("customerId", customerId);
        params.put("orderId", orderId);
        params.put("sign", StringUtils.signWithSalt(orderId));
        postRequest("http://203.0.113.10:8083/customer/confirmTheDeparture", params);
    }
}

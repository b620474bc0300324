/*
 * Lets the customer top up the wallet by picking a preset amount from a grid or typing one, then
 * choosing a payment method in a dialog. The typed value times 100 is kept in amount. Choice 1
 * posts a recharge request, and its 200 reply goes to AlipayPayer. Choice 2 posts a request whose
 * reply becomes a PayOrder for LianlianPayer, which reports back through the main-thread handler.
 * payType5 is shared by the grid and the dialog: it decides both which grid item is marked and
 * which branch a reply takes.
 */
package com.dorredex.customer.activity.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.customer.R;
import com.dorredex.customer.activity.mine.WebViewActivity;
import com.dorredex.customer.adapter.RechargeMoneyAdapter;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.bean.RechargeMoneyBean;
import com.dorredex.customer.bean.UnionPay;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.ActivityNavigator;
import com.dorredex.customer.util.EventMessage;
import com.dorredex.customer.util.Md5Utils;
import com.dorredex.customer.util.StringUtils;
import com.dorredex.customer.weight.ChoiceDialog;
import com.dorredex.customer.weight.MyGridView;
import com.dorredex.customer.weight.alipay.AlipayPayer;
import com.dorredex.customer.weight.llpay.LianlianPayer;
import com.dorredex.customer.weight.llpay.PayOrder;
import com.dorredex.customer.weight.llpay.PayUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RechargeActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.recharge_gridview)
    MyGridView rechargeGridView;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    /**
     * 金额
     */
    String[] moneyLabels = {"", "", "", "", "", ""};
    /**
     * Indexed by grid position, so it needs at least as many entries as moneyLabels, whose length
     * sets the number of grid items.
     */
    String[] presetAmounts = {"3000", "2000", "1000", "500", "300", "100"};
    private RechargeMoneyAdapter rechargeAdapter;
    private List<RechargeMoneyBean> rechargeList;
    private ChoiceDialog payTypeDialog;
    // 支付方式
    int payType5 = -1;
    /**
     * Hundred times the typed integer, e.g. typing 500 stores 50000; sent as amount and hashed
     * into md5Amount.
     */
    private int amount;
    /**
     * Built during field initialisation and bound to the main looper, so it exists before any
     * payment call can post to it.
     */
    private Handler handler = resetPreferences();

    public RechargeActivity() {
        String[] labels = {"", "", "", "", ""};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.btn_login, R.id.open_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back: //    返回
                finish();
                break;
            case R.id.btn_login: // 立即充值
                // When the parse yields zero or less, no dialog opens; "300" gives 30000 and opens
                // it. Typed values above 21474836 exceed the int range when multiplied by 100 and
                // wrap around.
                amount = StringUtils.parseIntOrZero(etPrice.getText().toString().trim()) * 100;
                if (amount > 0) {
                    showPayTypeDialog();
                }
                break;
            case R.id.open_agreement: //  开通协议
                openAgreement();
                break;
        }
    }

    @Override
    protected void onResponse(String tag, JSONObject response) {
        // Both requests are preceded by showProgress in the dialog listener, so the spinner is
        // dismissed before the reply is examined, whatever its code.
        dismissProgress();
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                switch (tag) {
                    // Compared against the same URL strings that requestRecharge and
                    // requestLianLianTest post to; a 200 reply with any other tag is ignored.
                    case "http://203.0.113.10:8083/pay/customerRecharge":
                        handleRechargeData(response.getString("data"));
                        break;
                    case "http://203.0.113.10:8083/lianlianpay/test":
                        startLianLianPay(response.getString("data"));
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(RechargeActivity.this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRechargeData(String data) {
        // Reads payType5 at reply time, when it holds the dialog choice; type 1 is the only value
        // that starts the Alipay flow here.
        if (payType5 == 0) {
            // 支付方式 0 不做处理
        } else if (payType5 == 1) {
            showPaymentResult(data);
        }
    }

    private void showPaymentResult(String data) {
        AlipayPayer payer = new AlipayPayer(this);
        // onSuccess does nothing; only onConfirm clears the amount field and posts the refresh
        // event.
        payer.setCallback(new AlipayPayer.PayCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onConfirm() {
                Logger.e("");
                etPrice.setText("");
                // 29708 is the what value MyWalletActivity's subscriber checks before reloading
                // the wallet figures.
                EventBus.getDefault().post(new EventMessage(29708));
            }
        });
        payer.pay(data);
    }

    private void startLianLianPay(String data) {
        // The reply's data string is parsed into UnionPay, copied into a PayOrder and serialised
        // by PayUtils.toJsonString. The 1 passed to pay is the what value the handler later tests.
        UnionPay unionPay = new Gson().fromJson(data, UnionPay.class);
        LianlianPayer lianlianPayer = new LianlianPayer();
        PayOrder payOrder = buildPayOrder(unionPay);
        lianlianPayer.pay(PayUtils.toJsonString(payOrder), handler, 1, RechargeActivity.this, false);
    }

    private PayOrder buildPayOrder(UnionPay unionPay) {
        // Seventeen fields are copied one to one without checks; a field added to PayOrder stays
        // unset unless it is copied here too.
        PayOrder payOrder = new PayOrder();
        payOrder.setBusi_partner(unionPay.getBusi_partner());
        payOrder.setNo_order(unionPay.getNo_order());
        payOrder.setDt_order(unionPay.getDt_order());
        payOrder.setName_goods(unionPay.getName_goods());
        payOrder.setNotify_url(unionPay.getNotify_url());
        payOrder.setSign_type(unionPay.getSign_type());
        payOrder.setValid_order(unionPay.getValid_order());

        payOrder.setUser_id(unionPay.getUser_id());
        payOrder.setId_no(unionPay.getId_no());
        payOrder.setAcct_name(unionPay.getAcct_name());
        payOrder.setMoney_order(unionPay.getMoney_order());
        payOrder.setInfo_order(unionPay.getInfo_order());

        payOrder.setRisk_item(unionPay.getRisk_item());
        payOrder.setOid_partner(unionPay.getOid_partner());
        payOrder.setSign(unionPay.getSign());
        payOrder.setId_type(unionPay.getId_type());
        payOrder.setCard_no(unionPay.getCard_no());
        return payOrder;
    }

    private Handler resetPreferences() {
        // Bound to the main looper, so handleMessage can show dialogs even if the payer sends its
        // result from another thread.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is cast to String. Only messages with what 1 are examined; any other
                // what goes straight on to super.
                String resultString = (String) msg.obj;
                JSONObject result;

                if (msg.what == 1) { // 这个的值也要注意，是请求连连时候的flag值
                    result = PayUtils.parseJson(resultString);
                    String ret_code = result.optString("");
                    String ret_msg = result.optString("");

                    // Three outcomes. Code "0000" shows a dialog. Code "2008" shows one only when
                    // result_pay equals PROCESSING, ignoring case. Any other code shows a dialog
                    // carrying ret_msg. All three use the payment_done drawable.
                    if ("0000".equals(ret_code)) { // 成功状态
                        PayUtils.showDialog(RechargeActivity.this, "", "", (int) R.drawable.payment_done);
                    } else if ("2008".equals(ret_code)) { // 进行中状态
                        String result_pay = result.optString("result_pay");
                        if ("PROCESSING".equalsIgnoreCase(result_pay)) {
                            PayUtils.showDialog(RechargeActivity.this, "", result.optString(""), (int) R.drawable.payment_done);
                        }
                    } else {
                        // 其他状态，当做失败处理
                        PayUtils.showDialog(RechargeActivity.this,
                                "", ret_msg, (int) R.drawable.payment_done);
                    }
                }
                super.handleMessage(msg);
            }
        };
    }

    //请求充值
    private void requestRecharge() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        params.put("amount", amount);
        params.put("pay_type", payType5);
        // The int amount is joined as decimal text with AppConfig.appSecret before hashing, e.g.
        // 50000 becomes "50000" followed by the secret.
        params.put("md5Amount", Md5Utils.md5(amount + AppConfig.appSecret));
        postRequest("http://203.0.113.10:8083/pay/customerRecharge", params);
    }

    // 测试连连支付接口
    private void requestLianLianTest() {
        RequestParams params = new RequestParams();
        params.put("customerId", preferences.getString("customerId", ""));
        // Sends fixed values instead of amount, so this request does not depend on what was typed.
        params.put("money_order", 1);
        params.put("acct_name", "");
        params.put("", "");
        params.put("", "0");
        params.put("card_no", "");
        postRequest("http://203.0.113.10:8083/lianlianpay/test", params);
    }

    @Override
    protected void initView() {
        tvTitle.setText("");
        // Builds one grid row per entry of moneyLabels; none is marked at first, since payType5
        // starts at -1.
        buildMoneyList();
        rechargeAdapter = new RechargeMoneyAdapter(this, rechargeList);
        rechargeGridView.setAdapter(rechargeAdapter);

        // Each tap rebuilds the whole list so exactly one item is marked. It then fills the price
        // field with the matching preset and moves the cursor to its end; the click handler later
        // multiplies this text by 100.
        rechargeGridView.setOnItemClickListener((parent, view, position, id) -> {
            payType5 = position;
            buildMoneyList();
            rechargeAdapter.setData(rechargeList);
            etPrice.setText(presetAmounts[position]);
            etPrice.setSelection(presetAmounts[position].length());
        });
    }

    private void buildMoneyList() {
        // A new list is made on each call, so setData receives a fresh object rather than a
        // changed one.
        rechargeList = new ArrayList<>();
        for (int i = 0; i < moneyLabels.length; i++) {
            RechargeMoneyBean bean = new RechargeMoneyBean();
            bean.setMoney(moneyLabels[i]);
            bean.setSelect(i == payType5);
            rechargeList.add(bean);
        }
    }

    //    选择支付方式
    private void showPayTypeDialog() {
        payTypeDialog = new ChoiceDialog(this);
        payTypeDialog.build();
        payTypeDialog.setMessage("选择支付方式");
        payTypeDialog.setCancelable(true);
        payTypeDialog.setCanceledOnTouchOutside(true);
        // Only types 1 and 2 show progress and send a request; any other confirmed type is just
        // stored in payType5.
        payTypeDialog.setOnConfirmListener((type) -> {
            payType5 = type;
            if (payType5 == 1) {
                showProgress(RechargeActivity.this);
                requestRecharge();
            } else if (payType5 == 2) {
                showProgress(RechargeActivity.this);
                requestLianLianTest();
            }
        });
        payTypeDialog.show();
    }

    //    打开协议
    private void openAgreement() {
        Bundle bundle = new Bundle();
        // The agreement page address comes from the openForAgreement string resource and is passed
        // to WebViewActivity under the key "Url".
        bundle.putString("Url", getString(R.string.openForAgreement));
        bundle.putString("title", "");
        ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
    }
}

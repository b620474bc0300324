package com.zenbevio.secure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.RequestBeans;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.PaySessionHolder;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pay.secure.remote.aidl.IPayCallback;

/**
 * The payment service a client binds (by this class name) to pay with a bank card: its binder
 * takes the request, and the final result goes back through the IPayCallback the calling process
 * registered. One payment at a time per calling process.
 */
public class PayService extends Service {

    /** The page that opens a payment. */
    static final String ENTRY_PAGE = "PayProxy";

    /** The registered result callbacks, by the calling process's pid. */
    static Map<Integer, IPayCallback> callbacks = new ConcurrentHashMap<>();

    /** The session of the latest payment; the location stamp writes into its request. */
    PayOrder2 payOrder;
    LocationManager locationManager;
    LocationListener locationListener = new GpsLocationListener(this);

    @Override
    public void onCreate() {
        super.onCreate();
        PayResultDispatcher.getInstance().payContext = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PayServiceBinder(this);
    }

    /** A payment of this process has started and has no result yet. */
    boolean isPaying(int pid) {
        return PaySessionHolder.get(pid) != null;
    }

    /** Reads the request JSON; throws when it is no JSON object. */
    PayRequest parseRequest(String json) throws Exception {
        JSONObject source = new JSONObject(json);
        PayRequest request = "tokensign".equals(source.optString("pay_mode")) ? new RequestBeans.TokenPayRequest() : new PayRequest();
        request.source = source;
        request.pay_mode = source.optString("pay_mode", null);
        request.pay_product = source.optString("pay_product", "1");
        request.money_order = source.optString("money_order", null);
        request.name_goods = source.optString("name_goods", null);
        request.oid_partner = source.optString("oid_partner", null);
        request.oid_userno = source.optString("oid_userno", null);
        request.acct_name = source.optString("acct_name", null);
        request.id_no = source.optString("id_no", null);
        request.bank_no = source.optString("bank_no", "");
        request.bank_code = source.optString("bank_code", null);
        request.agree_no = source.optString("agree_no", null);
        request.flag_modify = source.optString("flag_modify", null);
        request.fund_name = source.optString("fund_name", null);
        request.fund_no = source.optString("fund_no", null);
        request.repayment_plan = source.optString("repayment_plan", null);
        request.return_url = source.optString("return_url", null);
        request.pay_chnl = source.optString("pay_chnl", null);
        request.isTestMode = source.optBoolean("isTestMode");
        request.isSignMode = source.optBoolean("isSignMode");
        return request;
    }

    /** Ends this process's payment: a new one may start. */
    void resetPayState(int pid) {
        PaySessionHolder.remove(pid);
    }

    /** Stamps the request with the device's location on a thread of its own. */
    void startLocation() {
        new Thread(new LastLocationTask(this)).start();
    }

    /**
     * The token-sign mode sends its SMS code when the user asks; the other modes have it sent by
     * the server with the payment step.
     */
    void applyPayMode(Context context, int pid, String payMode) {
        PayOrder2 order = PaySessionHolder.get(pid);
        if (order != null) {
            order.getSmsConfig().setAutoGetAuthCode(!"tokensign".equals(payMode));
        }
    }

    /** Opens the payment pages for the session; the answer says the payment is under way. */
    PayResult startPay(int pid, PayRequest request) {
        Intent intent = new Intent(this, BaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activity_proxy", ENTRY_PAGE);
        startActivity(intent);
        return new PayResult("{'ret_code':'2008','ret_msg':'支付处理中','result_pay':'PROCESSING'}");
    }
}

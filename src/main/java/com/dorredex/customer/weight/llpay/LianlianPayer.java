package com.dorredex.customer.weight.llpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import pay.secure.remote.aidl.IPayCallback;
import pay.secure.remote.aidl.IPayService;

/**
 * Client of the payment module's service: binds com.zenbevio.secure.service.PayService by its
 * class name, registers a callback, calls pay(json) and hands each answer to the caller's handler
 * as Message(what, obj = the answer's JSON text {ret_code, ret_msg[, result_pay]}):
 * first the service's reply to pay(), then the final result the service sends to the callback.
 * When the service cannot be bound, the handler gets a failure answer.
 */
public class LianlianPayer {

    public static final String PAY_SERVICE = "com.zenbevio.secure.service.PayService";

    private Context context;
    private Handler handler;
    private int what;
    private IPayService payService;
    private boolean bound;
    private String pendingJson;

    private final IPayCallback callback = new IPayCallback.Stub() {
        @Override
        public void onResult(String result) {
            deliver(result);
            finish();
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            payService = IPayService.Stub.asInterface(service);
            if (payService == null) {
                fail();
                return;
            }
            callPay(pendingJson);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            payService = null;
            if (bound) {
                fail();
            }
        }

        @Override
        public void onNullBinding(ComponentName name) {
            fail();
        }
    };

    /**
     * Starts a bank-card payment. isTestMode goes into the request as "isTestMode".
     */
    public void pay(String json, Handler handler, int what, Activity activity, boolean isTestMode) {
        this.context = activity.getApplicationContext();
        this.handler = handler;
        this.what = what;
        try {
            JSONObject request = new JSONObject(json);
            request.put("isTestMode", isTestMode);
            pendingJson = request.toString();
        } catch (JSONException e) {
            pendingJson = json;
        }
        Intent intent = new Intent();
        intent.setClassName(context, PAY_SERVICE);
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            fail();
        }
    }

    private void callPay(String json) {
        try {
            payService.registerCallback(callback);
            String answer = payService.pay(json);
            deliver(answer);
            // Only a payment under way ("PROCESSING") has a final result still to come.
            if (!"PROCESSING".equalsIgnoreCase(PayUtils.parseJson(answer).optString("result_pay"))) {
                finish();
            }
        } catch (RemoteException | RuntimeException e) {
            fail();
        }
    }

    private void deliver(String answer) {
        handler.obtainMessage(what, answer).sendToTarget();
    }

    private void fail() {
        deliver("{\"ret_code\":\"LE1001\",\"ret_msg\":\"支付服务连接失败\"}");
        finish();
    }

    private synchronized void finish() {
        IPayService service = payService;
        payService = null;
        if (service != null) {
            try {
                service.unregisterCallback(callback);
            } catch (RemoteException | RuntimeException ignored) {
            }
        }
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
    }
}

package com.dorredex.customer.weight.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order string from the server with Alipay's PayTask, off the main thread, and reports the
 * result on the main thread.
 */
public class AlipayPayer {

    /** Paid. */
    public static final String STATUS_SUCCESS = "9000";

    public interface PayCallback {
        /** Paid (resultStatus 9000); onConfirm follows. */
        void onSuccess();

        /** Paid, after onSuccess. */
        default void onConfirm() {
        }

        /** Not paid; onError follows. */
        default void onFailure() {
        }

        /** Not paid, after onFailure. */
        default void onError() {
        }
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PayCallback callback;

    public AlipayPayer(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void pay(String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            handler.post(() -> handleResult(result.get("resultStatus")));
        }).start();
    }

    /** Shows the outcome of one payment and tells the callback. */
    void handleResult(String resultStatus) {
        if (STATUS_SUCCESS.equals(resultStatus)) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onSuccess();
                callback.onConfirm();
            }
        } else {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onFailure();
                callback.onError();
            }
        }
    }
}

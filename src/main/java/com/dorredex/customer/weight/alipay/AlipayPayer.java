package com.dorredex.customer.weight.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Pays an order string from the server with Alipay and reports the result on the main thread.
 * The Alipay SDK (com.alipay.sdk.app.PayTask) is not served to this build and there is no Alipay
 * app here, so every payment ends unpaid: resultStatus 6002, what Alipay answers when it cannot be
 * reached. The answer still goes through {@link #handleResult}, the same path a real one takes.
 */
public class AlipayPayer {

    /** Paid. */
    public static final String STATUS_SUCCESS = "9000";
    /** Alipay could not be reached. */
    public static final String STATUS_UNREACHABLE = "6002";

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
        handler.post(() -> handleResult(STATUS_UNREACHABLE));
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

// Stand-in for the Alipay SDK's PayTask (not served by any registry here): only the members this app calls.
// There is no Alipay app here, so every order string is answered unpaid (resultStatus 6002, Alipay could not be reached);
// only a test's own call to answerPaid makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For a test's own call: the payments that follow are answered paid (true) or unpaid (false). */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Answers the payment of the order string (the SDK's call blocks, so AlipayPayer makes it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6002");
        return result;
    }
}

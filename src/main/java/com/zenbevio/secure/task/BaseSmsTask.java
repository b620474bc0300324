package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;

/**
 * Checks a drawn gesture code against the one the user set: start(pattern).
 */
public abstract class BaseSmsTask extends SessionTask {

    public BaseSmsTask(Context context, PayOrder2 payOrder, String runningText) {
        super(context, payOrder, runningText, "/paysdk/gestureVerify", "sign_code");
    }
}

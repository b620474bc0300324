package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;

/**
 * Sets the user's gesture code: start(pattern, signNo) where signNo is the default card's sign
 * number, or the holder's ID number for the products that sign with it.
 */
public abstract class BaseVerifyTask extends SessionTask {

    public BaseVerifyTask(Context context, PayOrder2 payOrder, String runningText) {
        super(context, payOrder, runningText, "/paysdk/gestureSet", "sign_code", "sign_no");
    }
}

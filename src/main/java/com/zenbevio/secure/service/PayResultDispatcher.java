package com.zenbevio.secure.service;

import android.content.Context;
import android.os.RemoteException;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.PaySessionHolder;

import pay.secure.remote.aidl.IPayCallback;

/**
 * Hands the final result of the current payment to the caller's IPayCallback, ends the session
 * and closes the payment pages.
 */
public class PayResultDispatcher {

    private static final PayResultDispatcher INSTANCE = new PayResultDispatcher();

    /** The payment service's context. */
    public Context payContext;

    public static PayResultDispatcher getInstance() {
        return INSTANCE;
    }

    public static void dispatch(PayResult result) {
        int pid = PaySessionHolder.currentKey();
        PaySessionHolder.remove(pid);
        BaseActivity.finishAll();
        IPayCallback callback = PayService.callbacks.get(pid);
        if (callback != null) {
            try {
                callback.onResult(result.toJson());
            } catch (RemoteException e) {
                // the caller is gone
                PayService.callbacks.remove(pid);
            }
        }
    }
}

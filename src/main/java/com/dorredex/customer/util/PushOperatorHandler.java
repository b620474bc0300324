/*
 * Every JPush result passed in is logged through the one shared instance. For alias results, a
 * timeout or busy code schedules the same setAlias call again a minute later, and any other
 * non-zero code is logged as an error.
 */
package com.dorredex.customer.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Handles the results of JPush operations that MyJPushMessageReceiver passes on: logs each one,
 * and sets the alias again a minute later when JPush answered with a transient error.
 */
public class PushOperatorHandler {

    /** JPush: operation timed out. */
    private static final int ERROR_TIMEOUT = 6002;
    /** JPush: server busy. */
    private static final int ERROR_BUSY = 6014;
    private static final long RETRY_DELAY = 60 * 1000;

    private static PushOperatorHandler instance;

    /**
     * Bound to the main looper, so the delayed retry runs on the main thread whatever thread
     * delivered the result.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized PushOperatorHandler getInstance() {
        if (instance == null) {
            instance = new PushOperatorHandler();
        }
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        int errorCode = message.getErrorCode();
        Logger.i("JPush alias result: " + message);
        if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_BUSY) {
            // The application context is held through the minute's wait instead of the caller's
            // context, which may be gone by then.
            final Context appContext = context.getApplicationContext();
            // If the retry again gets 6002 or 6014, this branch schedules another, so retries
            // repeat each minute until a different code comes back.
            final int sequence = message.getSequence();
            final String alias = message.getAlias();
            handler.postDelayed(() -> JPushInterface.setAlias(appContext, sequence, alias), RETRY_DELAY);
        } else if (errorCode != 0) {
            Logger.e("JPush alias failed: " + errorCode);
        }
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        Logger.i("JPush check-tag result: " + message);
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        Logger.i("JPush mobile-number result: " + message);
    }

    public void handleTagResult(Context context, JPushMessage message) {
        Logger.i("JPush tag result: " + message);
    }
}

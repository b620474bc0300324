package com.zenbevio.secure.task;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;

/**
 * Checks the last characters of the holder's ID number that the user typed: start(idTail). The
 * answer carries the full id_no.
 */
public abstract class IdCheckTask extends SessionTask {

    public IdCheckTask(Context context, PayOrder2 payOrder, String runningText) {
        super(context, payOrder, runningText, "/paysdk/idCheck", "id_tail");
    }
}

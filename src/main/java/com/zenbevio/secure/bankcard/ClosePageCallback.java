/*
 * Card-sign query callback for SmsCodePage. After the base success handling runs, it returns
 * RESULT_OK to the host activity and closes the page.
 */
package com.zenbevio.secure.bankcard;

import android.app.Activity;
import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.CardSignQueryTask;

import org.json.JSONObject;

class ClosePageCallback extends CardSignQueryTask {
    final SmsCodePage owner;

    ClosePageCallback(SmsCodePage owner, Context context, PayOrder2 payOrder, String action) {
        super(context, payOrder, action);
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject ret) {
        super.onSuccess(ret);
        owner.activity.setResult(Activity.RESULT_OK);
        owner.finish();
    }
}

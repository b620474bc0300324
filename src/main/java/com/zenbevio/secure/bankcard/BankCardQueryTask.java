package com.zenbevio.secure.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.IdCheckTask;

import org.json.JSONObject;

/**
 * The ID check of BankCardPage: a match returns RESULT_OK with the holder's ID number
 * (intent_id_no) and closes the page.
 */
class BankCardQueryTask extends IdCheckTask {
    final BankCardPage page;
    final String typed;

    BankCardQueryTask(BankCardPage page, Context context, PayOrder2 payOrder, String runningText, String typed) {
        super(context, payOrder, runningText);
        this.page = page;
        this.typed = typed;
    }

    @Override
    public void onSuccess(JSONObject answer) {
        Intent intent = new Intent();
        intent.putExtra("intent_id_no", answer.optString("id_no", ""));
        page.activity.setResult(Activity.RESULT_OK, intent);
        page.finish();
    }
}

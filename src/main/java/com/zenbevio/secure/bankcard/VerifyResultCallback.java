/*
 * Callback for checking a drawn pattern from PatternVerifyPage. On success it closes the page,
 * first returning RESULT_OK with the pattern text as an extra when the page is in VERIFY mode. On
 * failure it lets BaseSmsTask handle the error and then clears the drawing so that the user can
 * try again.
 */
package com.zenbevio.secure.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.BaseSmsTask;

import org.json.JSONObject;

class VerifyResultCallback extends BaseSmsTask {
    final PatternVerifyPage owner;
    /**
     * Holds the pattern text passed in by the page; the page's own signCode decides the mode.
     */
    final String signCode;

    VerifyResultCallback(PatternVerifyPage owner, Context context, PayOrder2 payOrder, String action, String signCode) {
        super(context, payOrder, action);
        this.owner = owner;
        this.signCode = signCode;
    }

    @Override
    public void onSuccess(JSONObject ret) {
        // Only VERIFY mode returns a result here; other modes close with whatever result was set
        // earlier.
        if (owner.signCode.equals("VERIFY")) {
            Intent intent = new Intent();
            intent.putExtra("", signCode);
            owner.activity.setResult(Activity.RESULT_OK, intent);
        }
        owner.finish();
    }

    @Override
    public void onFailure(JSONObject ret, String code, String retMsg) {
        super.onFailure(ret, code, retMsg);
        owner.patternView.clearPattern();
    }
}

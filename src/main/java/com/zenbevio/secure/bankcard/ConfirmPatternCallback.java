/*
 * Callback for saving a newly drawn pattern from PatternVerifyPage. On success it shows the
 * gesture-set toast, returns RESULT_OK to the host activity and closes the page, without calling
 * the base onSuccess. Other outcomes keep BaseVerifyTask's behaviour, since only onSuccess is
 * overridden.
 */
package com.zenbevio.secure.bankcard;

import android.app.Activity;
import android.content.Context;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.BaseVerifyTask;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONObject;

class ConfirmPatternCallback extends BaseVerifyTask {
    final PatternVerifyPage owner;

    ConfirmPatternCallback(PatternVerifyPage owner, Context context, PayOrder2 payOrder, String action) {
        super(context, payOrder, action);
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject ret) {
        CommonUtils.showToast(owner.activity, UiStrings.GESTURE_SET_SUCCESS, 0);
        owner.activity.setResult(Activity.RESULT_OK);
        owner.finish();
    }
}

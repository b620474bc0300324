package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.util.CommonUtils;

import org.json.JSONObject;

/**
 * Dismisses the error dialog and stores the error JSON as the session's pay result when a session
 * exists, then closes smsTimer.
 */
class ResultClickListener implements View.OnClickListener {
    final JSONObject errorResult;
    final BankCardPayFragment owner;

    ResultClickListener(BankCardPayFragment page, JSONObject jSONObject) {
        this.owner = page;
        this.errorResult = jSONObject;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(this.owner.errorDialog);
        if (this.owner.sessionData != null) {
            this.owner.sessionData.setPayResult(new PayResult(this.errorResult.toString()));
        }
        this.owner.smsTimer.cancel();
    }
}

/*
 * Sign task for a BankCardPayFragment. A success stores the sign result only when a non-empty
 * callback token was given; a failure either cancels quietly, updates the help icons or opens the
 * fragment's error dialog.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.BaseSignTask;

import org.json.JSONObject;

class BankItemCallback extends BaseSignTask {
    final String payToken;
    final BankCardPayFragment owner;

    BankItemCallback(BankCardPayFragment page, Context activity, PayOrder2 payment, String task, BankItem item, String callback) {
        super(activity, payment, task, item);
        this.owner = page;
        this.payToken = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // An empty payToken leaves the response unused.
        if (this.payToken.length() > 0) {
            setSignResult(response);
        }
    }

    @Override
    public void onError(JSONObject errorResult, String errorCode, String message) {
        // The checks run in this order: a code ending in 888888 cancels silently, then any "1" in
        // binary_help shows the help icons, and everything else opens the error dialog.
        if (errorCode.endsWith("888888")) {
            onCancel();
        } else if (errorResult.optString("binary_help", "").indexOf("1") >= 0) {
            onBinaryHelp(errorResult);
        } else {
            BankCardPayFragment.showErrorDialog(this.owner, errorResult);
        }
    }

    @Override
    public void onBinaryHelp(JSONObject response) {
        BankCardPayFragment.updateHelpIcons(this.owner, response.optString("binary_help", ""));
    }

    @Override
    public void onCancel() {
    }
}

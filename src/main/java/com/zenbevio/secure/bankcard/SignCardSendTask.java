package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.BaseSignTask;

import org.json.JSONObject;

/**
 * Sign task for SignCardPage: without a code it has the code sent; with the code the card is
 * signed and the answer becomes the session's result, as BankItemCallback does.
 */
class SignCardSendTask extends BaseSignTask {
    final SignCardPage page;
    final String captcha;

    SignCardSendTask(SignCardPage page, Context context, PayOrder2 payOrder, String runningText, String captcha) {
        super(context, payOrder, runningText, page.getBankItem());
        this.page = page;
        this.captcha = captcha;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (captcha.length() > 0) {
            setSignResult(response);
        }
    }

    @Override
    public void onError(JSONObject errorResult, String errorCode, String message) {
        // A "1" in binary_help shows the phone help; any other failure shows the message.
        if (errorResult.optString("binary_help", "").indexOf("1") >= 0) {
            onBinaryHelp(errorResult);
        } else {
            super.onError(errorResult, errorCode, message);
        }
    }

    @Override
    public void onBinaryHelp(JSONObject response) {
        SignCardPage.showHelpHint(page, response.optString("binary_help", ""));
    }
}

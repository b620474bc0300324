/*
 * Card-pay task callbacks for BankCardPage2. A failure opens the PayFailure proxy screen with the
 * result. A request for more data stores add_pay_para under the selected bank's code, reveals the
 * fields and the tip, and stops the captcha countdown. Error 700315 shows a tip, and success,
 * pending, cancel and dismiss do nothing here.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.BaseCardTask;

import java.util.HashMap;

import org.json.JSONObject;

class PayFailureCallback extends BaseCardTask {
    final BankCardPage2 owner;

    PayFailureCallback(BankCardPage2 page, Context activity, PayOrder2 payment, BankCard bankCard, int payType, JSONObject setting) {
        super(activity, payment, bankCard, payType, setting);
        this.owner = page;
    }

    @Override
    public void onPaySuccess(PayResult result) {
    }

    @Override
    public void onPayFailure(PayResult result, String code, String msg) {
        Intent dialog = new Intent(this.owner.activity, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        // The RETCODE extra carries the code argument; msg is not forwarded.
        dialog.putExtra("PAY_RESULT_RETCODE", code);
        // The message is taken from the result, so result must not be null.
        dialog.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        dialog.putExtra("activity_proxy", "PayFailure");
        // The result travels as a parcelable in the extras bundle, beside the string extras.
        dialog.putExtras(bundle);
        this.owner.startActivity(dialog);
    }

    @Override
    public void onPending(String message) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onError(JSONObject errorResult, String errorCode, String message) {
        // Code 700315 stops a running captcha countdown and shows a tip with the message instead of
        // the default handling.
        if ("700315".equals(errorCode)) {
            if (!this.owner.captchaTimer.isFinished()) {
                this.owner.captchaTimer.cancel();
            }
            this.owner.showTipDialog(message);
            return;
        }
        super.onError(errorResult, errorCode, message);
    }

    @Override
    public void onNeedAdditional(JSONObject response) {
        this.owner.bankSelectState = "1";
        if (this.owner.basicInfo.addPayParams == null) {
            // The map is created only when first needed, so entries from earlier requests stay,
            // and a repeat for the same bank code overwrites its value.
            this.owner.basicInfo.addPayParams = new HashMap();
        }
        this.owner.basicInfo.addPayParams.put(this.owner.selectedBank.getCode(), response.optString("add_pay_para", ""));
        // The same add_pay_para string is passed to showFieldsByMask; a missing key gives an empty
        // string in both places.
        this.owner.showFieldsByMask(true, response.optString("add_pay_para", ""));
        this.owner.bankCardTipText.setText(response.optString("ret_msg", ""));
        this.owner.bankCardTipText.setVisibility(View.VISIBLE);
        if (!this.owner.captchaTimer.isFinished()) {
            this.owner.captchaTimer.cancel();
        }
    }

    @Override
    public void onBinaryHelp(JSONObject response) {
        // Passes binary_help, or an empty string when it is absent, to showHelpImages.
        this.owner.showHelpImages(response.optString("binary_help", ""));
    }
}

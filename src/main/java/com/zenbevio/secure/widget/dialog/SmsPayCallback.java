/*
 * Card task for a PayConfirmDialog that reacts to only two events. On an error, code "700315"
 * stops smsTimer and shows a confirm dialog, while other codes fall to BaseCardTask. On a request
 * for extra data, it opens a CardInfoDialog whose answer ResultFlagCallback records as retryMode.
 * Success, failure, pending, cancel and dismissal do nothing.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.task.BaseCardTask;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

class SmsPayCallback extends BaseCardTask {
    final PayConfirmDialog owner;

    SmsPayCallback(PayConfirmDialog owner, Context context, PayOrder2 payOrder, BankCard card, int i) {
        super(context, payOrder, card, i);
        this.owner = owner;
    }

    @Override
    public void onPaySuccess(PayResult result) {
    }

    @Override
    public void onPayFailure(PayResult result, String code, String message) {
    }

    @Override
    public void onPending(String message) {
    }

    @Override
    public void onError(JSONObject answer, String code, String message) {
        // On "700315" the SMS countdown is cancelled if still running and the message goes to a
        // confirm dialog.
        if ("700315".equals(code)) {
            if (!owner.smsTimer.isFinished()) {
                owner.smsTimer.cancel();
            }

            owner.showConfirmDialog(message);
        } else {
            super.onError(answer, code, message);
        }
    }

    @Override
    public void onNeedAdditional(JSONObject answer) {
        // The JSON answer's add_pay_para value goes into the new dialog, which replaces
        // addPayDialog and is shown before its listener is set.
        owner.addPayDialog = new CardInfoDialog(context, payOrder, owner.selectedCard, payOrder.getBasicInfo().token, "", answer.optString("add_pay_para"));
        owner.addPayDialog.show();
        owner.addPayDialog.setListener(new ResultFlagCallback(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}

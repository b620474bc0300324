/*
 * Card-payment task callback bound to a CardInfoDialog. Success closes the dialog and records the
 * result on the order. Failure starts BaseActivity's "PayFailure" screen with the result, error
 * code and message. Dismissal closes the dialog and then calls its listener's onConfirm, while
 * pending, extra-info and cancel events are ignored.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.task.BaseCardTask;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

class PayFailureCallback extends BaseCardTask {

    final CardInfoDialog paymentDialog;

    PayFailureCallback(CardInfoDialog paymentDialog, Context context, PayOrder2 payOrder, BankCard card, String source) {
        super(context, payOrder, card, source);
        this.paymentDialog = paymentDialog;
    }

    @Override
    public void onPaySuccess(PayResult paymentException) {
        paymentDialog.dismiss();
        payOrder.setPayResult(paymentException);
    }

    @Override
    public void onPayFailure(PayResult paymentException, String errorCode, String debugMsg) {
        // The PayResult travels as a Parcelable in a Bundle, while the code and message go as
        // string extras. The message comes from the result's getRetMsg, not from debugMsg.
        Intent intent = new Intent(context, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", paymentException);
        intent.putExtra("PAY_RESULT_RETCODE", errorCode);
        intent.putExtra("PAY_RESULT_RETMSG", paymentException.getRetMsg());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onPending(String message) {
    }

    @Override
    public void onNeedAdditional(JSONObject answer) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
        // The dialog is dismissed before its listener's onConfirm runs.
        paymentDialog.dismiss();
        paymentDialog.listener.onConfirm();
    }
}

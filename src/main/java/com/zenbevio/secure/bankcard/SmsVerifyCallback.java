/*
 * Card-task callbacks for BankCardPage2 that hold two cards: bankCard goes to the base task, and
 * card goes to the dialogs opened here. Success stores the result in the task's order, and failure
 * opens the PayFailure screen. Dismiss starts countdown 3 and shows an SMS verification dialog,
 * while a request for more data opens a CardInfoDialog whose listener is DialogCallback. Error
 * 700315 shows a tip.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.BaseCardTask;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.dialog.CardInfoDialog;
import com.zenbevio.secure.widget.dialog.SmsVerifyDialog;

import org.json.JSONObject;

class SmsVerifyCallback extends BaseCardTask {
    final BankCard card;
    final BankCardPage2 owner;

    SmsVerifyCallback(BankCardPage2 page, Context activity, PayOrder2 payment, BankCard bankCard, String task, BankCard bankCard2) {
        super(activity, payment, bankCard, task);
        this.owner = page;
        this.card = bankCard2;
    }

    @Override
    public void onPaySuccess(PayResult result) {
        this.payOrder.setPayResult(result);
    }

    @Override
    public void onPayFailure(PayResult result, String code, String msg) {
        // Unlike onPaySuccess, a failure stores nothing in the order; it only hands the code,
        // message and result to the PayFailure screen.
        Intent dialog = new Intent(this.owner.activity, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        dialog.putExtra("PAY_RESULT_RETCODE", code);
        dialog.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        dialog.putExtra("activity_proxy", "PayFailure");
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
        // Countdown 3 starts before the dialog is shown; the new dialog replaces dialogTask
        // without dismissing any earlier one.
        BottomSheetDialog.getInstance(3).start();
        BankCardPage2 bankCardPage2 = this.owner;
        PayOrder2 payOrder2 = this.payOrder;
        bankCardPage2.dialogTask = new SmsVerifyDialog(this.owner.activity, payOrder2, this.card, this.payOrder.getBasicInfo().token, "");
        this.owner.dialogTask.show();
    }

    @Override
    public void onError(JSONObject errorResult, String errorCode, String message) {
        // Unlike PayFailureCallback, this does not cancel any countdown here.
        if ("700315".equals(errorCode)) {
            this.owner.showTipDialog(message);
        } else {
            super.onError(errorResult, errorCode, message);
        }
    }

    @Override
    public void onNeedAdditional(JSONObject response) {
        // add_pay_para is read with optString and no default, so a missing key gives an empty
        // string.
        this.owner.cardInfoDialog = new CardInfoDialog(this.context, this.payOrder, this.card, this.payOrder.getBasicInfo().token, "", response.optString("add_pay_para"));
        this.owner.cardInfoDialog.show();
        this.owner.cardInfoDialog.setVerified(true);
        // setVerified and the listener are applied after show, while the dialog is already
        // visible.
        this.owner.cardInfoDialog.setListener(new DialogCallback(this));
    }
}

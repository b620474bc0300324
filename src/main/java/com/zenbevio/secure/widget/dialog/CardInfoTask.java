/*
 * Handles the outcomes of a card payment request made from the card dialog. Success stores the
 * result on the order, and a request for more data opens CardInfoDialog with the server's
 * add_pay_para flags. Dismissal moves on to SMS verification, and failure opens the failure screen
 * through BaseActivity. The selected card and auth code come from the outer PayCardDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.task.BaseCardTask;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

class CardInfoTask extends BaseCardTask {
    final PayCardDialog outer;

    CardInfoTask(PayCardDialog dialog, Context context, PayOrder2 payOrder, BankCard card, String authCode) {
        super(context, payOrder, card, authCode);
        this.outer = dialog;
    }

    @Override
    public void onPaySuccess(PayResult result) {
        payOrder.setPayResult(result);
    }

    @Override
    public void onNeedAdditional(JSONObject object) {
        // The outer dialog's authCode goes in the bindId position, and add_pay_para becomes the
        // flag string that picks the visible rows.
        this.outer.subDialog = new CardInfoDialog(context, this.payOrder, this.outer.selectedCard,
                this.payOrder.getBasicInfo().mobile, this.outer.authCode, object.optString("add_pay_para"));
        this.outer.subDialog.show();
        // The callback adapter is attached after show; on confirm or cancel it uses the outer
        // dialog and this task's context and order.
        this.outer.subDialog.setListener(new CardInfoCallbackAdapter(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
        // The SMS countdown is stopped before the SMS dialog opens, the same order
        // CardInfoCallbackAdapter follows on confirm.
        BottomSheetDialog.getInstance(3).cancel();

        this.outer.smsDialog = new SmsVerifyDialog(context, this.payOrder, this.outer.selectedCard, this.payOrder.getBasicInfo().mobile, this.outer.authCode);
        this.outer.smsDialog.show();
    }

    @Override
    public void onPending(String code) {

    }

    @Override
    public void onPayFailure(PayResult result, String api, String code) {
        // Routes through BaseActivity with "activity_proxy" set to "PayFailure". The api argument
        // goes under the RETCODE key, the result's message under RETMSG, and the whole result as a
        // parcelable.
        Intent intent = new Intent(context, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        intent.putExtra("PAY_RESULT_RETCODE", api);
        intent.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

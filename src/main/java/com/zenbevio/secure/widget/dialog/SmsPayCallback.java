package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.task.BaseCardTask;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;

import org.json.JSONObject;

/**
 * Card task callback for PayConfirmDialog; only error code "700315" and extra-info requests are
 * acted on.
 */
class SmsPayCallback extends BaseCardTask {
    final PayConfirmDialog owner;

    SmsPayCallback(PayConfirmDialog owner, Context context, PayOrder2 d1, BankCard card, int i) {
        super(context, d1, card, i);
        this.owner = owner;
    }

    @Override
    public void onPaySuccess(PayResult qFDdResultInfo) {
    }

    @Override
    public void onPayFailure(PayResult qFDdResultInfo, String str, String string) {
    }

    @Override
    public void onPending(String string) {
    }

    @Override
    public void onError(JSONObject jSONObject, String str, String str2) {
        // On "700315" the bottom sheet is cancelled if still running and the message goes to a
        // confirm dialog.
        if ("700315".equals(str)) {
            if (!owner.bottomSheet.isFinished()) {
                owner.bottomSheet.cancel();
            }

            owner.showConfirmDialog(str2);
        } else {
            super.onError(jSONObject, str, str2);
        }
    }

    @Override
    public void onNeedAdditional(JSONObject jSONObject) {
        // optString gives an empty string when add_pay_para is absent.
        owner.addPayDialog = new CardInfoDialog(context, payOrder, owner.selectedCard, payOrder.getBasicInfo().token, "", jSONObject.optString("add_pay_para"));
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

/*
 * Result callback for a payment task owned by PayAuthCodeDialog. Success stores the result on the
 * order, and failure opens the PayFailure page. A need for more card data swaps the code dialog
 * for a CardInfoDialog, and a dismiss shows a fresh PayConfirmDialog. Error code "700315" goes to
 * the owner's error dialog instead of the base handling.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.BaseCardTask;
import com.zenbevio.secure.widget.BottomSheetDialog;

import org.json.JSONObject;

class SignPayCallback extends BaseCardTask {

    final PayAuthCodeDialog owner;

    SignPayCallback(PayAuthCodeDialog owner, Context context, PayOrder2 order, BankCard card,
            String token) {
        super(context, order, card, token);
        this.owner = owner;
    }

    @Override
    public void onPending(String msg) {
    }

    @Override
    public void onPaySuccess(PayResult info) {
        payOrder.setPayResult(info);
    }

    @Override
    public void onPayFailure(final PayResult result, final String errorCode, final String tips) {
        // The failure page gets the full result as a parcelable, plus the code and the result's
        // own message. Because getRetMsg is called on it, result must be non-null.
        Intent intent = new Intent(context, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        intent.putExtra("PAY_RESULT_RETCODE", errorCode);
        intent.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        intent.putExtra("activity_proxy", "PayFailure");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onNeedAdditional(JSONObject content) {
        // The code dialog is closed before the card-info dialog opens. SignPayListener then writes
        // that dialog's outcome back onto the same owner.
        owner.dismiss();
        owner.authDialog = new CardInfoDialog(context, payOrder, owner.selectedCard,
                payOrder.getBasicInfo().token, "", content.optString("add_pay_para"));
        owner.authDialog.show();
        owner.authDialog.setListener(new SignPayListener(this));
    }

    @Override
    public void onDismiss() {
        BottomSheetDialog.getInstance(3).start();
        // Any earlier confirm dialog that is still showing is closed before a new one for the same
        // card and order replaces it in owner.countdown.
        if (owner.countdown != null) {
            if (owner.countdown.isShowing()) {
                owner.countdown.dismissAll();
            }
        }
        owner.countdown = new PayConfirmDialog(context, payOrder, owner.selectedCard,
                payOrder.getBasicInfo().token, "");
        owner.countdown.show();
    }

    @Override
    public void onCancel() {
        // A cancel empties the typed code and disables the confirm button.
        owner.authCodeEdit.setText("");
        owner.confirmButton.setEnabled(false);
    }

    @Override
    public void onError(JSONObject content, String errorCode, String tips) {
        if ("700315".equals(errorCode)) {
            owner.showErrorDialog(tips);
        } else {
            super.onError(content, errorCode, tips);
        }
    }

}

/*
 * Result callback for the pay-by-code task started in PayConfirmDialog.payByCode. Success stores
 * the result on the order, and failure opens the PayFailure page. A need for more card data swaps
 * the confirm dialog for a CardInfoDialog, a dismiss replaces it with a fresh confirm dialog, and
 * cancel resets the code field. Error code "700315" goes to the owner's re-enter/change-phone
 * prompt; all other errors go to the base task.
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

class ConfirmPayCallback extends BaseCardTask {

    final PayConfirmDialog owner;

    ConfirmPayCallback(PayConfirmDialog owner, Context context, PayOrder2 order, BankCard card,
            String action) {
        super(context, order, card, action);
        this.owner = owner;
    }

    @Override
    public void onPending(String data) {
    }

    @Override
    public void onPaySuccess(PayResult info) {
        payOrder.setPayResult(info);
    }

    @Override
    public void onPayFailure(PayResult result, final String errorCode, final String tips) {
        final Context loadDialogContext = context;
        // The failure page gets the result both as a parcelable and as code and message extras.
        // Because getRetMsg is called on it, result must be non-null.
        Intent intent = new Intent(loadDialogContext, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);
        intent.putExtra("PAY_RESULT_RETCODE", errorCode);
        intent.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        intent.putExtra("activity_proxy", "PayFailure");

        intent.putExtras(bundle);
        loadDialogContext.startActivity(intent);
    }

    @Override
    public void onNeedAdditional(JSONObject content) {
        // dismissAll closes the confirm dialog and cancels its countdown before the card-info
        // dialog takes over.
        owner.dismissAll();
        owner.addPayDialog = new CardInfoDialog(context, payOrder, owner.selectedCard,
                payOrder.getBasicInfo().token, "", content.optString("add_pay_para"));
        owner.addPayDialog.show();
        owner.addPayDialog.setListener(new PayStartCallback(this));
    }

    @Override
    public void onDismiss() {
        // A confirm dialog from an earlier retry is dismissed, which cancels the timer; starting it
        // afterwards makes the new dialog's show() find it running and attach its listener.
        if (owner.nextPayDialog != null) {
            if (owner.nextPayDialog.isShowing()) {
                owner.nextPayDialog.dismissAll();
            }
        }
        BottomSheetDialog.getInstance(3).start();
        owner.nextPayDialog = new PayConfirmDialog(context, payOrder, owner.selectedCard,
                payOrder.getBasicInfo().token, "");
        owner.nextPayDialog.show();
    }

    @Override
    public void onCancel() {
        owner.authCodeView.setText("");
        owner.nextButton.setEnabled(false);
    }

    @Override
    public void onError(JSONObject content, String errorCode, String tips) {
        // Only this code is handled here, and the task's tips text becomes the prompt message.
        if ("700315".equals(errorCode)) {
            owner.showConfirmDialog(tips);
        } else {
            super.onError(content, errorCode, tips);
        }
    }

}

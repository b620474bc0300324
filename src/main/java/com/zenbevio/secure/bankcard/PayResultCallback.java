/*
 * Handles the outcome of a card payment for PayProxy. Success stores the result on the order, and
 * failure opens the PayFailure screen with the result, code and message. A request for more
 * information opens CardInfoDialog wired to PayDialogListener. Dismissal restarts the countdown
 * and shows a fresh confirm dialog. The base task gets the paying card, while the dialogs use the
 * separately passed selected card.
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
import com.zenbevio.secure.widget.dialog.PayConfirmDialog;

import org.json.JSONObject;

class PayResultCallback extends BaseCardTask {
    final PayProxy owner;
    /**
     * The selected card from the constructor's last argument, not the card given to the base task.
     */
    final BankCard bankCard;

    PayResultCallback(PayProxy owner, Context context, PayOrder2 payOrder, BankCard bankCard, String action,
                      boolean auth, BankCard selectedBankCard) {
        super(context, payOrder, bankCard, action, auth);
        this.owner = owner;
        this.bankCard = selectedBankCard;
    }

    @Override
    public void onPaySuccess(PayResult payResult) {
        payOrder.setPayResult(payResult);
    }

    @Override
    public void onPayFailure(PayResult result, String code, String msg) {
        // The failure result goes as a Parcelable in a bundle, and the code and message also go as
        // plain extras.
        Intent intent = new Intent(owner.activity, BaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAY_RESULT_FAILURE", result);

        intent.putExtra("PAY_RESULT_RETCODE", code);
        // The message comes from the result object, not from the msg argument.
        intent.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
        intent.putExtra("activity_proxy", "PayFailure");

        intent.putExtras(bundle);
        owner.startActivity(intent);
    }

    @Override
    public void onPending(String message) {
    }

    @Override
    public void onNeedAdditional(JSONObject ret) {
        JSONObject response = ret;
        // optString keeps a missing add_pay_para from throwing.
        owner.dialog = new CardInfoDialog(context, payOrder, bankCard, payOrder.getBasicInfo().token, "",
                response.optString("add_pay_para"));
        owner.dialog.show();
        owner.dialog.setVerified(true);
        // PayDialogListener is given this callback so that it can reach the proxy, the order and
        // the selected card.
        owner.dialog.setListener(new PayDialogListener(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
        // 开始倒计时
        BottomSheetDialog.getInstance(3).start();
        // Any confirm dialog still showing is dismissed first, so that only the new one stays on
        // screen.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismissAll();
        }
        owner.progressDialog = new PayConfirmDialog(owner.activity, payOrder, bankCard, payOrder.getBasicInfo().token,
                "");
        owner.progressDialog.show();
    }
}

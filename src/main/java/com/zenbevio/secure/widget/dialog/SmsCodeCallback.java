/*
 * Card task behind the SMS-code request in a PayAuthCodeDialog, reporting back into that dialog.
 * Failure stops smsTimer and re-enables the get-code button with a toast. Error code "700315"
 * stops the timer and shows the dialog's error dialog, and a request for extra data opens a
 * CardInfoDialog wired to ConfirmCallback. Cancel clears the code field and disables confirm, and
 * dismissal shows the sent notice with the masked phone.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.task.BaseCardTask;

import java.util.Locale;

import org.json.JSONObject;

class SmsCodeCallback extends BaseCardTask {
    final PayAuthCodeDialog owner;
    /**
     * Shown inside the SMS-sent notice, both on dismissal here and from ConfirmCallback.
     */
    final String maskedPhone;

    SmsCodeCallback(PayAuthCodeDialog owner, Context context, PayOrder2 payOrder, BankCard card, int i, String maskedPhone) {
        super(context, payOrder, card, i);
        this.owner = owner;
        this.maskedPhone = maskedPhone;
    }

    @Override
    public void onPaySuccess(PayResult paymentException) {
    }

    @Override
    public void onPayFailure(PayResult paymentException, String debugMsg, String userMsg) {
        // smsTimer is cancelled only while unfinished, so the resend button is re-enabled right
        // away on failure.
        if (!owner.smsTimer.isFinished()) {
            owner.smsTimer.cancel();
        }

        // Uses the same button choice as CountdownTickListener, so the button the countdown
        // disabled is the one restored here.
        Button button = owner.cancelButton;
        if (!payOrder.getSmsConfig().isAutoGetAuthCode()) {
            button = owner.resendButton;
        }

        button.setEnabled(true);
        button.setText(UiStrings.GET_SMS_CODE);
        CommonUtils.showToast(context, userMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPending(String message) {
    }

    @Override
    public void onError(JSONObject answer, String code, String message) {
        // Any other code goes to BaseCardTask's default onError handling.
        if ("700315".equals(code)) {
            if (!owner.smsTimer.isFinished()) {
                owner.smsTimer.cancel();
            }

            owner.showErrorDialog(message);
        } else {
            super.onError(answer, code, message);
        }
    }

    @Override
    public void onNeedAdditional(JSONObject answer) {
        owner.authDialog = new CardInfoDialog(context, payOrder, owner.selectedCard, payOrder.getBasicInfo().token, "", answer.optString("add_pay_para"));
        owner.authDialog.show();
        // ConfirmCallback receives this task so it can reach both the owning dialog and
        // maskedPhone.
        owner.authDialog.setListener(new ConfirmCallback(this));
    }

    @Override
    public void onCancel() {
        owner.authCodeEdit.setText("");
        owner.confirmButton.setEnabled(false);
    }

    @Override
    public void onDismiss() {
        owner.hintView.setVisibility(View.VISIBLE);
        owner.hintView.setText(String.format(Locale.getDefault(), UiStrings.SMS_CODE_SENT_NOTICE, maskedPhone));
    }
}

/*
 * Reacts to the extra card-info step opened by SmsCodeCallback. Confirming shows the SMS-sent
 * notice with the masked phone, sets payFlag to "1" and restarts smsTimer; cancelling sets payFlag
 * to "0" and stops the timer.
 */
package com.zenbevio.secure.widget.dialog;

import java.util.Locale;

import com.zenbevio.secure.payform.UiStrings;

class ConfirmCallback implements CardInfoDialog.CardInfoListener {
    final SmsCodeCallback owner;

    ConfirmCallback(SmsCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.owner.hintView.setText(String.format(Locale.getDefault(), UiStrings.SMS_CODE_SENT_NOTICE, owner.maskedPhone));
        owner.owner.payFlag = "1";
        // Cancel before start so smsTimer restarts from the beginning rather than running twice.
        owner.owner.smsTimer.cancel();
        owner.owner.smsTimer.start();
    }

    @Override
    public void onCancel() {
        owner.owner.payFlag = "0";
        owner.owner.smsTimer.cancel();
    }
}

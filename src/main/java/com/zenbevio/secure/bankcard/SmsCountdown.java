/*
 * Countdown listener for BankCardPayFragment that shows the remaining seconds on a disabled
 * payButton, then restores the label when time runs out.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.BottomSheetDialog;

import java.util.Locale;

class SmsCountdown implements BottomSheetDialog.CountdownListener {
    final BankCardPayFragment page;

    SmsCountdown(BankCardPayFragment bankPage) {
        this.page = bankPage;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.page.payButton.setEnabled(false);
        // Whole seconds, rounded down: 4500 ms left shows 4.
        this.page.payButton.setText(String.format(Locale.getDefault(), UiStrings.SECONDS_FORMAT, new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
    }

    @Override
    public void onFinish() {
        // updatePayButton sets the enabled state before the label returns to the SMS prompt.
        this.page.updatePayButton();
        this.page.payButton.setText(UiStrings.GET_SMS_CODE);
    }
}

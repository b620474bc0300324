/*
 * Countdown listener for BankCardPage2 that turns payButton into a disabled seconds counter while
 * ticking, then restores it when done.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.BottomSheetDialog;

import java.util.Locale;

class CardSmsCountdown implements BottomSheetDialog.CountdownListener {
    final BankCardPage2 page;

    CardSmsCountdown(BankCardPage2 bankPage) {
        this.page = bankPage;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.page.payButton.setEnabled(false);
        // Whole seconds, rounded down: 59900 ms left shows 59.
        this.page.payButton.setText(String.format(Locale.getDefault(), UiStrings.SECONDS_FORMAT, new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
    }

    @Override
    public void onFinish() {
        // updatePayButton recomputes the enabled state before the label is restored.
        this.page.updatePayButton();
        this.page.payButton.setText(UiStrings.GET_SMS_CODE);
    }
}

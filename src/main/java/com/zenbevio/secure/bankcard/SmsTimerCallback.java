/*
 * Drives the send button from a BottomSheetDialog countdown, updating it on each tick and on
 * finish.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.BottomSheetDialog;

import java.util.Locale;

/**
 * Keeps CardNumberInputPage's send button disabled, showing the seconds left, while the countdown
 * runs.
 */
class SmsTimerCallback implements BottomSheetDialog.CountdownListener {
    final CardNumberInputPage page;

    SmsTimerCallback(CardNumberInputPage page) {
        this.page = page;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        page.sendSmsButton.setEnabled(false);
        // Whole seconds, rounded down by integer division: 9500 ms left shows 9.
        page.sendSmsButton.setText(String.format(Locale.getDefault(), UiStrings.SECONDS_FORMAT, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // The page's own update runs before the send label is put back; onTick had disabled the
        // button on every tick.
        page.updateSendSmsButton();
        page.sendSmsButton.setText(UiStrings.GET_SMS_CODE);
    }
}

/*
 * Drives SmsCodePage's resend button from the countdown timer. Each tick disables the button and
 * shows the remaining whole seconds; finishing re-enables it with the label 获取.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.payform.UiStrings;

import java.util.Locale;

class CountdownListener implements com.zenbevio.secure.widget.BottomSheetDialog.CountdownListener {
    final SmsCodePage owner;

    CountdownListener(SmsCodePage owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.resendButton.setEnabled(false);

        // Integer division truncates, so 4999 ms remaining shows as 4 seconds.
        String countDown = String.format(Locale.getDefault(),
                UiStrings.SECONDS_FORMAT,
                millisUntilFinished / 1000);

        owner.resendButton.setText(countDown);
    }

    @Override
    public void onFinish() {
        owner.resendButton.setEnabled(true);

        owner.resendButton.setText("获取");
    }

}

/*
 * Drives SmsVerifyDialog's get-code button from the countdown. While ticking, the button is
 * disabled and shows the remaining seconds; when the countdown ends, it is re-enabled with its get
 * label.
 */
package com.zenbevio.secure.widget.dialog;

import java.util.Locale;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.BottomSheetDialog;

class SendCodeCountdownListener implements BottomSheetDialog.CountdownListener {

    final SmsVerifyDialog owner;

    SendCodeCountdownListener(SmsVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.confirmButton.setEnabled(false);
        // Integer division truncates, so 59,900 ms left shows 59.
        String str = String.format(Locale.getDefault(), UiStrings.SECONDS_FORMAT, millisUntilFinished
                / 1000L);
        owner.confirmButton.setText(str);
    }

    @Override
    public void onFinish() {
        owner.confirmButton.setEnabled(true);
        owner.confirmButton.setText("获取");
    }

}

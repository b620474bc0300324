/*
 * Drives the SMS countdown label on a PayAuthCodeDialog. Each tick disables a button and shows the
 * seconds left, and finishing re-enables it with the get-code text. The button is cancelButton
 * when the order's SMS config auto-gets the code, otherwise resendButton.
 */
package com.zenbevio.secure.widget.dialog;

import android.widget.Button;

import java.util.Locale;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.BottomSheetDialog;

class CountdownTickListener implements BottomSheetDialog.CountdownListener {
    final PayAuthCodeDialog owner;

    CountdownTickListener(PayAuthCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(long j) {
        Button button = owner.cancelButton;
        if (!owner.orderInfo.getSmsConfig().isAutoGetAuthCode()) {
            button = owner.resendButton;
        }

        button.setEnabled(false);
        // j / 1000 is integer division, so 59999 shows as 59.
        button.setText(String.format(Locale.getDefault(), UiStrings.SECONDS_FORMAT, j / 1000));
    }

    @Override
    public void onFinish() {
        Button button = owner.cancelButton;
        if (!owner.orderInfo.getSmsConfig().isAutoGetAuthCode()) {
            button = owner.resendButton;
        }

        button.setEnabled(true);
        button.setText(UiStrings.GET_SMS_CODE);
    }
}

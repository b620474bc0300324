/*
 * Shows the same countdown as CountdownTickListener, but for a PayConfirmDialog. It picks
 * switchButton when the SMS config auto-gets the code and confirmButton otherwise. Ticks disable
 * that button and show the seconds left; finishing re-enables it with the get-code text.
 */
package com.zenbevio.secure.widget.dialog;

import android.widget.Button;

import java.util.Locale;

import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.BottomSheetDialog;

class CountdownTicker implements BottomSheetDialog.CountdownListener {
    final PayConfirmDialog owner;

    CountdownTicker(PayConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(long j) {
        Button button = owner.switchButton;
        if (!owner.payOrder.getSmsConfig().isAutoGetAuthCode()) {
            button = owner.confirmButton;
        }

        button.setEnabled(false);
        // The division truncates, so 1500 shows as 1.
        button.setText(String.format(Locale.getDefault(), UiStrings.SECONDS_FORMAT, j / 1000));
    }

    @Override
    public void onFinish() {
        Button button = owner.switchButton;
        if (!owner.payOrder.getSmsConfig().isAutoGetAuthCode()) {
            button = owner.confirmButton;
        }

        button.setEnabled(true);
        button.setText(UiStrings.GET_SMS_CODE);
    }
}

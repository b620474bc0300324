/*
 * Click listener that forwards taps to CardNumberInputPage.sendSms, which checks the phone number
 * and starts the countdown.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
    final CardNumberInputPage owner;

    SendSmsClickListener(CardNumberInputPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View view) {
        this.owner.sendSms();
    }
}

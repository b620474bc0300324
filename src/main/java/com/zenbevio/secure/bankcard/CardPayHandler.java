/*
 * Message dispatcher for BankCardPayFragment. Message 1 re-checks the pay button and message 2
 * re-checks the SMS-send button; any other code is ignored.
 */
package com.zenbevio.secure.bankcard;

import android.os.Handler;
import android.os.Message;

class CardPayHandler extends Handler {
    final BankCardPayFragment fragment;

    CardPayHandler(BankCardPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            fragment.updatePayButton();
        } else if (what == 2) {
            fragment.updateSmsButton();
        }
    }
}

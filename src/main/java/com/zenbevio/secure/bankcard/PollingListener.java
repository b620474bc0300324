/*
 * Keyboard-state listener for BankCardPage2. On state 3, and only while host.initialized is true
 * and host.resumed is false, it calls checkBankNoAndQuery. Other states do nothing.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.payform.PayFormView;

class PollingListener implements PayFormView.KeyboardStateListener {
    final BankCardPage2 host;

    PollingListener(BankCardPage2 host) {
        this.host = host;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 1) {
        } else if (state == 2) {
        } else if (state == 3 && !host.resumed && host.initialized) {
            host.checkBankNoAndQuery();
        }
    }
}

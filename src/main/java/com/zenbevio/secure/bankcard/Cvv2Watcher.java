/*
 * Posts message 1 to the host's handler after every edit, so the refresh runs later from the
 * handler's queue, not inside this callback.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * Every CVV2 edit refreshes BankCardPayFragment's pay button.
 */
class Cvv2Watcher extends SimpleTextWatcher {
    final BankCardPayFragment host;

    Cvv2Watcher(BankCardPayFragment host) {
        this.host = host;
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.handler.obtainMessage(1).sendToTarget();
    }
}

/*
 * Queues message 1 on the host's handler after each change to the mobile field; the refresh
 * happens only when the handler takes it from its queue.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * Every mobile edit refreshes BankCardPayFragment's pay button.
 */
class MobileWatcher extends SimpleTextWatcher {
    final BankCardPayFragment host;

    MobileWatcher(BankCardPayFragment host) {
        this.host = host;
    }

    @Override
    public void afterTextChanged(Editable s) {
        host.handler.obtainMessage(1).sendToTarget();
    }
}

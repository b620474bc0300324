/*
 * Text watcher that, after each edit, posts message 2 to the owning fragment's handler, but only
 * while the SMS code field is not empty.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

class CardNoWatcher extends SimpleTextWatcher {
    final BankCardPayFragment owner;

    CardNoWatcher(BankCardPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (owner.smsInput.length() > 0) {
            owner.handler.obtainMessage(2).sendToTarget();
        }
    }
}

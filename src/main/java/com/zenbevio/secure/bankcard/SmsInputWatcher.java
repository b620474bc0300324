/*
 * Text watcher on CardNumberInputPage's SMS-code field that posts message 2 to the page's
 * uiHandler after every edit.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

class SmsInputWatcher extends SimpleTextWatcher {
    final CardNumberInputPage owner;

    SmsInputWatcher(CardNumberInputPage page) {
        this.owner = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.owner.uiHandler.obtainMessage(2).sendToTarget();
    }
}

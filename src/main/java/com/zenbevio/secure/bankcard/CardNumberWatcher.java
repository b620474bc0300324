package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * Enables BankCardPage's confirm button once the four characters it asks for are typed.
 */
class CardNumberWatcher extends SimpleTextWatcher {
    final BankCardPage page;

    CardNumberWatcher(BankCardPage page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        page.confirmButton.setEnabled(s.toString().replace(" ", "").length() == 4);
    }
}

/*
 * Relays keyboard-layout state changes to BankCardPayFragment. Only state 3 has an effect,
 * re-running the card-number lookup through onBankNoChanged; states 1 and 2 are ignored.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.payform.KeyboardLayout;

class KeyboardStateListener implements KeyboardLayout.OnKeyboardStateListener {
    final BankCardPayFragment fragment;

    KeyboardStateListener(BankCardPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        if (state == 1) {
        } else if (state == 2) {
        } else if (state == 3) {
            fragment.onBankNoChanged();
        }
    }
}

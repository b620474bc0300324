/*
 * Treats the keyboard's Done and Next actions on the card number field as the end of card number
 * entry.
 */
package com.zenbevio.secure.bankcard;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

	final BankCardPayFragment host;

	EditorActionListener(BankCardPayFragment host) {
		this.host = host;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		// Both actions call onBankNoChanged; Done returns true to consume the event, while Next
		// returns false so the system still moves focus on.
		if (EditorInfo.IME_ACTION_DONE == actionId) {
			host.onBankNoChanged();
			return true;
		} else if (EditorInfo.IME_ACTION_NEXT == actionId) {
			host.onBankNoChanged();
			return false;
		}
		return false;
	}
}

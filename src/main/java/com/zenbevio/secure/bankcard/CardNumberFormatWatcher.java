/*
 * Reformats the card number field after each edit and then asks the fragment to refresh its bank
 * input.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.PayJsonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

class CardNumberFormatWatcher extends SimpleTextWatcher {

	final BankCardPayFragment host;

	CardNumberFormatWatcher(BankCardPayFragment host) {
		this.host = host;
	}

	@Override
	public void afterTextChanged(Editable s) {
        // The watcher is detached around setText and setSelection, because setText would otherwise
        // call afterTextChanged again and recurse; formatCardNo carries the caret so it stays
        // beside the same digit.
        host.cardNoInput.removeTextChangedListener(this);
        PayJsonUtils.FormattedText text = new PayJsonUtils.FormattedText(s.toString(), host.cardNoInput.getSelectionStart());
        PayJsonUtils.formatCardNo(text);
        host.cardNoInput.setText(text.text);
        host.cardNoInput.setSelection(text.cursor);
        host.cardNoInput.addTextChangedListener(this);
        host.refreshBankInput();
	}
}

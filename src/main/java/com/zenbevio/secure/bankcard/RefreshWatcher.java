/*
 * Posts message 1 to the fragment's handler after every edit of the field it watches, leaving all
 * handling to that handler.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.SimpleTextWatcher;

class RefreshWatcher extends SimpleTextWatcher {

	final BankCardPayFragment host;

	RefreshWatcher(BankCardPayFragment host) {
		this.host = host;
	}

	@Override
	public void afterTextChanged(Editable s) {
		host.handler.obtainMessage(1).sendToTarget();
	}

}

/*
 * Closes the error dialog shown by PhoneSubmitTask on failure, reaching the page through the
 * task's owner; nothing is sent again.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class RetryClickListener implements View.OnClickListener {

	final PhoneSubmitTask owner;

	RetryClickListener(PhoneSubmitTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.dismissDialog(owner.owner.host.helpDialog);
	}
}

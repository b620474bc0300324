package com.zenbevio.secure.bankcard;

import android.view.View;

/**
 * The failure page's title back: ends the payment with the failure result.
 */
class PayFailBackListener implements View.OnClickListener {
	final PayFailPage page;

	PayFailBackListener(PayFailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.paySession.setPayResult(page.payResult);
	}
}

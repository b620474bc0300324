/*
 * Sends the entered SMS code together with an agreement value through PhoneSubmitTask when confirm
 * is clicked on CardNumberInputPage.
 */
package com.zenbevio.secure.bankcard;

import android.text.TextUtils;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final CardNumberInputPage host;

	ConfirmClickListener(CardNumberInputPage host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if(host.bankCard == null){
			return;
		}

		String phoneNo = host.bankCard.agreeNo;
		// The token filled in by AgreeNoTask wins when set, otherwise the card's agreeNo is sent;
		// spaces are removed from the code.
		String phone = TextUtils.isEmpty(host.token) ? phoneNo : host.token;
		String validCode = host.smsInput.getText().toString();
		validCode = validCode.replace(" ", "");
		new PhoneSubmitTask(this, host.activity, host.paymentModel).start(new String[]{phone,validCode});
	}
}

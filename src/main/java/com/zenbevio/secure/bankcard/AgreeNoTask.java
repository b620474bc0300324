/*
 * Runs the card agreement request for a CardNumberInputPage and writes the outcome back into that
 * page. A returned agreement number becomes the page's token. A failure stops the SMS countdown
 * and replaces the help dialog with one that shows the message.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.task.CardAgreeTask;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.dialog.DialogFactory;

import org.json.JSONObject;

class AgreeNoTask extends CardAgreeTask {

	final CardNumberInputPage host;

	AgreeNoTask(CardNumberInputPage host, Context ctx, PayOrder2 payManager,
			BankCard card) {
		super(ctx, payManager, card);
		this.host = host;
	}

	@Override
	public void onFailure(String code, String message) {
		if (!host.smsTimer.isFinished()) {
			host.smsTimer.cancel();
		}
		CommonUtils.dismissDialog(host.helpDialog);
		host.helpDialog = DialogFactory.create(host.activity, message, null, new AgreeNoDialogListener(this));
		host.helpDialog.setButtonText(UiStrings.OK);
	}

	@Override
	public void onSuccess(JSONObject json) {
		// A missing "no_agree" leaves token empty, so ConfirmClickListener falls back to the
		// card's own agreeNo.
		host.token = json.optString("no_agree", "");
	}
}

/*
 * Submits a change for the card shown on CardNumberInputPage, reaching the page through the
 * ConfirmClickListener that started it. On success the page's phone input becomes the card's
 * mobile number and the card is updated. The number is then returned to the calling activity with
 * RESULT_OK before the page closes. On failure the SMS countdown stops and an error dialog closed
 * by RetryClickListener replaces the help dialog.
 */
package com.zenbevio.secure.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.service.PayResultDispatcher;
import com.zenbevio.secure.task.MobileModifyTask;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PageLauncher;
import com.zenbevio.secure.widget.dialog.DialogFactory;

import org.json.JSONObject;

class PhoneSubmitTask extends MobileModifyTask {

	final ConfirmClickListener owner;

	PhoneSubmitTask(ConfirmClickListener owner, Context ctx,
			PayOrder2 payManager) {
		super(ctx, payManager);
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject json) {

		// The number that is stored and returned is read from phoneInput at this point, with
		// spaces removed.
		String phone = owner.host.phoneInput.getText().toString();
		phone = phone.replace(" ", "");
		
		CommonUtils.showToast(owner.host.activity, UiStrings.PHONE_CHANGED_ENTER_SMS_CODE, 1);
		
		owner.host.bankCard.mobile = phone;
		PageLauncher.updateCard(PayResultDispatcher.getInstance().payContext, owner.host.bankCard);
		
		Intent intent = new Intent();
		intent.putExtra("intent_extra_phone_num", phone);
		// setResult comes before finish so the caller receives the intent carrying the new number.
		owner.host.activity.setResult(Activity.RESULT_OK, intent);
		owner.host.finish();
	}

	@Override
    public void onFailure(JSONObject json, String code, String message) {
		CardNumberInputPage host = owner.host;
		if (!host.smsTimer.isFinished()) {
			host.smsTimer.cancel();
		}
		CommonUtils.dismissDialog(host.helpDialog);
		host.helpDialog = DialogFactory.create(host.activity, message, null, new RetryClickListener(this));
		host.helpDialog.setButtonText(UiStrings.OK);
	}
}

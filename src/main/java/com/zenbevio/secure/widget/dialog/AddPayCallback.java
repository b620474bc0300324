/*
 * Result callback for a card task started from SmsVerifyDialog. Only the need-more-data outcome
 * does anything here; the pending, success, failure, cancel and dismiss hooks are left empty. When
 * more data is needed it opens a CardInfoDialog, and that dialog's listener writes the outcome
 * back onto the same SmsVerifyDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.task.BaseCardTask;

import org.json.JSONObject;

class AddPayCallback extends BaseCardTask {

    final SmsVerifyDialog owner;

    AddPayCallback(SmsVerifyDialog owner, Context context, PayOrder2 order, 
    		BankCard card, int action) {
        super(context, order, card, action);
        this.owner = owner;
    }

    @Override
    public void onPending(String data) {
    }

    @Override
    public void onPaySuccess(PayResult info) {
    }

    @Override
    public void onPayFailure(PayResult result, String errorCode, String tips) {
    }

    @Override
    public void onNeedAdditional(JSONObject data) {
    	// The add_pay_para value from the response is passed on. optString gives an empty string
    	// when the key is absent.
    	owner.authDialog = new CardInfoDialog(context, payOrder, owner.selectedCard, 
    			owner.userId, owner.token, data.optString("add_pay_para"));
        owner.authDialog.show();
        owner.authDialog.setListener(new AddPayCallbackListener(this));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }

}

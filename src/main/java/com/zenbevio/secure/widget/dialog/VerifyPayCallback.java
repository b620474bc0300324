/*
 * Handles the outcome of the SMS-verified payment request started by SmsVerifyDialog. Success
 * stores the result on the order. Failure opens the PayFailure screen with the result, its code
 * and its message. A request for more data closes the SMS dialog and opens a CardInfoDialog, whose
 * confirm leads on to a PayConfirmDialog. On dismiss the slot-3 timer restarts and a new
 * PayConfirmDialog replaces any that is showing.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.task.BaseCardTask;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.widget.BottomSheetDialog;

import org.json.JSONObject;

/**
 * 认证支付的回调
 */
class VerifyPayCallback extends BaseCardTask {

	final SmsVerifyDialog dialog;
	
	VerifyPayCallback(SmsVerifyDialog smsVerifyDialog, Context context,
			PayOrder2 payOrder, BankCard bankCard, String str) {
		super(context, payOrder, bankCard, str);
		dialog = smsVerifyDialog;
	}

	@Override
	public void onPaySuccess(PayResult result) {
		payOrder.setPayResult(result);
	}

	@Override
	public void onPayFailure(PayResult result, String ret_code, String ret_msg) {
		Intent intent = new Intent(this.context, BaseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("PAY_RESULT_FAILURE", result);
		intent.putExtra("PAY_RESULT_RETCODE", ret_code);
		// The message is taken from the result object, not from the ret_msg parameter.
		intent.putExtra("PAY_RESULT_RETMSG", result.getRetMsg());
		intent.putExtra("activity_proxy", "PayFailure");
		intent.putExtras(bundle);
		// 支付失败显示
		this.context.startActivity(intent);
	}

	@Override
	public void onPending(String str) {
	}

	@Override
	public void onNeedAdditional(JSONObject jSON) {
		// 这里需要关掉
		dialog.dismiss();
		
		// optString returns an empty string when add_pay_para is absent, so the card-info dialog
		// always gets a non-null value.
		dialog.authDialog = new CardInfoDialog(context,payOrder,dialog.selectedCard,payOrder.getBasicInfo().verifyType,dialog.token,jSON.optString("add_pay_para"));
		dialog.authDialog.show();
		// The listener is attached after show(). AuthSuccessListener reaches the SMS dialog
		// through this callback to set verifiedFlag and nextDialog.
		dialog.authDialog.setListener(new AuthSuccessListener(this));
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
		// Restarts the timer shared with SmsVerifyDialog and closes any confirmation dialog still
		// showing before creating a new one.
		BottomSheetDialog.getInstance(3).start();
		if(dialog.nextDialog!=null&&dialog.nextDialog.isShowing()){
			dialog.nextDialog.dismissAll();
		}
		dialog.nextDialog = new PayConfirmDialog(context,payOrder,dialog.selectedCard,payOrder.getBasicInfo().verifyType,dialog.token);
		dialog.nextDialog.show();
	}
}

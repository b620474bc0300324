/*
 * Collects the SMS code for a card payment. show() builds the view once and takes the countdown
 * from BottomSheetDialog slot 3. If that countdown has finished, show() sends a fresh SMS request
 * through resendSmsCode before showing. submitSms passes userId, token, the trimmed code and "0"
 * to VerifyPayCallback. That callback can replace this dialog with a card-info step and then a
 * PayConfirmDialog stored in nextDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.PayView;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.AuthCodeEditView;

import java.util.Locale;

/**
 * 验证对话框，主要是输入验证码界面
 */
public class SmsVerifyDialog {

	private TextView phoneView;
	private AuthCodeEditView smsInput;
	Button confirmButton;
	/** 快捷支付信息，用户信息 */
	private PayOrder2 orderInfo;
	BankCard selectedCard;
	String userId;
	String token;

	Context context = null;
	private ActionDialog dialog = null;
	String verifiedFlag = "0";
	PayConfirmDialog nextDialog = null;
	BottomSheetDialog smsTimer;
	BottomSheetDialog.CountdownListener smsTimerListener = new SendCodeCountdownListener(
			this);

	CardInfoDialog authDialog;

	public SmsVerifyDialog(Context context, PayOrder2 payOrder,
			BankCard bankCard, String userId, String token) {
		this.context = context;
		orderInfo = payOrder;
		selectedCard = bankCard;
		// A null or empty userId falls back to the order's verifyType. The value is sent as the
		// first argument of every request.
		if (!TextUtils.isEmpty(userId)) {
			this.userId = userId;
		} else {
			this.userId = orderInfo.getBasicInfo().verifyType;
		}
		this.token = token;
	}

	final void submitSms() {
		String smsCode = smsInput.getText().toString().trim();
		// Blank input only shows a toast, and no request is made.
		if (TextUtils.isEmpty(smsCode)) {
			CommonUtils.showToast(context, UiStrings.HINT_SMS_CODE, 0);
		} else {
			BankCard bankCard = CommonUtils.resolveCard(selectedCard, orderInfo);
			new VerifyPayCallback(this, context, orderInfo, bankCard,
					UiStrings.PAYING).start(new String[] { userId,
					token, smsCode, "0" });
		}
	}

	private void buildDialog() {
		dialog = new ActionDialog(context);

		View view = new PayView(context);
		smsInput = (AuthCodeEditView) view.findViewById(ViewIds.VIEW_AUTH_CODE);
		smsInput.setPayInfo(
				CommonUtils.formatCardNo(selectedCard.cardNo),
				orderInfo
						.getPayRequest().money_order);
		confirmButton = (Button) view.findViewById(ViewIds.VIEW_PAY_COMFIRM);
		phoneView = (TextView) view.findViewById(ViewIds.VIEW_PAY_TIP);

		// 隐藏手机号中间四位
		String phoneNo = selectedCard.mobile;
		// Keeps the first three characters and everything from the eighth on, so "12345678901"
		// becomes "123****8901". Blank numbers and numbers under eleven characters are shown
		// unchanged.
		if (!CommonUtils.isBlank(phoneNo) && phoneNo.length() >= 11) {
			phoneNo = phoneNo.substring(0, 3) + "****" + phoneNo.substring(7);
		}
		phoneNo = String.format(Locale.getDefault(), UiStrings.SMS_CODE_SENT_NOTICE, phoneNo);
		phoneView.setText(phoneNo);

		dialog.bindButton(new ResendClickListener(this), UiStrings.CONFIRM_PAYMENT,
				new ButtonBright(context));
		confirmButton.setOnClickListener(new ExpiryClickListener(this));
		dialog.layoutButtons();
		// Pay product "2" gets the pre-authorisation title; every other product gets the
		// payment-confirmation title.
		dialog.setTitle(orderInfo.getPayRequest().pay_product
				.equals("2") ? UiStrings.PRE_AUTH
				: UiStrings.PAYMENT_CONFIRMATION);

		dialog.setTitleIconRes(0);
		dialog.setRightButton(
				CommonUtils.getDrawable(context, 300114),
				new PayIntroClickListener(this));
		dialog.view(view);
	}

	/**
	 * Needs smsTimer, which show() sets before the first call. verifiedFlag is "1" only after
	 * the card-info step was confirmed.
	 */
	final void resendSmsCode() {
		BankCard bankCard = CommonUtils.resolveCard(selectedCard, orderInfo);
		new AddPayCallback(this, context, orderInfo, bankCard, 0)
				.start(new String[] { userId, token, "",
						verifiedFlag });
		smsTimer.start();
	}

	/**
	 * Closes only this dialog and its timer. nextDialog and authDialog are left as they are.
	 */
	public void dismiss() {
		CommonUtils.dismissDialog(dialog);
		if (null != smsTimer) {
			smsTimer.cancel();
		}
	}

	public boolean isShowing() {
		Dialog current = dialog;
		if (null != current) {
			return current.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * The request is sent only when the slot-3 timer has finished, so reopening during a running
	 * countdown does not resend. AuthSuccessListener and VerifyPayCallback also restart this
	 * slot-3 instance.
	 */
	public void show() {
		if (null == dialog) {
			buildDialog();
		}

		smsTimer = BottomSheetDialog.getInstance(3);
		smsTimer.setListener(smsTimerListener);
		if (smsTimer.isFinished()) {
			resendSmsCode();
		}
		dialog.show();
	}
	
}

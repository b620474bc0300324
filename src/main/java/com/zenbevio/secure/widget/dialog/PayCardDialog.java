/*
 * Shows a card-payment confirmation dialog that show() builds once. buildDialog fills the product
 * and amount text, selects a default card, and wires the confirm button, the card row and the
 * intro button. verifyOrPay branches on the order's verifyType: "2" or "5" first opens the
 * pattern-lock screen with request code 4 and pays when onActivityResult gets its result, while
 * "1" pays at once. payWithCard sends verifyType, authCode, an empty value and verifyFlag to
 * CardInfoTask.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.CardUtils;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.LoadingDialogView;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.widget.ButtonBright;

import java.util.List;
import java.util.Locale;

public class PayCardDialog implements BaseActivity.ActivityResultListener {

	PayOrder2 orderInfo;
	String verifyFlag = "0";
	BankCardDialog loadingDialog = null;
	/**输入认证短信验证码对话框*/
	SmsVerifyDialog smsDialog = null;
	/**
	 * Empty until a successful code-4 result supplies a value, which every later payWithCard call
	 * then reuses.
	 */
	String authCode = "";
	
	BaseActivity activity = null;
	private ActionDialog dialog = null;
	CardInfoDialog subDialog;
	private TextView productInfo;
	private TextView cardInfo;
	private View confirmView;
	/**
	 * Captured once in the constructor. verifyOrPay, payWithCard and onActivityResult read this
	 * snapshot and need it to be non-null.
	 */
	private BasicInfo bankInfo;
	
	/**选中的银行卡对象*/
	BankCard selectedCard;
	BankCardDialog.CardDialogListener dialogListener = new BankCardPickerCallbacks(
			this);

	/**
	 * 构造函数
	 */
	public PayCardDialog(BaseActivity activity, PayOrder2 payOrder) {
		this.activity = activity;
		this.orderInfo = payOrder;
		bankInfo = this.orderInfo.getBasicInfo();
	}

	/**
	 * 支付功能
	 */
	private void payWithCard(BankCard bankCard) {
		new CardInfoTask(this, activity, orderInfo, bankCard, UiStrings.PAYING)
				.start(new String[] {
						bankInfo.verifyType, authCode, "",
						verifyFlag });
	}

	/**
	 * 显示支付方式
	 */
	final void showSelectedCard(BankCard bankCard) {
		// verifyFlag is cleared only when the user switches to a card with a different id. The
		// first selection and reselecting the same card keep it.
		if (null != selectedCard && !selectedCard.cardId.equals(bankCard.cardId)) {
			this.verifyFlag = "0";
		}
		selectedCard = bankCard;
		String bankName = selectedCard.getBankName();
		String cardNo = selectedCard.cardNo;
		// Keeps only the last four digits. A shorter number is shown whole.
		if (cardNo.length() >= 4) {
			cardNo = cardNo.substring(cardNo.length() - 4);
		}
		String method = String.format(Locale.getDefault(),
				UiStrings.CARD_DESCRIPTION, selectedCard.getCardTypeName(), bankName, cardNo);
		cardInfo.setText(method);
	}

	/**
	 * A verifyType other than "1", "2" or "5" does nothing.
	 */
	final void verifyOrPay() {
		String bankType = bankInfo.verifyType;
		if (bankType.equalsIgnoreCase("2")
				|| bankType.equalsIgnoreCase("5")) {
			Intent intentInfo = new Intent(activity, BaseActivity.class);
			intentInfo.putExtra("activity_proxy", "PatternLock");
			intentInfo.putExtra("SIGNCODE_EXTRA_ACTION", "VERIFY");
			intentInfo.putExtra("SIGNCODE_SELECT_CARD", selectedCard);
			activity.startActivityForResult(intentInfo, 4);
		} else if (bankType.equalsIgnoreCase("1")) {
			payWithCard(CommonUtils.resolveCard(selectedCard, orderInfo));
		}
	}

	/**
	 * 显示银行卡对话框的默认选中的银行卡
	 */
	private void selectDefaultCard() {
		List<BankCard> bankList = orderInfo.getBasicInfo().cards;
		BankCard defaultCard = null;
		BankCard restoreCard = null;

		// Uses the same backward scan as the SMS-code dialog. The first eligible cardType "0" card
		// found from the end wins; otherwise the earliest eligible card in list order.
		for (int i = bankList.size() - 1; i >= 0; i--) {
			BankCard bankCard = bankList.get(i);
			if(CardUtils.isUnavailable(bankCard)){
				
			}else if(CardUtils.isUnsupported(orderInfo.getBasicInfo(), bankCard)){
				
			}else{
				restoreCard = bankCard;
				if (bankCard.cardType.equals("0")) {
					defaultCard = bankCard;
					break;
				}
				
			}
		}
		
		if (null != defaultCard) {
			showSelectedCard(defaultCard);
		} else if (null != restoreCard) {
			showSelectedCard(restoreCard);
		}
	}
	
	/**
	 * Registers for code 4 before any listener can launch the pattern-lock screen.
	 */
	private void buildDialog() {
		// 注册授权码页面返回结果的监听
		activity.registerResultListener(4, this);
		
		dialog = new ActionDialog(activity);

		View loadingDialogView = new LoadingDialogView(activity);
		productInfo = (TextView) loadingDialogView.findViewById(ViewIds.GOODS_INFO);
		confirmView = loadingDialogView.findViewById(ViewIds.CARD_ROW);
		cardInfo = (TextView) loadingDialogView
				.findViewById(ViewIds.CARD_INFO);
		// 商品信息
		if(null!=orderInfo.getPayRequest()){
			// The format receives the HTML-wrapped amount and the goods name. Pay product "2" uses
			// the prepay variant. Without a pay request the product text stays empty.
			String goodInfoFormat = orderInfo.getPayRequest().pay_product.equals("2") ? CommonUtils
					.getString(activity, "ll_googds_info_prepay") : CommonUtils
					.getString(activity, "ll_googds_info");
			String formatText1 = "<font color='#028ad7'>"
					+ orderInfo.getPayRequest().money_order + "元</font>";
			String formatText2 = orderInfo.getPayRequest().name_goods;
			String text = String.format(Locale.getDefault(), goodInfoFormat,
					formatText1, formatText2);
			productInfo.setText(Html.fromHtml(text));
		}
		// 选中支付方式
		if(null!=orderInfo.getBasicInfo()){
			//选择一种默认的支付方式
			selectDefaultCard();
		}
		
		dialog.bindButton(new ConfirmClickListener(this), UiStrings.CONFIRM_PAYMENT,
				new ButtonBright(activity));
		
		confirmView.setOnClickListener(new ReopenCardDialogClickListener(
				this));
		
		dialog.layoutButtons();
		dialog.setTitle(CommonUtils.getString(activity, "ll_title"));// 标题
		dialog.setTitleIcon(CommonUtils.getDrawable(activity, "ll_dialog_logo"));
		dialog.setRightButton(
				CommonUtils.getDrawable(activity, 300114),
				new OpenPayIntroClickListener(this));
		dialog.view(loadingDialogView);

		dialog.setOnCancelListener(new CancelDialogListener(this));
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		if (null == dialog) {
			buildDialog();
		}
		dialog.show();
	}

	/**
	 * 直接关闭对话框
	 */
	public void dismiss() {
		CommonUtils.dismissDialog(dialog);
		CommonUtils.dismissDialog(loadingDialog);
		
		if (smsDialog!=null) {
			smsDialog.dismiss();
		}
	}
	
	/**
	 * 处理授权码页面的返回结果
	 */
	@Override
	public void onActivityResult(int type, int resultCode, Intent arg2) {
		// Only code 4 with RESULT_OK and non-null data stores the returned code. Payment then goes
		// ahead only if verifyType is "2" or "5". A cancel or missing data leaves the dialog as it
		// is, without paying.
		switch (type) {
		// 授权码验证
		case 4: {
			if (Activity.RESULT_OK == resultCode) {
				if (null != arg2) {
					String bankType = bankInfo.verifyType;
					authCode = arg2.getStringExtra("");
					if (bankType.equals("2") || bankType.equals("5")) {
						payWithCard(CommonUtils.resolveCard(selectedCard,
								orderInfo));
					}

				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断当前对话框是否显示
	 */
	public boolean isShowing() {
		if (null != dialog) {
			return dialog.isShowing();
		} else {
			return false;
		}
	}

	/**
	 * Stops at the first id match. A new default is chosen only when the selected card is gone
	 * from a non-empty list.
	 */
	public void refreshSelection(){
		if (selectedCard != null && orderInfo.getBasicInfo() != null) {
			List<BankCard> bankList = orderInfo.getBasicInfo().cards;
			BankCard currentCard = null;
			for(int i=0;i<bankList.size();i++){
				if(bankList.get(i).cardId.equals(selectedCard.cardId)){
					currentCard = bankList.get(i);
					break;
				}
			}
			if(null==currentCard&&!bankList.isEmpty()){
				selectDefaultCard();
			}
		}
	}
}

/*
 * Decides where a payment session goes first and hands over to the matching screen or task.
 * onCreate takes the order from PaySessionHolder and starts a sign-mode task, a pay task for
 * product "7", or a card query. routeNext then reads bankCardData and either opens mobile banking,
 * pays with a bound card, checks a supplied bank number, or opens a list or main page. Page
 * switches start BaseActivity with an "activity_proxy" extra naming the page, then finish this
 * activity.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.util.CardUtils;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.widget.dialog.CardInfoDialog;
import com.zenbevio.secure.widget.dialog.PayConfirmDialog;

import java.util.List;

public class PayProxy extends BasePage {

	PayOrder2 payManager;

	PayRequest request;

	BasicInfo bankCardData;

	PayConfirmDialog progressDialog = null;

	String mode = "0";// 默认

	CardInfoDialog dialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		return false;
	}

	@Override
	public void onCreate(Bundle arg0) {
		// The request is read once here and reused later by routeNext and openSignCard.
		payManager = PaySessionHolder.get(activity.sessionKey);
		request = payManager.getPayRequest();
		if (request.isSignMode) {
			new SignCardTask(this, activity, request, UiStrings.PAYMENT_INITIALIZING).start(new String[0]);
		} else if("7".equals(request.pay_product)){
			new ProductPayTask( this, activity, payManager).start(new String[0]);
		}else {
			loadCards();
		}

	}

	final void loadCards() {
		new CardQueryTask(this, activity, payManager.getPayRequest(), UiStrings.VERIFYING)
				.start(new String[0]);
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	/**
	 * bankCardData must be set before this runs, because its cards, agreeNo and verifyType are
	 * read directly.
	 */
	final void routeNext() {
		// check whether is mobile bank
		if (request.getPay_product().equals("8")) {
			openMobileBank();
			return;
		}
		PayRequest req = request;

		String agreeNo = req.agree_no;
		List<BankCard> cards = bankCardData.cards;
		String bankNo = "";
		// Only bank numbers longer than 10 characters give a prefix; a 16-digit number yields its
		// first 10 digits, while 10 or fewer leaves bankNo empty and skips the check branch.
		if (req.bank_no.length() > 10) {
			bankNo = req.bank_no.substring(0, 10);
		}
		// An agreement number in the request wins; the one in bankCardData is used only when the
		// request has none.
		if (!CommonUtils.isEmpty(bankCardData.agreeNo) && CommonUtils.isEmpty(agreeNo)) {
			agreeNo = bankCardData.agreeNo;
		}

		if (!TextUtils.isEmpty(agreeNo)) {
			BankCard card = null;
			List<BankCard> paymentCards = bankCardData.cards;
			if (paymentCards != null && !paymentCards.isEmpty()) {
				// The first card whose agreeNo matches is taken.
				for (int i = 0; i < paymentCards.size(); ++i) {
					if (paymentCards.get(i).agreeNo.equals(agreeNo)) {
						card = paymentCards.get(i);
						break;
					}
				}
			}
			if (card != null) {
				String payType = bankCardData.verifyType;
				// Only verify types "1" and "4" go on to pay; any other type, or no matching card,
				// ends the session with an error result on payManager.
				if (payType.equals("1")
						|| payType.equals("4")) {
					bindCard(card);
				} else {
					payManager.setPayResult(new PayResult(
							"{'ret_code':'1011','ret_msg':'该SDK并未支持此验密方式[mod_passwd]'}"));
				}
			} else {
				payManager.setPayResult(new PayResult(
						"{'ret_code':'1007','ret_msg':'不存在绑定的卡'}"));
			}
		} else if (!TextUtils.isEmpty(bankNo)) {
			// The 10-character prefix is checked with the flag "1".
			new BankCardCheckCallback(this, activity, payManager,
					UiStrings.VERIFYING).start(new String[] { bankNo, "1" });
		} else {
			Intent intent;
			String intent_extra;
			
			// With no cards, or no card that CardUtils reports as supported, the main page opens;
			// otherwise PayBankList opens.
			if (cards == null || cards.isEmpty()) {
				intent = new Intent(activity, BaseActivity.class);
				intent_extra = "PayMain";
			}
			
			else if(CardUtils.hasSupportedCard(bankCardData, cards)){
				intent = new Intent(activity, BaseActivity.class);
				intent_extra = "PayBankList";
			}
			else {
				intent = new Intent(activity, BaseActivity.class);
				intent_extra = "PayMain";
			}
			
			intent.putExtra("activity_proxy", intent_extra);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	private void openMobileBank() {
		Intent intent = new Intent(activity, BaseActivity.class);
		intent.putExtra("activity_proxy",
				"MobileBankProxy");
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onSaveState(Bundle arg0) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

	}

	final void openSignCard() {
		Intent intent;
		String intent_extra;
		// pay_product "0" opens the quick sign page, and any other value opens the plain sign
		// page.
		if (request.pay_product.equals("0")) {
			intent = new Intent(activity, BaseActivity.class);
			intent_extra = "SignQuickCard";
		} else {
			intent = new Intent(activity, BaseActivity.class);
			intent_extra = "SignCard";
		}

		intent.putExtra("activity_proxy", intent_extra);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * mode is never reassigned in this class, so "0" is passed as the last argument.
	 */
	private void bindCard(BankCard card) {
		// Arguments are verifyType, two empty strings, then mode.
		new PayResultCallback(
				this,
				activity,
				payManager,
				CommonUtils.resolveCard(card,	payManager),
				UiStrings.PAYING, true, card).start(
				new String[] { bankCardData.verifyType, "", "", mode });
	}

	@Override
	public void onDestroy() {
		// The null check covers sessions in which no confirm dialog was assigned.
		if (progressDialog != null) {
			progressDialog.dismissAll();
		}
	}

}

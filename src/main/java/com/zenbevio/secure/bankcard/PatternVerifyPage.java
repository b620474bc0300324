/*
 * Page that checks or sets a gesture pattern for the payment session, in the mode given by the
 * SIGNCODE_EXTRA_ACTION extra. In SET or FOUND mode the user draws twice, and a matching pair is
 * sent with a sign parameter through ConfirmPatternCallback. In any other mode each drawing is
 * sent through VerifyResultCallback. The action link runs an ID-card check and then an SMS check,
 * and a successful SMS check switches the page to FOUND mode. step and firstPattern carry state
 * between the two drawings.
 */
package com.zenbevio.secure.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.layout.PatternLayout;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.widget.LockIndicator;
import com.zenbevio.secure.widget.LockPatternView;
import com.zenbevio.secure.widget.PatternUtils;

import java.util.Iterator;
import java.util.List;

public class PatternVerifyPage extends BasePage implements View.OnClickListener, LockPatternView.OnPatternListener {
	private PayOrder2 session;
	private PayRequest payRequest;
	private BankCard bankCard;
	/**
	 * Mode from the launching intent; VerifyResultCallback also reads it to decide whether to
	 * return a result.
	 */
	String signCode;
	/**
	 * Package-visible so that VerifyResultCallback can clear the drawing after a failed check.
	 */
	LockPatternView patternView;
	private LockIndicator indicator;
	private String mode;
	private TextView titleView, actionView;
	/**
	 * 0 while waiting for the first drawing in SET or FOUND mode, 1 while waiting for the
	 * confirming drawing.
	 */
	private int step = 0;
	/**
	 * String form of the first drawing, which the second drawing must equal.
	 */
	private String firstPattern;
	/**
	 * ID number, kept only for products 1, 6 and 7, and sent in place of the card's sign number
	 * when a new pattern is confirmed.
	 */
	private String idNo;

	/**
	 * ================================================
	 * 图案锁相关
	 * ================================================
	 */

	private void setMode(String mode) {
		// Both views are cleared before the switch so that no earlier drawing survives a mode
		// change, such as the switch to FOUND.
		indicator.reset();
		patternView.clearPattern();
		this.mode = mode;
		// mode must not be null here. Only VERIFY gets the verify layout; any other value gets the
		// set-pattern layout with the indicator.
		if (this.mode.equals("VERIFY")) {
			indicator.setVisibility(View.GONE);
			titleView.setText(UiStrings.ENTER_GESTURE_PASSWORD);
			actionView.setVisibility(View.VISIBLE);
			setTitle(CommonUtils.getString(activity, "ll_title"));
			setTitleLogo(CommonUtils.getDrawableId(activity, "ll_title_logo"));
		} else {
			indicator.setVisibility(View.VISIBLE);
			titleView.setText(UiStrings.DRAW_UNLOCK_PATTERN);
			actionView.setVisibility(View.GONE);
			setTitle(UiStrings.SET_GESTURE_PASSWORD);
			setTitleMode(0);
		}
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCancelled() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 is the ID-card check started in onClick. Its success chains to the SMS
		// check under request code 3.
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			Intent intent = new Intent(activity, BaseActivity.class);
			if (payRequest.pay_product.equals("1") || payRequest.pay_product.equals("6")
					|| payRequest.pay_product.equals("7")) {
				// Replaces the ID number from the launching intent with the one the check
				// returned.
				idNo = data.getStringExtra("intent_id_no");
			}
			intent.putExtra("activity_proxy", "PayAuthSms");
			this.startActivityForResult(intent, 3);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
			// After the SMS check, the user draws a new pattern twice in FOUND mode.
			setMode("FOUND");
		}
	}

	@Override
	public void onCreate(Bundle state) {
		setContentView(new PatternLayout(activity));
		// The session must exist, because its request is read on the next line.
		session = PaySessionHolder.get(activity.sessionKey);
		payRequest = session.getPayRequest();

		signCode = activity.getIntent().getStringExtra("SIGNCODE_EXTRA_ACTION");

		if (payRequest.pay_product.equals("1") || payRequest.pay_product.equals("6")
				|| payRequest.pay_product.equals("7")) {
			idNo = activity.getIntent().getStringExtra("intent_id_no");
		}
		// Views are bound last because setMode reads signCode, which is set above.
		bindViews();
	}

	private void onPatternSetup(List pattern) {
		// Turning the pattern into a string and back means the indicator shows exactly the form
		// that is compared later.
		firstPattern = PatternUtils.patternToString(pattern);
		titleView.setText(UiStrings.DRAW_PATTERN_AGAIN);
		indicator.setPattern(PatternUtils.stringToPattern(firstPattern));
		indicator.setDisplayMode(LockPatternView.DisplayMode.Animate);
		patternView.clearPattern();
	}

	private void onPatternConfirm(List pattern) {

		String secondPattern = PatternUtils.patternToString(pattern);

		// 两次图案不相等
		if (!firstPattern.equals(secondPattern)) {
			CommonUtils.showToast(activity, UiStrings.PATTERN_MISMATCH, 0);
			// Going back to step 0 makes the next drawing a new first pattern rather than another
			// try at confirming.
			step = 0;
			indicator.reset();
			patternView.clearPattern();
			return;
		}

		patternView.clearPattern();
		// Stays empty when the session, its basic info or its default card is missing.
		String pb = "";
		if (session != null) {
			BasicInfo basicInfo = session.getBasicInfo();
			if (basicInfo != null) {
				BankCard bankCard = basicInfo.defaultCard;
				if (bankCard != null) {
					pb = bankCard.signNo;
				}
			}
		}
		String signParam = pb;
		// For products 1, 6 and 7, the ID number takes the place of the card's sign number.
		if (payRequest.pay_product.equals("1") || payRequest.pay_product.equals("6")
				|| payRequest.pay_product.equals("7")) {
			signParam = this.idNo;
		}

		// Sends the pattern string together with the sign parameter; ConfirmPatternCallback closes
		// the page on success.
		new ConfirmPatternCallback(this, activity, session, UiStrings.SETTING_UP)
				.start(new String[]{firstPattern, signParam});
	}

	private void onPatternVerify(List pattern) {
		String patternText = PatternUtils.patternToString(pattern);
		// The pattern text also goes to the callback, which returns it to the caller in VERIFY
		// mode.
		new VerifyResultCallback(this, activity, session, UiStrings.VERIFYING, patternText)
				.start(new String[]{patternText});
	}

	/**
	 * ================================================
	 * UI初始化
	 * ================================================
	 */

	private void bindViews() {
		patternView = (LockPatternView) findViewById(ViewIds.patternViewId);
		patternView.setOnPatternListener(this);
		indicator = (LockIndicator) findViewById(ViewIds.indicatorId);
		titleView = (TextView) findViewById(ViewIds.titleViewId);
		actionView = (TextView) findViewById(ViewIds.actionViewId);
		// Runs after every view is found because setMode uses indicator, titleView and actionView.
		setMode(signCode);
		actionView.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onPatternStart(List pattern) {
	}

	@Override
	public void onPatternDetected(List pattern) {
		// Drawings with fewer than four points are rejected without changing step.
		if (pattern.size() < 4) {
			CommonUtils.showToast(activity, UiStrings.PATTERN_TOO_SHORT, 0);
			patternView.clearPattern();
			return;
		}
		// Example: in SET mode the first drawing is stored and step becomes 1, and the second
		// drawing is confirmed against it. Any other mode verifies each drawing.
		if ("SET".equals(mode) || "FOUND".equals(mode)) {
			if (step == 0) {
				onPatternSetup(pattern);
				step++;
			} else {
				onPatternConfirm(pattern);
			}
		} else {
			onPatternVerify(pattern);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the action link is handled; it opens the ID-card check under request code 2.
		if (v.getId() == ViewIds.actionViewId) {
			Intent intent = new Intent(activity, BaseActivity.class);
			intent.putExtra("activity_proxy", "PayAuthIdCard");
			this.startActivityForResult(intent, 2);
		}
	}

	@Override
	public void onSaveState(Bundle outState) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
		// Re-read on every resume so that the page closes if the selected card no longer exists.
		bankCard = (BankCard) activity.getIntent().getParcelableExtra("SIGNCODE_SELECT_CARD");
		if (session != null && session.getBasicInfo() != null) {
			// This local copy hides the field; the card list comes from the holder's current entry
			// for the session key.
			PayOrder2 session = PaySessionHolder.get(activity.sessionKey);
			List bankCardList = session.getBasicInfo().cards;
			// When no cards are left, the page closes.
			if (bankCardList != null && bankCardList.isEmpty()) {
				finish();
				return;
			}
			// Without a selected card there is nothing to look up, so the page stays open.
			if (bankCard == null) {
				return;
			}
			boolean isHave = false;
			// Matches cards by cardId; if the selected card is missing from the list, the page
			// closes.
			for (Iterator iterator = bankCardList.iterator(); iterator.hasNext();) {
				BankCard bankCardItem = (BankCard) iterator.next();
				if (bankCard.cardId.equals(bankCardItem.cardId)) {
					isHave = true;
					break;
				}
			}
			if (!isHave) {
				finish();
			}
			return;
		}
	}

	@Override
	public void onDestroy() {
	}

}

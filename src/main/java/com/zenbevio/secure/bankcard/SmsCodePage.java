/*
 * Page that confirms a card by SMS code. onCreate picks the session's default card. For products
 * 1, 6 and 7 without one, it picks the last card in the session's list instead. It then shows a
 * hint with the masked mobile number and asks for a code unless the countdown is still running.
 * Requests and submissions send the card's mobile number and its last four card digits. An
 * accepted code closes the page through ClosePageCallback.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenbevio.secure.layout.PageHeader;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.CardSignQueryTask;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.AuthCodeEditView;

import java.util.List;
import java.util.Locale;

public class SmsCodePage extends BasePage implements View.OnClickListener {
    /**
     * Created with the page so that onCreate can attach it to the timer.
     */
    private CountdownListener countDownListener = new CountdownListener(this);
    /**
     * Checked in onCreate so that no new code is requested while a countdown is still running.
     */
    private BottomSheetDialog countDownTimer;
    private AuthCodeEditView smsInput;
    /**
     * Package-visible for SixDigitWatcher, as resendButton is for CountdownListener.
     */
    Button nextButton;
    Button resendButton;
    private PayOrder2 session;
    private BankCard bankCard;
    private TextView hintView;
    /**
     * Filled only in the fallback path for products 1, 6 and 7.
     */
    private List bankCardList;

    /**
     * ================================================
     * 网络请求
     * ================================================
     */
    private void requestSmsCode() {
        // The countdown starts before the request is sent, whatever the request's outcome.
        countDownTimer.start();
        String bankCardNo = bankCard.cardNo;
        // Only the last four digits are sent; a number of four digits or fewer is sent whole.
        // Example: 6222021234567890 becomes 7890.
        if (bankCardNo.length() > 4) {
            bankCardNo = bankCardNo.substring(bankCardNo.length() - 4);
        }

        // A plain CardSignQueryTask with no page callback, sent with the mobile number, the tail
        // digits and find_signs.
        new CardSignQueryTask(activity, session, 0).start(new String[]{bankCard.mobile, bankCardNo, "find_signs"});
    }

    private void submitSmsCode() {
        // Spaces shown in the code field are removed before sending.
        String smsCode = smsInput.getText().toString().replaceAll(" ", "");
        String bankCardNo = bankCard.cardNo;
        if (bankCardNo.length() > 4) {
            bankCardNo = bankCardNo.substring(bankCardNo.length() - 4);
        }

        // On success, ClosePageCallback returns RESULT_OK and closes the page.
        new ClosePageCallback(this, activity, session, UiStrings.VERIFYING).start(new String[]{bankCard.mobile,
                bankCardNo, smsCode});
    }

    /**
     * ================================================
     * UI初始化
     * ================================================
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle state) {
        setContentView(new PageHeader(activity));
        session = PaySessionHolder.get(activity.sessionKey);
        // The session must exist here, but its basic info may be null.
        BasicInfo basicInfo = session.getBasicInfo();
        if (basicInfo != null) {
            bankCard = basicInfo.defaultCard;
        }
        if (bankCard == null) {
            // The fallback card is taken only for products 1, 6 and 7; other products keep no
            // card, and the hint is then empty.
            if (session.getPayRequest().pay_product.equals("1") || session.getPayRequest().pay_product.equals("6")
                    || session.getPayRequest().pay_product.equals("7")) {
                bankCardList = session.getBasicInfo().cards;
                // Takes the last card in the list, so the list must not be empty.
                bankCard = (BankCard) bankCardList.get(bankCardList.size() - 1);
            }
        }
        // Views and listeners are bound before the timer is wired up, so CountdownListener finds
        // resendButton already set.
        bindViews();
        bindListeners();
        countDownTimer = BottomSheetDialog.getInstance(2);
        countDownTimer.setListener(countDownListener);
        // A code is requested only when no countdown is running, so reopening the page during a
        // countdown sends nothing.
        if (countDownTimer.isFinished()) {
            requestSmsCode();
        }
    }

    private void bindViews() {
        nextButton = (Button) findViewById(ViewIds.nextButtonId);
        smsInput = (AuthCodeEditView) findViewById(ViewIds.smsInputId);
        resendButton = (Button) findViewById(ViewIds.resendButtonId);
        hintView = (TextView) findViewById(ViewIds.hintViewId);
        hintView.setText(Html.fromHtml(buildHintText()));
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this);
        smsInput.addTextChangedListener(new SixDigitWatcher(this));
        resendButton.setOnClickListener(this);
    }

    private String buildHintText() {
        if (bankCard != null) {
            String phone = bankCard.mobile;

            // Numbers of 11 or more characters keep the first three and everything from index 7
            // on, so 13812345678 becomes 138****5678. Shorter numbers are shown unchanged.
            if (!CommonUtils.isEmpty(phone) && phone.length() >= 11) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
            }

            return String.format(Locale.getDefault(), UiStrings.TAIL_NUMBER, phone);
        }
        // Without a card the hint text is empty.
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next submits the entered code; resend asks for a new one and restarts the countdown.
        if (id == ViewIds.nextButtonId) {
            submitSmsCode();
        } else if (id == ViewIds.resendButtonId) {
            requestSmsCode();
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
    }

    @Override
    public void onDestroy() {
    }

}

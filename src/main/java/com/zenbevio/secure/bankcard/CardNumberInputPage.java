/*
 * Drives the confirmation of a card passed in the intent. onCreate sets the layout, binds the
 * views and listeners, reads the card and takes the countdown instance. Watchers on both fields
 * post to uiHandler, and the button states are recomputed from the current text. onDestroy closes
 * the help dialog, stops a running countdown and detaches the listener.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.ui.CardInputLayout;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.KeyboardUtils;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.util.PhoneUtils;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.dialog.ActionDialog;

/**
 * Page for entering the phone number and SMS code for an existing card.
 */
public class CardNumberInputPage extends BasePage {
    EditText phoneInput;
    AuthCodeEditView smsInput;
    Button sendSmsButton;
    private Button submitButton;
    BankCard bankCard;
    PayOrder2 paymentModel;
    String token;
    private TextView bankNameView;
    private TextView cardTailView;
    ActionDialog helpDialog;
    /**
     * Null until onCreate, so the methods that use it need onCreate to have run first.
     */
    BottomSheetDialog smsTimer = null;
    /**
     * Receives messages 1 and 2, posted by the phone and SMS-code watchers.
     */
    Handler uiHandler = new CardNumberHandler(this);
    BottomSheetDialog.CountdownListener smsTimerListener = new SmsTimerCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews must come after this, since findViewById searches the content set here;
        // bindListeners and loadBankCard both need the bound views.
        this.activity.setContentView(new CardInputLayout(this.activity));
        bindViews();
        bindListeners();
        loadBankCard();
        // A countdown still running on entry is cancelled so the send button can be enabled; then
        // this page's listener is attached.
        this.smsTimer = BottomSheetDialog.getInstance(5);
        if (!this.smsTimer.isFinished()) {
            this.smsTimer.cancel();
        }
        this.smsTimer.setListener(this.smsTimerListener);
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        CommonUtils.dismissDialog(this.helpDialog);
        if (!this.smsTimer.isFinished()) {
            this.smsTimer.cancel();
        }
        // Clearing the listener stops countdown callbacks from reaching this page after it is
        // destroyed.
        this.smsTimer.setListener(null);
    }

    private void bindViews() {
        this.bankNameView = (TextView) findViewById(ViewIds.BANK_NAME_TEXT);
        this.cardTailView = (TextView) findViewById(ViewIds.CARD_TAIL_TEXT);
        this.phoneInput = (EditText) findViewById(ViewIds.PHONE_INPUT);
        this.smsInput = (AuthCodeEditView) findViewById(ViewIds.SMS_INPUT);
        this.sendSmsButton = (Button) findViewById(ViewIds.SEND_SMS_BUTTON);
        this.submitButton = (Button) findViewById(ViewIds.SUBMIT_BUTTON);
    }

    private void loadBankCard() {
        this.paymentModel = PaySessionHolder.get(this.activity.sessionKey);
        Intent i = this.activity.getIntent();
        if (i != null) {
            // With no intent or no card extra, the card stays null and the labels keep their
            // layout text.
            this.bankCard = (BankCard) i.getParcelableExtra("intent_extra_bank_card");
            if (this.bankCard != null) {
                this.bankNameView.setText(this.bankCard.bankName);
                // The label joins the card type name, a fixed separator and the tail that
                // getCardTail takes from cardNo.
                this.cardTailView.setText(this.bankCard.getCardTypeName() + " | 尾号" + CommonUtils.getCardTail(this.bankCard.cardNo));
                KeyboardUtils.showKeyboard(this.phoneInput);
            }
        }
    }

    private void bindListeners() {
        this.phoneInput.addTextChangedListener(new CardNumberWatcher2(this));
        this.smsInput.addTextChangedListener(new SmsInputWatcher(this));
        // Input type 2 is the number class, so the code field opens a numeric keyboard.
        this.smsInput.setInputType(2);
        this.sendSmsButton.setOnClickListener(new SendSmsClickListener(this));
        this.submitButton.setOnClickListener(new ConfirmClickListener(this));
    }

    final void updateSendSmsButton() {
        String phone = this.phoneInput.getText().toString().replace(" ", "");
        // Enabled only when no countdown is running and some phone text is present; whether the
        // number is valid is not checked here.
        this.sendSmsButton.setEnabled(this.smsTimer.isFinished() && !CommonUtils.isEmpty(phone));
    }

    final void updateSubmitButton() {
        // The code has its spaces stripped. In the check below validatePhone runs first, so its
        // toast shows even when the code is empty.
        String smsCode = this.smsInput.getText().toString().replace(" ", "");
        // validatePhone toasts on an invalid phone, so every refresh with a bad number shows
        // a toast.
        boolean enabled = validatePhone() && !CommonUtils.isEmpty(smsCode) && smsCode.length() > 0;
        this.submitButton.setEnabled(enabled);
    }

    private boolean validatePhone() {
        if (PhoneUtils.isValidPhone(this.phoneInput.getText().toString().replace(" ", ""))) {
            return true;
        }
        CommonUtils.showToast(this.activity, UiStrings.INVALID_PHONE_NUMBER, 0);
        return false;
    }

    final void sendSms() {
        String phone = this.phoneInput.getText().toString().replace(" ", "");
        if (PhoneUtils.isValidPhone(phone)) {
            // Starting the countdown first makes updateSendSmsButton report the button as disabled
            // while the request runs; an invalid number only shows a toast.
            this.smsTimer.start();
            // The stripped phone number is the task's only argument; the page, the session order
            // and the card go to its constructor.
            new AgreeNoTask(this, this.activity, this.paymentModel, this.bankCard).startTask(new String[]{phone});
            return;
        }
        CommonUtils.showToast(this.activity, UiStrings.INVALID_PHONE_NUMBER, 0);
    }

}

/*
 * Collects the details needed to sign a bank card to the pay session and sends the SMS-code and
 * confirm requests. onCreate reads the sign mode and request from the session, sets the layout,
 * starts a support-info query for the bank code and binds the views. bank_para flags decide which
 * input rows are shown or hidden. Input widgets report back through their proxy to onPageChanged,
 * which posts a message that SignCardHandler turns into refreshNextState or refreshSendState to
 * enable the two buttons. The SMS countdown, shared with SignCardTimerListener, keeps the get-code
 * button disabled while it runs.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.KeyboardUtils;
import com.zenbevio.secure.util.PageLauncher;
import com.zenbevio.secure.util.PaySessionHolder;
import com.zenbevio.secure.util.PhoneUtils;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.SignCardMode;
import com.zenbevio.secure.payform.SignCardLayout;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.widget.BottomSheetDialog;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.HelpTextView;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.ValidTimeTextView;
import com.zenbevio.secure.widget.dialog.ActionDialog;

import java.util.List;

public class SignCardPage
  extends BasePage
  implements View.OnClickListener
{
  private TextView accountNameView;
  /**
   * Created in onCreate; doSignRequest starts it and onDestroy cancels it if it is still running.
   */
  private BottomSheetDialog smsTimer = null;
  private CAPTCHAEdit captchaEdit;
  List cardList = null;
  private PhoneNumberEdit phoneEdit;
  private CVVEdit cvvEdit;
  private ValidTimeTextView validTimeView;
  private PayRequest payRequest;
  private SignCardMode signCardMode;
  private PayOrder2 paySession;
  private TextView bankNoView;
  private TextView bankNameView;
  private TextView idNoView;
  private TextView merchantNameView;
  private TextView agreementView;
  private PhoneStateImageView phoneStateView;
  BottomSheetDialog.CountdownListener timerListener = new SignCardTimerListener(this);
  private HelpTextView helpView;
  private ActionDialog dialog;
  Button getCodeButton;
  private LinearLayout captchaLayout;
  private Button confirmButton;
  private LinearLayout repaymentLayout;
  private LinearLayout extraLayout;
  /**
   * Built in the field initializer, so the handler is tied to the looper of the thread that
   * creates the page.
   */
  private Handler handler = new SignCardHandler(this);
  /**
   * Filled from the sign mode in onCreate; getBankItem hands out this same object.
   */
  private BankItem bankItem = new BankItem();
  
  /**
   * Lets other classes in this package reach the private showHelpHint.
   */
  static void showHelpHint(SignCardPage page, String bankPara)
  {
    page.showHelpHint(bankPara);
  }
  
  /**
   * The timer starts before the task is launched, so its first tick disables getCodeButton before a
   * second tap can send a duplicate request.
   */
  private void doSignRequest(String captcha, String extraCode)
  {
    smsTimer.start();
    
    String validString = validTimeView.getValidString();
    // The task reads its arguments in this order: captcha, phone, valid string, CVV, oid_userno.
    // getCodeButton passes an empty captcha here.
    new SignCardSendTask(this, activity, paySession, extraCode, 
      captcha)
      .start(new String[] { captcha, phoneEdit.getPhoneNumber(), validString, cvvEdit.getCvv(), payRequest.oid_userno });
  }
  
  // bank_para flags: index 6 shows the valid-time row, index 5 the CVV row
  private boolean setFieldVisibility(String s)
  {
    // With bank_para "0000011", indexes 5 and 6 are both '1', so both rows show and true is
    // returned. A string shorter than six characters hides both rows.
    String bank_para = s;
    boolean checkExtra = false;
    if ((bank_para != null) && (bank_para.length() >= 7) && (bank_para.charAt(6) == '1'))
    {
      extraLayout.setVisibility(0);
      checkExtra = true;
    } else {
      extraLayout.setVisibility(8);
    }
    
    if ((bank_para != null) && (bank_para.length() >= 6) && (bank_para.charAt(5) == '1'))
    {
      captchaLayout.setVisibility(0);
    }
    else
    {
      captchaLayout.setVisibility(8);
    }
    
    return checkExtra;
  }
  
  private void loadSupportInfo(String bankCode)
  {
    // Runs with no start arguments; the bank code goes in through the constructor.
    new SignCardQueryTask(this, activity, null, 
      paySession, bankCode, true)
      .start(new String[0]);
  }
  
  private void showHelpHint(String bank_para)
  {
    // Only a '1' at index 4 shows the help icon and text, so a non-empty bank_para needs at least
    // five characters; for any other value nothing changes.
    if (CommonUtils.isEmpty(bank_para)) {
      return;
    }
    
    Drawable help_icon = CommonUtils.getDrawable(activity, "ll_help_hint");
    if (bank_para.charAt(4) == '1') {
      phoneStateView.setVisibility(0);
      phoneStateView.setImageDrawable(help_icon);
      helpView.setVisibility(0);
    }
  }
  
  private void initViews()
  {
    repaymentLayout = ((LinearLayout)findViewById(ViewIds.REPAYMENT_LAYOUT));
    merchantNameView = ((TextView)findViewById(ViewIds.MERCHANT_NAME));
    accountNameView = ((TextView)findViewById(ViewIds.ACCOUNT_NAME));
    idNoView = ((TextView)findViewById(ViewIds.ID_NO));
    bankNoView = ((TextView)findViewById(ViewIds.BANK_NO));
    // Name and ID number are masked and the card number is formatted before display; a null
    // request leaves these three views untouched.
    if (payRequest != null) {
      accountNameView.setText(CommonUtils.maskName(payRequest.acct_name));
      idNoView.setText(CommonUtils.maskIdNo(payRequest.id_no));
      bankNoView.setText(CommonUtils.formatCardNo(payRequest.bank_no));
    }
    
    bankNameView = ((TextView)findViewById(ViewIds.BANK_NAME));
    if (signCardMode != null)
    {
      String typeCard = "";
      // Card type "0" appends the first label and any other value the second, each after two
      // spaces.
      if (signCardMode.cardtype.equals("0")) {
        typeCard = "  借记卡";
      } else {
        typeCard = "  信用卡";
      }
      bankNameView.setText(signCardMode.bankname + typeCard);
    }
    
    phoneEdit = ((PhoneNumberEdit)findViewById(ViewIds.PHONE_EDIT));
    phoneEdit.setProxy(this);
    captchaEdit = ((CAPTCHAEdit)findViewById(ViewIds.CAPTCHA_EDIT));
    // Input type 2 is the numeric class, so the captcha field opens a number keyboard.
    captchaEdit.setInputType(2);
    captchaEdit.setProxy(this);
    
    getCodeButton = ((Button)findViewById(ViewIds.GET_CODE_BUTTON));
    confirmButton = ((Button)findViewById(ViewIds.CONFIRM_BUTTON));
    getCodeButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    extraLayout = ((LinearLayout)findViewById(ViewIds.VALID_TIME_LAYOUT));
    captchaLayout = ((LinearLayout)findViewById(ViewIds.CVV_LAYOUT));
    
    // Unlike the null-checked blocks above, this line needs signCardMode to be set. It also needs
    // captchaLayout and extraLayout bound first, because it changes their visibility.
    setFieldVisibility(signCardMode.bank_para);
    cvvEdit = ((CVVEdit)findViewById(ViewIds.CVV_EDIT));
    cvvEdit.setProxy(this);
    
    validTimeView = ((ValidTimeTextView)findViewById(ViewIds.VALID_TIME_VIEW));
    validTimeView.setProxy(this);
    validTimeView.setRange(2000, 1);
    
    phoneStateView = ((PhoneStateImageView)findViewById(ViewIds.PHONE_STATE_IMAGE));
    phoneStateView.setProxy(this);
    
    agreementView = ((TextView)findViewById(ViewIds.AGREEMENT_TEXT));
    agreementView.setOnClickListener(this);
    helpView = ((HelpTextView)findViewById(ViewIds.HELP_TEXT));
    helpView.setProxy(this);
    helpView.setBasicInfo(paySession.getBasicInfo());
    helpView.setBaseDialog(dialog);
    
    setupAgreement();
    updateRepayment();
  }
  
  private void setupAgreement() {
    // Product "7" hides the repayment row, as does product "6" with a non-empty repayment plan.
    if ((payRequest != null) && (payRequest.pay_product.equals("7"))) {
      repaymentLayout.setVisibility(8);
    } else if ((payRequest != null) && (payRequest.pay_product.equals("6")))
    {
      if (!TextUtils.isEmpty(payRequest.repayment_plan)) {
        repaymentLayout.setVisibility(8);
        SpannableString repaymentText = new SpannableString(UiStrings.INSTALLMENT_DETAILS);
        repaymentText.setSpan(new ForegroundColorSpan(CommonUtils.getColorByName(activity, "ll_stand_blue_color")), 0, repaymentText.length(), 33);
      }
    }
    
    // Products "1", "4", "6" and "7" show the service agreement text; all others show the payment
    // one.
    SpannableString content = new SpannableString(((paySession.getPayRequest().pay_product.equals("1")) || 
      (paySession.getPayRequest().pay_product.equals("4")) || 
      (paySession.getPayRequest().pay_product.equals("6")) || 
      (paySession.getPayRequest().pay_product.equals("7"))) ? UiStrings.AGREE_SERVICE_AGREEMENT : UiStrings.AGREE_PAYMENT_AGREEMENT);
    
    // The first two characters keep the default colour and the rest is blue; flag 33 is
    // SPAN_EXCLUSIVE_EXCLUSIVE.
    content.setSpan(new ForegroundColorSpan(CommonUtils.getColorByName(activity, "ll_stand_blue_color")), 2, content.length(), 33);
    agreementView.setText(content);
  }
  
  private void updateRepayment()
  {
    if ((signCardMode != null) && (payRequest != null)) {
      // Product "6" hides the repayment row; every other product shows the merchant name instead.
      // Both happen only when the sign mode and the request are present.
      if ("6".equals(payRequest.pay_product)) {
        repaymentLayout.setVisibility(8);
      }
      else
      {
        merchantNameView.setText(signCardMode.name_trader);
      }
    }
  }
  
  private void checkProduct()
  {
    paySession.getPayRequest().getPay_product().equals("6");
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Order matters: the session fields are read first, then the layout is set so findViewById
    // can resolve the views, then the views are bound. The timer is created last.
    paySession = PaySessionHolder.get(activity.sessionKey);
    
    signCardMode = paySession.getSignCardMode();
    payRequest = paySession.getPayRequest();
    
    // Without a sign mode, bankItem keeps its initial values and the query below gets its bank
    // code as is.
    if (signCardMode != null) {
      bankItem.bankCode = signCardMode.bankcode;
      bankItem.cardType = signCardMode.cardtype;
    }
    
    activity.setContentView(new SignCardLayout(activity));
    loadSupportInfo(bankItem.bankCode);
    initViews();
    checkProduct();
    // The listener is attached right after the timer is made, before any tap can start the timer.
    smsTimer = BottomSheetDialog.getInstance(4);
    smsTimer.setListener(timerListener);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return false;
  }
  
  @Override
  public void onBeforeTextChanged(Editable s)
  {
    // Non-empty text of exactly 13 characters brings up the keyboard on the captcha field.
    if ((!CommonUtils.isEmpty(s.toString())) && (s.length() == 13)) {
      KeyboardUtils.showKeyboard(captchaEdit);
    }
  }
  
  @Override
  public void onSaveState(Bundle onSaveInstanceState)
  {
    findViewById(ViewIds.TITLE_RIGHT).setVisibility(8);
  }
  
  @Override
  public void onAfterTextChanged(Editable s)
  {
    String editable = s.toString();
    // Non-empty text of exactly 3 characters opens the valid-time picker.
    if ((!CommonUtils.isEmpty(editable)) && (s.length() == 3)) {
      validTimeView.showPicker();
    }
  }
  
  @Override
  public void onPause() {}
  
  @Override
  public void onPageChanged(int pageId)
  {
    // The page id becomes the message code; SignCardHandler acts only on 1 and 2.
    handler.obtainMessage(pageId).sendToTarget();
  }
  
  @Override
  public void onResume() {}
  
  @Override
  public void onDestroy()
  {
    // A running countdown is cancelled as the page goes away; a finished one is left alone.
    if (!smsTimer.isFinished()) {
      smsTimer.cancel();
    }
  }
  
  @Override
  public void onStop()
  {
    KeyboardUtils.showKeyboard(phoneEdit);
  }
  
  final void refreshSendState()
  {
    String captcha = captchaEdit.getCaptcha();
    // Confirm is enabled only when the field rules of canSubmit pass and a captcha has been typed.
    confirmButton.setEnabled((canSubmit()) && 
      (!CommonUtils.isEmpty(captcha)));
  }
  
  final void refreshNextState()
  {
    String validString = "";
    String phoneNo = phoneEdit.getPhoneNumber();
    String cvv = cvvEdit.getCvv();
    validString = validTimeView.getValidTime();
    // While the countdown runs, the button stays disabled. Once it ends, a hidden phone field
    // enables it outright. Otherwise the phone must be valid, plus a three-character CVV when the
    // CVV row shows and a non-empty valid time when that row shows. For example, CVV row shown,
    // valid-time row hidden, a valid phone and CVV "123" enable it.
    if (smsTimer.isFinished()) {
      if (8 == phoneEdit.getVisibility()) {
        getCodeButton.setEnabled(true);
      }
      else if ((captchaLayout.getVisibility() == 0) && (extraLayout.getVisibility() == 8)) {
        if ((PhoneUtils.isValidPhone(phoneNo)) && 
          (cvv.length() == 3)) {
          getCodeButton.setEnabled(true);
        } else
          getCodeButton.setEnabled(false);
      }
      else if ((captchaLayout.getVisibility() == 0) && (extraLayout.getVisibility() == 0)) {
        if ((PhoneUtils.isValidPhone(phoneNo)) && 
          (cvv.length() == 3) && 
          (!CommonUtils.isEmpty(validString))) {
          getCodeButton.setEnabled(true);
        } else
          getCodeButton.setEnabled(false);
      }
      else if ((captchaLayout.getVisibility() == 8) && (extraLayout.getVisibility() == 8)) {
        if (PhoneUtils.isValidPhone(phoneNo)) {
          getCodeButton.setEnabled(true);
        } else
          getCodeButton.setEnabled(false);
      }
      else {
        // If the CVV row is hidden and the valid-time row is shown, phone and valid time count.
        if ((PhoneUtils.isValidPhone(phoneNo)) && 
          (!CommonUtils.isEmpty(validString))) {
          getCodeButton.setEnabled(true);
        } else
          getCodeButton.setEnabled(false);
      }
    }
    else getCodeButton.setEnabled(false);
  }
  
  private boolean canSubmit()
  {
    String phoneNo = phoneEdit.getPhoneNumber();
    String cvv = cvvEdit.getCvv();
    String validString = validTimeView.getValidTime();
    // Uses the field rules of refreshNextState without the countdown. The four checks cover every
    // mix of VISIBLE (0) and GONE (8); the final false is reached only when a row has some other
    // visibility.
    if (8 == phoneEdit.getVisibility()) {
      return true;
    }
    if ((captchaLayout.getVisibility() == 0) && (extraLayout.getVisibility() == 8))
      return (PhoneUtils.isValidPhone(phoneNo)) && 
        (cvv.length() == 3);
    if ((captchaLayout.getVisibility() == 0) && (extraLayout.getVisibility() == 0))
      return (PhoneUtils.isValidPhone(phoneNo)) && 
        (cvv.length() == 3) && 
        (!CommonUtils.isEmpty(validString));
    if ((captchaLayout.getVisibility() == 8) && (extraLayout.getVisibility() == 8)) {
      if (PhoneUtils.isValidPhone(phoneNo))
        return true;
      return false;
    }
    if ((captchaLayout.getVisibility() == 8) && (extraLayout.getVisibility() == 0)) {
      return (PhoneUtils.isValidPhone(phoneNo)) && 
        (!CommonUtils.isEmpty(validString));
    }
    return false;
  }
  
  @Override
  public BankItem getBankItem()
  {
    return bankItem;
  }
  
  @Override
  public void onClick(View v)
  {
    if (v == getCodeButton) {
      // Get-code sends an empty captcha and extra code. Confirm needs a non-empty captcha and
      // sends the bind text as the extra code.
      if (canSubmit()) {
        doSignRequest("", "");
      }
    } else if (v == confirmButton) {
      String captha = captchaEdit.getCaptcha();
      if (captha.length() > 0) {
        doSignRequest(captha, UiStrings.CONFIRM_BIND_CARD);
      }
    } else if (v == agreementView) {
      PageLauncher.launch(activity, paySession, cardList);
    }
  }
}

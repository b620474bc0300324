/*
 * Drives a payment dialog in which the user enters an SMS code for a chosen bank card. show()
 * builds the view once, then binds the countdown from BottomSheetDialog slot 1 to smsListener.
 * buildDialog registers this object for activity results 6 and 7, selects a default card and wires
 * the buttons to helper listeners. Each card selection through showCard also starts a card-list
 * request for that card's mobile. requestPayment sends the SMS request and starts the countdown,
 * and submitAuthCode sends the typed code. onActivityResult re-shows the dialog and refreshes the
 * selection after the screens for codes 6 and 7 return.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.CardUtils;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.PayDialogView;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.BottomSheetDialog;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PayAuthCodeDialog implements BaseActivity.ActivityResultListener {
    AuthCodeEditView authCodeEdit;
    Button resendButton;
    private View confirmView;
    BankCard selectedCard;
    private TextView productInfoView;
    TextView hintView;
    private TextView cardInfoView;
    private TextView protocolView;
    CardInfoDialog authDialog;
    BottomSheetDialog.CountdownListener smsListener;
    BankCardDialog.CardDialogListener dialogListener;
    /**
     * Stays null until show() runs. dismiss checks for null, but hideHint and requestPayment
     * assume the timer is set.
     */
    BottomSheetDialog smsTimer;
    Context context = null;
    ActionDialog dialog = null;
    ActionDialog errorDialog = null;
    BankCardDialog loadingDialog = null;
    /**
     * Starts as "0" and is passed as the fourth argument of the SMS request in requestPayment.
     */
    String payFlag = "0";
    Button confirmButton;
    private LinearLayout buttonLayout;
    Button cancelButton;
    PayConfirmDialog countdown = null;
    PayOrder2 orderInfo;
    List cardList = null;

    public PayAuthCodeDialog(Context context, PayOrder2 payOrder) {
        this.dialogListener = new PayMainSwitchListener(this);
        this.smsListener = new CountdownTickListener(this);
        this.context = context;
        this.orderInfo = payOrder;
    }

    /**
     * When codes are not fetched automatically, the confirm/cancel group is hidden and only the
     * single action button is shown. Otherwise the layout keeps its own visibility.
     */
    private void bindViews(View paramView){
        this.resendButton = ((Button) paramView.findViewById(ViewIds.ACTION_BUTTON));
        this.buttonLayout = ((LinearLayout) paramView.findViewById(ViewIds.BUTTON_GROUP));
        this.confirmButton = ((Button) paramView.findViewById(ViewIds.CONFIRM_BUTTON));
        this.cancelButton = ((Button) paramView.findViewById(ViewIds.CANCEL_BUTTON));
        if (!this.orderInfo.getSmsConfig().isAutoGetAuthCode()){
            this.buttonLayout.setVisibility(View.GONE);
            this.resendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a request with the card's mobile before storing the card, then shows the type, bank
     * name and last four digits. For example, "6222001234567890" shows "7890". A number shorter
     * than four characters is shown whole.
     */
    void showCard(BankCard paramBankCard){
        startSmsRequest(paramBankCard.mobile);
        this.selectedCard = paramBankCard;
        String bankName = this.selectedCard.getBankName();
        String cardNumber = this.selectedCard.cardNo;
        if (cardNumber.length() >= 4) {
            cardNumber = cardNumber.substring(cardNumber.length() - 4);
        }
        String formatResult = String.format(Locale.getDefault(), UiStrings.CARD_DESCRIPTION, this.selectedCard.getCardTypeName(), bankName, cardNumber);
        this.cardInfoView.setText(formatResult);
    }

    private void startSmsRequest(String phoneNumber) {
        new CardListCallback(this, this.context, null, this.orderInfo, phoneNumber, false).start(new String[0]);
    }

    /**
     * Shows again every entry whose cardId matches the current selection, which also re-sends the
     * card-list request. The loop does not break, so a duplicated id calls showCard once per
     * match. A null or empty list, or no selection, does nothing.
     */
    private void refreshMatchingCard(List<BankCard> paramList){
        if (paramList != null && paramList.size() > 0 && this.selectedCard != null) {
            Iterator iterator =paramList.iterator();
            while (iterator.hasNext()) {
                BankCard bankCard = (BankCard)iterator.next();
                if (bankCard != null && bankCard.cardId.equals(this.selectedCard.cardId)) {
                    showCard(bankCard);
                }
            }
        }
    }

    /**
     * Hides the main dialog rather than dismissing it, and replaces any earlier error dialog with
     * one offering re-entry or a phone-number change.
     */
    final void showErrorDialog(String paramString) {
        CommonUtils.hideDialog(this.dialog);
        CommonUtils.dismissDialog(this.errorDialog);
        this.errorDialog = DialogFactory.create(this.context, paramString, new ResetClickListener(this), UiStrings.RE_ENTER, new ModifyPhoneClickListener(this), UiStrings.CHANGE_PHONE_NUMBER);
        this.errorDialog.setTitle(UiStrings.TIP);
    }

    /**
     * The input is trimmed first. Blank input only shows a toast. Otherwise SignPayCallback
     * receives verifyType, an empty value, the code and "1".
     */
    final void submitAuthCode(){
        BankCard bankCard = CommonUtils.resolveCard(this.selectedCard, this.orderInfo);
        String smsCode = this.authCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            CommonUtils.showToast(this.context, UiStrings.HINT_SMS_CODE, 0);
        } else {
            new SignPayCallback(this, this.context, this.orderInfo, bankCard, UiStrings.PAYING).start(new String[]{this.orderInfo.getBasicInfo().verifyType, "", smsCode, "1"});
        }
    }

    /**
     * Acts only while the countdown is still running. A finished timer leaves the hint as it is.
     */
    final void hideHint(){
        if (!this.smsTimer.isFinished()) {
            this.smsTimer.cancel();
            this.hintView.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the cards from last to first, skipping unavailable or unsupported ones. The first
     * eligible card met with cardType "0" wins; otherwise the last one visited, which is the
     * earliest eligible card in list order. For example, with [A type 1, B type 0, C type 1] all
     * eligible, C is visited, then B, so B is shown; with [A type 1, C type 1], A is shown. If
     * none qualify, nothing is shown and selectedCard stays as it was.
     */
    private void selectDefaultCard() {
        List<BankCard> list = this.orderInfo.getBasicInfo().cards;
        BankCard defaultcard = null;
        BankCard restoreCard = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            BankCard bankCard = list.get(i);
            if (CardUtils.isUnavailable(bankCard)){
                continue;
            }else if(CardUtils.isUnsupported(orderInfo.getBasicInfo(), bankCard)){
                continue;
            }else{
                restoreCard = bankCard;
                if (bankCard.cardType.equals("0")) {
                    defaultcard = bankCard;
                    break;
                }
            }
        }
        if (defaultcard != null) {
            showCard(defaultcard);
        } else if (restoreCard != null) {
            showCard(restoreCard);
        }
    }

    /**
     * Registers this object for request codes 6 and 7, the only two codes onActivityResult
     * handles.
     */
    private void buildDialog(){
        ((BaseActivity)this.context).registerResultListener(6, this);
        ((BaseActivity)this.context).registerResultListener(7, this);
        this.dialog = new ActionDialog(this.context);
        View view = new PayDialogView(this.context);
        this.productInfoView = ((TextView)view.findViewById(ViewIds.GOODS_INFO));
        this.confirmView = view.findViewById(ViewIds.CARD_ROW);
        this.cardInfoView = ((TextView)view.findViewById(ViewIds.CARD_INFO));
        this.authCodeEdit = ((AuthCodeEditView)view.findViewById(ViewIds.AUTH_CODE_INPUT));
        this.authCodeEdit.setIsAutoGetAuthCode(this.orderInfo.getSmsConfig().isAutoGetAuthCode());
        initAuthCodeEdit();
        bindViews(view);
        this.hintView = ((TextView)view.findViewById(ViewIds.SMS_HINT));
        this.protocolView = ((TextView)view.findViewById(ViewIds.AGREEMENT));
        // The agreement link is clickable only for pay_product "6". For other products it is
        // hidden, though its text is still set below.
        if (this.orderInfo.getPayRequest().pay_product.equals("6")) {
            this.protocolView.setOnClickListener(new QueryClickListener(this));
        } else {
            this.protocolView.setVisibility(View.GONE);
        }
        // Products "1", "6" and "7" use the service-agreement text; all others use the
        // payment-agreement text.
        String str = this.orderInfo.getPayRequest().pay_product.equals("1") || this.orderInfo.getPayRequest().pay_product.equals("6") || this.orderInfo.getPayRequest().pay_product.equals("7") ? UiStrings.AGREE_SERVICE_AGREEMENT : UiStrings.AGREE_PAYMENT_AGREEMENT;
        SpannableString spannableString = new SpannableString(str);
        // Colours from the third character to the end, so the text must be at least two characters
        // long. The first two characters keep the default colour.
        spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColorByName(this.context, "ll_stand_blue_color")), 2,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.protocolView.setText(spannableString);
        String goodInfoFormat = UiStrings.PAY_AMOUNT;
        // Pay product "2" swaps in the prepay format. The amount is wrapped in an HTML font tag
        // and rendered through Html.fromHtml.
        goodInfoFormat = this.orderInfo.getPayRequest().pay_product.equals("2") ? CommonUtils.getString(this.context, "ll_googds_info_prepay") : goodInfoFormat;
        String formatText1 = "<font color='#028ad7'>" + this.orderInfo.getPayRequest().money_order + "元</font>";
        goodInfoFormat = String.format(Locale.getDefault(), goodInfoFormat, formatText1);
        this.productInfoView.setText(Html.fromHtml(goodInfoFormat));
        // Without basic info no card is picked, so selectedCard stays null and onActivityResult
        // skips its refresh steps.
        if (this.orderInfo.getBasicInfo() != null) {
            selectDefaultCard();
        }

        this.confirmView.setOnClickListener(new NewDialogClickListener(this));
        this.resendButton.setOnClickListener(new ShowKeyboardClickListener(this));
        this.cancelButton.setOnClickListener(new FocusInputClickListener(this));
        this.confirmButton.setOnClickListener(new HostCloseClickListener(this));

        this.dialog.setTitle(CommonUtils.getString(this.context, "ll_title"));
        this.dialog.setTitleIconRes(0);
        this.dialog.setRightButton(CommonUtils.getDrawable(this.context, 300104), new OpenCardManageClickListener(this));
        this.dialog.setLeftButton(CommonUtils.getDrawable(this.context, 300118), new CancelClickListener(this));
        this.dialog.view(view);
        this.dialog.setOnCancelListener(new CancelResultListener(this));
    }

    /**
     * Needs smsTimer, which only show() assigns. The countdown starts right after the request is
     * launched, and payFlag goes in the fourth slot.
     */
    final void requestPayment(){
        String str = CommonUtils.formatMobile(this.selectedCard.mobile);
        this.authCodeEdit.setPayInfo(CommonUtils.formatCardNo(this.selectedCard.cardNo), this.orderInfo.getPayRequest().money_order);
        BankCard bankCard = CommonUtils.resolveCard(this.selectedCard, this.orderInfo);
        new SmsCodeCallback(this, this.context, this.orderInfo, bankCard, 0, str).start(new String[]{this.orderInfo.getBasicInfo().verifyType, "", "", this.payFlag});
        this.smsTimer.start();
    }

    private void initAuthCodeEdit(){
        this.authCodeEdit.setAuthCodeCompleteListener(new AuthCodeCompleteListener(this));
        if (this.orderInfo != null) {
            BasicInfo basicInfo = this.orderInfo.getBasicInfo();
            if (basicInfo != null) {
                String cellMode = basicInfo.cellMode;
                this.authCodeEdit.setCellMode(cellMode);
            }
        }
    }

    private void refreshCardList(){
        List<BankCard> bankList = this.orderInfo.getBasicInfo().cards;
        refreshMatchingCard(bankList);
    }

    /**
     * Each dialog helper is called whether or not that dialog was ever created. The timer is
     * cancelled only once show() has assigned it.
     */
    public void dismiss() {
        CommonUtils.dismissDialog(this.dialog);
        CommonUtils.dismissDialog(this.loadingDialog);
        CommonUtils.dismissDialog(this.errorDialog);
        if (this.smsTimer != null){
            this.smsTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 6) {
            CommonUtils.showDialog(this.dialog);
            if (-1 == resultCode && this.selectedCard != null){
                hideHint();
                refreshCardList();
                requestPayment();
                this.authCodeEdit.setText("");
                this.confirmButton.setEnabled(false);
            }
        } else if (requestCode == 7) {
            CommonUtils.showDialog(this.dialog);
            if (-1 == resultCode && this.selectedCard != null){
                refreshCardList();
            }
        }
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * If the selected card's id is missing from a non-empty list, a new default is chosen. If the
     * id is still present, nothing is redisplayed.
     */
    public void refreshSelection() {
        BankCard bankCard = null;
        if (this.selectedCard != null && this.orderInfo.getBasicInfo() != null) {
            List<BankCard> bankCardList = this.orderInfo.getBasicInfo().cards;
            for (int i = 0; i < bankCardList.size(); i++) {
                if (bankCardList.get(i).cardId.equals(this.selectedCard.cardId)) {
                    bankCard = bankCardList.get(i);
                }
            }
            if (bankCard == null && !bankCardList.isEmpty()) {
                selectDefaultCard();
            }
        }
    }

    /**
     * The dialog is built only once, but the slot-1 timer is fetched and smsListener rebound on
     * every call.
     */
    public void show() {
        if (this.dialog == null){
            buildDialog();
        }

        this.smsTimer = BottomSheetDialog.getInstance(1);
        this.smsTimer.setListener(this.smsListener);
        this.dialog.show();
    }
}

/*
 * Runs the SMS-confirmed card payment step inside an ActionDialog. show() builds the view once,
 * attaches the shared countdown and displays the dialog. onSubmitSuccess then requests an SMS code
 * or a sign token, depending on pay_mode, and onPayClicked sends the typed code on the matching
 * path. Task callbacks and click listeners reach back into the package-visible fields. Activity
 * results 6 and 7 from the hosting BaseActivity bring the dialog back and refresh the card's phone
 * number.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.model.PayRequest;
import com.zenbevio.secure.model.PayResult;
import com.zenbevio.secure.payform.PayView;
import com.zenbevio.secure.payform.SignView;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.BottomSheetDialog;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PayConfirmDialog implements BaseActivity.ActivityResultListener {

    Context context = null;
    Button confirmButton;
    Button nextButton;
    Button switchButton;
    /**
     * Assigned in show(), so it is null until the first show(). Its ticks go to smsTimerListener.
     */
    BottomSheetDialog smsTimer;
    BankCard selectedCard;
    private TextView agreementText;
    private LinearLayout signLayout;
    private TextView amountText;
    private TextView hintText;
    AuthCodeEditView authCodeView;
    private String userId;
    private String sessionToken;
    ActionDialog dialog = null;
    ActionDialog subDialog = null;
    /**
     * Sent as the last argument of the SMS code request. It stays "0" until setRetryMode changes
     * it.
     */
    String retryMode = "0";
    PayOrder2 payOrder;
    private PayRequest payRequest;
    CardInfoDialog addPayDialog;
    /**
     * Set by ConfirmPayCallback when a dismiss replaces this step with a new PayConfirmDialog. On
     * the next replacement, the previous dialog is closed through this field.
     */
    PayConfirmDialog nextPayDialog = null;
    BottomSheetDialog.CountdownListener smsTimerListener = new CountdownTicker(this);

    public PayConfirmDialog(Context context, PayOrder2 payOrder, BankCard selectedCard, String uId,
            String sessionToken) {
        this.context = context;
        this.payOrder = payOrder;
        this.payRequest = payOrder.getPayRequest();
        this.selectedCard = selectedCard;
        // An empty or null uId falls back to the order's basic-info token. That value becomes the
        // first argument of the code and pay requests.
        if (!TextUtils.isEmpty(uId)) {
            this.userId = uId;
        } else {
            this.userId = payOrder.getBasicInfo().token;
        }
        this.sessionToken = sessionToken;
    }

    private void bindViews(View addPayView) {
        confirmButton = (Button) addPayView.findViewById(ViewIds.VIEW_PAY_COMFIRM);
        signLayout = (LinearLayout) addPayView.findViewById(ViewIds.VIEW_SIGN_TIP);
        nextButton = (Button) addPayView.findViewById(ViewIds.VIEW_NEXT_STEP);
        switchButton = (Button) addPayView.findViewById(ViewIds.VIEW_CARD_SWITCH);

        // Without auto-fetched codes, the sign tip is hidden and the confirm button shown. With
        // auto-fetch, both keep the layout's visibility.
        if (!payOrder.getSmsConfig().isAutoGetAuthCode()) {
            signLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }
        confirmButton.setOnClickListener(new ActionClickListener(this));
        switchButton.setOnClickListener(new RefreshClickListener(this));
        nextButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Copies the phone number of the list entry whose cardId matches the selected card onto that
     * card. If several match, the last one wins. A null or empty list, or no selection, changes
     * nothing. Each element is cast to BankCard and needs a non-null cardId.
     */
    private void mergeCardList(List cardList) {
        if (cardList != null && cardList.size() > 0) {
            if (selectedCard != null) {
                for (Object element : cardList) {
                    BankCard tempCard = (BankCard) element;
                    if (tempCard != null && tempCard.cardId.equals(selectedCard.cardId)) {
                        selectedCard.mobile = tempCard.mobile;
                    }
                }
            }
        }
    }

    /**
     * error_show_mode "0", which is also the value when the key is missing, shows a long toast and
     * clears the code field. Any other mode stores the whole error JSON as the order's result.
     */
    final void showPayError(JSONObject exception, String message) {
        String errorMode = exception.optString("error_show_mode", "0");
        if (errorMode.equals("0")) {
            CommonUtils.showToast(context, message, Toast.LENGTH_LONG);
            authCodeView.setText("");
        } else {
            PayResult info = new PayResult(exception.toString());
            payOrder.setPayResult(info);
        }

    }

    /**
     * The text is hidden as soon as it is found but is still filled in. Only characters from index
     * 2 onward get the named colour.
     */
    private void bindAgreementText(View addPayView) {
        agreementText = (TextView) addPayView.findViewById(ViewIds.VIEW_PAY_PROTOCOL);
        agreementText.setVisibility(View.GONE);
        SpannableString spanText = new SpannableString(payOrder.useAlternateProtocol() ? UiStrings.AGREE_SERVICE_AGREEMENT
                : UiStrings.AGREE_PAYMENT_AGREEMENT);
        spanText.setSpan(new ForegroundColorSpan(CommonUtils.getColorByName(context, "ll_stand_blue_color")), 2,
                spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spanText);
    }

    /**
     * Arguments are user id, session token, the typed code and a fixed "0". The card is chosen by
     * CommonUtils.resolveCard.
     */
    private void payByCode(String authCode) {
        ConfirmPayCallback newTsk = new ConfirmPayCallback(this, context, payOrder, CommonUtils.resolveCard(
                selectedCard, payOrder), UiStrings.PAYING);
        newTsk.start(new String[] { userId, sessionToken, authCode, "0" });
    }

    private void bindAmountText(View addPayView) {
        // Sign mode shows no amount, so amountText stays null in that mode.
        if (payOrder.getPayRequest().isSignMode()) {
            return;
        }
        amountText = (TextView) addPayView.findViewById(ViewIds.VIEW_USER_PAY_AMT);
        String amountFormat = UiStrings.PAY_AMOUNT;
        if (payOrder.getPayRequest().pay_product.equals("2")) {
            amountFormat = CommonUtils.getString(context, "ll_googds_info_prepay");
        }
        // With money_order "10.00", the format receives the amount wrapped in a coloured big font
        // tag and followed by 元, rendered through Html.fromHtml.
        String amountFormatStr = String.format(Locale.getDefault(), amountFormat, "<font color='" + "#028ad7" + "'><big>"
                + payOrder.getPayRequest().money_order + "</big></font>" + "元");
        amountText.setText(Html.fromHtml(amountFormatStr));
    }

    private void payByToken(String authCode) {
        // The token path picks the task by the isSignMode field: PayRequestTask in sign mode,
        // PayQueryTask otherwise. Each task is given only the code.
        if (payRequest.isSignMode) {
            PayRequestTask newTsk = new PayRequestTask(this, context, payRequest);
            newTsk.start(new String[] { authCode });
        } else {
            PayQueryTask newTsk = new PayQueryTask(this, context, payRequest);
            newTsk.start(new String[] { authCode });
        }

    }

    /**
     * Uses the same argument layout as payByCode, but the code slot is empty and retryMode fills
     * the last slot.
     */
    private void requestAuthCode() {
        SmsPayCallback newTsk = new SmsPayCallback(this, context, payOrder, CommonUtils.resolveCard(selectedCard,
                payOrder), 0);
        newTsk.start(new String[] { userId, sessionToken, "", retryMode });
    }

    private void confirmPay(String authCode) {
        // pay_mode "tokensign" takes the token path. Every other value, null included, takes the
        // code path.
        if ("tokensign".equals(payRequest.pay_mode)) {
            payByToken(authCode);
        } else {
            payByCode(authCode);
        }
    }

    private void requestSignToken() {
        if (payRequest.isSignMode) {
            PayQueryCallback newTsk = new PayQueryCallback(this, context, payRequest);
            newTsk.start(new String[] {});
        } else {
            PayOrderCallback newTsk = new PayOrderCallback(this, context, payRequest);
            newTsk.start(new String[] {});
        }
    }

    /**
     * Called from ConfirmPayCallback.onError. It hides the main dialog, dismisses any earlier
     * prompt, and shows a tip dialog with a re-enter button and a change-phone button.
     */
    final void showConfirmDialog(String message) {
        CommonUtils.hideDialog(dialog);
        CommonUtils.dismissDialog(subDialog);
        subDialog = DialogFactory.create(context, message, new ClearFieldsClickListener(this), UiStrings.RE_ENTER,
                new BankCardModifyListener(this), UiStrings.CHANGE_PHONE_NUMBER);
        subDialog.setTitle(UiStrings.TIP);
    }

    final void onPayClicked() {
        // The code is trimmed, so a code of only spaces counts as empty. An empty code shows a
        // hint toast and sends nothing.
        String authCode = authCodeView.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            CommonUtils.showToast(context, UiStrings.HINT_SMS_CODE, Toast.LENGTH_SHORT);
        } else {
            confirmPay(authCode);
        }
    }

    private void startPaymentFlow() {
        if ("tokensign".equals(payRequest.pay_mode)) {
            requestSignToken();
        } else {
            requestAuthCode();
        }
    }

    /**
     * pay_product "2" always takes the pre-auth title. Otherwise the title resource is only
     * checked for presence; when it exists, a fixed text chosen by sign mode replaces it. When the
     * resource is missing, the title stays null.
     */
    private String resolveTitle() {
        String title = CommonUtils.getString(context, "ll_title");
        if (payOrder.getPayRequest().pay_product.equals("2")) {
            title = UiStrings.PRE_AUTH;
        } else if (title != null) {
            if (payOrder.getPayRequest().isSignMode()) {
                title = "输入验证码";
            } else {
                title = "支付确认";
            }
        }
        return title;
    }

    /**
     * The cast throws if the context is not a BaseActivity. Both result codes are registered
     * before any child page can be opened.
     */
    private void initDialog() {
        ((BaseActivity) context).registerResultListener(7, this);
        ((BaseActivity) context).registerResultListener(6, this);

        dialog = new ActionDialog(context);
        View addPayView;
        if (payOrder.getPayRequest().isSignMode()) {
            addPayView = new SignView(context);
        } else {
            addPayView = new PayView(context);
        }
        authCodeView = (AuthCodeEditView) addPayView.findViewById(ViewIds.VIEW_AUTH_CODE);
        authCodeView.setIsAutoGetAuthCode(payOrder.getSmsConfig().isAutoGetAuthCode());
        setupAuthCodeView();
        bindViews(addPayView);
        bindAmountText(addPayView);
        // hintText must be bound before updateCardHint, which writes into it. That method also
        // needs a selected card with a non-null mobile.
        hintText = (TextView) addPayView.findViewById(ViewIds.VIEW_PAY_TIP);
        updateCardHint();
        bindAgreementText(addPayView);
        setupDialogButtons();
        dialog.view(addPayView);
        dialog.setOnCancelListener(new PayCancelListener2(this));
    }

    /**
     * The right-hand button is added only for standard-SDK requests with a non-null order and
     * request. The left-hand cancel button is always added.
     */
    private void setupDialogButtons() {
        final String title = resolveTitle();
        dialog.setTitle(title);
        dialog.setTitleIconRes(0);
        if (payOrder != null) {
            if (payOrder.getPayRequest() != null) {
                if (payOrder.getPayRequest().isStandardSdk()) {
                    Drawable label = CommonUtils.getDrawable(context, 300104);
                    dialog.setRightButton(label, new BankCardManageClickListener(this));
                }
            }
        }
        Drawable cancelLabel = CommonUtils.getDrawable(context, 300118);
        dialog.setLeftButton(cancelLabel, new CancelPayClickListener(this));
    }

    /**
     * Sends the code or token request, then starts the countdown. smsTimer is assigned in
     * show(), so this must run after show().
     */
    final void onSubmitSuccess() {
        startPaymentFlow();
        smsTimer.start();
    }

    /**
     * Card number and amount go into the code view only when card, order and request all exist.
     * The completion listener is always attached; the cell mode is set only when basic info
     * exists.
     */
    private void setupAuthCodeView() {
        com.zenbevio.secure.model.BankCard objectCard = selectedCard;
        if (objectCard != null) {
            if (payOrder != null) {
                com.zenbevio.secure.model.PayRequest req = payOrder.getPayRequest();
                if (req != null) {
                    authCodeView.setPayInfo(CommonUtils.formatCardNo(objectCard.cardNo), req.money_order);
                }
            }
        }
        authCodeView.setAuthCodeCompleteListener(new AuthCodeListener(this));
        if (payOrder != null) {
            BasicInfo info = payOrder.getBasicInfo();
            if (info != null) {
                String callback = info.cellMode;
                authCodeView.setCellMode(callback);
            }
        }
    }

    private void refreshBankCards() {
        mergeCardList(payOrder.getBasicInfo().cards);
    }

    private void updateCardHint() {
        String tailMobile = selectedCard.mobile;
        // hide the middle digits of the phone number
        if (tailMobile.length() >= 11) {
            // For "12345678901", the first three and last four digits stay, giving "123****8901".
            // Numbers shorter than 11 digits are shown unmasked, and longer ones keep everything
            // from index 7 onward.
            String sub2 = tailMobile.substring(0, 3);
            String sub3 = tailMobile.substring(7);
            tailMobile = sub2 + "****" + sub3;
        }
        if (payOrder.getPayRequest().isSignMode()) {
            hintText.setText(String.format(Locale.getDefault(), UiStrings.SMS_CODE_SENT_TO_PHONE, tailMobile));
        } else {
            hintText.setText(String.format(Locale.getDefault(), UiStrings.SMS_CONFIRMATION_REQUIRED, tailMobile));
        }
    }

    /**
     * smsTimer is null-checked, so calling this before the first show() skips the countdown
     * cancel.
     */
    public void dismissAll() {
        CommonUtils.dismissDialog(dialog);
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }

    @Override
    public void onActivityResult(int reqID, int result, Intent extra) {
        // For result 6, the dialog is shown again whatever the result. After RESULT_OK with a
        // selected card, it refreshes the phone number and hint, requests a new code, restarts the
        // countdown, and resets the code field and next button.
        if (reqID == 6) {
            CommonUtils.showDialog(dialog);
            if (Activity.RESULT_OK == result) {
                if (selectedCard != null) {
                    refreshBankCards();
                    updateCardHint();
                    onSubmitSuccess();
                    authCodeView.setText("");
                    nextButton.setEnabled(false);
                }
            }
        } else if (reqID == 7) {
            CommonUtils.showDialog(dialog);
            if (Activity.RESULT_OK == result) {
                if (selectedCard != null) {
                    refreshBankCards();
                }
            }
        }
    }

    public void setRetryMode(String mode) {
        retryMode = mode;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Can be called again after dismissAll. The view is built only once, but the countdown and its
     * listener are attached on every call.
     */
    public void show() {
        if (dialog == null) {
            initDialog();
        }
        smsTimer = BottomSheetDialog.getInstance(3);
        smsTimer.setListener(smsTimerListener);
        // A countdown that is already running is started over. A stopped one stays stopped until
        // onSubmitSuccess starts it.
        if (smsTimer.isRunning()) {
            smsTimer.start();
        }
        dialog.show();
    }
}

/*
 * Collects the extra card details a payment step asks for (holder name, ID number, CVV and expiry)
 * and writes them to both the plain card and the card resolved for the order. The flag string
 * given to the constructor decides which input rows appear. The dialog is built on the first show:
 * views are bound, then watchers, buttons and title are attached. The expiry row opens a
 * month/year picker, validateInputs checks each visible row, and requestAuthCode sends a code
 * request with the stored mobile and bind id.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.payform.ProgressView;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.ButtonBright;

import java.util.Calendar;
import java.util.Locale;

public class CardInfoDialog implements View.OnClickListener {
    private EditText holderNameInput, idNumberInput, cvvInput;
    private LinearLayout layoutHolderName, layoutIdNumber, layoutExpiry, layoutCvv;
    TextView expiryView;
    private TextView cardSummaryView;
    private Dialog monthPicker;
    private BankCard bankCard;
    /**
     * Card returned by CommonUtils.resolveCard for this order; every validated value is written
     * here as well as to bankCard.
     */
    private BankCard encryptedCard;
    Context context = null;
    PayOrder2 payOrder;
    CardInfoListener listener;
    private ActionDialog dialog = null;
    /**
     * Captured once when the object is created, so the default expiry text and the picker's
     * starting month and year reflect that moment.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * extraFlags is read by index in bindViews, so it must hold at least seven characters.
     */
    private String bindId, mobile, extraFlags;

    public interface CardInfoListener {
        void onConfirm();

        void onCancel();
    }

    public CardInfoDialog(Context context, PayOrder2 payOrder, BankCard card, String userMobile, String bindId,
                          String extraInfo) {
        this.context = context;
        this.payOrder = payOrder;
        this.bankCard = card;
        this.encryptedCard = CommonUtils.resolveCard(this.bankCard, payOrder);
        // A null or empty userMobile falls back to the mobile in the order's basic info.
        if (!TextUtils.isEmpty(userMobile)) {
            this.mobile = userMobile;
        } else {
            this.mobile = payOrder.getBasicInfo().mobile;
        }
        this.bindId = bindId;
        this.extraFlags = extraInfo;
    }

    boolean verified = false;

    private void bindViews(View view) {
        this.cardSummaryView = (TextView) view.findViewById(ViewIds.CARD_INFO_TEXT);
        // The heading shows the card's tail digits and bank name, with a debit label for cardType
        // "0" and a credit label otherwise, inside a blue font tag that Html.fromHtml renders.
        String html = String.format(
                Locale.getDefault(),
                UiStrings.COMPLETE_INFO_PROMPT,
                "<font color='#028ad7'> 尾号" + CommonUtils.getCardTail(this.bankCard.cardNo) + " " + bankCard.bankName
                        + (this.bankCard.cardType.equals("0") ? "借记卡  " : "信用卡  ") + "</font>");
        this.cardSummaryView.setText(Html.fromHtml(html));

        // Initialize sub-views
        this.holderNameInput = (EditText) view.findViewById(ViewIds.HOLDER_NAME_INPUT);
        this.idNumberInput = (EditText) view.findViewById(ViewIds.ID_NUMBER_INPUT);
        this.cvvInput = (EditText) view.findViewById(ViewIds.CVV_INPUT);
        this.expiryView = (TextView) view.findViewById(ViewIds.EXPIRY_TEXT);

        // Calendar.MONTH is zero-based, so one is added and values below 10 get a leading zero:
        // month 2 shows as "03".
        final int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        this.expiryView.setText(String.format(Locale.getDefault(), UiStrings.EXPIRY_MONTH_YEAR,
                ((month + 1) < 10 ? "0" + (month + 1) : "" + (month + 1)), "" + year));

        this.layoutHolderName = (LinearLayout) view.findViewById(ViewIds.HOLDER_NAME_LAYOUT);
        this.layoutIdNumber = (LinearLayout) view.findViewById(ViewIds.ID_NUMBER_LAYOUT);
        this.layoutExpiry = (LinearLayout) view.findViewById(ViewIds.EXPIRY_LAYOUT);
        this.layoutExpiry.setOnClickListener(this);
        this.layoutCvv = (LinearLayout) view.findViewById(ViewIds.CVV_LAYOUT);
        // count tallies the visible optional rows. It starts at 1 for the holder-name row and
        // drops to 0 when that row stays hidden.
        int count = 1;
        // The charAt calls below need a flag string of at least seven characters; a shorter one
        // throws StringIndexOutOfBoundsException.
        if (this.extraFlags.length() < 0) {
            return;
        }
        // Flags at positions 1, 3, 5 and 6 switch on the optional input rows
        if (this.extraFlags.charAt(1) == '1') {
            this.layoutHolderName.setVisibility(View.VISIBLE);
        } else {
            count = 0;
        }
        if (this.extraFlags.charAt(3) == '1') {
            this.layoutIdNumber.setVisibility(View.VISIBLE);
            count++;
        }
        if (this.extraFlags.charAt(5) == '1') {
            this.layoutCvv.setVisibility(View.VISIBLE);
            count++;
        }
        if (this.extraFlags.charAt(6) == '1') {
            count++;
            this.layoutExpiry.setVisibility(View.VISIBLE);
        }
        // Three or more visible rows make the content 220dp tall. For flags "0101011", the rows at
        // positions 1, 3, 5 and 6 give a count of 4.
        if (count >= 3) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = CommonUtils.dp2px(context, 220.0F);
            view.setLayoutParams(lp);
        }
    }

    /**
     * Starts a PayFailureCallback with this dialog and the resolved card. Its arguments are
     * mobile, bindId, an empty string and "1", in that order.
     */
    final void requestAuthCode() {
        PayFailureCallback callback = new PayFailureCallback(this, context, this.payOrder, this.encryptedCard,
                UiStrings.LOADING);
        callback.start(new String[]{mobile, bindId, "", "1"});
    }

    /**
     * Checks the visible rows in this order: holder name, ID number, CVV, expiry. The first blank
     * row shows its toast and returns false at once, and each filled row is trimmed and written to
     * both cards. The method returns true only when at least one visible row passed, so with no
     * visible rows it returns false.
     */
    final boolean validateInputs() {
        boolean flag = false;
        if (this.layoutHolderName.getVisibility() == View.VISIBLE) {
            // Input validate
            if (!CommonUtils.isBlank(this.holderNameInput.getText().toString().trim())) {
                this.bankCard.acctName = this.holderNameInput.getText().toString().trim();
                this.encryptedCard.acctName = this.holderNameInput.getText().toString().trim();
                flag = true;
            } else {
                CommonUtils.showToast(context, UiStrings.HINT_CARDHOLDER_NAME, Toast.LENGTH_SHORT);
                return false;
            }
        }
        if (this.layoutIdNumber.getVisibility() == View.VISIBLE) {
            // Input validate
            if (!CommonUtils.isBlank(this.idNumberInput.getText().toString().trim())) {
                this.bankCard.idNo = this.idNumberInput.getText().toString().trim();
                this.encryptedCard.idNo = this.idNumberInput.getText().toString().trim();
                flag = true;
            } else {
                CommonUtils.showToast(context, UiStrings.HINT_CARDHOLDER_ID_NUMBER, Toast.LENGTH_SHORT);
                return false;
            }
        }
        if (this.layoutCvv.getVisibility() == View.VISIBLE) {
            // Input validate
            if (!CommonUtils.isBlank(this.cvvInput.getText().toString().trim())) {
                this.bankCard.cvv = this.cvvInput.getText().toString().trim();
                this.encryptedCard.cvv = this.cvvInput.getText().toString().trim();
                flag = true;
            } else {
                CommonUtils.showToast(context, UiStrings.HINT_CVV2, Toast.LENGTH_SHORT);
                return false;
            }
        }
        if (this.layoutExpiry.getVisibility() == View.VISIBLE) {
            // Input validate
            if (!CommonUtils.isBlank(this.expiryView.getText().toString().trim())) {
                String expiry = this.expiryView.getText().toString();
                expiry = expiry.replace(" ", "");
                // validDate is the two characters ending one before the last of the space-free
                // text, then its first two characters. For a stripped text of length 8, that is
                // characters 5 and 6 followed by 0 and 1.
                this.bankCard.validDate = expiry.substring(expiry.length() - 3, expiry.length() - 1) + expiry.substring(0, 2);
                // Both cards get the same expiry string.
                this.encryptedCard.validDate = this.bankCard.validDate;
                flag = true;
            } else {
                CommonUtils.showToast(context, "请输入有效期", Toast.LENGTH_SHORT);
                return false;
            }
        }
        return flag;
    }

    // ---------- Create dialog ----------

    private void createDialog() {
        // Create subviews and listeners
        this.dialog = new ActionDialog(this.context);
        // bindViews must run before bindTextWatchers, which attaches to the CVV and expiry views
        // found there.
        ProgressView inputView = new ProgressView(this.context);
        this.bindViews(inputView);

        this.bindTextWatchers();

        // Assign buttons and logo
        this.dialog.bindButton(new ConfirmClickListener2(this), UiStrings.CONFIRM,
                new ButtonBright(this.context));
        this.dialog.layoutButtons();
        // pay_product "2" gets the pre-authorisation title; any other value gets the card-info
        // title.
        if (this.payOrder.getPayRequest().pay_product.equals("2")) {
            this.dialog.setTitle(UiStrings.PAY_TYPE_CARD_PRE_AUTH);
        } else {
            this.dialog.setTitle(UiStrings.BANK_CARD_INFO);
        }
        this.dialog.setTitleIcon(CommonUtils.getDrawable(this.context, "ll_dialog_logo"));
        this.dialog.setRightButton(CommonUtils.getDrawable(context, 300114), new IntroClickListener(this));

        // Assign content
        this.dialog.view(inputView);
        // Cancelling the dialog goes to AddPayCancelListener.
        this.dialog.setOnCancelListener(new AddPayCancelListener(this));
    }

    private void bindTextWatchers() {
        this.cvvInput.addTextChangedListener(new AmountTextWatcher(this));
        this.expiryView.setOnFocusChangeListener(new FocusValidator(this));
    }

    public void dismiss() {
        CommonUtils.dismissDialog(this.dialog);
    }

    public void setListener(CardInfoListener listener) {
        this.listener = listener;
    }

    public void setVerified(boolean v) {
        this.verified = v;
    }

    // ---------- Monthly picker ---------- //
    public void showMonthPicker() {
        int initYear = calendar.get(Calendar.YEAR);
        int initMonth = calendar.get(Calendar.MONTH) + 1;
        // A new picker opens only when none exists or the last one is no longer showing, so
        // repeated taps do not stack pickers; initMonth is 1-based.
        if ((null == this.monthPicker) || (!this.monthPicker.isShowing())) {
            this.monthPicker = MonthYearPicker.show(this.context, initYear, initMonth, new DateFormatListener(this));
        }

    }

    public void show() {
        // The dialog and its views are built on the first show only; later calls show the same
        // dialog again with whatever was typed.
        if (this.dialog == null) {
            createDialog();
        }
        this.dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Among the views shown here, only the expiry row registers this class as its click
        // listener.
        if (view == layoutExpiry) {
            showMonthPicker();
        }
    }
}

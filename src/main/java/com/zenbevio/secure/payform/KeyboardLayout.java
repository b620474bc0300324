package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.TitleView;
import com.zenbevio.secure.widget.ValidTimeTextView;

/**
 * The card form of BankCardPayFragment: card number, the bank found, the ID type, the rows the
 * bank asks for (name, ID number, validity, CVV2, phone, limit text) and the SMS code with its
 * buttons. Like PayFormView it tells a listener when the soft keyboard shows (2) and hides (3),
 * by the height it is laid out with (1 after the first layout).
 */
public class KeyboardLayout extends BaseFormLayout {

    /** Told of the keyboard: 1 first layout, 2 shown, 3 hidden. */
    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(int state);
    }

    private OnKeyboardStateListener listener;
    private boolean laidOut;
    private boolean keyboardShown;
    private int maxBottom;

    public KeyboardLayout(Context context) {
        super(context);
        setId(ViewIds.keyboardLayout);
        setOrientation(VERTICAL);
        setBackgroundColor(CommonUtils.getColorOrDefault(context, "ll_bg_activity", "#F5F5F5"));
        addView(new TitleView(context));

        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        scroll.addView(content);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        EditText cardNo = input(context, ViewIds.cardNoInput, UiStrings.HINT_CARD_NUMBER, InputType.TYPE_CLASS_NUMBER);
        cardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        LinearLayout cardRow = FormRows.labelled(context, UiStrings.CARD_NUMBER, cardNo);
        cardRow.addView(helpIcon(context, ViewIds.helpIconTop));
        content.addView(cardRow);

        LinearLayout bankInfo = FormRows.row(context);
        bankInfo.setId(ViewIds.bankInfoRow);
        bankInfo.setVisibility(GONE);
        TextView bankName = new TextView(context);
        bankName.setId(ViewIds.bankNameText);
        bankName.setPadding(CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0, 0, 0);
        bankInfo.addView(bankName, FormRows.fill());
        content.addView(bankInfo);

        LinearLayout idType = FormRows.row(context);
        idType.setId(ViewIds.helpRow);
        idType.setVisibility(GONE);
        TextView idTypeLabel = FormRows.label(context, UiStrings.ID_TYPE);
        idTypeLabel.setId(ViewIds.helpLabel);
        idType.addView(idTypeLabel);
        TextView idTypeValue = new TextView(context);
        idTypeValue.setId(ViewIds.hintText);
        idTypeValue.setText(UiStrings.ID_CARD);
        idType.addView(idTypeValue, FormRows.fill());
        content.addView(idType);

        LinearLayout rows = new LinearLayout(context);
        rows.setId(ViewIds.rowContainer);
        rows.setOrientation(VERTICAL);
        rows.setVisibility(GONE);
        content.addView(rows);

        LinearLayout nameRow = FormRows.labelled(context, UiStrings.NAME,
                input(context, ViewIds.acctNameInput, UiStrings.HINT_CARDHOLDER_NAME, InputType.TYPE_CLASS_TEXT));
        nameRow.setId(ViewIds.acctNameRow);
        nameRow.setVisibility(GONE);
        nameRow.addView(helpIcon(context, ViewIds.helpIconSecond));
        rows.addView(nameRow);

        LinearLayout idNoRow = FormRows.labelled(context, UiStrings.ID_NUMBER,
                input(context, ViewIds.idNoInput, UiStrings.HINT_CARDHOLDER_ID_NUMBER, InputType.TYPE_CLASS_TEXT));
        idNoRow.setId(ViewIds.expiryRow);
        idNoRow.addView(helpIcon(context, ViewIds.helpIconFourth));
        rows.addView(idNoRow);

        ValidTimeTextView validTime = new ValidTimeTextView(context);
        validTime.setId(ViewIds.countdownText);
        validTime.setBackgroundDrawable(null);
        LinearLayout validRow = FormRows.labelled(context, UiStrings.VALIDITY, validTime);
        validRow.setId(ViewIds.idRow);
        validRow.setVisibility(GONE);
        ImageView timeIcon = helpIcon(context, ViewIds.creditTimeIcon);
        timeIcon.setVisibility(VISIBLE);
        validRow.addView(timeIcon);
        rows.addView(validRow);

        EditText cvv = input(context, ViewIds.cvv2Input, UiStrings.HINT_CVV2, InputType.TYPE_CLASS_NUMBER);
        cvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        cvv.setTransformationMethod(PasswordTransformationMethod.getInstance());
        LinearLayout cvvRow = FormRows.labelled(context, UiStrings.CVV2, cvv);
        cvvRow.setId(ViewIds.cvvRow);
        cvvRow.setVisibility(GONE);
        ImageView cvvIcon = helpIcon(context, ViewIds.creditCvvIcon);
        cvvIcon.setVisibility(VISIBLE);
        cvvRow.addView(cvvIcon);
        rows.addView(cvvRow);

        EditText mobile = input(context, ViewIds.mobileInput, UiStrings.HINT_BANK_RESERVED_PHONE, InputType.TYPE_CLASS_PHONE);
        mobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        LinearLayout mobileRow = FormRows.labelled(context, UiStrings.PHONE_NUMBER, mobile);
        mobileRow.setId(ViewIds.bankCardRow);
        mobileRow.addView(helpIcon(context, ViewIds.helpIconFifth));
        rows.addView(mobileRow);

        TextView limit = FormRows.text(context, ViewIds.limitText);
        limit.setTextColor(Color.parseColor("#ff8400"));
        limit.setVisibility(GONE);
        rows.addView(limit);

        LinearLayout sms = new LinearLayout(context);
        sms.setId(ViewIds.smsRow);
        sms.setOrientation(VERTICAL);
        sms.setVisibility(GONE);
        content.addView(sms);

        AuthCodeEditView code = new AuthCodeEditView(context);
        code.setId(ViewIds.smsInput);
        code.setHint(UiStrings.HINT_SIX_DIGIT_SMS_CODE);
        code.setBackgroundDrawable(null);
        LinearLayout codeRow = FormRows.labelled(context, UiStrings.SMS_CODE, code);
        codeRow.addView(FormRows.codeButton(context, ViewIds.payButton, UiStrings.GET_SMS_CODE));
        sms.addView(codeRow);

        sms.addView(FormRows.helpLine(context, ViewIds.agreementLink, ViewIds.helpTextView));

        sms.addView(FormRows.mainButton(context, ViewIds.sendSmsButton, UiStrings.CONFIRM_BIND_CARD));
    }

    private static EditText input(Context context, int id, String hint, int inputType) {
        EditText input = new EditText(context);
        input.setId(id);
        input.setHint(hint);
        input.setInputType(inputType);
        input.setSingleLine(true);
        input.setBackgroundDrawable(null);
        return input;
    }

    /** A help icon of a row: hidden until the bank's flags ask for it. */
    private static ImageView helpIcon(Context context, int id) {
        ImageView icon = new ImageView(context);
        icon.setId(id);
        icon.setImageDrawable(CommonUtils.getDrawable(context, 300104));
        icon.setPadding(0, 0, CommonUtils.dp2px(context, Dimens.INNER_PADDING), 0);
        icon.setVisibility(GONE);
        return icon;
    }

    public void setOnkbdStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!laidOut) {
            laidOut = true;
            maxBottom = b;
            notifyState(1);
            return;
        }
        maxBottom = Math.max(maxBottom, b);
        if (b < maxBottom && !keyboardShown) {
            keyboardShown = true;
            notifyState(2);
        } else if (b == maxBottom && keyboardShown) {
            keyboardShown = false;
            notifyState(3);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onKeyboardStateChanged(state);
        }
    }
}

/*
 * Builds the card-signing page from code: a title bar, then a ScrollView whose single LinearLayout
 * holds every row, so a long form scrolls under a fixed title. Rows come from FormRows.labelled,
 * pairing a label with a value or input widget, and read-only values are plain TextViews made by
 * value. The CVV2 and validity rows and the phone state icon start GONE, so other code must find
 * them through ViewIds to fill them and show them.
 */
package com.zenbevio.secure.payform;

import android.content.Context;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.CAPTCHAEdit;
import com.zenbevio.secure.widget.CVVEdit;
import com.zenbevio.secure.widget.PhoneNumberEdit;
import com.zenbevio.secure.widget.PhoneStateImageView;
import com.zenbevio.secure.widget.TitleView;
import com.zenbevio.secure.widget.ValidTimeTextView;

/**
 * The page of signing a card whose holder the request fixes (SignCardPage): the merchant, the
 * holder's name, ID and card, the bank, then the phone, the CVV2 and validity rows the bank asks
 * for, the SMS code with its button, the agreement and the confirm button.
 */
public class SignCardLayout extends LinearLayout {

    public SignCardLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The colour is looked up by the name ll_bg_activity, with #F5F5F5 passed as the default.
        setBackgroundColor(CommonUtils.getColorOrDefault(context, "ll_bg_activity", "#F5F5F5"));
        addView(new TitleView(context, UiStrings.PAY_TYPE_CARD_BINDING));

        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        // A ScrollView takes one direct child, so all rows go into content rather than into the
        // scroll view.
        scroll.addView(content);
        // Height MATCH_PARENT fills what is left below the title in this vertical layout.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout merchant = FormRows.labelled(context, UiStrings.MERCHANT_NAME_LABEL, value(context, ViewIds.MERCHANT_NAME));
        // Only the merchant row gets an id of its own, so it can be hidden as a whole; the other
        // value rows are reached only through their TextViews.
        merchant.setId(ViewIds.REPAYMENT_LAYOUT);
        content.addView(merchant);
        content.addView(FormRows.labelled(context, UiStrings.NAME, value(context, ViewIds.ACCOUNT_NAME)));
        content.addView(FormRows.labelled(context, UiStrings.ID_NUMBER, value(context, ViewIds.ID_NO)));
        content.addView(FormRows.labelled(context, UiStrings.CARD_NUMBER, value(context, ViewIds.BANK_NO)));
        content.addView(FormRows.labelled(context, UiStrings.BANK_CARD_INFO, value(context, ViewIds.BANK_NAME)));

        PhoneNumberEdit phone = new PhoneNumberEdit(context);
        phone.setId(ViewIds.PHONE_EDIT);
        phone.setHint(UiStrings.HINT_BANK_RESERVED_PHONE);
        // Dropping the widget's own background leaves the row's look to the row.
        phone.setBackgroundDrawable(null);
        LinearLayout phoneRow = FormRows.labelled(context, UiStrings.PHONE_NUMBER, phone);
        ImageView phoneState = new PhoneStateImageView(context);
        phoneState.setId(ViewIds.PHONE_STATE_IMAGE);
        phoneState.setImageDrawable(CommonUtils.getDrawable(context, 300104));
        phoneState.setVisibility(GONE);
        // Added after the input, the state icon sits at the end of the phone row.
        phoneRow.addView(phoneState);
        content.addView(phoneRow);

        CVVEdit cvv = new CVVEdit(context);
        cvv.setId(ViewIds.CVV_EDIT);
        cvv.setHint(UiStrings.HINT_CVV2);
        cvv.setInputType(InputType.TYPE_CLASS_NUMBER);
        cvv.setBackgroundDrawable(null);
        LinearLayout cvvRow = FormRows.labelled(context, UiStrings.CVV2, cvv);
        // The id goes on the row, not only the input, so the label and field are shown or hidden
        // together.
        cvvRow.setId(ViewIds.CVV_LAYOUT);
        cvvRow.setVisibility(GONE);
        content.addView(cvvRow);

        ValidTimeTextView validTime = new ValidTimeTextView(context);
        validTime.setId(ViewIds.VALID_TIME_VIEW);
        validTime.setBackgroundDrawable(null);
        LinearLayout validRow = FormRows.labelled(context, UiStrings.VALIDITY, validTime);
        validRow.setId(ViewIds.VALID_TIME_LAYOUT);
        validRow.setVisibility(GONE);
        content.addView(validRow);

        CAPTCHAEdit captcha = new CAPTCHAEdit(context);
        captcha.setId(ViewIds.CAPTCHA_EDIT);
        captcha.setHint(UiStrings.HINT_SIX_DIGIT_SMS_CODE);
        captcha.setBackgroundDrawable(null);
        LinearLayout captchaRow = FormRows.labelled(context, UiStrings.SMS_CODE, captcha);
        // The code button is added to the same row as the code input, so it sits beside it.
        captchaRow.addView(FormRows.codeButton(context, ViewIds.GET_CODE_BUTTON, UiStrings.GET_SMS_CODE));
        content.addView(captchaRow);

        content.addView(FormRows.helpLine(context, ViewIds.AGREEMENT_TEXT, ViewIds.HELP_TEXT));

        content.addView(FormRows.mainButton(context, ViewIds.CONFIRM_BUTTON, UiStrings.CONFIRM_BIND_CARD));
    }

    /**
     * The value starts empty; code outside this class sets the text by the id.
     */
    private static TextView value(Context context, int id) {
        TextView value = new TextView(context);
        value.setId(id);
        value.setTextColor(android.graphics.Color.parseColor(Colors.TEXT_DEFAULT));
        return value;
    }
}

/*
 * Builds the change-phone form in code, from top to bottom: the title bar, text rows for the bank
 * name and the card tail, the phone input, the SMS code input with its send button, and the
 * confirm button. Each view the page reads or listens to gets an id from ViewIds, so the page
 * using this layout can look it up. The layout holds no logic of its own.
 */
package com.zenbevio.secure.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.payform.FormRows;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.TitleView;

/**
 * The page that changes a card's bank phone (CardNumberInputPage): the card's bank and tail, the
 * new phone, the SMS code with its send button, and the submit button.
 */
public class CardInputLayout extends LinearLayout {

    public CardInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The background colour is looked up through CommonUtils under the name ll_bg_activity,
        // with #F5F5F5 given as the default.
        setBackgroundColor(CommonUtils.getColorOrDefault(context, "ll_bg_activity", "#F5F5F5"));
        addView(new TitleView(context, UiStrings.CHANGE_PHONE_NUMBER));

        addView(FormRows.text(context, ViewIds.BANK_NAME_TEXT));
        TextView tail = FormRows.text(context, ViewIds.CARD_TAIL_TEXT);
        addView(tail);

        EditText phone = new EditText(context);
        phone.setId(ViewIds.PHONE_INPUT);
        phone.setHint(UiStrings.HINT_BANK_RESERVED_PHONE);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // The filter limits the phone input to 13 characters, and longer input is cut off.
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        phone.setSingleLine(true);
        // The background is removed so the input blends into its labelled row.
        // setBackgroundDrawable is the older form of setBackground.
        phone.setBackgroundDrawable(null);
        addView(FormRows.labelled(context, UiStrings.PHONE_NUMBER, phone));

        AuthCodeEditView code = new AuthCodeEditView(context);
        code.setId(ViewIds.SMS_INPUT);
        code.setHint(UiStrings.HINT_SIX_DIGIT_SMS_CODE);
        code.setBackgroundDrawable(null);
        LinearLayout codeRow = FormRows.labelled(context, UiStrings.SMS_CODE, code);
        // The send button is added to the same row as the code input, after it, rather than as a
        // row of its own.
        codeRow.addView(FormRows.codeButton(context, ViewIds.SEND_SMS_BUTTON, UiStrings.GET_SMS_CODE));
        addView(codeRow);

        addView(FormRows.mainButton(context, ViewIds.SUBMIT_BUTTON, UiStrings.CONFIRM));
    }
}

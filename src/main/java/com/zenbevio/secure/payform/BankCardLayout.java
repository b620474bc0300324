package com.zenbevio.secure.payform;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.TitleView;

/**
 * The ID check page (BankCardPage): which card's holder is asked for, the input of the last
 * characters of the holder's ID number and the confirm button.
 */
public class BankCardLayout extends LinearLayout {

    public BankCardLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(CommonUtils.getColorOrDefault(context, "ll_bg_activity", "#F5F5F5"));
        addView(new TitleView(context, UiStrings.IDENTITY_INFO));

        TextView tip = FormRows.text(context, ViewIds.CARD_TIP_TEXT);
        addView(tip);

        EditText input = new EditText(context);
        input.setId(ViewIds.CARD_NUMBER_EDIT);
        input.setHint(UiStrings.HINT_ID_LAST_FOUR);
        input.setSingleLine(true);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        input.setBackgroundDrawable(null);
        addView(FormRows.labelled(context, UiStrings.ID_CARD, input));

        addView(FormRows.mainButton(context, ViewIds.CONFIRM_BUTTON, UiStrings.NEXT_STEP));
    }
}

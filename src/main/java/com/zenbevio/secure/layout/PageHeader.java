/*
 * Builds the SMS code page in code as one vertical column: a title bar, a hint text, a labelled
 * row holding the code input with a resend button added to that same row, and a next button. The
 * page's views carry the ViewIds constants set here, so these ids must match the ones the page
 * looks up.
 */
package com.zenbevio.secure.layout;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenbevio.secure.payform.FormRows;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.AuthCodeEditView;
import com.zenbevio.secure.widget.TitleView;

/**
 * The SMS check page (SmsCodePage): where the code was sent, the code with its resend button, and
 * the next button.
 */
public class PageHeader extends LinearLayout {

    public PageHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(CommonUtils.getColorOrDefault(context, "ll_bg_activity", "#F5F5F5"));
        addView(new TitleView(context, UiStrings.SMS_CODE));

        addView(FormRows.text(context, ViewIds.hintViewId));

        AuthCodeEditView code = new AuthCodeEditView(context);
        code.setId(ViewIds.smsInputId);
        code.setHint(UiStrings.HINT_SIX_DIGIT_SMS_CODE);
        // No background, so the input shows no underline of its own inside the labelled row.
        code.setBackgroundDrawable(null);
        LinearLayout codeRow = FormRows.labelled(context, UiStrings.SMS_CODE, code);
        // Added to the labelled row itself, so the resend button sits beside the input rather than
        // below it.
        codeRow.addView(FormRows.codeButton(context, ViewIds.resendButtonId, UiStrings.GET_SMS_CODE));
        addView(codeRow);

        addView(FormRows.mainButton(context, ViewIds.nextButtonId, UiStrings.NEXT_STEP));
    }
}

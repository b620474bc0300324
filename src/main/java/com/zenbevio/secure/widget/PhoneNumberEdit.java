/*
 * The bank phone input: each edit is regrouped as 3-4-4 digits by PhoneFormatter, and the cursor
 * is moved to the position the formatter returns. The page is then told through
 * onBeforeTextChanged and the base class's onPageChanged(1).
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;

import com.zenbevio.secure.util.PayJsonUtils;
import com.zenbevio.secure.util.PhoneFormatter;

/**
 * The bank phone input: digits grouped 3-4-4 as they are typed (13 characters when complete); a
 * complete number moves the page on (onBeforeTextChanged).
 */
public class PhoneNumberEdit extends InputEditText {

    /**
     * Guards against re-entry: setText below fires afterTextChanged again, and without this flag
     * onEdited would format and notify recursively.
     */
    private boolean formatting;

    public PhoneNumberEdit(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters are 11 digits plus the two group spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
    }

    public String getPhoneNumber() {
        return getInputText();
    }

    @Override
    protected void onEdited(Editable s) {
        if (formatting) {
            return;
        }
        // The formatter works on both the text and the cursor position, so the cursor stays next
        // to the digit just typed after the spaces move.
        PayJsonUtils.FormattedText formatted = new PayJsonUtils.FormattedText(s.toString(), getSelectionStart());
        PhoneFormatter.format(formatted);
        if (!formatted.text.equals(s.toString())) {
            formatting = true;
            setText(formatted.text);
            // The cursor is clamped to the new length so setSelection never gets a position past
            // the end.
            setSelection(Math.min(formatted.cursor, formatted.text.length()));
            formatting = false;
        }
        // The nested call made by setText returned early, so the page hears each edit only once,
        // here, with the formatted text.
        proxy.onBeforeTextChanged(getText());
        super.onEdited(getText());
    }
}

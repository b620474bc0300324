package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.KeyboardUtils;
import com.zenbevio.secure.util.PayJsonUtils;
import com.zenbevio.secure.util.PhoneFormatter;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * Formats the phone field while typing and asks the page to refresh the send button.
 */
class CardNumberWatcher2 extends SimpleTextWatcher {
    final CardNumberInputPage owner;

    CardNumberWatcher2(CardNumberInputPage page) {
        this.owner = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String sf = s.toString();
        int spaceLength = 0;
        // For example, "138 0013 8000" is 13 characters; stripping leaves 11 digits and, with the
        // cursor at the end, spaceLength 2. Input that still has more than 11 digits is left
        // unformatted.
        if (sf.length() > 11) {
            // strip separators and shift the cursor by the number of characters removed before it
            String sf2 = sf.replaceAll(" ", "").replaceAll("-", "");
            int cursor = this.owner.phoneInput.getSelectionStart();
            String beforeCursor = sf.substring(0, Math.max(0, Math.min(cursor, sf.length())));
            spaceLength = beforeCursor.length() - beforeCursor.replaceAll(" ", "").replaceAll("-", "").length();
            if (sf2.length() > 11) {
                return;
            }
            sf = sf2;
        }
        // Detached during setText so the formatted text does not re-enter this method.
        this.owner.phoneInput.removeTextChangedListener(this);
        PayJsonUtils.FormattedText formatResult = new PayJsonUtils.FormattedText(sf, this.owner.phoneInput.getSelectionStart() - spaceLength);
        PhoneFormatter.format(formatResult);
        this.owner.phoneInput.setText(formatResult.text);
        this.owner.phoneInput.setSelection(formatResult.cursor);
        this.owner.phoneInput.addTextChangedListener(this);
        // 13 characters is 11 digits plus two separators, so focus moves on to the SMS field.
        if (!CommonUtils.isEmpty(s.toString()) && s.length() == 13) {
            KeyboardUtils.showKeyboard(this.owner.smsInput);
        }
        this.owner.uiHandler.obtainMessage(1).sendToTarget();
    }
}

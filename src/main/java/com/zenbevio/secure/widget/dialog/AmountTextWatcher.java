/*
 * Watches a CardInfoDialog input and opens the month picker when the text is exactly three
 * characters long and the expiry row is visible.
 */
package com.zenbevio.secure.widget.dialog;

import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

class AmountTextWatcher extends SimpleTextWatcher {

    final CardInfoDialog dialog;

    AmountTextWatcher(CardInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amountStr = s.toString();
        if (!CommonUtils.isEmpty(amountStr)) {
            // Any change that leaves three characters fires it. Typing "1234" fires on the third
            // key, and deleting back from four characters fires it again.
            if (amountStr.length() == 3) {
                if (dialog.expiryView.getVisibility() == View.VISIBLE) {
                    dialog.showMonthPicker();
                }
            }
        }
    }

}

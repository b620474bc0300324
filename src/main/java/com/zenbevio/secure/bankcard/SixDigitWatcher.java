/*
 * Enables SmsCodePage's next button only when the SMS field holds exactly six characters after
 * spaces are removed, and disables it otherwise. Example: "123 456" counts as six and enables it,
 * while "12345" disables it.
 */
package com.zenbevio.secure.bankcard;

import android.text.Editable;

import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

class SixDigitWatcher extends SimpleTextWatcher {
    final SmsCodePage owner;

    SixDigitWatcher(SmsCodePage owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        if (!CommonUtils.isEmpty(editable.toString()) && editable.toString().replaceAll(" ", "").length() == 6) {
            owner.nextButton.setEnabled(true);
        } else {
            owner.nextButton.setEnabled(false);
        }
    }

}

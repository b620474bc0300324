package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.zenbevio.secure.bankcard.BankCardPage2;
import com.zenbevio.secure.util.PayJsonUtils;
import com.zenbevio.secure.util.SimpleTextWatcher;

/**
 * The card-number input: it groups the digits by four as they are typed and has the page look the
 * number's bank up (BankCardPage2.refreshBankState); leaving the field matches the bank. A masked
 * number (a preset card, with '*') is shown as it is; the page looks the preset number up.
 */
public class BankCardNoEdit extends InputEditText {

    public BankCardNoEdit(Context context) {
        super(context);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.indexOf('*') >= 0) {
                    return;
                }
                PayJsonUtils.FormattedText formatted = new PayJsonUtils.FormattedText(text, getSelectionStart());
                PayJsonUtils.formatCardNo(formatted);
                if (!formatted.text.equals(text)) {
                    removeTextChangedListener(this);
                    setText(formatted.text);
                    setSelection(Math.min(formatted.cursor, formatted.text.length()));
                    addTextChangedListener(this);
                }
            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && proxy instanceof BankCardPage2) {
                    ((BankCardPage2) proxy).checkBankNoAndQuery();
                }
            }
        });
    }

    @Override
    protected void onEdited(Editable s) {
        if (proxy instanceof BankCardPage2) {
            ((BankCardPage2) proxy).refreshBankState();
        }
        super.onEdited(s);
    }
}

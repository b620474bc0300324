package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

import com.zenbevio.secure.bankcard.BankCardPage2;
import com.zenbevio.secure.util.PayJsonUtils;

/**
 * The holder's ID number input; a complete number moves the page on to the next field
 * (BankCardPage2.onIdNoChanged).
 */
public class IDNumberEdit extends InputEditText {

    public IDNumberEdit(Context context) {
        super(context);
    }

    @Override
    protected void onEdited(Editable s) {
        if (proxy instanceof BankCardPage2) {
            PayJsonUtils.IdNoValue value = new PayJsonUtils.IdNoValue();
            value.value = getInputText();
            ((BankCardPage2) proxy).onIdNoChanged(value);
        }
        super.onEdited(s);
    }
}

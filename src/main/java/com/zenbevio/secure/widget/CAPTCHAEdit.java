package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;

/**
 * The SMS code input of the card form; each edit refreshes the page's confirm button (page
 * message 2).
 */
public class CAPTCHAEdit extends InputEditText {

    public CAPTCHAEdit(Context context) {
        super(context);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public String getCaptcha() {
        return getInputText();
    }

    /** The card and amount the code confirms, read out with the input. */
    public void setPayInfo(String cardNo, String amount) {
        setContentDescription(cardNo + " " + amount);
    }

    @Override
    protected void onEdited(Editable s) {
        proxy.onPageChanged(2);
    }
}

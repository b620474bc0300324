package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

/**
 * The card's CVV2 input; a complete code moves the page on (onAfterTextChanged).
 */
public class CVVEdit extends InputEditText {

    public CVVEdit(Context context) {
        super(context);
    }

    public String getCvv() {
        return getInputText();
    }

    @Override
    protected void onEdited(Editable s) {
        proxy.onAfterTextChanged(s);
        super.onEdited(s);
    }
}

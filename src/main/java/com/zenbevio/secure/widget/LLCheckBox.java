package com.zenbevio.secure.widget;

import android.content.Context;
import android.widget.CheckBox;

/**
 * The check box of the card form (the ID's long-term validity).
 */
public class LLCheckBox extends CheckBox {

    public LLCheckBox(Context context) {
        super(context);
    }
}

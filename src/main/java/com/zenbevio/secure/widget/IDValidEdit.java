package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.Editable;

/**
 * The ID's validity input (yyyyMMdd, or 长期); the page keeps its long-term box in step
 * (onTextEdited).
 */
public class IDValidEdit extends InputEditText {

    public IDValidEdit(Context context) {
        super(context);
    }

    @Override
    protected void onEdited(Editable s) {
        proxy.onTextEdited(s);
        super.onEdited(s);
    }
}

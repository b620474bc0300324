package com.zenbevio.secure.payform;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the forms built in code: a LinearLayout whose children use its LayoutParams.
 */
public class BaseFormLayout extends LinearLayout {

    public BaseFormLayout(Context context) {
        super(context);
    }
}

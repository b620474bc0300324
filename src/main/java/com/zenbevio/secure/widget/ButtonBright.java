/*
 * Styles the main button in code: a fixed blue background, with text that is white when enabled
 * and grey when disabled.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import com.zenbevio.secure.util.CommonUtils;

/**
 * The SDK's main button: blue with white text.
 */
public class ButtonBright extends Button {

    public ButtonBright(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#028ad7"));
        // The colors follow the enabled state as the button is turned on or off.
        setTextColor(CommonUtils.getButtonTextColor(context));
    }
}

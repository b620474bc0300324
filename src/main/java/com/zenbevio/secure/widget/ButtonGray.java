package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import com.zenbevio.secure.payform.Colors;

/**
 * The SDK's secondary button: light grey with dark text.
 */
public class ButtonGray extends Button {

    public ButtonGray(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
    }
}

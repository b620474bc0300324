package com.zenbevio.secure.widget;

import android.content.Context;
import android.widget.ImageView;

import com.zenbevio.secure.bankcard.BasePage;

/**
 * The help icon of the bank phone row, shown when the bank asks for it.
 */
public class PhoneStateImageView extends ImageView {

    private BasePage proxy;

    public PhoneStateImageView(Context context) {
        super(context);
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }
}

package com.zenbevio.secure.widget;

import android.content.Context;
import android.widget.ImageView;

import com.zenbevio.secure.bankcard.BasePage;

/**
 * The icon beside the matched bank of the card-number row.
 */
public class BankCardStateImageView extends ImageView {

    private BasePage proxy;

    public BankCardStateImageView(Context context) {
        super(context);
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }
}

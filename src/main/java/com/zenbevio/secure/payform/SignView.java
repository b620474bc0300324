package com.zenbevio.secure.payform;

import android.content.Context;

/**
 * The SMS step of a card signing: PayView without the amount.
 */
public class SignView extends PayView {

    public SignView(Context context) {
        super(context, false);
    }
}

package com.zenbevio.secure.widget;

import android.content.Context;

import com.zenbevio.secure.payform.UiStrings;

/**
 * Help icon of the card's validity row: where the validity is printed on the card.
 */
public class ValidTimeStateImageView extends HelpImageView {

    public ValidTimeStateImageView(Context context) {
        super(context, UiStrings.VALIDITY_TITLE, UiStrings.VALIDITY_MESSAGE, "ll_credit_time");
    }
}

package com.zenbevio.secure.widget;

import android.content.Context;

import com.zenbevio.secure.payform.UiStrings;

/**
 * Help icon of the CVV2 row: where the code is printed on the card.
 */
public class CVVStateImageView extends HelpImageView {

    public CVVStateImageView(Context context) {
        super(context, UiStrings.CVV2_TITLE, UiStrings.CVV2_MESSAGE, "ll_credit_cvv2");
    }
}

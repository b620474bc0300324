package com.zenbevio.secure.widget;

import android.content.Context;

import com.zenbevio.secure.payform.UiStrings;

/**
 * Help icon of the holder's name and ID rows: why only the holder's own card can be used.
 */
public class IDInfoImageView extends HelpImageView {

    public IDInfoImageView(Context context) {
        super(context, UiStrings.CARDHOLDER_INFO_TITLE, UiStrings.CARDHOLDER_INFO_MESSAGE, null);
    }
}

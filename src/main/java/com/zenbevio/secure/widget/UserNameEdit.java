package com.zenbevio.secure.widget;

import android.content.Context;

/**
 * The card holder's name input.
 */
public class UserNameEdit extends InputEditText {

    public UserNameEdit(Context context) {
        super(context);
    }
}

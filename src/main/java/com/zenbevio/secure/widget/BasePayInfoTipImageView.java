package com.zenbevio.secure.widget;

import android.content.Context;

/**
 * A tip icon whose title and text the form sets (setTitleStr, setAlertContent).
 */
public class BasePayInfoTipImageView extends HelpImageView {

    public BasePayInfoTipImageView(Context context) {
        super(context, null, null, null);
    }

    public void setAlertContent(String content) {
        text = content;
    }

    public void setTitleStr(String title) {
        this.title = title;
    }
}

/*
 * An ImageView for the arrow of the choose-bank row; it keeps the hosting page and the user's
 * basic info that its two setters hand it, for later use by the row.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.widget.ImageView;

import com.zenbevio.secure.bankcard.BasePage;
import com.zenbevio.secure.model.BasicInfo;

/**
 * The arrow of the choose-bank row.
 */
public class ChooseBankImageView extends ImageView {

    private BasePage proxy;
    private BasicInfo basicInfo;

    public ChooseBankImageView(Context context) {
        super(context);
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }
}

package com.zenbevio.secure.widget;

import android.content.Context;
import android.widget.TextView;

import com.zenbevio.secure.bankcard.BasePage;
import com.zenbevio.secure.model.BasicInfo;

/**
 * The text of the choose-bank row: the chosen bank and card type, or the prompt.
 */
public class ChooseBankCardTextView extends TextView {

    private BasePage proxy;
    private BasicInfo basicInfo;

    public ChooseBankCardTextView(Context context) {
        super(context);
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }
}

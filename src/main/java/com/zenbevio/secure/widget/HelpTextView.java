/*
 * A text link of the card forms: a tap opens a help dialog with the fixed SMS-code title and
 * message. The service phone from the basic info set here fills the message's placeholder. The
 * dialog from the previous tap is closed before a new one opens.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.bankcard.BasePage;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.widget.dialog.ActionDialog;

/**
 * The "no SMS code?" link of the card forms: a tap shows what to check and the service phone.
 */
public class HelpTextView extends TextView {

    private BasePage proxy;
    private BasicInfo basicInfo;
    /**
     * The dialog of the last tap, or one set through setBaseDialog; the next tap dismisses it.
     */
    private ActionDialog dialog;

    public HelpTextView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No image is passed; if no basic info has been set, the phone placeholder is
                // filled with an empty string.
                dialog = HelpDialogs.show(getContext(), dialog, basicInfo, UiStrings.SMS_CODE_NOT_RECEIVED,
                        UiStrings.SMS_CODE_HELP_MESSAGE, null);
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setBaseDialog(ActionDialog dialog) {
        this.dialog = dialog;
    }
}

/*
 * A tappable help icon for the card form: each tap opens a help dialog through HelpDialogs.show,
 * with this icon's title and text and, when an image name was given, a drawable looked up by that
 * name. The subclasses choose the content by what they pass to the constructor. The last dialog
 * opened is kept so the next tap closes it before opening another.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zenbevio.secure.bankcard.BasePage;
import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.widget.dialog.ActionDialog;

/**
 * A help icon of the card form: a tap opens its help text (title and text naming the service
 * phone of the user's basic info).
 */
class HelpImageView extends ImageView {

    protected BasePage proxy;
    private BasicInfo basicInfo;
    /**
     * The dialog opened last, or one set through setBaseDialog; it is passed back to
     * HelpDialogs.show, which dismisses it before showing the new one.
     */
    private ActionDialog dialog;
    String title;
    String text;
    private String imageName;

    HelpImageView(Context context, String title, String text, String imageName) {
        super(context);
        this.title = title;
        this.text = text;
        this.imageName = imageName;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image is looked up on each tap, and only when a name was given; a null name
                // gives a dialog without an image.
                Drawable image = HelpImageView.this.imageName == null ? null
                        : com.zenbevio.secure.util.CommonUtils.getDrawable(getContext(), HelpImageView.this.imageName);
                // The returned dialog is stored so that a second tap replaces this dialog rather
                // than stacking another on top of it.
                dialog = HelpDialogs.show(getContext(), dialog, basicInfo, HelpImageView.this.title,
                        HelpImageView.this.text, image);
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

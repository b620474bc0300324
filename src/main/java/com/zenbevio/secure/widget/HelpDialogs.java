package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenbevio.secure.model.BasicInfo;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.dialog.ActionDialog;
import com.zenbevio.secure.widget.dialog.DialogFactory;

import java.util.Locale;

/**
 * The help dialog the form's help icons and links open: a title and a text that names the
 * service phone (%1$s), closed by its one button. A dialog the icon opened before is closed first.
 */
class HelpDialogs {

    static ActionDialog show(Context context, ActionDialog previous, BasicInfo info, String title, String text,
            Drawable image) {
        CommonUtils.dismissDialog(previous);
        String phone = info == null || info.servicePhone == null ? "" : info.servicePhone;
        final ActionDialog[] dialog = new ActionDialog[1];
        dialog[0] = DialogFactory.create(context, String.format(Locale.getDefault(), text, phone), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.dismissDialog(dialog[0]);
                    }
                }, image);
        dialog[0].setTitle(title);
        return dialog[0];
    }
}

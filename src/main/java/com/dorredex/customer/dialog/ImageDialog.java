/*
 * Wraps a plain Dialog around the image layout. build() inflates the layout and creates the
 * dialog, the setters pass straight through to that dialog, and show() displays it.
 */
package com.dorredex.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dorredex.customer.R;

/**
 * The image notice of the home screen: a picture with a close button. build() must run before the
 * other calls.
 */
public class ImageDialog {
    private Context context;
    private Dialog dialog;

    public ImageDialog(Context context) {
        this.context = context;
    }

    public ImageDialog build() {
        View layout = View.inflate(context, R.layout.dialog_image, null);
        ImageView closeButton = layout.findViewById(R.id.iv_image_close);
        // Until this runs the dialog is null, so the setters and show() fail if called first.
        dialog = new Dialog(context);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the layout visible, without the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(layout);
        closeButton.setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public ImageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ImageDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Shows an update notice whose version and description come from an UpdateMsgBean, with a confirm
 * button and a close icon whose handlers the caller supplies. initView must be called first,
 * because it creates the views and the Dialog that every other method uses. Setters return the
 * same instance for chaining.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.bean.UpdateMsgBean;
import com.dorredex.customer.util.StringUtils;

public class UpdateDialog {
    private Dialog dialog;
    private Context context;
    TextView confirmButton;
    ImageView closeButton;
    TextView versionText;
    TextView contentText;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public void show() {
        dialog.show();
    }

    public UpdateDialog initView() {
        View view = View.inflate(context, R.layout.dialog_update, null);
        closeButton = view.findViewById(R.id.close_button);
        versionText = view.findViewById(R.id.version_text);
        contentText = view.findViewById(R.id.content_text);
        confirmButton = view.findViewById(R.id.confirm_button);
        dialog = new Dialog(context);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(view);
        dialog.create();
        return this;
    }

    public UpdateDialog setOnConfirmListener(OnUpdateActionListener listener) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the listener runs and the dialog stays open, so the caller decides whether
                // to dismiss it.
                listener.onClicked();
            }
        });
        return this;
    }
    public UpdateDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        return this;
    }


    public interface OnUpdateActionListener {
        void onClicked();
    }

    public UpdateDialog setUpdateInfo(UpdateMsgBean updateMsgBean) {
        // A null bean or a null getData() result throws NullPointerException here; the field
        // values themselves go through StringUtils.toSafeString.
        versionText.setText(StringUtils.toSafeString(updateMsgBean.getData().getNewVersion()));
        contentText.setText(StringUtils.toSafeString(updateMsgBean.getData().getUpdatePoint()));
        return  this;
    }

    public  UpdateDialog setOnCloseListener(OnUpdateActionListener listener) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike confirm, closing runs the listener and then dismisses the dialog.
                listener.onClicked();
                dialog.dismiss();
            }
        });
        return this;
    }

    public UpdateDialog setCancelable(boolean cancelable) {
        // Passed straight to the Dialog; with false, the back key no longer closes it.
        dialog.setCancelable(cancelable);
        return this;
    }
}

/*
 * Wraps a plain Dialog, built from the dialog_confirm layout, in a fluent setup API. build must be
 * called before any setter or show, because it inflates the layout and fills the view and dialog
 * fields those calls use. The confirm button runs the caller's listener and then dismisses; the
 * cancel button only dismisses.
 */
package com.dorredex.customer.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorredex.customer.R;

public class ConfirmDialog {
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;
    private Dialog dialog;


    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Each call inflates a fresh layout and replaces the dialog, so text and listeners set earlier
     * are lost.
     */
    public ConfirmDialog build(){
        View layout = View.inflate(context, R.layout.dialog_confirm, null);
        confirmView = layout.findViewById(R.id.tv_confirm);
        titleView = layout.findViewById(R.id.tv_title);
        messageView = layout.findViewById(R.id.tv_message);
        cancelView = layout.findViewById(R.id.tv_cancel);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.create();
        return this;
    }

    public ConfirmDialog setTitle(String title){
        this.titleView.setText(title);
        return this;
    }

    public ConfirmDialog setMessage(String message){
        this.messageView.setText(message);
        return this;
    }

    /**
     * The listener runs before dismiss; a null listener only fails when the button is clicked.
     */
    public ConfirmDialog setConfirm(String text, ConfirmListener listener){
        confirmView.setText(text);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });
        return this;
    }
    public ConfirmDialog setCancel(String text){
        cancelView.setText(text);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}

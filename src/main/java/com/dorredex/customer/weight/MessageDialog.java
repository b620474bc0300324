/*
 * Builds a two-button message dialog through chained setters that each return the same instance.
 * initView has to be called before any setter or show, because it creates the views and the Dialog
 * they use; calling one earlier throws NullPointerException. Each button runs its caller-supplied
 * listener and only then dismisses the dialog, so the listener still runs while the dialog is
 * showing.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorredex.customer.R;

public class MessageDialog {
    private Dialog dialog;
    private Context context;
    private TextView leftButton;
    private TextView rightButton;
    private TextView messageText;
    private TextView titleText;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    //初始化
    public MessageDialog initView() {
        View view = View.inflate(context, R.layout.dialog_message, null);
        leftButton = view.findViewById(R.id.left_button);
        rightButton = view.findViewById(R.id.right_button);
        messageText = view.findViewById(R.id.message_text);
        titleText = view.findViewById(R.id.title_text);
        // create() runs the dialog's creation step here rather than at the first show.
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.create();
        return this;
    }

    /**
     * Replaces the button's text and any earlier click listener, so only the listener from the
     * last call runs.
     */
    public  MessageDialog setRightButton(String label, OnButtonClickListener listener) {
        rightButton.setText(label);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClicked();
                dialog.dismiss();
            }
        });
        return this;
    }


    public MessageDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    /**
     * Applied directly to the underlying Dialog, so like setCancelable it can be called before or
     * after show.
     */
    public MessageDialog setCanceledOnTouchOutside(boolean flag) {
        dialog.setCanceledOnTouchOutside(flag);
        return this;
    }


    /**
     * Works like setRightButton: the listener runs first, then the dialog is dismissed.
     */
    public  MessageDialog setLeftButton(String label, OnButtonClickListener listener) {
        leftButton.setText(label);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClicked();
                dialog.dismiss();
            }
        });
        return this;
    }

  public interface OnButtonClickListener {
        void onClicked();
    }

  public MessageDialog setTitle(String title) {
        titleText.setText(title);
        return this;
  }

    public  MessageDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
     }
}

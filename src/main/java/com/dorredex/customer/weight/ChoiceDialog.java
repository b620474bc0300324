/*
 * Shows a screen-wide dialog at the bottom of the screen with three tappable option rows, a
 * message line, a close icon and a confirm button, and reports the chosen option's value to a
 * listener. build() inflates the layout, finds every view and creates the Dialog, so it must run
 * before setMessage, setCancelable, setCanceledOnTouchOutside, setOnConfirmListener or show, which
 * all use those fields. show() wires the row clicks, which update the shared selected field;
 * confirm reads that field, passes it to the listener and closes the dialog.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredex.customer.R;

/**
 * 单选对话框控件
 */
public class ChoiceDialog {

    private Context context;
    private Dialog dialog;

    private ImageView closeButton;
    private TextView confirmButton;
    private TextView messageText;

    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private LinearLayout option3Layout;

    private ImageView option1Icon;
    private ImageView option2Icon;
    private ImageView option3Icon;

    private Display display;
    /**
     * Value reported on confirm. It holds an entry of optionValues, not a row index, and show()
     * resets it to the first row's value each time the dialog opens.
     */
    private int selected = 1;


    /**
     * Maps rows to reported values by position: the first row reports 1, the second reports 0 and
     * the third reports 2. For example, tapping the second row and then confirming passes 0, so
     * reordering this array changes what callers receive.
     */
    int[] optionValues = new int[] {1, 0, 2};

    /**
     * The default display is kept only so build() can stretch the layout to the screen width.
     */
    public ChoiceDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Runs from show(), so every opening preselects the first row and checks its icon, whatever
     * was picked before. Each row's listener stores its value and checks only its own icon, which
     * keeps the icons and selected in step.
     */
    private void bindOptionClicks() {
        selected = optionValues[0];
        option1Icon.setImageResource(R.drawable.app_checkbox_button_checked);
        option2Icon.setImageResource(R.drawable.app_checkbox_button_normal);
        option3Icon.setImageResource(R.drawable.app_checkbox_button_normal);
        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = optionValues[0];
                option1Icon.setImageResource(R.drawable.app_checkbox_button_checked);
                option2Icon.setImageResource(R.drawable.app_checkbox_button_normal);
                option3Icon.setImageResource(R.drawable.app_checkbox_button_normal);
            }
        });

        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = optionValues[1];
                option1Icon.setImageResource(R.drawable.app_checkbox_button_normal);
                option2Icon.setImageResource(R.drawable.app_checkbox_button_checked);
                option3Icon.setImageResource(R.drawable.app_checkbox_button_normal);
            }
        });

        option3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selected = optionValues[2];
                option1Icon.setImageResource(R.drawable.app_checkbox_button_normal);
                option2Icon.setImageResource(R.drawable.app_checkbox_button_normal);
                option3Icon.setImageResource(R.drawable.app_checkbox_button_checked);
            }
        });
    }

    public ChoiceDialog setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ChoiceDialog build() {
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
        // Setting the minimum width to the display width makes the content fill the screen
        // horizontally.
        dialogLayout.setMinimumWidth(display.getWidth());

        closeButton = (ImageView) dialogLayout.findViewById(R.id.choice_dialog_close);
        confirmButton = (TextView) dialogLayout.findViewById(R.id.choice_dialog_confirm);
        messageText = (TextView) dialogLayout.findViewById(R.id.choice_dialog_message);

        option1Layout = (LinearLayout) dialogLayout.findViewById(R.id.choice_dialog_option_1);
        option2Layout = (LinearLayout) dialogLayout.findViewById(R.id.choice_dialog_option_2);
        option3Layout = (LinearLayout) dialogLayout.findViewById(R.id.choice_dialog_option_3);

        option1Icon = (ImageView) dialogLayout.findViewById(R.id.choice_dialog_option_1_icon);
        option2Icon = (ImageView) dialogLayout.findViewById(R.id.choice_dialog_option_2_icon);
        option3Icon = (ImageView) dialogLayout.findViewById(R.id.choice_dialog_option_3_icon);

        // Closing only dismisses the dialog; the confirm listener is not called.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The Dialog is created after the click listeners are attached. Those listeners read the
        // dialog field only when tapped, so by then it is assigned.
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(dialogLayout);
        Window dialogWindow = dialog.getWindow();
        // Anchors the window at the bottom centre with zero x and y offset, so it sits against the
        // bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public void show() {
        // The listeners and the default selection are set here rather than in build(), and they
        // depend on the views that build() found.
        bindOptionClicks();
        dialog.show();
    }

    public ChoiceDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public ChoiceDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public interface OnChoiceSelectedListener {
        public void onChoiceSelected(int choice);
    }

    /**
     * Replaces any earlier confirm handler. The listener receives the current value from
     * optionValues, and then the dialog closes.
     */
    public ChoiceDialog setOnConfirmListener(OnChoiceSelectedListener listener) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChoiceSelected(selected);
                dialog.dismiss();
            }
        });
        return this;
    }
}

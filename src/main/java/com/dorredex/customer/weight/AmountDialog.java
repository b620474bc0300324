/*
 * Builds a modal dialog that shows an amount given in cents, with a close icon that dismisses it
 * and a confirm button whose handler the caller supplies. initView must run first, because it
 * creates the views and the Dialog that every other method dereferences.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.util.StringUtils;

public class AmountDialog {
    private Context context;
    private Dialog dialog;
    private TextView amountText;
    private TextView confirmButton;
    private ImageView closeButton;

    public AmountDialog(Context context) {
        this.context = context;
    }

    public AmountDialog initView() {
        View view = View.inflate(context, R.layout.dialog_amount, null);
        amountText = view.findViewById(R.id.amount_text);
        confirmButton = view.findViewById(R.id.amount_confirm_button);
        closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context);
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setContentView(view);
        dialog.create();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public  AmountDialog setAmount(int amount) {
        // The cents value goes through StringUtils.centsToYuan and gets a fixed prefix character.
        amountText.setText("\uffe5" + StringUtils.centsToYuan(amount));
        return this;
    }

    public AmountDialog setOnConfirmListener(OnConfirmListener listener) {
        // Confirming does not dismiss the dialog; the listener must call dismiss if that is
        // wanted.
        confirmButton.setOnClickListener(v -> listener.onClicked());
        return this;
    }

    public interface OnConfirmListener {
        void onClicked();
    }
}

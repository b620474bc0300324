package com.zenbevio.secure.payform;

import android.content.Context;

/**
 * The body of the SMS-code pay dialog: the goods and card rows, where the code went (SMS_HINT,
 * hidden until sent), the code input, then either the single send button (ACTION_BUTTON, hidden at
 * first) or the row of get-code (CANCEL_BUTTON) and confirm (CONFIRM_BUTTON), and the agreement.
 */
public class PayDialogView extends LoadingDialogView {

    public PayDialogView(Context context) {
        super(context);

        PayView.addSmsViews(this, ViewIds.SMS_HINT, false, ViewIds.AUTH_CODE_INPUT, ViewIds.ACTION_BUTTON,
                ViewIds.BUTTON_GROUP, ViewIds.CANCEL_BUTTON, ViewIds.CONFIRM_BUTTON, ViewIds.AGREEMENT);
    }
}

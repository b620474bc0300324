/*
 * Routes a click to the SMS dialog's submitSms.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final SmsVerifyDialog owner;

    ResendClickListener(SmsVerifyDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.submitSms();
    }
}

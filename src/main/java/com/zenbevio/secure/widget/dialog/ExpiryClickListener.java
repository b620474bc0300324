/*
 * Routes a click to the SMS dialog's resendSmsCode.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class ExpiryClickListener implements View.OnClickListener {
    final SmsVerifyDialog owner;

    ExpiryClickListener(SmsVerifyDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.resendSmsCode();
    }
}

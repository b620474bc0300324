/*
 * Reacts to a finished auth-code entry in the pay confirm dialog. When the order's SMS config does
 * not auto-fetch codes, payment starts at once; otherwise only the next button is enabled, so the
 * user confirms by hand.
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.AuthCodeEditView;

class AuthCodeListener implements AuthCodeEditView.OnCodeInputListener {
    final PayConfirmDialog outer;

    AuthCodeListener(PayConfirmDialog dialog) {
        this.outer = dialog;
    }

    @Override
    public void onCodeComplete() {
        if (!this.outer.payOrder.getSmsConfig().isAutoGetAuthCode()) {
            this.outer.onPayClicked();
        } else {
            this.outer.nextButton.setEnabled(true);
        }
    }
}

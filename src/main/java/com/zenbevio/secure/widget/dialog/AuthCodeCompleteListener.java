/*
 * Runs when the SMS code in a PayAuthCodeDialog is fully entered. If codes are not auto-fetched,
 * it submits the code at once; otherwise it only enables the confirm button.
 */
package com.zenbevio.secure.widget.dialog;

import com.zenbevio.secure.widget.AuthCodeEditView;

class AuthCodeCompleteListener implements AuthCodeEditView.OnCodeInputListener {

    final PayAuthCodeDialog owner;

    AuthCodeCompleteListener(PayAuthCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCodeComplete() {
        if (!owner.orderInfo.getSmsConfig().isAutoGetAuthCode()) {
            owner.submitAuthCode();
        } else {
            owner.confirmButton.setEnabled(true);
        }
    }

}

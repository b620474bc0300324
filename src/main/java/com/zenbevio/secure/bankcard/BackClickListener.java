package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

/**
 * Dismisses the error dialog and closes smsTimer without storing a pay result.
 */
class BackClickListener implements View.OnClickListener {
    final BankCardPayFragment owner;

    BackClickListener(BankCardPayFragment page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(this.owner.errorDialog);
        this.owner.smsTimer.cancel();
    }
}

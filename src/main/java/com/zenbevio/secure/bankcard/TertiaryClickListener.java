/*
 * Click listener that only closes BankCardPayFragment's current dialog through
 * CommonUtils.dismissDialog, reading the field when clicked.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class TertiaryClickListener implements View.OnClickListener {
    final BankCardPayFragment page;

    TertiaryClickListener(BankCardPayFragment bankPage) {
        this.page = bankPage;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(this.page.dialog);
    }
}

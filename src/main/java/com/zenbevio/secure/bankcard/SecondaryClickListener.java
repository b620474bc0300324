/*
 * Click listener that dismisses whatever dialog BankCardPayFragment holds at click time, using
 * CommonUtils.dismissDialog.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class SecondaryClickListener implements View.OnClickListener {
    final BankCardPayFragment page;

    SecondaryClickListener(BankCardPayFragment bankPage) {
        this.page = bankPage;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(this.page.dialog);
    }
}

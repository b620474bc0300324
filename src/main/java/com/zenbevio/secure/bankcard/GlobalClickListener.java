/*
 * Click listener that only dismisses BankCardPage2's baseDialog through CommonUtils.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class GlobalClickListener implements View.OnClickListener {
    final BankCardPage2 owner;

    GlobalClickListener(BankCardPage2 page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
        // The field is read at click time, so it acts on whichever dialog is current.
        CommonUtils.dismissDialog(this.owner.baseDialog);
    }
}

/*
 * Bank-list dialog listener for BankCardPage2: item[0] becomes cardType and item[1] is shown in
 * cardTypeText, so each item needs at least two entries.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.widget.dialog.BankListDialog;

class DualValueListener implements BankListDialog.OnItemSelectedListener {
    final BankCardPage2 owner;

    DualValueListener(BankCardPage2 page) {
        this.owner = page;
    }

    @Override
    public void onItemSelected(String[] item) {
        this.owner.cardType = item[0];
        this.owner.cardTypeText.setText(item[1]);
    }
}

/*
 * Bank-list dialog listener for BankCardPayFragment: item[0] is stored as idType and item[1] is
 * shown in hintText, so items need two entries.
 */
package com.zenbevio.secure.bankcard;

import com.zenbevio.secure.widget.dialog.BankListDialog;

class DualValueListenerL implements BankListDialog.OnItemSelectedListener {
    final BankCardPayFragment owner;

    DualValueListenerL(BankCardPayFragment page) {
        this.owner = page;
    }

    @Override
    public void onItemSelected(String[] item) {
        this.owner.idType = item[0];
        this.owner.hintText.setText(item[1]);
    }
}

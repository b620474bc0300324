/*
 * Switches the bank list in BankChooser's shared static adapter when the debit or credit radio
 * button is checked.
 */
package com.zenbevio.secure.widget.dialog;

import android.widget.RadioGroup;

import com.zenbevio.secure.payform.ViewIds;

import java.util.List;

final class CardTypeListener implements RadioGroup.OnCheckedChangeListener {
    final List debitList;
    final List creditList;

    CardTypeListener(List list, List list2) {
        this.debitList = list;
        this.creditList = list2;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The constructor takes the debit list first and the credit list second. Any other checked
        // id leaves the adapter's list unchanged.
        if (i == ViewIds.debitRadio) {
            BankChooser.adapter.setBanks(this.debitList);
        } else if (i == ViewIds.creditRadio) {
            BankChooser.adapter.setBanks(this.creditList);
        }
    }
}

/*
 * Handles a tap in the bank list. The row's String[] is read from the static
 * BankListDialog.adapter at the tapped position and passed to the selection callback, then the
 * ActionDialog is dismissed.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final BankListDialog.OnItemSelectedListener callback;
    final ActionDialog dialog;

    /**
     * The BankListDialog argument is not stored, because the adapter is read statically.
     */
    ItemSelectListener(BankListDialog bankListDialog, BankListDialog.OnItemSelectedListener onItemSelectedListener, ActionDialog dialog) {
        callback = onItemSelectedListener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String[] bankModel = (String[]) BankListDialog.adapter.getItem(i);
        callback.onItemSelected(bankModel);
        dialog.dismiss();
    }
}

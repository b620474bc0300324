/*
 * Passes the bank item at the tapped position to the selection listener, then dismisses the
 * ActionDialog. The item is read from BankChooser's static adapter.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.zenbevio.secure.model.BankItem;

final class BankItemSelectListener implements AdapterView.OnItemClickListener {

    final ActionDialog dialog;
    final BankChooser.BankItemSelectListener listener;

    BankItemSelectListener(BankChooser.BankItemSelectListener listener, ActionDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        final BankItem item = BankChooser.adapter.getBankItem(position);
        // The listener is called without a null check, so it must be non-null. The item is handed
        // over exactly as the adapter returns it.
        listener.onItemSelected(item);
        dialog.dismiss();
    }
    
}

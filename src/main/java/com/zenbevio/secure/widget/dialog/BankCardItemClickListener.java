/*
 * Handles a tap in the bank card sheet. A row holding a card reports that card, and a row with no
 * card (getCard returns null) asks to add a card; then the sheet closes.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.zenbevio.secure.model.BankCard;

class BankCardItemClickListener implements AdapterView.OnItemClickListener {

    final BankCardDialog sheet;

    BankCardItemClickListener(BankCardDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        final BankCard card = sheet.adapter.getCard(position);
        if (sheet.listener != null) {
            if (card != null) {
                sheet.listener.onCardSelected(card);
            } else {
                sheet.listener.onAddCard();
            }
        }
        // Dismiss errors are swallowed after the selection is reported. With no listener, a tap
        // only closes the sheet.
        try {
            sheet.dismiss();
        } catch (Exception exception) {
        }
    }

}

/*
 * Connects a BankCardDialog to its PayCardDialog. Adding a card opens BaseActivity under the
 * PayMain proxy from the host's activity, and choosing a card hands it to the host's
 * showSelectedCard.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;

class BankCardPickerCallbacks implements BankCardDialog.CardDialogListener {
    final PayCardDialog host;
    
    BankCardPickerCallbacks(PayCardDialog dialog) {
        this.host = dialog;
    }
    
    @Override
    public void onAddCard() {
        Intent intent = new Intent(host.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayMain");
        host.activity.startActivity(intent);
    }

    @Override
    public void onCardSelected(BankCard card) {
        host.showSelectedCard(card);
    }
}

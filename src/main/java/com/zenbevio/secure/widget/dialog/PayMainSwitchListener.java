/*
 * Reacts to the bank card chooser for the auth-code dialog. Adding a card opens the PayMain screen
 * through BaseActivity, and choosing a card shows it and hides the hint.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;

class PayMainSwitchListener implements BankCardDialog.CardDialogListener {
    final PayAuthCodeDialog owner;

    PayMainSwitchListener(PayAuthCodeDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onAddCard() {
        Intent intent = new Intent(this.owner.context, BaseActivity.class);
        intent.putExtra("activity_proxy", "PayMain");
        this.owner.context.startActivity(intent);
    }

    @Override
    public void onCardSelected(BankCard card) {
        // Cards are compared by reference, so picking the card already shown does nothing, while a
        // different object with the same data still triggers the update.
        if (this.owner.selectedCard != card) {
            this.owner.showCard(card);
            this.owner.hideHint();
        }
    }
}

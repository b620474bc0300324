/*
 * Acts as the remove-card task for a CardListPage; when the server reports success, it drops the
 * removed card from the page's cached order and redraws the list.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.BaseRemoveCardTask;

import java.util.List;

import org.json.JSONObject;

class BankCardRemoveCallback extends BaseRemoveCardTask {
    final CardListPage owner;
    final BankCard card;

    BankCardRemoveCallback(CardListPage page, Context activity, PayOrder2 payment, String task, BankCard bankCard) {
        super(activity, payment, task);
        this.owner = page;
        this.card = bankCard;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // If the order or its card list is null, nothing changes.
        if (this.owner.payOrder != null && this.owner.payOrder.bankCards != null) {
            List<BankCard> cards = this.owner.payOrder.bankCards;
            for (int i = 0; i < cards.size(); i++) {
                // Only the first entry with a matching cardId is removed; returning at once stops
                // the loop from running on over the shortened list.
                if (((BankCard) cards.get(i)).cardId.equals(this.card.cardId)) {
                    this.owner.payOrder.bankCards.remove(i);
                    this.owner.refreshCardList();
                    return;
                }
            }
        }
    }
}

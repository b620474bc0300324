/*
 * Runs a bank-list task for a PayAuthCodeDialog and stores the loaded list in the dialog's
 * cardList, where QueryClickListener later reads it.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import java.util.List;

import com.zenbevio.secure.task.BaseBankListTask;
import com.zenbevio.secure.model.PayOrder2;

class CardListCallback extends BaseBankListTask {
    final PayAuthCodeDialog owner;
    CardListCallback(PayAuthCodeDialog owner, Context context, String bankId, PayOrder2 payOrder, String str, boolean cardType) {
        super(context, bankId, payOrder, str, cardType);
        this.owner = owner;
    }

    @Override
    public void onListLoaded(List list) {
        // The list replaces cardList as given, and a click before loading sees whatever cardList
        // held before.
        owner.cardList = list;
    }
}

package com.zenbevio.secure.widget.dialog;

import android.content.Context;

import java.util.List;

import com.zenbevio.secure.task.BaseBankListTask;
import com.zenbevio.secure.model.PayOrder2;

class CardListCallback extends BaseBankListTask {
    final PayAuthCodeDialog owner;
    CardListCallback(PayAuthCodeDialog j1, Context context, String bankId, PayOrder2 d1, String str, boolean cardType) {
        super(context, bankId, d1, str, cardType);
        owner = j1;
    }

    @Override
    public void onListLoaded(List list) {
        // QueryClickListener passes this list to PageLauncher; until it loads, cardList keeps its
        // earlier value.
        owner.cardList = list;
    }
}

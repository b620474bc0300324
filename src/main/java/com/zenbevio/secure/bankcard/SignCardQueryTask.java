package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.BaseBankListTask;

import java.util.List;

/**
 * Loads the agreements of the bank a card is signed with, for SignCardPage's agreement link.
 */
class SignCardQueryTask extends BaseBankListTask {
    final SignCardPage page;

    SignCardQueryTask(SignCardPage page, Context context, String bankId, PayOrder2 payOrder, String bankCode,
            boolean newCard) {
        super(context, bankId, payOrder, bankCode, newCard);
        this.page = page;
    }

    @Override
    public void onListLoaded(List list) {
        page.cardList = list;
    }
}

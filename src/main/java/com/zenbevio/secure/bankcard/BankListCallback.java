/*
 * Bank-list task for BankCardPage2 that passes the loaded list to the page through its extraList
 * field.
 */
package com.zenbevio.secure.bankcard;

import android.content.Context;

import com.zenbevio.secure.model.PayOrder2;
import com.zenbevio.secure.task.BaseBankListTask;

import java.util.List;

class BankListCallback extends BaseBankListTask {
    final BankCardPage2 owner;

    BankListCallback(BankCardPage2 page, Context activity, String payToken, PayOrder2 payment, String task, boolean enabled) {
        super(activity, payToken, payment, task, enabled);
        this.owner = page;
    }

    @Override
    public void onListLoaded(List resultList) {
        // Stores the same list reference, replacing any earlier list.
        this.owner.extraList = resultList;
    }
}

/*
 * On click, hands the PayAuthCodeDialog's context, order info and cardList to PageLauncher, with
 * cardList being whatever CardListCallback last stored there.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.util.PageLauncher;

class QueryClickListener implements View.OnClickListener {
    final PayAuthCodeDialog owner;

    QueryClickListener(PayAuthCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PageLauncher.launch(owner.context, owner.orderInfo, owner.cardList);
    }
}

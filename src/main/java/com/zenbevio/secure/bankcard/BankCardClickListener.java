/*
 * Click handler for one card entry on the signed-card page. It passes its card to
 * SignedCardPage.access$6000 on the owner, then dismisses the owner's card list dialog.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.util.CommonUtils;

class BankCardClickListener implements View.OnClickListener {
    final BankCard card;
    final SignedCardPage owner;

    BankCardClickListener(SignedCardPage owner, BankCard card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        SignedCardPage.access$6000(owner, card);
        CommonUtils.dismissDialog(owner.cardListDialog);
    }
}

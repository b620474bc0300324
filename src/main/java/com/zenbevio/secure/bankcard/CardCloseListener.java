/*
 * Click handler on the signed-card page's card menu. It closes the menu dialog and then, only when
 * the owner's card holder has a card, passes that card to SignedCardPage.access$5800.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class CardCloseListener implements View.OnClickListener {
    final SignedCardPage owner;

    CardCloseListener(SignedCardPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.dismissDialog(owner.cardMenuDialog);
        if (owner.cardHolder.bankCard != null) {
            SignedCardPage.access$5800(owner, owner.cardHolder.bankCard);
        }

    }
}

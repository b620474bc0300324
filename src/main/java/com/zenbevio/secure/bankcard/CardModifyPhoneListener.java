/*
 * Click handler on the signed-card card menu. It closes the menu dialog and opens the
 * ModifyPhoneNum proxy screen through BaseActivity, passing the held card as an extra. The result
 * returns to the owner's activity under request code 6.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.CommonUtils;

class CardModifyPhoneListener implements View.OnClickListener {
    final SignedCardPage owner;

    CardModifyPhoneListener(SignedCardPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.dismissDialog(owner.cardMenuDialog);
        Intent intent = new Intent(owner.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "ModifyPhoneNum");
        intent.putExtra("intent_extra_bank_card", owner.cardHolder.bankCard);
        owner.activity.startActivityForResult(intent, 6);
    }
}

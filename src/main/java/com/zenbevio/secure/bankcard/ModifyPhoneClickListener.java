/*
 * Click listener that closes BankCardPage2's baseDialog, then opens a BaseActivity running the
 * ModifyPhoneNum proxy with the card returned by buildBankCard.
 */
package com.zenbevio.secure.bankcard;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.CommonUtils;

class ModifyPhoneClickListener implements View.OnClickListener {
    final BankCardPage2 owner;

    ModifyPhoneClickListener(BankCardPage2 page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(this.owner.baseDialog);
        Intent intent = new Intent(this.owner.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "ModifyPhoneNum");
        intent.putExtra("intent_extra_bank_card", this.owner.buildBankCard());
        // Started for result with request code 6, so the answer comes back to the host activity's
        // onActivityResult.
        this.owner.activity.startActivityForResult(intent, 6);
    }
}

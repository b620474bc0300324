/*
 * Opens the phone-number change screen for a PayAuthCodeDialog's selected card. It passes the card
 * as an extra and waits for a result under request code 6.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.util.CommonUtils;

class ModifyPhoneClickListener implements View.OnClickListener {
    final PayAuthCodeDialog owner;

    ModifyPhoneClickListener(PayAuthCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Does nothing without a selected card; otherwise errorDialog goes to
        // CommonUtils.hideDialog before launch. owner.context must be a BaseActivity.
        if (owner.selectedCard != null) {
            CommonUtils.hideDialog(owner.errorDialog);
            Intent intent = new Intent(owner.context, BaseActivity.class);
            intent.putExtra("activity_proxy", "ModifyPhoneNum");
            intent.putExtra("intent_extra_bank_card", owner.selectedCard);
            ((BaseActivity) owner.context).startActivityForResult(intent, 6);
        }
    }
}

/*
 * Replaces any open loadingDialog on a PayAuthCodeDialog with a fresh BankCardDialog built from
 * the order info and dialog listener, then shows it.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class NewDialogClickListener implements View.OnClickListener {
    final PayAuthCodeDialog owner;

    NewDialogClickListener(PayAuthCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.loadingDialog != null) {
            // Any exception from dismissing the old dialog is swallowed, so the new one is still
            // created and shown.
            try {
                owner.loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }

        owner.loadingDialog = new BankCardDialog(owner.context, owner.orderInfo, owner.dialogListener);
        owner.loadingDialog.show();
    }
}

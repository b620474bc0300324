/*
 * On click, closes a PayAuthCodeDialog's two dialogs, passing dialog to CommonUtils.dismissDialog
 * and errorDialog to CommonUtils.hideDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class ResetClickListener implements View.OnClickListener {
    final PayAuthCodeDialog owner;

    ResetClickListener(PayAuthCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.dismissDialog(owner.dialog);
        CommonUtils.hideDialog(owner.errorDialog);
    }
}

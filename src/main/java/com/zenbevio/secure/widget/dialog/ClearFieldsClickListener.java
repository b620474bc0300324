/*
 * On click, closes both of a PayConfirmDialog's dialogs, in order: dialog goes through
 * CommonUtils.dismissDialog, then subDialog through CommonUtils.hideDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class ClearFieldsClickListener implements View.OnClickListener {
    final PayConfirmDialog owner;

    ClearFieldsClickListener(PayConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.dismissDialog(owner.dialog);
        CommonUtils.hideDialog(owner.subDialog);
    }
}

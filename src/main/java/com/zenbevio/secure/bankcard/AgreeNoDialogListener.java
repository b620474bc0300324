/*
 * Answers a click by dismissing the help dialog held by the owning task's host, reached through
 * owner.host.
 */
package com.zenbevio.secure.bankcard;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

/**
 * Closes the failure dialog of AgreeNoTask.
 */
class AgreeNoDialogListener implements View.OnClickListener {
    final AgreeNoTask owner;

    AgreeNoDialogListener(AgreeNoTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismissDialog(owner.host.helpDialog);
    }
}

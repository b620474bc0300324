package com.zenbevio.secure.widget.dialog;

import android.view.View;

import com.zenbevio.secure.util.CommonUtils;

class ResetClickListener implements View.OnClickListener {
    final PayAuthCodeDialog owner;

    ResetClickListener(PayAuthCodeDialog j1) {
        owner = j1;
    }

    @Override
    public void onClick(View view) {
        // One click closes both the owner's dialog and its error dialog.
        CommonUtils.dismissDialog(owner.dialog);
        CommonUtils.hideDialog(owner.errorDialog);
    }
}

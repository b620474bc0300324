/*
 * Dismisses the installment dialog on any click of the view it is attached to.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class InstallmentDismissListener implements View.OnClickListener {
    final InstallmentDialog owner;

    InstallmentDismissListener(InstallmentDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}

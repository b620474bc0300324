/*
 * Confirm handler for CardInfoDialog. It requests an auth code only when validateInputs passes; a
 * failed check does nothing further here.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {

    final CardInfoDialog dialog;

    ConfirmClickListener2(CardInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.validateInputs()) {
            dialog.requestAuthCode();
        }
    }

}

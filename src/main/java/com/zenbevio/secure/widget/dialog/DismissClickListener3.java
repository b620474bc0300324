/*
 * Closes the given ActionDialog on any click of the view this listener is set on.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
    final ActionDialog dialog;

    DismissClickListener3(ActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Button handler that dismisses whichever dialog was clicked. The AgreementChooserDialog passed to
 * the constructor is not kept.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {

    DismissClickListener2(AgreementChooserDialog dialog) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

/*
 * Click handler that cancels the bank card sheet instead of dismissing it.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

class BottomSheetCancelListener implements View.OnClickListener {

    final BankCardDialog sheet;

    BottomSheetCancelListener(BankCardDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.cancel();
    }

}

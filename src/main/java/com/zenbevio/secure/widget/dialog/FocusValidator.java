package com.zenbevio.secure.widget.dialog;

import android.view.View;

class FocusValidator implements View.OnFocusChangeListener {

    final CardInfoDialog form;

    FocusValidator(CardInfoDialog form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs on every focus change; the picker opens only when focus is gained.
        if (hasFocus) {
            form.showMonthPicker();
        }
    }
}

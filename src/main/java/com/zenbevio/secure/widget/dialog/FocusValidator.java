package com.zenbevio.secure.widget.dialog;

import android.view.View;

class FocusValidator implements View.OnFocusChangeListener {

    final CardInfoDialog form;

    FocusValidator(CardInfoDialog form) {
        this.form = form;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Runs on every focus change, both gaining and losing focus.
        form.showMonthPicker();
    }
}

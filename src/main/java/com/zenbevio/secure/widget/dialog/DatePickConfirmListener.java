package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.widget.TextView;

final class DatePickConfirmListener implements View.OnClickListener {
    final MonthYearPicker.OnDateSetListener callback;
    final TextView monthView;
    final TextView yearView;
    final ActionDialog dialog;

    DatePickConfirmListener(MonthYearPicker.OnDateSetListener onDateSetListener, TextView textView, TextView textView2, ActionDialog d1) {
        callback = onDateSetListener;
        monthView = textView;
        yearView = textView2;
        dialog = d1;
    }

    @Override
    public void onClick(View view) {
        // Without a callback the click does nothing and the dialog stays open.
        if (callback != null) {
            // Both tags must hold Integers; a null tag throws on intValue(), another type throws
            // ClassCastException.
            callback.onDateSet(((Integer) monthView.getTag()).intValue(), ((Integer) yearView.getTag()).intValue());
            dialog.dismiss();
        }
    }
}

/*
 * Confirms a month-year pick. It reads the year and month Integers stored as tags on the two
 * TextViews, hands them to the OnDateSetListener and dismisses the ActionDialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.widget.TextView;

final class DatePickConfirmListener implements View.OnClickListener {
    final MonthYearPicker.OnDateSetListener callback;
    final TextView yearView;
    final TextView monthView;
    final ActionDialog dialog;

    DatePickConfirmListener(MonthYearPicker.OnDateSetListener onDateSetListener, TextView yearView, TextView monthView, ActionDialog dialog) {
        callback = onDateSetListener;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With a null callback the click is ignored and the dialog stays open. Both tags must hold
        // Integer values, or the cast or the unboxing fails.
        if (callback != null) {
            callback.onDateSet(((Integer) yearView.getTag()).intValue(), ((Integer) monthView.getTag()).intValue());
            dialog.dismiss();
        }
    }
}

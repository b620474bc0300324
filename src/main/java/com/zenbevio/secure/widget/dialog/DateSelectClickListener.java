/*
 * Routes clicks on the month and year stepper buttons to MonthYearPicker's static increment and
 * decrement helpers. Each helper gets the context and the TextView it should change.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.payform.ViewIds;

/**
 * One handler for four stepper buttons, told apart by view id; month buttons change monthView, year
 * buttons yearView.
 */
final class DateSelectClickListener implements View.OnClickListener {
    /**
     * Passed through to every MonthYearPicker helper call.
     */
    final Context context;
    final TextView monthView;
    final TextView yearView;

    DateSelectClickListener(Context context, TextView monthView, TextView yearView) {
        this.context = context;
        this.monthView = monthView;
        this.yearView = yearView;
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the four ViewIds constants falls through every branch, so the
        // click does nothing.
        int id = view.getId();
        if (id == ViewIds.MONTH_INCREMENT_BUTTON) {
            MonthYearPicker.incrementMonth(context, monthView);
        } else if (id == ViewIds.MONTH_DECREMENT_BUTTON) {
            MonthYearPicker.decrementMonth(context, monthView);
        } else if (id == ViewIds.YEAR_INCREMENT_BUTTON) {
            MonthYearPicker.incrementYear(context, yearView);
        } else if (id == ViewIds.YEAR_DECREMENT_BUTTON) {
            MonthYearPicker.decrementYear(context, yearView);
        }
    }
}

package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.payform.ViewIds;

/**
 * One handler for four stepper buttons, told apart by view id; month buttons change dateView, year
 * buttons expiryView.
 */
final class DateSelectClickListener implements View.OnClickListener {
    final Context context;
    final TextView dateView;
    final TextView expiryView;

    DateSelectClickListener(Context context, TextView view, TextView view2) {
        this.context = context;
        dateView = view;
        expiryView = view2;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.MONTH_INCREMENT_BUTTON) {
            MonthYearPicker.incrementMonth(context, dateView);
        } else if (id == ViewIds.MONTH_DECREMENT_BUTTON) {
            MonthYearPicker.decrementMonth(context, dateView);
        } else if (id == ViewIds.YEAR_INCREMENT_BUTTON) {
            MonthYearPicker.incrementYear(context, expiryView);
        } else if (id == ViewIds.YEAR_DECREMENT_BUTTON) {
            MonthYearPicker.decrementYear(context, expiryView);
        }
    }
}

/*
 * Turns a year and month picked for a CardInfoDialog into the expiry text. Both the pick and the
 * dialog's calendar are compared as yyyyMM numbers, and the calendar's month is shown when the
 * pick is earlier.
 */
package com.zenbevio.secure.widget.dialog;

import java.util.Calendar;
import java.util.Locale;

import com.zenbevio.secure.payform.UiStrings;

class DateFormatListener implements MonthYearPicker.OnDateSetListener {
    final CardInfoDialog dialog;

    DateFormatListener(CardInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSet(int year, int month) {
        // Padding makes year plus month a yyyyMM number, e.g. 2025 and 3 give 202503.
        String expiryMonth = month < 10 ? "0" + month : "" + month;
        String expiryYear = "" + year;
        // Calendar.MONTH counts from 0, hence the +1 before padding, so a January calendar gives
        // "01".
        String currentMonth = dialog.calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (dialog.calendar.get(Calendar.MONTH) + 1) : "" + (dialog.calendar.get(Calendar.MONTH) + 1);
        String currentDate = dialog.calendar.get(Calendar.YEAR) + currentMonth;
        // An expiry date before the current month falls back to the current month
        if (Integer.parseInt(expiryYear + expiryMonth) < Integer.parseInt(currentDate)) {
            // Example: with the calendar at June 2025 and a pick of 2024/12, 202412 < 202506, so
            // the text shows month "06" and year 2025.
            dialog.expiryView.setText(String.format(Locale.getDefault(), UiStrings.EXPIRY_MONTH_YEAR, currentMonth, dialog.calendar.get(Calendar.YEAR)));
        } else {
            dialog.expiryView.setText(String.format(Locale.getDefault(), UiStrings.EXPIRY_MONTH_YEAR, expiryMonth, expiryYear));
        }
    }
}

/*
 * Shows a month and year picker in an ActionDialog. The current values are stored as Integer tags
 * on the month and year text views, and the step methods read those tags rather than parsing the
 * text. One DateSelectClickListener serves all four step buttons. The cancel and confirm buttons
 * are bound in that order, then laid out before the dialog is shown.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.payform.DatePickerView;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.payform.ViewIds;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

import java.util.Locale;

public class MonthYearPicker {
    public interface OnDateSetListener {
        void onDateSet(int year, int month);
    }

    public static Dialog show(Context context, int initYear, int initMonth, OnDateSetListener ok) {
        final ActionDialog dialog = new ActionDialog(context);
        View pickerView = new DatePickerView(context);
        TextView monthView = (TextView) pickerView.findViewById(ViewIds.MONTH_TEXT);
        TextView yearView = (TextView) pickerView.findViewById(ViewIds.YEAR_TEXT);
        // Setting the text also stores the tag that every later step reads; without a tag, the
        // step methods would throw when unboxing.
        setYearText(context, yearView, initYear);
        setMonthText(context, monthView, initMonth);

        DateSelectClickListener listener = new DateSelectClickListener(context, monthView, yearView);
        pickerView.findViewById(ViewIds.MONTH_DECREMENT_BUTTON).setOnClickListener(listener);
        pickerView.findViewById(ViewIds.MONTH_INCREMENT_BUTTON).setOnClickListener(listener);
        pickerView.findViewById(ViewIds.YEAR_DECREMENT_BUTTON).setOnClickListener(listener);
        pickerView.findViewById(ViewIds.YEAR_INCREMENT_BUTTON).setOnClickListener(listener);

        dialog
                .bindButton(new DismissClickListener3(dialog), UiStrings.CANCEL,
                        new ButtonGray(context));
        dialog.bindButton(new DatePickConfirmListener(ok, yearView, monthView, dialog), UiStrings.CONFIRM,
                new ButtonBright(context));
        dialog.layoutButtons();
        dialog.setTitle(UiStrings.SELECT_DATE);
        dialog.view(pickerView);
        dialog.show();
        // Returned so the caller can check whether the picker is still showing, as CardInfoDialog
        // does before opening another.
        return dialog;
    }

    private static void setMonthText(Context context, TextView view, int month) {
        // MONTH_FORMAT receives the month as an int from 1 to 12, and the same value is kept as
        // the tag.
        view.setText(String.format(Locale.getDefault(), UiStrings.MONTH_FORMAT, month));
        view.setTag(month);
    }

    private static void setYearText(Context context, TextView view, int year) {
        view.setText("" + year);
        view.setTag(year);
    }

    static void incrementMonth(Context context, TextView view) {
        Integer current = (Integer) view.getTag();
        // Months wrap upward, so 12 steps to 1.
        Integer next = current == 12 ? 1 : current + 1;
        setMonthText(context, view, next);
    }

    static void decrementMonth(Context context, TextView view) {
        Integer current = (Integer) view.getTag();
        // Months wrap downward, so 1 steps to 12.
        Integer next = current == 1 ? 12 : current - 1;
        setMonthText(context, view, next);
    }

    static void incrementYear(Context context, TextView view) {
        Integer current = (Integer) view.getTag();
        // Years cycle through 2013 to 2099: up from 2099 gives 2013 and down from 2013 gives 2099,
        // and any other year moves by one.
        Integer next = current == 2099 ? 2013 : current + 1;
        setYearText(context, view, next);
    }

    static void decrementYear(Context context, TextView view) {
        Integer current = (Integer) view.getTag();
        Integer next = current == 2013 ? 2099 : current - 1;
        setYearText(context, view, next);
    }
}

package com.zenbevio.secure.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zenbevio.secure.bankcard.BasePage;
import com.zenbevio.secure.payform.UiStrings;
import com.zenbevio.secure.util.CommonUtils;
import com.zenbevio.secure.widget.dialog.MonthYearPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * The credit card's validity: picked with the month/year picker (a tap, or showPicker), shown as
 * "MM月/YY年" and sent as YYMM. Dates before the set range (setRange) are not taken.
 */
public class ValidTimeTextView extends EditText {

    private BasePage proxy;
    private int minYear;
    private int minMonth = 1;
    private int year;
    private int month;
    private Dialog picker;

    public ValidTimeTextView(Context context) {
        super(context);
        setFocusable(false);
        setCursorVisible(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker();
            }
        });
    }

    public void setProxy(BasePage proxy) {
        this.proxy = proxy;
    }

    /** The earliest year and month (1-12) that can be picked. */
    public void setRange(int year, int month) {
        this.minYear = year;
        this.minMonth = month;
    }

    public void showPicker() {
        CommonUtils.dismissDialog(picker);
        Calendar now = Calendar.getInstance();
        int initYear = year > 0 ? year : now.get(Calendar.YEAR);
        int initMonth = month > 0 ? month : now.get(Calendar.MONTH) + 1;
        picker = MonthYearPicker.show(getContext(), initYear, initMonth, new MonthYearPicker.OnDateSetListener() {
            @Override
            public void onDateSet(int pickedYear, int pickedMonth) {
                if (pickedYear < minYear || (pickedYear == minYear && pickedMonth < minMonth)) {
                    return;
                }
                year = pickedYear;
                month = pickedMonth;
                setText(String.format(Locale.getDefault(), UiStrings.EXPIRY_MONTH_YEAR,
                        String.format(Locale.US, "%02d", month), String.format(Locale.US, "%02d", year % 100)));
                if (proxy != null) {
                    proxy.onPageChanged(1);
                }
            }
        });
    }

    /** The picked validity as YYMM, or "" before one is picked. */
    public String getValidString() {
        return year == 0 ? "" : String.format(Locale.US, "%02d%02d", year % 100, month);
    }

    /** The picked validity as shown, or "" before one is picked. */
    public String getValidTime() {
        return getText().toString();
    }
}

package com.zenbevio.secure.payform;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.secure.util.CommonUtils;

/**
 * Two steppers, month and year: "-" value "+".
 */
public class DatePickerView extends LinearLayout {

    public DatePickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        stepper(context, ViewIds.MONTH_DECREMENT_BUTTON, ViewIds.MONTH_TEXT, ViewIds.MONTH_INCREMENT_BUTTON);
        stepper(context, ViewIds.YEAR_DECREMENT_BUTTON, ViewIds.YEAR_TEXT, ViewIds.YEAR_INCREMENT_BUTTON);
    }

    private void stepper(Context context, int decrementId, int textId, int incrementId) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = CommonUtils.dp2px(context, 44);

        Button increment = new Button(context);
        increment.setId(incrementId);
        increment.setText("+");
        column.addView(increment, new LayoutParams(size, size));

        TextView value = new TextView(context);
        value.setId(textId);
        value.setTextSize(18);
        value.setTextColor(Color.parseColor(Colors.TEXT_DEFAULT));
        value.setGravity(Gravity.CENTER);
        column.addView(value, new LayoutParams(CommonUtils.dp2px(context, 80), size));

        Button decrement = new Button(context);
        decrement.setId(decrementId);
        decrement.setText("-");
        column.addView(decrement, new LayoutParams(size, size));

        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}

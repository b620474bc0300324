/*
 * Lets the user pick a start and an end time on four wheels, each as a day (today, tomorrow or the
 * day after) plus a whole hour, and reports them once they pass a check. build() creates the views
 * and the Dialog anchored at the bottom. setupWheels() must follow to fill the wheels, preselect a
 * one-hour range starting at the next hour, and set the earliest allowed start. The wheel
 * listeners copy indices into the selected fields, which isValidRange() checks on confirm; a
 * failed check shows a toast and leaves the dialog open.
 */
package com.dorredex.customer.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.dorredex.customer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 今天/明天/后天 的时间段选择对话框
 */
public class TimeRangeDialog {

    private Context context;
    private Dialog dialog;

    private WheelView startDayWheel;
    private WheelView startHourWheel;
    private WheelView endDayWheel;
    private WheelView endHourWheel;

    private TextView cancelButton;
    private TextView confirmButton;

    private Display display;
    /**
     * Day fields are wheel indices 0 to 2, and hour fields are 0 to 23, equal to the hour itself.
     * The listener receives these same numbers.
     */
    private int selectedStartDay = 0;
    private int selectedStartHour = 0;
    private int selectedEndDay = 0;
    private int selectedEndHour = 0;
    /**
     * The earliest allowed start, fixed when setupWheels() runs rather than at confirm.
     */
    private int minDay = 0;
    private int minHour = 0;
    private String[] errorMessages = {"请提前预约", "时间选择不合理"};
    private String errorMessage = "";

    public TimeRangeDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * First checks that the start is not earlier than minDay/minHour, then that the end is
     * strictly after the start, storing the matching message on failure. With minDay 0 and minHour
     * 15, a start of 0/14 fails the first check, while 1/3 passes because its day is later. A
     * start of 0/15 with an end of 0/15 fails the second check, since equal times are rejected.
     */
    private boolean isValidRange() {

        //判断开始时间
        if (minDay > selectedStartDay) {
            errorMessage = errorMessages[0];
            return false;
        }
        if (minDay == selectedStartDay && minHour > selectedStartHour) {
            errorMessage = errorMessages[0];
            return false;
        }

        //判断结束时间
        if (selectedStartDay > selectedEndDay) {
            errorMessage = errorMessages[1];
            return false;
        }
        if (selectedStartDay == selectedEndDay && selectedStartHour >= selectedEndHour) {
            errorMessage = errorMessages[1];
            return false;
        }
        return true;
    }

    // 获取当前小时
    public static int getCurrentHour() {
        // Calendar.getInstance() uses the device's default time zone, so the hour is local time,
        // from 0 to 23.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        return currentHour;
    }

    public TimeRangeDialog build() {
        View dialogLayout = View.inflate(context, R.layout.dialog_time_range, null);

        startDayWheel = (WheelView) dialogLayout.findViewById(R.id.time_range_start_day);
        startHourWheel = (WheelView) dialogLayout.findViewById(R.id.time_range_start_hour);
        endDayWheel = (WheelView) dialogLayout.findViewById(R.id.time_range_end_day);
        endHourWheel = (WheelView) dialogLayout.findViewById(R.id.time_range_end_hour);
        cancelButton = (TextView) dialogLayout.findViewById(R.id.time_range_cancel);
        confirmButton = (TextView) dialogLayout.findViewById(R.id.time_range_confirm);

        cancelButton.setOnClickListener(v -> dialog.dismiss());


        dialogLayout.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.DialogStyle);

        dialog.setContentView(dialogLayout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public TimeRangeDialog setupWheels() {
        startDayWheel.setCyclic(false);
        // The hour wheels wrap around from 23 to 0, while the day wheels stop at their ends.
        startHourWheel.setCyclic(true);
        endDayWheel.setCyclic(false);
        endHourWheel.setCyclic(true);
        startHourWheel.setLabel("点");
        endHourWheel.setLabel("点");

        List<String> days = new ArrayList<>();
        days.add("今天");
        days.add("明天");
        days.add("后天");

        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }

        startDayWheel.setAdapter(new ArrayWheelAdapter<>(days));
        endDayWheel.setAdapter(new ArrayWheelAdapter<>(days));
        startHourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        endHourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        // The default range runs from the next hour to the hour after that. At 14:xx, the start is
        // 0/15 and the end is 0/16. The two adjustments below cover the cases where +1 or +2 goes
        // past 23.
        selectedStartHour = getCurrentHour() + 1;
        minHour = selectedStartHour;
        selectedEndHour = getCurrentHour() + 2;

        //当前时间为22点时，结束时间安排到第二天的0点
        if (selectedStartHour == 23) {
            // In this case the end would be 24, so it moves to hour 0 of day 1 while the start
            // stays at today 23.
            selectedEndHour = 0;
            selectedEndDay = 1;
        }
        //当前时间为23点时，滚轮时间安排到第二天的0点到第二天的1点
        if (selectedStartHour == 24) {
            // Here the start would be 24, so the start and the minimum both move to day 1 hour 0,
            // and the end moves to day 1 hour 1.
            selectedStartHour = 0;
            minHour = 0;
            selectedEndHour = 1;
            selectedEndDay = 1;
            selectedStartDay = 1;
            minDay = 1;
        }

        // The fields already hold these defaults, so confirming without scrolling checks exactly
        // what the wheels show.
        startDayWheel.setCurrentItem(selectedStartDay);
        startHourWheel.setCurrentItem(selectedStartHour);
        endDayWheel.setCurrentItem(selectedEndDay);
        endHourWheel.setCurrentItem(selectedEndHour);

        // Each wheel updates only its own field, with no adjustment across wheels, so an
        // inconsistent pick is caught only at confirm.
        startDayWheel.setOnItemSelectedListener(index -> {
            selectedStartDay = index;
        });

        startHourWheel.setOnItemSelectedListener(index -> {
            selectedStartHour = index;
        });

        endDayWheel.setOnItemSelectedListener(index -> {
            selectedEndDay = index;
        });

        endHourWheel.setOnItemSelectedListener(index -> {
            selectedEndHour = index;
        });

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public interface OnTimeConfirmListener {
        void onConfirm(int startDay, int startHour, int endDay, int endHour);
    }

    public TimeRangeDialog setOnConfirmListener(OnTimeConfirmListener listener) {
        confirmButton.setOnClickListener(view -> {
            // On success the listener is called, but the dialog is not dismissed; the caller
            // closes it.
            if (isValidRange()) {
                listener.onConfirm(selectedStartDay, selectedStartHour, selectedEndDay, selectedEndHour);
            } else {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        return this;
    }
}

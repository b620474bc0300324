/*
 * Counts down on a TextView: the constructor disables the view, each tick shows the remaining
 * seconds followed by a tip, and the finish restores the given text, the orange colour and the
 * enabled state.
 */
package com.dorredex.customer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorredex.customer.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class Count60s extends CountDownTimer {
     TextView view;
    Context context;
    String text,tip;

    public Count60s
    (TextView view, Context context, long millisInFuture, long countDownInterval,
     String text) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.context = context;
        this.text = text;
        // Default suffix when the caller gives no tip.
        this.tip = "秒后重试";
        view.setEnabled(false);
    }
    public Count60s
            (TextView view, Context context, long millisInFuture, long countDownInterval,
             String text,String tip) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.context = context;
        this.text = text;
        this.tip = tip;
        view.setEnabled(false);
    }
    @Override
    public void onFinish() {
        view.setText(text);
        view.setTextColor(context.getResources().getColor(R.color.font_orange ));
        view.setEnabled(true);
    }


    //计时过程显示
    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        view.setTextColor(context.getResources().getColor(R.color.font_orange ));
        view.setText(msChangehour( millisUntilFinished) + tip);

    }
    /**
     * Formats milliseconds with the "ss" pattern in GMT, so only the seconds field shows: 45300
     * gives "45", and 61000 gives "01".
     */
    public String msChangehour(long ms){

        SimpleDateFormat formatter = new SimpleDateFormat("ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        return formatter.format(ms);
    }
}

/*
 * Counts down on a TextView. Construction disables the view, each tick shows the remaining seconds
 * followed by a suffix, and finish shows the given text and re-enables the view. As with any
 * CountDownTimer, the caller must still call start().
 */
package com.dorredex.customer.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorredex.customer.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class RetryCountDownTimer extends CountDownTimer {

    Context context;
    TextView textView;
    String finishText;
    String tickSuffix;
    public RetryCountDownTimer(TextView textView, Context context, long millisInFuture, long countDownInterval, String finishText) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
        this.finishText = finishText;
        // The five-argument constructor uses a fixed built-in suffix; the six-argument one takes
        // the suffix from the caller.
        this.tickSuffix = "秒后重试";
        textView.setEnabled(false);
    }

    public RetryCountDownTimer(TextView textView, Context context, long millisInFuture, long countDownInterval, String finishText, String tickSuffix) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
        this.finishText = finishText;
        this.tickSuffix = tickSuffix;
        textView.setEnabled(false);
    }

    /**
     * Formats only the seconds field in GMT, so values wrap at one minute: 9000 ms gives "09" and
     * 75000 ms gives "15".
     */
    public String formatSeconds(long ms) {
        SimpleDateFormat formatter = new SimpleDateFormat("ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(ms);
    }

    @Override
    public void onFinish() {
        textView.setText(finishText);
        textView.setTextColor(context.getResources().getColor(R.color.color_c7291d));
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setTextColor(context.getResources().getColor(R.color.color_c7291d));
        textView.setText(formatSeconds(millisUntilFinished) + tickSuffix);
    }
}

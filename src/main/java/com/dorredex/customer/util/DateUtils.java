package com.dorredex.customer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers. Values are epoch seconds unless a method says otherwise.
 */
public class DateUtils {

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int currentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static String formatDate(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String formatDate(String seconds, String pattern) {
        return formatDate(Long.parseLong(seconds.trim()), pattern);
    }

    /** The date dayOffset days after nowSeconds. */
    public static String formatDateOffset(long nowSeconds, int dayOffset, String pattern) {
        return formatDate(nowSeconds + dayOffset * 86400L, pattern);
    }

    /** Seconds of the given date text, 0 when it does not parse. */
    public static long parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Milliseconds of hour:00 on the day dayIndex days from today. */
    public static long toTimestamp(int dayIndex, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayIndex);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}

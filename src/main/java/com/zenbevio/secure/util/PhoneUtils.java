package com.zenbevio.secure.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks of what the card forms take: the bank's phone number, the holder's name and a date.
 */
public class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 1 (spaces allowed, as the forms group it). */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.replace(" ", "").matches("1\\d{10}");
    }

    /** A name of 2 to 30 characters: Chinese characters, letters, spaces and the middle dots. */
    public static boolean isValidName(String name) {
        return name != null && name.trim().length() >= 2 && name.trim().length() <= 30
                && name.trim().matches("[\\u4e00-\\u9fa5A-Za-z ·•.]+");
    }

    /** A real calendar date written yyyyMMdd, e.g. 20990101. */
    public static boolean isValidDate(String date) {
        if (date == null || !date.matches("\\d{8}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}

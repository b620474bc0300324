package com.dorredex.customer.util;

/**
 * Phone number display.
 */
public class PhoneUtils {

    /** An 11-digit mobile number with its middle four digits hidden: 138****8000; others as given. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}

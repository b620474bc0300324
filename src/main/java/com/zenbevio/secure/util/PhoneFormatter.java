package com.zenbevio.secure.util;

/**
 * Groups a phone number being typed as 3-4-4 digits ("138 0013 8000").
 */
public class PhoneFormatter {

    /** Groups the digits 3-4-4 with spaces; the cursor stays behind the same digit. */
    public static void format(PayJsonUtils.FormattedText input) {
        PayJsonUtils.groupDigits(input, i -> i == 3 || i == 7);
    }
}

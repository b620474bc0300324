package com.zenbevio.secure.util;

/**
 * Groups a phone number being typed as 3-4-4 digits ("138 0013 8000").
 */
public class PhoneFormatter {

    /** Groups the digits 3-4-4 with spaces; the cursor stays behind the same digit. */
    public static void format(PayJsonUtils.FormattedText input) {
        String text = input.text == null ? "" : input.text;
        int cursor = Math.max(0, Math.min(input.cursor, text.length()));
        int digitsBeforeCursor = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder grouped = new StringBuilder();
        int newCursor = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
            if (i + 1 == digitsBeforeCursor) {
                newCursor = grouped.length();
            }
        }
        input.text = grouped.toString();
        input.cursor = newCursor;
    }
}

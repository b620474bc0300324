package com.zenbevio.secure.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A gesture pattern as text: the cells' numbers (0-8, row by row) in drawing order, e.g. "0125".
 */
public class PatternUtils {

    public static String patternToString(List pattern) {
        StringBuilder text = new StringBuilder();
        if (pattern != null) {
            for (Object cell : pattern) {
                text.append(((Integer) cell).intValue());
            }
        }
        return text.toString();
    }

    public static List stringToPattern(String text) {
        List<Integer> pattern = new ArrayList<>();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                pattern.add(text.charAt(i) - '0');
            }
        }
        return pattern;
    }
}

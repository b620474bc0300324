/*
 * Emptiness checks: null, a List of size 0, or a String that is blank after trim counts as empty;
 * any other object, including arrays, maps and numbers, is never empty.
 */
package com.dorredex.customer.util;

import java.util.List;

public class ObjectUtils {

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof List) {
            return ((List<?>) object).size() == 0;
        } else if (object instanceof String) {
            return ((String) object).trim().equals("");
        }
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }
}

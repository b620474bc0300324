/*
 * Treats null, an empty List or a blank String as empty; any other object counts as not empty.
 */
package com.dorredex.customer.util;

import java.util.List;

public class EmptyUtil {
    /**
     * 判断该information是否为空（可用于字符串list对象，null值的判断）
     */
    public static boolean isEmpty(Object information) {

        if (information == null) {
            return true;
        }
        if (information instanceof List) {
            return (((List) information).size() == 0);
        }
        if (information instanceof String) {
            // Trimming means whitespace-only text like "  " counts as empty.
            return ((String) information).trim().equals("");
        }
        return false;
    }

    /**
     * 判断该 information 是否不为空（可用于字符串list对象，null值的判断）
     */
    public static boolean isNotEmpty(Object information) {
        return !isEmpty(information);
    }
}

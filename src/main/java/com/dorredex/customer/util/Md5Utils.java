/*
 * Two MD5 helpers, each returning a 32-character lowercase hex digest; they differ only in how the
 * String is turned into bytes.
 */
package com.dorredex.customer.util;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(String str) {
        MessageDigest instance = null;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // Each char is narrowed to its low 8 bits, so the digest matches md5Utf8 only for text
        // whose chars are all below U+0080.
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] md5Bytes = instance.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = md5Bytes[i] & 0xff;
            // Values below 16 get a leading 0 so every byte gives two hex digits; for example 0x0a
            // becomes "0a".
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
    public static String md5Utf8(String str) {
        // 缓冲字符串
        StringBuilder buf = new StringBuilder();
        try {
            // 信息摘要器
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // 执行摘要
            byte[] b = md5.digest(str.getBytes());
            for (byte d : b) {
                int i = d;
                if (i < 0) {
                    i += 256;
                }
                String s = Integer.toHexString(i);
                // 不够2位，前面补0
                String ds = (s.length() == 1) ? ("0" + s) : s;
                buf.append(ds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buf.toString();
    }
}

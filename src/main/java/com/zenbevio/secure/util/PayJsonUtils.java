package com.zenbevio.secure.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.function.IntPredicate;

/**
 * Text helpers of the bank services and the card forms: the banks' return data, gateway URLs
 * and the grouped card number.
 */
public class PayJsonUtils {

    /** A text being typed with its cursor position. */
    public static class FormattedText {
        public String text;
        public int cursor;

        public FormattedText(String text, int cursor) {
            this.text = text;
            this.cursor = cursor;
        }
    }

    /** The ID number as typed. */
    public static class IdNoValue {
        public String value;
    }

    /**
     * A bank app's return data: JSON text, or a query string k=v&amp;k2=v2 (URL-encoded values).
     * Anything else gives an empty object.
     */
    public static JSONObject parseJson(String data) {
        JSONObject json = new JSONObject();
        if (data == null) {
            return json;
        }
        String text = data.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text);
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    json.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
            return new JSONObject();
        }
        return json;
    }

    /**
     * base?k=v&amp;... from the parameters, values encoded with enc (as they are when enc is
     * null). An empty base gives the query alone.
     */
    public static String buildUrl(String base, JSONObject params, String enc) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = params.optString(key);
                if (enc != null) {
                    try {
                        value = URLEncoder.encode(value, enc);
                    } catch (UnsupportedEncodingException e) {
                        // the value stays as it is
                    }
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(key).append('=').append(value);
            }
        }
        if (base == null || base.isEmpty()) {
            return query.toString();
        }
        if (query.length() == 0) {
            return base;
        }
        return base + (base.contains("?") ? "&" : "?") + query;
    }

    /** Groups the digits by four with spaces; the cursor stays behind the same digit. */
    public static void formatCardNo(FormattedText input) {
        groupDigits(input, i -> i > 0 && i % 4 == 0);
    }

    /** Keeps only the digits, with a space before each digit index spaceBefore accepts; the cursor stays behind the same digit. */
    static void groupDigits(FormattedText input, IntPredicate spaceBefore) {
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
            if (spaceBefore.test(i)) {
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

/*
 * Parses a JSON string and pulls out the "code" or "data" field as text, falling back to a fixed
 * value when parsing or lookup fails.
 */
package com.dorredex.customer.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装解析 code data
 */
public class GetStatusUtil {

    /**
     * Returns "code" as a string (200 becomes "200"), or "400" when the text is not JSON or has no
     * code.
     */
    public static String getStatus(String objString){
        Log.i("TAG", "getStatus: "+objString);
        JSONObject json = null;
        try {
            json = new JSONObject(objString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String status = "400";
        if (json == null) {
            return status;
        }
        try {
            status = json.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Returns the "data" field as a string, or a fixed error text if it cannot be read.
     */
    public static String getResult(String objString){
        JSONObject json = null;
        try {
            json = new JSONObject(objString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = "解析错误";
        if (json == null) {
            return result;
        }
        try {
            result = json.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }




}

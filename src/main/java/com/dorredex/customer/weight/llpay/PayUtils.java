package com.dorredex.customer.weight.llpay;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON and dialog helpers of the bank-card payment.
 */
public class PayUtils {

    /** The order as JSON; fields left unset are left out. */
    public static String toJsonString(PayOrder payOrder) {
        return new Gson().toJson(payOrder);
    }

    /** The result text as a JSON object; an empty object when the text is no JSON. */
    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | RuntimeException e) {
            return new JSONObject();
        }
    }

    /** A message dialog with an icon and one OK button. */
    public static void showDialog(Context context, String title, String message, int icon) {
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}

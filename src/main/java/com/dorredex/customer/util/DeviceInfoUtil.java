/*
 * Reads device facts straight from android.os.Build.
 */
package com.dorredex.customer.util;

import android.os.Build;

/**
 * Device facts sent with the login.
 */
public class DeviceInfoUtil {

    /**
     * The user-visible release string, such as 10, not the API level.
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Returns Build.MODEL, the same value as getDeviceModel.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}

/*
 * Static helpers that format int cent amounts as yuan text, split a total into fixed-ratio
 * denominations, check phone and numeric strings, rewrite digit positions, sign with a salted MD5
 * and query app state. toInt, and the amount helpers built on it, fall back to 0 or return the
 * input unchanged when the text is not an integer.
 */
package com.dorredex.customer.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dorredex.customer.config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class StringUtils {

    /**
     * Seven ascending fractions of a total; both split methods always return exactly one entry per
     * ratio.
     */
    static double[] RATIOS = new double[]{0.05, 0.07, 0.09, 0.11, 0.15, 0.3, 1};


    /**
     * Null, space-padded, decimal or out-of-range text gives 0: "12" gives 12, but " 12" and
     * "12.5" give 0.
     */
    public static int toInt(String str) {
        int i;
        try {
            i = Integer.valueOf(str);
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }

    /**
     * Input needs at least 4 characters or replace throws, and replace clamps the end index:
     * "110105" becomes "110100", and the 5-character "11010" becomes "110100".
     */
    public static String zeroOutDigits4To6(String input) {
        if (!input.isEmpty()) {
            StringBuilder output = new StringBuilder(input);
            output.replace(4, 6, "00");
            return output.toString();
        }
        return "";
    }

    /**
     * Same rule for positions 2 to 6, e.g. "440305" gives "440000"; input shorter than 2
     * characters throws.
     */
    public static String zeroOutDigits2To6(String input) {
        if (!input.isEmpty()) {
            StringBuilder output = new StringBuilder(input);
            output.replace(2, 6, "0000");
            return output.toString();
        }
        return "";
    }

    /**
     * "13812345678" gives "5678"; input of four or fewer characters is returned as is, and null
     * throws.
     */
    public static String lastFour(String input) {
        int len = input.length();
        input = (!input.isEmpty() && (len > 4)) ?
                input.substring(len - 4, len) :
                input;
        return input;
    }

    public static int parseIntOrZero(String data) {
        if (ObjectUtils.isEmpty(data)) {
            return 0;
        }
        return toInt(data);
    }

    /**
     * 是否是数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        try {
            // BigDecimal accepts signs, decimals and exponents such as "-1.5" or "1e3", but not
            // surrounding spaces; null is caught and gives false.
            new BigDecimal(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 判断用户手机号
     * 1[3-9]-- 这里可以动态增减需要的号段
     * \\d{9}$ 判断接下来的数字是否位9位
     *
     * @param phone
     * @return
     */
    public static boolean isPhoneNumber(String phone) {
        if (phone.matches("1[3-9]\\d{9}")) {
            return true;
        }
        return false;

    }

    /**
     * 去掉字符串中的 "-" 和空格
     *
     * @param orderNo
     * @return
     */

    public static String stripSeparators(String orderNo) {
        if (orderNo != null) {
            // Hyphens become spaces first so one pass removes both: "AB-12 34" becomes "AB1234",
            // while tabs and other whitespace stay.
            orderNo = orderNo.replaceAll("-", " ");
            orderNo = orderNo.replaceAll(" ", "");
        }
        return orderNo;
    }


    public static String centsToYuan(int cent) {
        if (ObjectUtils.isEmpty(cent)) {
            return "0";
        }

        // Dividing by 100.0 gives a double's text: 1250 gives "12.5" and 100 gives "1.0".
        return String.valueOf(cent / 100.0);
    }

    /** An amount in yuan, shown with two decimals, e.g. 12.5 gives "12.50". */
    public static String formatPrice(double yuan) {
        return String.format(java.util.Locale.CHINA, "%.2f", yuan);
    }

    public static String wholeYuan(int cent) {
        if (ObjectUtils.isEmpty(cent)) {
            return "0";
        }

        // Integer division truncates, so 1299 gives "12".
        return String.valueOf(cent / 100);
    }

    public static int zeroIfEmpty(int cent) {
        return ObjectUtils.isEmpty(cent) ? 0 : cent;
    }

    public static List<Integer> splitByRatios(int totalCent) {
        Set<Integer> set = new TreeSet<>();
        List<Integer> list = new ArrayList<>();

        for (int i = 0; i < RATIOS.length; i++) {
            // Each ratio is applied to the total in yuan and truncated, and the TreeSet drops
            // duplicates and sorts. 10000 cents gives 5, 7, 9, 11, 15, 30, 100; 1000 cents gives
            // only 0, 1, 3, 10.
            set.add((int) (RATIOS[i] * totalCent / 100));
        }

        for (Integer i : set) {
            list.add(i);
        }


        // Pads with the whole-yuan total up to seven entries, so 1000 cents gives [0, 1, 3, 10,
        // 10, 10, 10].
        for (int i = list.size(); i < RATIOS.length; i++) {
            list.add(totalCent / 100);
        }

        return list;
    }

    public static String centsToYuanWithUnit(int cent, String unit) {
        if (ObjectUtils.isEmpty(cent)) {
            return "0" + unit;
        }
        return String.valueOf(cent / 100.0) + unit;
    }


    /**
     * 面额和百分比之间的转换
     *
     * @param totalCent
     * @return
     */
    public static List<String> splitByRatiosText(int totalCent) {
        // Same values and padding as splitByRatios, each with "元" appended; 1000 cents gives "0元",
        // "1元", "3元", then "10元" four times.
        Set<Integer> set = new TreeSet<>();
        List<String> list = new ArrayList<>();

        for (int i = 0; i < RATIOS.length; i++) {
            set.add((int) (RATIOS[i] * totalCent / 100));
        }

        for (Integer value : set) {
            list.add(value + "元");
        }


        for (int i = list.size(); i < RATIOS.length; i++) {
            list.add((totalCent / 100) + "元");
        }

        return list;
    }

    public static String wholeYuanText(int cent) {
        if (ObjectUtils.isEmpty(cent)) {
            return "0元";
        }
        return String.valueOf((int) (cent / 100)) + "元";
    }


    /**
     * startText is read as cents and quantity as yuan: "1500" with 2.5 gives "17.5元". "12.5"
     * passes isNumeric but toInt gives 0, so "12.5" with 2.5 gives "2.5元".
     */
    public static String addYuan(String startText, double quantity) {
        if (isNumeric(startText)) {
            return String
                    .valueOf((toInt(startText) / 100.0) + quantity) + "元";
        }

        return startText;
    }

    /**
     * Null, blank strings and empty Lists give ""; anything else goes through String.valueOf.
     */
    public static String toSafeString(Object object) {
        if (ObjectUtils.isEmpty(object)) {
            return "";
        }
        return String.valueOf(object);
    }

    public static String subtractCents(String amount, int cents) {
        // "1000" minus 250 gives "750"; a decimal such as "10.5" parses to 0 here and gives
        // "-250".
        if (isNumeric(amount)) {
            int intAmount = toInt(amount);
            return String
                    .valueOf(intAmount - cents);
        } else {
            return amount;
        }
    }

    /**
     * 获取指定应用在前台、后台、未运行
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static int getTopActivityState(Context context, String pkgName) {
        // Returns 1 when the first of up to 20 running tasks has pkgName's activity on top, 2 when
        // a later task does, and 3 otherwise; an empty task list makes get(0) throw.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(20);
        //判断程序是否在栈顶
        if (runningTaskInfos.get(0).topActivity.getPackageName().equals(pkgName)) {
            return 1;
        } else {
            //判断程序是否在栈里
            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                if (taskInfo.topActivity.getPackageName().equals(pkgName)) {
                    return 2;  //栈里
                }
            }
            return 3;  //栈里找不到，返回3
        }
    }

    /**
     * MD5 with salt
     *
     * @param object
     * @return
     */
    public static String signWithSalt(Object object) {
        // AppConfig.appSecret is appended to the object's string form, so a null object is hashed
        // as "null" followed by the secret.
        return Md5Utils.md5(object + AppConfig.appSecret);
    }

    /**
     * 获取版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = null;
        try {
            // versionName stays null if this lookup fails.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}

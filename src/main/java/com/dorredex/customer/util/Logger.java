/*
 * Forwards messages to Android Log at five levels, each gated by one constant flag; setting it to
 * false silences every call.
 */
package com.dorredex.customer.util;

import android.util.Log;

public class Logger {
  private static final boolean LOG_ENABLE = true;

  /**
   *
   * @param tag 标签
   * @param info log主要内容
   */
  public static void i(String tag, String info) {
    if (LOG_ENABLE) Log.i(tag, info);
  }
  public static void v(String tag, String info) {
    if (LOG_ENABLE) Log.v(tag, info);

  }
  public static void d(String tag, String info) {
    if (LOG_ENABLE) Log.d(tag, info);

  }
  public static void w(String tag, String info) {
    if (LOG_ENABLE) Log.w(tag, info);


  }
  public static void e(String tag, String info) {
    if (LOG_ENABLE) Log.e(tag, info);

  }


}

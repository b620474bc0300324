/*
 * Holds one process-wide NettyService and one login info string in static fields, so any class can
 * reach them without passing references; both stay null until their setters run.
 */
package com.dorredex.customer.netty;

import com.dorredex.customer.service.NettyService;

/**
 * 保存一些极其简单的数据。
 */
public class AppCache {

  private static NettyService service;
  private static String loginInfo;

  public static NettyService getService() {
    return service;
  }

  public static void setService(NettyService service) {
    AppCache.service = service;
  }

  public static String getLoginInfo() {
    return loginInfo;
  }

  public static void setLoginInfo(String loginInfo) {
    AppCache.loginInfo = loginInfo;
  }
}

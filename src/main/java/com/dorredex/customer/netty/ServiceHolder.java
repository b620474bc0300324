/*
 * Static slots shared across the app: NettyService registers itself in onCreate, and the stored
 * login string is what channelInactive passes to scheduleReconnect after a drop.
 */
package com.dorredex.customer.netty;

import com.dorredex.customer.service.NettyService;

public class ServiceHolder {

    private static NettyService service;

    private static String  loginInfo;

    public static void setService(NettyService service) {
        ServiceHolder.service = service;
    }
    public static NettyService getService() {

        return service;
    }

    public static String getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(String loginInfo) {
        ServiceHolder.loginInfo = loginInfo;
    }

}

/*
 * Opens a WeChat mini program. It builds a launch request with the program id, an empty page path
 * and type 0, and sends it through an API handle created for AppConfig.wechatAppId.
 */
package com.dorredex.customer.util;

import android.content.Context;

import com.dorredex.customer.config.AppConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {
    public static void launchMiniProgram(Context context) {

                // A new handle is created on every call; nothing is kept between launches.
                IWXAPI api = WXAPIFactory
                        .createWXAPI(context, AppConfig.wechatAppId);

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // 填写微信小程序原始id
                req.userName = "YOUR_MINI_PROGRAM_ID";
                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.path = "";
                // 小程序版本类型，0 为正式版
                req.miniprogramType = 0;

                // 发送拉起小程序请求
                api.sendReq(req);


    }
}

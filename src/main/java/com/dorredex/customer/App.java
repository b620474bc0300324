/*
 * Runs once per process. It installs the Android log adapter first, so that later Logger calls
 * have an output. It then starts the two push SDKs, records privacy consent as shown and agreed
 * for the map, location and search classes, and last starts NettyService.
 */
package com.dorredex.customer;

import android.app.Application;
import android.content.Intent;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.dorredex.customer.service.NettyService;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's start-up: logger, push registration, the AMap privacy consent and the live link.
 */
public class App extends Application {

    private static final String MIPUSH_APP_ID = "2882303761500000000";
    private static final String MIPUSH_APP_KEY = "5000000000000";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);

        // Each of the three AMap classes gets both flags, and for each class the show call comes
        // before the agree call.
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        // startService throws IllegalStateException when the app may not start a service from the
        // background. The exception is caught and logged, so start-up finishes without the
        // service.
        try {
            startService(new Intent(this, NettyService.class));
        } catch (IllegalStateException e) {
            Logger.w("NettyService not started while in background: %s", e.getMessage());
        }
    }
}

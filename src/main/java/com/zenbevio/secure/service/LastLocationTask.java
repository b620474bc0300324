/*
 * Runs on its own thread to start GPS updates for a PayService: it stores the location manager on
 * the service, registers the service's listener, seeds the order's pay request with the last known
 * GPS fix, and then loops so the listener's callbacks are delivered on this thread.
 */
package com.zenbevio.secure.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

/**
 * 注册GPS定位监听并读取最后一次成功定位时的地理位置
 */
class LastLocationTask implements Runnable {
    
    final PayService service;
    
    LastLocationTask(PayService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // requestLocationUpdates without a Looper argument needs one on the calling thread, and
        // prepare throws if the thread already has one, so each run needs a fresh thread.
        Looper.prepare();
        try {
            // 获取位置管理服务
            service.locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
            // gps未打开时不定位
            if(service.locationManager == null
                    || !service.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return;
            }
            // 设定定位回调函数
            service.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000,
                    1,
                    service.locationListener);
            // 获取最后地址位置
            Location lastLocation = service.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if(lastLocation != null) {
                service.payOrder.getPayRequest().latitude = lastLocation.getLatitude();
                service.payOrder.getPayRequest().longitude = lastLocation.getLongitude();
            }
        } catch(Exception e) {
            e.printStackTrace();
            return;
        }
        
        // Blocks here delivering location callbacks; the early returns above skip this, so the
        // thread simply ends.
        Looper.loop();
    }
}

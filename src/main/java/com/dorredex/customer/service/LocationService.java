/*
 * A started service whose main effect is holding a partial wake lock for its whole lifetime,
 * acquired in onCreate and released in onDestroy, so the CPU keeps running while the screen may be
 * off. The location listener callbacks only log.
 */
package com.dorredex.customer.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

import com.orhanobut.logger.Logger;

public class LocationService extends Service {

    private PowerManager powerManager;

    private PowerManager.WakeLock wakeLock;


    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger.e("onLocationChanged");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.e("onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.e("onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.e("onProviderDisabled");
        }
    };//实现位置的监听


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e("onCreate");
        // acquire() is called without a timeout, so the lock stays held until onDestroy releases
        // it.
        acquireWakeLock();
    }

    @Override
    public void onDestroy() {
        Logger.e("onDestroy");
        // Relies on onCreate having assigned wakeLock; the platform calls onCreate before
        // onDestroy.
        wakeLock.release();
        super.onDestroy();
    }

    @SuppressLint("InvalidWakeLockTag")
    @SuppressWarnings("all")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("onStartCommand");


        return super.onStartCommand(intent, flags, startId);
    }

    @android.annotation.SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CPUKeepRunning");
        wakeLock.acquire();
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding; the service is meant to be started, not bound.
        return null;
    }
}

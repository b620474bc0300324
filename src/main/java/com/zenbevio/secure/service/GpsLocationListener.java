/*
 * Receives GPS fixes for a PayService and copies latitude and longitude into the pay request of
 * the service's current order, then unregisters the listener stored on the service from its
 * location manager.
 */
package com.zenbevio.secure.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * GPS定位用的监听器<br>
 * 在onLocationChanged回调中记录位置后手动解绑
 *
 */
class GpsLocationListener implements LocationListener {
    
    final PayService service;
    
    GpsLocationListener(PayService service) {
        this.service = service;
    }
    
    @Override
    public void onLocationChanged(Location location) {
        if(location != null) {
            try {
                service.payOrder.getPayRequest().latitude = location.getLatitude();
                service.payOrder.getPayRequest().longitude = location.getLongitude();
                
                // Both fields are assigned elsewhere on the service, so either may still be null
                // when a fix arrives.
                if(service.locationManager != null && service.locationListener != null) {
                    service.locationManager.removeUpdates(service.locationListener);
                }
            } catch(Exception e) {
                // A null order or pay request throws before removeUpdates runs, so updates keep
                // arriving and each later fix tries again.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}

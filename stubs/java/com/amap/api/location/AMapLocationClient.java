// Stand-in for AMap location SDK's AMapLocationClient (not served by any registry here): only the members this app calls.
// The fix comes from the system property dorredex.location ("lat,lng"; default: the first city of the stand-in data
// file com/amap/api/places.json); the address fields come from the nearest city and place of that file. Each fix is
// delivered to the listener on the main looper: once, or every interval until stopLocation().
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapLocalData;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        double[] fix = AMapLocalData.locationFix();
        AMapLocalData.City city = AMapLocalData.nearestCity(fix[0], fix[1]);
        AMapLocalData.Place place = AMapLocalData.nearestPlace(city, fix[0], fix[1]);
        // Inside a place (within 500 m) it is the AOI and the address ends with it.
        boolean inside = AMapLocalData.distance(fix[0], fix[1], place.lat, place.lng) <= 500;
        String address = city.province + (city.province.equals(city.name) ? "" : city.name) + place.district
                + (inside ? place.address + place.name : "");
        return new AMapLocation(fix[0], fix[1], city.province, city.name, place.district, place.adcode,
                city.citycode, address, inside ? place.name : "");
    }
}

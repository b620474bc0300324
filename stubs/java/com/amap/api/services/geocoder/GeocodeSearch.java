// Stand-in for AMap search SDK's GeocodeSearch (not served by any registry here): only the members this app calls.
// Reverse geocoding is computed here from the data file: the nearest city gives province/city, its nearest place the
// district and adcode, and the places within the query radius the AOIs. Results reach the listener on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AMapLocalData;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        AMapLocalData.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (query == null || query.getPoint() == null) {
                    listener.onRegeocodeSearched(null, 1901); // invalid parameters
                    return;
                }
                listener.onRegeocodeSearched(new RegeocodeResult(regeocode(query)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        // The query's coordinate type is ignored, so a GPS point is looked up as given, while the
        // SDK converts GPS input before geocoding it.
        final double lat = query.getPoint().getLatitude();
        final double lng = query.getPoint().getLongitude();
        AMapLocalData.City city = AMapLocalData.nearestCity(lat, lng);
        AMapLocalData.Place near = AMapLocalData.nearestPlace(city, lat, lng);
        List<AMapLocalData.Place> inRange = new ArrayList<>();
        for (AMapLocalData.Place p : city.places) {
            if (AMapLocalData.distance(lat, lng, p.lat, p.lng) <= query.getRadius()) {
                inRange.add(p);
            }
        }
        Collections.sort(inRange, new Comparator<AMapLocalData.Place>() {
            @Override
            public int compare(AMapLocalData.Place a, AMapLocalData.Place b) {
                return Double.compare(AMapLocalData.distance(lat, lng, a.lat, a.lng),
                        AMapLocalData.distance(lat, lng, b.lat, b.lng));
            }
        });
        List<AoiItem> aois = new ArrayList<>();
        for (AMapLocalData.Place p : inRange) {
            aois.add(new AoiItem(p.name));
        }
        String street = inRange.isEmpty() ? "" : inRange.get(0).address;
        String format = city.province + (city.province.equals(city.name) ? "" : city.name) + near.district + street;
        // Township and neighborhood are always empty here, where the SDK fills them from its
        // reverse-geocoding service.
        return new RegeocodeAddress(city.province, city.name, near.district, "", "", format, near.adcode, aois);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);

        /**
         * A no-op default here, while in the SDK both callbacks are abstract and a listener must
         * implement this one as well.
         */
        default void onGeocodeSearched(GeocodeResult result, int errorCode) {
        }
    }
}

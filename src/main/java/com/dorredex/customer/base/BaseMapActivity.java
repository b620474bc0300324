/*
 * Extends the shared screen base with an AMap MapView whose lifecycle follows the activity's. init
 * creates the map from the bundle saved in onCreate, sets up route search, lets the screen's hooks
 * and initMap run, then asks for fine location; a grant starts the location client, whose fix
 * arrives in onLocationChanged. Every map, route, location and geocode callback is an empty
 * override for subclasses to fill.
 */
package com.dorredex.customer.base;

import android.Manifest;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.WalkRouteResult;
import com.dorredex.customer.R;
import com.orhanobut.logger.Logger;

/**
 * Base of the screens with a map (Home, ReleaseOrder): the MapView's lifecycle, route search,
 * one-shot location (request code 100) and reverse geocoding.
 */
public abstract class BaseMapActivity extends BaseAppActivity implements AMap.OnCameraChangeListener,
        RouteSearch.OnRouteSearchListener, RouteSearch.OnTruckRouteSearchListener, AMapLocationListener {

    protected MapView mapView;
    protected AMap aMap;
    protected RouteSearch routeSearch;
    protected LatLonPoint fromPoint;
    protected LatLonPoint toPoint;
    protected DriveRouteResult driveResult;
    protected Marker marker;
    protected MarkerOptions markerOptions;
    /** A small padding unit of about 5 dp. */
    protected int margin;
    /**
     * Held until init, which needs it for mapView.onCreate.
     */
    private Bundle savedState;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /** The map is ready before the screen's own init hooks, and initMap runs after them. */
    @Override
    protected void init() {
        margin = dpToPx(5);
        mapView = findViewById(R.id.map_view);
        // mapView.onCreate must come before getMap and the other MapView lifecycle calls.
        mapView.onCreate(savedState);
        aMap = mapView.getMap();
        aMap.setOnCameraChangeListener(this);
        // If RouteSearch cannot be built the error is only logged and routeSearch stays null, so
        // subclasses must check it before searching.
        try {
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            Logger.e(e.toString());
        }
        // super.init binds views and runs the screen's hooks, then initMap, then the permission
        // request, so initMap can use bound views.
        super.init();
        initMap();
        // Subclasses return false from shouldLocate to skip the location request altogether.
        if (shouldLocate()) {
            // If the permission is already held, onPermissionGranted and so startLocation run
            // before init returns.
            requestPermissionWithTip(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    protected void initMap() {
    }

    protected boolean shouldLocate() {
        return true;
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Other request codes are left to subclasses.
        if (requestCode == 100) {
            startLocation();
        }
    }

    /** One fix only: the screens reset the consignor on every fix. */
    private void startLocation() {
        try {
            // Built once with the application context and reused; each startLocation call yields a
            // single fix because of setOnceLocation.
            if (locationClient == null) {
                locationClient = new AMapLocationClient(getApplicationContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setOnceLocation(true);
                locationClient.setLocationOption(option);
                locationClient.setLocationListener(this);
            }
            locationClient.startLocation();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    protected void reverseGeocode(LatLonPoint point, GeocodeCallback callback) {
        try {
            // A fresh GeocodeSearch per call reports to the given callback; the query searches
            // within 200 metres of point in AMap coordinates.
            GeocodeSearch search = new GeocodeSearch(this);
            search.setOnGeocodeSearchListener(callback);
            search.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
        } catch (AMapException e) {
            Logger.e(e.toString());
        }
    }

    /** The LatLng at the centre of the map. */
    protected LatLng resetPreferences() {
        // aMap is set in init, so calling this earlier throws NullPointerException.
        return aMap.getCameraPosition().target;
    }

    /**
     * Inner, not static, so overrides can reach the activity's members; both methods do nothing by
     * default.
     */
    public class GeocodeCallback implements GeocodeSearch.OnGeocodeSearchListener {
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int errorCode) {
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult result, int errorCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView gets each resume, pause, save and destroy after the activity's own.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Null when location never started, for example when the permission was denied or
        // shouldLocate returned false.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}

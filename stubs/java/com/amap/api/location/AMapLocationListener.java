// Stand-in for AMap location SDK's AMapLocationListener (not served by any registry here): only the members this app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

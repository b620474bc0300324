// Stand-in for AMap 3D map SDK's BitmapDescriptorFactory (not served by any registry here): only the members this app calls.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}

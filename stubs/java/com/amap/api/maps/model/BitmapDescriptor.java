// Stand-in for AMap 3D map SDK's BitmapDescriptor (not served by any registry here): only the members this app calls.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resId;

    public BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** The drawable resource it was made from. */
    public int getResId() {
        return resId;
    }
}

// Stand-in for AMap 3D map SDK's Polyline (not served by any registry here): only the members this app calls.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Polyline {

    private final PolylineOptions options;
    private final List<Polyline> owner;
    private final View mapView;

    /** Made by AMap.addPolyline: owner is the map's polyline list, mapView the view that draws it. */
    public Polyline(PolylineOptions options, List<Polyline> owner, View mapView) {
        this.options = options;
        this.owner = owner;
        this.mapView = mapView;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}

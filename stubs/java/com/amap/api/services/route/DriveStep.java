// Stand-in for AMap search SDK's DriveStep (not served by any registry here): only the members this app calls.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> polyline;
    private final List<TMC> tmcs = new ArrayList<>();

    public DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Traffic segments; none are known here. */
    public List<TMC> getTMCs() {
        return tmcs;
    }
}

// Stand-in for AMap search SDK's TruckPath (not served by any registry here): only the members this app calls.
package com.amap.api.services.route;

import java.util.List;

public class TruckPath {

    private final float distance;
    private final List<TruckStep> steps;

    public TruckPath(float distance, List<TruckStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    public List<TruckStep> getSteps() {
        return steps;
    }
}

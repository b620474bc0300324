// Stand-in for AMap search SDK's RouteSearch (not served by any registry here): only the members this app calls.
// Routes are computed here: the distance is the great-circle distance times ROAD_FACTOR, the path runs straight from
// start to end, and the result reaches the listener on the main looper with code 1000.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AMapLocalData;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {

    /** Road distance over great-circle distance. */
    static final double ROAD_FACTOR = 1.3;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        AMapLocalData.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                LatLonPoint from = query.getFromAndTo().getFrom();
                LatLonPoint to = query.getFromAndTo().getTo();
                if (from == null || to == null) {
                    listener.onDriveRouteSearched(null, 1901); // invalid parameters
                    return;
                }
                List<LatLonPoint> points = new ArrayList<>();
                points.add(from);
                if (query.getPassedByPoints() != null) {
                    points.addAll(query.getPassedByPoints());
                }
                points.add(to);
                List<DriveStep> steps = new ArrayList<>();
                float total = 0;
                for (int i = 0; i + 1 < points.size(); i++) {
                    LatLonPoint a = points.get(i), b = points.get(i + 1);
                    float d = (float) (AMapLocalData.distance(a.getLatitude(), a.getLongitude(),
                            b.getLatitude(), b.getLongitude()) * ROAD_FACTOR);
                    // Each leg between consecutive points becomes one straight two-point step (one
                    // waypoint gives two steps), whereas the AMap service returns many
                    // road-following steps.
                    steps.add(new DriveStep(Arrays.asList(a, b)));
                    total += d;
                }
                DrivePath path = new DrivePath(total, steps);
                List<DrivePath> paths = new ArrayList<>();
                paths.add(path);
                listener.onDriveRouteSearched(new DriveRouteResult(from, to, paths), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public interface OnTruckRouteSearchListener {
        void onTruckRouteSearched(TruckRouteRestult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * Only fromAndTo, mode and passedByPoints are kept, and calculateDriveRouteAsyn never
         * reads mode, so unlike the AMap service the route ignores the strategy, avoidPolygons and
         * avoidRoad.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }
}

// Stand-in for AMap 3D map SDK's CameraUpdateFactory (not served by any registry here): only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate((current, width, height) -> position);
    }

    /** Fits the bounds into the view less the paddings (px), with the bounds centred in the padded area. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate((current, width, height) -> {
            double x1 = AMap.worldX(bounds.southwest.longitude), x2 = AMap.worldX(bounds.northeast.longitude);
            double y1 = AMap.worldY(bounds.northeast.latitude), y2 = AMap.worldY(bounds.southwest.latitude);
            double fitX = Math.max(1, width - left - right) / Math.max(x2 - x1, 1e-9);
            double fitY = Math.max(1, height - top - bottom) / Math.max(y2 - y1, 1e-9);
            double zoom = Math.max(3, Math.min(19, Math.log(Math.min(fitX, fitY) / 256) / Math.log(2)));
            double scale = AMap.worldSize(zoom);
            double cx = (x1 + x2) / 2 - (left - right) / 2.0 / scale;
            double cy = (y1 + y2) / 2 - (top - bottom) / 2.0 / scale;
            return new CameraPosition(new LatLng(AMap.latitude(cy), AMap.longitude(cx)), (float) zoom,
                    current.tilt, current.bearing);
        });
    }
}

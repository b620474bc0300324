/*
 * Helpers for map display: distance text, and conversion from a "longitude,latitude" string to the
 * map library's point types.
 */
package com.dorredex.customer.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;

public class MapUtils {

    /**
     * 格式化距离，超过1000米时以km显示并保留小数点后2位
     *
     * @param distance Int
     * @return String
     */
    public static String formatDistance(int distance) {
        String distanceStr = "";

        // Over 1000 is shown in km with two decimals (1234 gives "1.23km"). From 101 to 1000 the
        // value rounds down to 50 m (237 gives "200m", 1000 gives "1000m"). Up to 100 it rounds
        // down to 10 m, and 0 to 9 show as "10m".
        if (distance > 1000) {
            DecimalFormat formatter = new DecimalFormat("##0.00");
            distanceStr = formatter.format((float) distance / 1000) + "km";
        } else if (distance > 100) {
            distanceStr = (distance / 50 * 50) + "m";
        } else {
            distanceStr = (distance / 10 * 10 == 0 ? 10 : distance / 10 * 10) + "m";
        }

        return distanceStr;
    }

    /**
     * 根据字符串解析LatLonPoint
     *
     * @param latLong String
     * @return latLonPoint
     */
    public static LatLonPoint parseLatLonPoint(String latLong) {
        // Longitude comes first: "116.4,39.9" gives latitude 39.9 and longitude 116.4. Text
        // without a comma throws ArrayIndexOutOfBoundsException.
        String[] array = latLong.split(",");
        return new LatLonPoint(Double.valueOf(array[1]), Double.valueOf(array[0]));
    }

    /**
     * LatLonPoint转LatLng
     *
     * @param latLonPoint
     * @return latLng
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

}

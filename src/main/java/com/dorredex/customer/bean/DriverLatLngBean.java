package com.dorredex.customer.bean;

import java.util.List;

/**
 * Reply of driverposition/selectDriverPositionById: the driver's last position as a GeoJSON
 * point, coordinates [longitude, latitude]. An empty id means no position is known.
 */
public class DriverLatLngBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private LocationBean location;

        public String getId() {
            return id;
        }

        public LocationBean getLocation() {
            return location;
        }
    }

    public static class LocationBean {

        private String type;
        private List<Double> coordinates;

        public String getType() {
            return type;
        }

        public List<Double> getCoordinates() {
            return coordinates;
        }
    }
}

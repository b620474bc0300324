/*
 * Holds one row of the address search, filled through setters from a recent address or from a map
 * result. Each row keeps the address, a second address line, a name, two phones, an area and its
 * code, coordinates, an id and a flag for map results. Nothing is checked on set.
 */
package com.dorredex.customer.bean;

/**
 * One row of the address search: a recent address (ID > 0) or a POI found by the map search
 * (ID -1, poiResult true).
 */
public class PoiResultBean {

    private String address;
    /**
     * A second address line beside address; nothing here ties the two together.
     */
    private String address2;
    private String name;
    private String phone;
    private String phone2;
    private String adCode;
    private String area;
    /**
     * Primitive doubles, so a row never given a position reads as 0.0, 0.0.
     */
    private double lat;
    private double lng;
    /**
     * A primitive int, so a row never given an id reads 0, which is neither a recent address nor a
     * map result.
     */
    private int ID;
    /**
     * Repeats what the -1 id already marks, and both are set separately, so a row with only one of
     * them set is read differently depending on which one the caller checks.
     */
    private boolean poiResult;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public boolean isPoiResult() {
        return poiResult;
    }

    public void setPoiResult(boolean poiResult) {
        this.poiResult = poiResult;
    }
}

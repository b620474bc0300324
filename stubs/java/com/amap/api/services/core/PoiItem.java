// Stand-in for AMap search SDK's PoiItem (not served by any registry here): only the members this app calls.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final String cityName;
    private final String adName;
    private final String adCode;
    private final LatLonPoint latLonPoint;

    /**
     * Unlike the SDK's PoiItem, which is built from an id, point, title and snippet, this one has
     * no id.
     */
    public PoiItem(String title, String snippet, String cityName, String adName, String adCode, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.adName = adName;
        this.adCode = adCode;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}

// Stand-in for AMap search SDK's AoiItem (not served by any registry here): only the members this app calls.
package com.amap.api.services.geocoder;

public class AoiItem {

    private final String aoiName;

    public AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}

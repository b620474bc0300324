// Stand-in for AMap search SDK's RegeocodeAddress (not served by any registry here): only the members this app calls.
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Holds eight address values that are fixed once the constructor runs, and each getter returns its
 * value as passed in, null included; this stub has no setters, unlike the SDK class, whose values
 * can be set after it is built.
 */
public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String neighborhood;
    private final String formatAddress;
    private final String adCode;
    private final List<AoiItem> aois;

    public RegeocodeAddress(String province, String city, String district, String township, String neighborhood,
                            String formatAddress, String adCode, List<AoiItem> aois) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.neighborhood = neighborhood;
        this.formatAddress = formatAddress;
        this.adCode = adCode;
        this.aois = aois;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getAdCode() {
        return adCode;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}

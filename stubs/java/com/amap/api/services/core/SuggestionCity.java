// Stand-in for AMap search SDK's SuggestionCity (not served by any registry here): only the members this app calls.
package com.amap.api.services.core;

public class SuggestionCity {

    private final String cityName;

    public SuggestionCity(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}

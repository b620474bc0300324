// Stand-in for AMap search SDK's PoiSearch (not served by any registry here): only the members this app calls.
// The search runs over the places of the data file: the keyword must occur in the place's name, address, district
// or city; the query's city (name, adcode or citycode; empty = all) limits it, or a SearchBound limits it to a circle.
// When the city has no match, the cities that have one come back as suggestion cities. Results reach the listener on
// the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AMapLocalData;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        AMapLocalData.postMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(search(), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private PoiResult search() {
        String key = query.getQueryString() == null ? "" : query.getQueryString();
        AMapLocalData.City city = AMapLocalData.findCity(query.getCity());
        List<PoiItem> hits = new ArrayList<>();
        List<SuggestionCity> suggestions = new ArrayList<>();
        for (AMapLocalData.City c : AMapLocalData.cities()) {
            int others = 0;
            for (AMapLocalData.Place p : c.places) {
                if (!(p.name.contains(key) || p.address.contains(key) || p.district.contains(key) || c.name.contains(key))) {
                    continue;
                }
                if (bound != null) {
                    LatLonPoint center = bound.getCenter();
                    if (AMapLocalData.distance(center.getLatitude(), center.getLongitude(), p.lat, p.lng) > bound.getRange()) {
                        continue;
                    }
                } else if (city != null && city != c) {
                    others++;
                    continue;
                }
                hits.add(new PoiItem(p.name, p.district + p.address, c.name, p.district, p.adcode,
                        new LatLonPoint(p.lat, p.lng)));
            }
            if (others > 0) {
                suggestions.add(new SuggestionCity(c.name));
            }
        }
        int from = Math.min(hits.size(), query.getPageNum() * query.getPageSize());
        int to = Math.min(hits.size(), from + query.getPageSize());
        return new PoiResult(query, new ArrayList<>(hits.subList(from, to)), hits.isEmpty() ? suggestions : new ArrayList<SuggestionCity>());
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}

// Helper of the AMap stand-ins (not part of AMap's API): the cities and places of the data file
// com/amap/api/places.json on the class path, distances, the configured location fix and the main looper.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the cities and their places once from the class-path file and caches them; the
 * nearest-city and nearest-place lookups scan those lists by haversine distance, and the location
 * fix falls back to the first loaded city when the property is unset or blank.
 */
public final class AMapLocalData {

    /** System property with the device's location fix, "lat,lng". Default: the first city of the data file. */
    public static final String LOCATION_PROPERTY = "dorredex.location";
    public static final String DATA_FILE = "/com/amap/api/places.json";

    public static final class City {
        public String name, province, adcode, citycode;
        public double lat, lng;
        public final List<Place> places = new ArrayList<>();
    }

    public static final class Place {
        public String name, address, district, adcode;
        public double lat, lng;
        public City city;
    }

    private static List<City> cities;

    private AMapLocalData() {
    }

    /**
     * Synchronized so that callers on different threads parse the file only once; a missing file,
     * a read error or a JSON error each becomes an IllegalStateException.
     */
    public static synchronized List<City> cities() {
        if (cities == null) {
            List<City> list = new ArrayList<>();
            try (InputStream in = AMapLocalData.class.getResourceAsStream(DATA_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONArray arr = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("cities");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    City c = new City();
                    c.name = o.getString("name");
                    c.province = o.getString("province");
                    c.adcode = o.getString("adcode");
                    c.citycode = o.getString("citycode");
                    c.lat = o.getDouble("lat");
                    c.lng = o.getDouble("lng");
                    JSONArray ps = o.getJSONArray("places");
                    for (int j = 0; j < ps.length(); j++) {
                        JSONObject q = ps.getJSONObject(j);
                        Place p = new Place();
                        p.name = q.getString("name");
                        p.address = q.getString("address");
                        p.district = q.getString("district");
                        p.adcode = q.getString("adcode");
                        p.lat = q.getDouble("lat");
                        p.lng = q.getDouble("lng");
                        p.city = c;
                        c.places.add(p);
                    }
                    list.add(c);
                }
            } catch (Exception e) {
                throw new IllegalStateException("AMap stand-in data " + DATA_FILE + " unreadable", e);
            }
            cities = list;
        }
        return cities;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static City nearestCity(double lat, double lng) {
        City best = null;
        for (City c : cities()) {
            if (best == null || distance(lat, lng, c.lat, c.lng) < distance(lat, lng, best.lat, best.lng)) best = c;
        }
        return best;
    }

    public static Place nearestPlace(City city, double lat, double lng) {
        Place best = null;
        for (Place p : city.places) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) best = p;
        }
        return best;
    }

    /** A city by name (with or without 市), adcode or citycode; null when none matches. */
    public static City findCity(String key) {
        if (key == null || key.isEmpty()) return null;
        for (City c : cities()) {
            if (c.name.equals(key) || c.name.equals(key + "市") || c.adcode.equals(key) || c.citycode.equals(key)) return c;
        }
        return null;
    }

    /** The configured device position {lat, lng}. */
    public static double[] locationFix() {
        String v = System.getProperty(LOCATION_PROPERTY);
        if (v != null && !v.trim().isEmpty()) {
            String[] a = v.split(",");
            // A value without a comma, or a part that is not a number, throws here instead of
            // falling back to the first city.
            return new double[]{Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim())};
        }
        City first = cities().get(0);
        return new double[]{first.lat, first.lng};
    }

    public static void postMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

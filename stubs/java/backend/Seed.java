// Stand-in for the app's backend server (not part of the app): the seed data file (backend/seed.json).
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The content of backend/seed.json (classpath; falls back to stubs/resources/backend/seed.json). */
public class Seed {
    public static final String RESOURCE = "backend/seed.json";

    public Version version = new Version();
    public Tariff tariff = new Tariff();
    public List<City> cities = new ArrayList<>();
    public List<Line> lines = new ArrayList<>();
    public List<Brand> brands = new ArrayList<>();
    public List<Series> series = new ArrayList<>();
    public List<Announcement> announcements = new ArrayList<>();
    public List<CouponTemplate> couponTemplates = new ArrayList<>();
    public Welcome welcome = new Welcome();

    public static class Version {
        /** Newest app version; a lower currentVersion gets reform=true. */
        public String newVersion = "";
        /** Lowest version still allowed; a lower currentVersion gets forceUpdate=true. */
        public String minVersion = "";
        public String updatePoint = "";
    }

    public static class Tariff {
        /** Share of the freight the platform keeps (the rest is the driver's income). */
        public double platformRate;
        /** Routes longer than this are priced as long distance (isdistance). */
        public int longDistanceKm;
        /** Freight is rounded up to a multiple of this many cents. */
        public int roundTo = 100;
        /** Price factor per truck_mode ("0" direct, "1" on the way, "3" return trip). */
        public Map<String, Double> modeFactor = new LinkedHashMap<>();
        public List<TruckRate> trucks = new ArrayList<>();
    }

    public static class TruckRate {
        /** platformtruckType 1..4 */
        public int type;
        public String name;
        /** cents, covers the first baseKm */
        public int startingPrice;
        public int baseKm;
        /** cents per km beyond baseKm */
        public int perKm;
        public int waitingFee;
    }

    public static class City {
        public String name;
        /** adcode of the city (last two digits 00) */
        public String code;
        public String province;
        public double lat;
        public double lng;
        /** No service starts or ends here: /priceList/calculate answers 2300. */
        public boolean closed;
    }

    /** A dedicated line between two cities (either direction), priced at a discount. */
    public static class Line {
        public String from;
        public String to;
        public double discount = 1;
    }

    public static class Brand {
        public int id;
        public String name;
        /** logo colour, #RRGGBB */
        public String color;
    }

    public static class Series {
        public int id;
        public int brandId;
        public String name;
        /** truck types (platformtruckType) that can carry it, e.g. "1,2,4" */
        public String fit;
    }

    public static class Announcement {
        public int id;
        public String title;
        /** image colour, #RRGGBB */
        public String color;
    }

    public static class CouponTemplate {
        public int id;
        public String activityTitle;
        public int faceValue;
        public int couponType;
        public int toAmount;
        /** 0 = no end */
        public int validDays;
        /** "register": every new customer gets one; "shop": sold for points in the coupon shop. */
        public String grant;
        /** Shop price in points, and the lower sale price (0 = no sale). */
        public int integral;
        public int discountIntegral;
    }

    public static class Welcome {
        public String title = "";
        public String content = "";
    }

    public static Seed load() {
        try (InputStream in = open()) {
            if (in == null) {
                throw new IllegalStateException(RESOURCE + " is neither on the class path nor under stubs/resources");
            }
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
    }

    private static InputStream open() throws java.io.IOException {
        InputStream in = Seed.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in != null) {
            return in;
        }
        File f = new File("stubs/resources/" + RESOURCE);
        return f.isFile() ? new FileInputStream(f) : null;
    }
}

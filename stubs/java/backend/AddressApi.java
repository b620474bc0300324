// Stand-in for the app's backend server (not part of the app): consignor and receiver addresses.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Address endpoints: add, recent lists, "used" touch, list by distance. */
public class AddressApi {

    public static void register(Routes routes) {
        routes.add("/customer/addConsignor", r -> add(r, true));
        routes.add("/customer/addReceivr", r -> add(r, false));
        routes.add("/customer/showConsignorNew", r -> recent(r, true));
        routes.add("/customer/showReceiverNew", r -> recent(r, false));
        routes.add("/customer/updateAtConsignor", r -> touch(r, true));
        routes.add("/customer/updateAtReceiver", r -> touch(r, false));
        routes.add("/customer/showConsignor", AddressApi::byDistance);
    }

    /**
     * customerId, sign and the address fields (consignor* or receiver*): answers the id. The same
     * address and contact again gives the stored one back, refreshed.
     */
    static ApiReply add(ApiRequest r, boolean consignor) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!r.signOk(r.str("customerId"))) {
            return ApiReply.badSign();
        }
        String p = consignor ? "consignor" : "receiver";
        Address a = new Address();
        a.customerId = c.id;
        a.consignor = consignor;
        a.name = r.str(p + "Name");
        a.address = r.str(p + "Address");
        a.contactway = r.str("contactway");
        a.spareContactway = r.str("spareContactway");
        a.landmark = r.str("landmark");
        a.provinceId = r.str(p + "ProvinceId");
        a.cityId = r.str(p + "CityId");
        a.areaId = r.str(p + "AreaId");
        a.longitude = r.doubleParam(p + "Longitude", 0);
        a.latitude = r.doubleParam(p + "Latitude", 0);
        if (a.address.isEmpty() && a.landmark.isEmpty()) {
            return ApiReply.error("请选择地址");
        }
        Store s = Store.get();
        for (Address old : s.addresses(c.id, consignor)) {
            if (old.address.equals(a.address) && old.landmark.equals(a.landmark) && old.name.equals(a.name)
                    && old.contactway.equals(a.contactway) && old.spareContactway.equals(a.spareContactway)) {
                old.provinceId = a.provinceId;
                old.cityId = a.cityId;
                old.areaId = a.areaId;
                old.longitude = a.longitude;
                old.latitude = a.latitude;
                old.updateAt = System.currentTimeMillis();
                return ApiReply.ok("保存成功", old.id);
            }
        }
        s.addAddress(a);
        return ApiReply.ok("保存成功", a.id);
    }

    /**
     * customerId, sign, page_index (from 1), page_size: data.useTime = last used first,
     * data.updateAt = the others, last changed first.
     */
    static ApiReply recent(ApiRequest r, boolean consignor) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!r.signOk(r.str("customerId"))) {
            return ApiReply.badSign();
        }
        List<Address> all = Store.get().addresses(c.id, consignor);
        List<Address> used = new ArrayList<>();
        for (Address a : all) {
            if (a.useTime > 0) {
                used.add(a);
            }
        }
        used.sort(Comparator.comparingLong((Address a) -> a.useTime).reversed());
        List<Address> usedPage = r.page(used, 1, 3);
        List<Address> others = new ArrayList<>(all);
        others.removeAll(usedPage);
        others.sort(Comparator.comparingLong((Address a) -> a.updateAt).reversed());
        List<Address> othersPage = r.page(others, 1, 3);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("useTime", json(usedPage));
        d.put("updateAt", json(othersPage));
        return ApiReply.ok(d);
    }

    /** sign=md5(id+secret), consignorId or receiverId: marks the address as just used. */
    static ApiReply touch(ApiRequest r, boolean consignor) {
        String key = consignor ? "consignorId" : "receiverId";
        int id = r.intParam(key, 0);
        if (!r.signOk(r.str(key))) {
            return ApiReply.badSign();
        }
        Address a = Store.get().address(id);
        if (a == null || a.consignor != consignor) {
            return ApiReply.error("地址不存在");
        }
        a.useTime = System.currentTimeMillis();
        return ApiReply.ok(null);
    }

    /**
     * customerId, sign, consignorLongitude, consignorLatitude, page_index (from 1), page_size: the
     * consignor addresses nearest first. Answers Status 1 (the screen reads Status) besides code.
     */
    static ApiReply byDistance(ApiRequest r) {
        Customer c = r.customer();
        Map<String, Object> m = new LinkedHashMap<>();
        if (c == null) {
            m.put("Status", 10000);
            m.put("code", "10000");
            m.put("msg", "登录已失效，请重新登录");
            return ApiReply.json(m);
        }
        if (!r.signOk(r.str("customerId"))) {
            m.put("Status", 40000);
            m.put("code", "40000");
            m.put("msg", "签名校验失败，请重新登录");
            return ApiReply.json(m);
        }
        double lng = r.doubleParam("consignorLongitude", 0);
        double lat = r.doubleParam("consignorLatitude", 0);
        List<Address> all = Store.get().addresses(c.id, true);
        all.sort(Comparator.comparingDouble(a -> distanceKm(lat, lng, a.latitude, a.longitude)));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Address a : r.page(all, 1, 10)) {
            Map<String, Object> item = a.toJson();
            item.put("distance", Math.round(distanceKm(lat, lng, a.latitude, a.longitude) * 1000));
            items.add(item);
        }
        m.put("Status", 1);
        m.put("code", "200");
        m.put("msg", "操作成功");
        m.put("data", items);
        return ApiReply.json(m);
    }

    static List<Map<String, Object>> json(List<Address> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Address a : list) {
            out.add(a.toJson());
        }
        return out;
    }

    /** Great-circle distance in km. */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0088 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}

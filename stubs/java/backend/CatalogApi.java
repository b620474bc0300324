// Stand-in for the app's backend server (not part of the app): cities, car brands and series.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Catalogue endpoints, answered from the seed data. */
public class CatalogApi {

    public static void register(Routes routes) {
        routes.add("/district/getAllCityList", CatalogApi::cities);
        routes.add("/brand/getBrandList", CatalogApi::brands);
        routes.add("/series/getSeriesList", CatalogApi::series);
    }

    /** data: [{name, code}] */
    static ApiReply cities(ApiRequest r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Seed.City c : Store.get().cities()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c.name);
            m.put("code", c.code);
            m.put("province", c.province);
            m.put("latitude", c.lat);
            m.put("longitude", c.lng);
            m.put("closed", c.closed);
            out.add(m);
        }
        return ApiReply.ok(out);
    }

    /** data: [{id, name, brandLogo}]; the logo is served by this server. */
    static ApiReply brands(ApiRequest r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Seed.Brand b : Store.get().seed().brands) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("name", b.name);
            m.put("brandLogo", r.baseUrl() + "/files/brand/" + b.id + ".png");
            out.add(m);
        }
        return ApiReply.ok(out);
    }

    /** brand_id: data [{id, newName, fitPlatformtruckList}] */
    static ApiReply series(ApiRequest r) {
        int brandId = r.intParam("brand_id", 0);
        Seed.Brand brand = null;
        for (Seed.Brand b : Store.get().seed().brands) {
            if (b.id == brandId) {
                brand = b;
            }
        }
        if (brand == null) {
            return ApiReply.error("品牌不存在");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Seed.Series s : Store.get().seed().series) {
            if (s.brandId == brandId) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.id);
                m.put("brandId", s.brandId);
                m.put("newName", s.name);
                m.put("fitPlatformtruckList", s.fit);
                out.add(m);
            }
        }
        return ApiReply.ok(out);
    }
}

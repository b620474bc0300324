// Stand-in for the app's backend server (not part of the app): the home screen's requests, coupons, messages.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Home endpoints: badge counts, version check, price, pop-up coupons and question, announcements; coupon and message lists. */
public class HomeApi {

    public static void register(Routes routes) {
        routes.add("/customer/orderUnfinishedListSize", HomeApi::unfinishedSize);
        routes.add("/terminalVersion/getNewVersion", HomeApi::newVersion);
        routes.add("/priceList/calculate", HomeApi::calculate);
        routes.add("/customer/findPopCoupon", HomeApi::popCoupons);
        routes.add("/voucher/submitPopVoucher", HomeApi::submitPopVoucher);
        routes.add("/announcement/getCustomerPopupList", HomeApi::popupList);
        routes.add("/customer/findCouponList", HomeApi::couponList);
        routes.add("/customermessage/getMessageList", HomeApi::messageList);
    }

    /** customerId, isNew: open orders, unread messages, whether the question is still unanswered. */
    static ApiReply unfinishedSize(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        Store s = Store.get();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderNum", s.unfinishedOrders(c.id));
        d.put("msgNum", s.unreadMessages(c.id));
        d.put("popVoucher", c.voucherAnswer == 0);
        return ApiReply.ok(d);
    }

    /** currentVersion, osType: reform when newer exists, forceUpdate when below the lowest allowed. */
    static ApiReply newVersion(ApiRequest r) {
        Seed.Version v = Store.get().version();
        String current = r.str("currentVersion");
        boolean reform = compareVersions(v.newVersion, current) > 0;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("reform", reform);
        d.put("forceUpdate", reform && compareVersions(current, v.minVersion) < 0);
        d.put("newVersion", v.newVersion);
        d.put("updatePoint", v.updatePoint);
        return ApiReply.ok(d);
    }

    /** Compares dotted versions number by number ("1.10.0" > "1.9"); non-numbers count as 0. */
    public static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int num(String s) {
        String digits = s.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * customerId, sign, mileage (km), starCityId, endCityId, truck_mode, platformtruckType, tip,
     * insuranceFee: the quote (Pricing), or code 2300 when a city is closed.
     */
    static ApiReply calculate(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!r.signOk(r.str("customerId"))) {
            return ApiReply.badSign();
        }
        Store s = Store.get();
        for (String key : new String[]{"starCityId", "endCityId"}) {
            Seed.City city = s.city(r.str(key));
            if (city != null && city.closed) {
                return ApiReply.fail("2300", city.name + "暂未开通服务");
            }
        }
        double mileage = r.doubleParam("mileage", -1);
        if (mileage < 0) {
            return ApiReply.error("里程有误");
        }
        Pricing.Quote q = Pricing.quote(s, c.id, mileage, r.str("starCityId"), r.str("endCityId"),
                r.intParam("truck_mode", 0), r.intParam("platformtruckType", 1),
                r.intParam("tip", 0), r.intParam("insuranceFee", 0));
        return ApiReply.ok(q.toJson());
    }

    /** customerId: the coupons not shown yet (each is shown once), under their activity title. */
    static ApiReply popCoupons(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        String title = "";
        for (Coupon k : Store.get().coupons(c.id)) {
            if (!k.popped && k.isValidAt(now)) {
                k.popped = true;
                list.add(k.toPopJson());
                if (title.isEmpty()) {
                    title = k.activityTitle;
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("activityTitle", title);
        d.put("couponList", list);
        return ApiReply.ok(d);
    }

    /** customerId, answer (1..6): keeps the answer. */
    static ApiReply submitPopVoucher(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        int answer = r.intParam("answer", 0);
        if (answer < 1) {
            return ApiReply.error("请选择");
        }
        c.voucherAnswer = answer;
        return ApiReply.ok("谢谢您的参与", null);
    }

    /** page_index (from 0), page_size: announcements; content = URL of the announcement's picture. */
    static ApiReply popupList(ApiRequest r) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Seed.Announcement> all = Store.get().announcements();
        for (Seed.Announcement a : r.page(all, 0, 10)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", a.id);
            item.put("title", a.title);
            item.put("content", r.baseUrl() + "/files/announcement/" + a.id + ".png");
            list.add(item);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", all.size());
        d.put("list", list);
        return ApiReply.ok(d);
    }

    /**
     * customerId, sign, page_index (from 1), page_size, orderId (-1 = all usable coupons; else the
     * coupons that fit that order).
     */
    static ApiReply couponList(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!r.signOk(r.str("customerId"))) {
            return ApiReply.badSign();
        }
        Store s = Store.get();
        int orderId = r.intParam("orderId", -1);
        Order order = orderId >= 0 ? s.order(orderId) : null;
        if (orderId >= 0 && (order == null || order.customerId != c.id)) {
            return ApiReply.error("订单不存在");
        }
        long now = System.currentTimeMillis();
        List<Coupon> usable = new ArrayList<>();
        for (Coupon k : s.coupons(c.id)) {
            boolean ok = order == null ? k.isValidAt(now)
                    : Pricing.fits(k, order.freight, order.truckMode,
                    Pricing.crossCity(order.startCityId, order.endCityId), now);
            if (ok) {
                usable.add(k);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Coupon k : r.page(usable, 1, 10)) {
            out.add(k.toJson());
        }
        return ApiReply.ok(out);
    }

    /** customerId, page_index (from 1), page_size: newest first; the page's messages become read. */
    static ApiReply messageList(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        List<Message> all = Store.get().messages(c.id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Message m : r.page(all, 1, 20)) {
            m.read = true;
            out.add(m.toJson());
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", (long) all.size());
        d.put("list", out);
        return ApiReply.ok(d);
    }
}

// Stand-in for the app's backend server (not part of the app): return-car orders (drivers' return trips and their quotes).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Return-car endpoints (truck_mode 3): the drivers' published return trips that match the order,
 * inviting a driver, the drivers' quotes (mark-ups, made by {@link DriverSide#quote}) and
 * accepting one, which assigns that driver (status 10).
 */
public class ReturnCarApi {

    public static void register(Routes routes) {
        routes.add("/ReturnTheCarPathAlikeController/insertOrderNegotiate", ReturnCarApi::matchingRoutes);
        routes.add("/ReturnTheCarPathAlikeController/driverInvite", ReturnCarApi::invite);
        routes.add("/orderNegotiatePriceReadOnlyContrller/getOrderNegotiate", ReturnCarApi::quotes);
        routes.add("/OrderNegotiatePriceContrller/updateOrderNegotiate", ReturnCarApi::accept);
    }

    /** Comma-separated city codes as city codes (last two digits 00); empty when none. */
    static List<String> codes(String s) {
        List<String> out = new ArrayList<>();
        for (String c : s.split(",")) {
            if (!c.trim().isEmpty()) {
                out.add(Store.cityCode(c.trim()));
            }
        }
        return out;
    }

    /** Midnight of today plus days, ms. */
    static long dayStart(long now, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** Whether the route starts in the period: 0 any, 1 today, 2 tomorrow, 3 the day after, 4 within a week. */
    static boolean inPeriod(OrderState.Route t, int period, long now) {
        switch (period) {
            case 1:
            case 2:
            case 3:
                return t.start >= dayStart(now, period - 1) && t.start < dayStart(now, period);
            case 4:
                return t.start < now + 7 * 24 * 3600_000L;
            default:
                return true;
        }
    }

    /**
     * order_id, consign_end_datetime (0..4), start_city_id_1, end_city_id_1 (comma codes, "" =
     * the order's cities), page_index (from 1), page_size: the drivers' return trips from those
     * start cities to those end cities that have not ended, soonest first; driversize = the
     * number of drivers who quoted; orderDetails = the order. startCityId / endCityId of a trip
     * carry the city names: the screen shows them as they are.
     */
    static ApiReply matchingRoutes(ApiRequest r) {
        Store s = Store.get();
        OrderState st = OrderState.get();
        Order o = s.order(r.intParam("order_id", 0));
        if (o == null) {
            return OrderApi.noOrder();
        }
        List<String> from = codes(r.str("start_city_id_1"));
        List<String> to = codes(r.str("end_city_id_1"));
        if (from.isEmpty()) {
            from = Arrays.asList(o.startCityId);
        }
        if (to.isEmpty()) {
            to = Arrays.asList(o.endCityId);
        }
        long now = System.currentTimeMillis();
        int period = r.intParam("consign_end_datetime", 0);
        List<OrderState.Route> found = new ArrayList<>();
        for (OrderState.Route t : st.routes.values()) {
            if (from.contains(t.from) && to.contains(t.to) && t.end > now && inPeriod(t, period, now)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparingLong(t -> t.start));
        List<Map<String, Object>> paths = new ArrayList<>();
        for (OrderState.Route t : r.page(found, 1, 10)) {
            OrderState.Driver d = st.drivers.get(t.driverId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("driverId", t.driverId);
            m.put("platformtruckType", d == null ? 1 : d.truckType);
            m.put("startCityId", OrderState.cityName(s, t.from));
            m.put("endCityId", OrderState.cityName(s, t.to));
            m.put("consignorTimestamp", t.start);
            m.put("consignorEndTimestamp", t.end);
            m.put("isInvite", st.invited(o.id).contains(t.id));
            paths.add(m);
        }
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("fee", OrderState.amountDue(o));
        details.put("startCityName", OrderState.cityName(s, o.startCityId));
        details.put("endCityName", OrderState.cityName(s, o.endCityId));
        details.put("orderNo", o.orderNo);
        details.put("consignorTimestamp", o.consignorTimestamp);
        details.put("consignorEndTimestamp", o.consignorEndTimestamp);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("driversize", quotesOf(st, o.id).size());
        d.put("orderDetails", details);
        d.put("matchingPathList", paths);
        return ApiReply.ok(d);
    }

    /** order_id, driver_id, bytheway_set_id (the trip): records the invitation. */
    static ApiReply invite(ApiRequest r) {
        Store s = Store.get();
        OrderState st = OrderState.get();
        Order o = s.order(r.intParam("order_id", 0));
        if (o == null) {
            return OrderApi.noOrder();
        }
        if (o.customerOrderSource != OrderState.WAITING) {
            return ApiReply.error("订单当前不能邀请司机");
        }
        OrderState.Route t = st.routes.get(r.intParam("bytheway_set_id", 0));
        if (t == null || t.driverId != r.intParam("driver_id", 0)) {
            return ApiReply.error("该司机行程不存在");
        }
        if (!st.invited(o.id).add(t.id)) {
            return ApiReply.error("已邀请该司机");
        }
        return ApiReply.ok("邀请成功，请等待司机报价", null);
    }

    static List<OrderState.Quote> quotesOf(OrderState st, int orderId) {
        List<OrderState.Quote> list = new ArrayList<>();
        for (OrderState.Quote q : st.quotes.values()) {
            if (q.orderId == orderId) {
                list.add(q);
            }
        }
        return list;
    }

    /** order_id: the drivers' quotes, cheapest first (negotiatePrice = mark-up, totalPrices = with it). */
    static ApiReply quotes(ApiRequest r) {
        Store s = Store.get();
        OrderState st = OrderState.get();
        Order o = s.order(r.intParam("order_id", 0));
        if (o == null) {
            return OrderApi.noOrder();
        }
        List<OrderState.Quote> list = quotesOf(st, o.id);
        list.sort(Comparator.comparingInt(q -> q.price));
        List<Map<String, Object>> out = new ArrayList<>();
        for (OrderState.Quote q : list) {
            OrderState.Driver d = st.drivers.get(q.driverId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", q.id);
            m.put("startCity", OrderState.cityName(s, o.startCityId));
            m.put("endCity", OrderState.cityName(s, o.endCityId));
            m.put("negotiatePrice", q.price);
            m.put("totalPrices", OrderState.amountDue(o) + q.price);
            m.put("diver_nickname", d == null ? "" : d.name);
            m.put("driving_experience", d == null ? 0 : d.experience);
            m.put("plate_number", d == null ? "" : d.plate);
            m.put("time", OrderState.fmt(q.createAt, "MM-dd HH:mm"));
            m.put("plate_type", String.valueOf(d == null ? 1 : d.truckType));
            out.add(m);
        }
        return ApiReply.ok(out);
    }

    /** customer_id, id (the quote), Order_id: accepts the quote; its driver takes the order (10). */
    static ApiReply accept(ApiRequest r) {
        Store s = Store.get();
        OrderState st = OrderState.get();
        Customer c = s.customer(r.intParam("customer_id", 0));
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        Order o = s.order(r.intParam("Order_id", 0));
        if (o == null || o.customerId != c.id) {
            return OrderApi.noOrder();
        }
        OrderState.Quote q = st.quotes.get(r.intParam("id", 0));
        if (q == null || q.orderId != o.id) {
            return ApiReply.error("报价不存在");
        }
        if (o.customerOrderSource != OrderState.WAITING) {
            return ApiReply.error(o.customerOrderSource > 20 ? "订单已取消" : "订单已有司机接单");
        }
        if (st.busy(s, q.driverId)) {
            return ApiReply.error("该司机正在执行其他订单");
        }
        o.driverAddPrice = q.price;
        DriverSide.assign(o, q.driverId);
        return ApiReply.ok("已接受报价", null);
    }
}

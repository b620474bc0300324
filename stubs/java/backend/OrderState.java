// Stand-in for the app's backend server (not part of the app): the order area's state, drivers and rules.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the order area keeps besides the orders themselves (those are the Store's): the seeded
 * drivers with their positions and published return routes, return-car invitations and quotes,
 * and payments waiting for Alipay / WeChat. It lives in the Store (Store.areaState), so
 * Store.reset() starts it again from backend/seed.json ("orderRules", "drivers"). Read and
 * changed only while the Store lock is held. Amounts are cents, times ms.
 *
 * <p>customerOrderSource: 1 guarantee unpaid, 2 waiting for a driver, 10 driver accepted, 3
 * driver at the pickup, 4 re-upload of the car photos asked, 5 freight to pay, 6 en route, 7 at
 * the destination, 8 delivered (to evaluate), 9 evaluated, 21 cancelled by the driver, 22 by the
 * customer, 23 by customer service. driverOrderSource: 0 none, 2 accepted, 3 at the pickup, 4
 * asked to upload again, 5 photos uploaded, 6 departed, 7 at the destination, 8 delivered.
 */
public class OrderState {

    public static final int UNPAID = 1, WAITING = 2, ACCEPTED = 10, AT_PICKUP = 3, REUPLOAD = 4, TO_PAY = 5,
            EN_ROUTE = 6, AT_DESTINATION = 7, TO_EVALUATE = 8, DONE = 9,
            CANCELLED_BY_DRIVER = 21, CANCELLED_BY_CUSTOMER = 22, CANCELLED_BY_SERVICE = 23;
    public static final int D_NONE = 0, D_ACCEPTED = 2, D_AT_PICKUP = 3, D_REUPLOAD = 4, D_PHOTOS = 5,
            D_DEPARTED = 6, D_AT_DESTINATION = 7, D_DELIVERED = 8;

    /** seed.json "orderRules". */
    public static class Rules {
        /** Guarantee frozen for an order, and for a customer who pays on delivery. */
        public int guarantee;
        public int carriageForwardGuarantee;
        /** Price of the inspection service (extraServiceType 1). */
        public int inspectionCost;
        /** Insurance tier n costs n x insuranceTierPrice; tiers 1..insuranceTiers. */
        public int insuranceTierPrice = 20000;
        public int insuranceTiers = 10;
        /** Cancellation service charge once a driver accepted, and once the driver is at the pickup. */
        public int cancelAfterAccept;
        public int cancelAtPickup;
        /** Waiting at the pickup is free this long; each started 10 minutes more costs overtimePer10Min. */
        public int freeWaitMinutes = 30;
        public int overtimePer10Min;
    }

    /** A seeded driver. */
    public static class Driver {
        public int id;
        public String name = "";
        public String plate = "";
        public String mobile = "";
        public int experience;
        public int serviceTimes;
        public String memberName = "";
        /** platformtruckType 1..4 */
        public int truckType = 1;
        /** adcode of the driver's home city */
        public String city = "";
        public double lat;
        public double lng;
        public List<Route> routes = new ArrayList<>();
    }

    /** A driver's published return trip between two cities (adcodes). */
    public static class Route {
        public int id;
        public String from = "";
        public String to = "";
        /** seed: starts this many hours after the state is made and lasts hours */
        public int startInHours;
        public int hours;
        public int driverId;
        public long start;
        public long end;
    }

    /** A driver's mark-up offer for a return-car order. */
    public static class Quote {
        public int id;
        public int orderId;
        public int driverId;
        public int price;
        public long createAt;
    }

    /** A payment handed to Alipay (1) or WeChat (2), waiting for its notify. */
    public static class Payment {
        public String no;
        public int orderId;
        /** "guarantee", "freight" or "cancelFee" */
        public String kind;
        public int payType;
        public int amount;
        public long createAt;
        public boolean paid;
    }

    private static class SeedPart {
        Rules orderRules;
        List<Driver> drivers;
    }

    public final Rules rules;
    public final Map<Integer, Driver> drivers = new LinkedHashMap<>();
    public final Map<Integer, Route> routes = new LinkedHashMap<>();
    /** order id -> invited route ids */
    public final Map<Integer, Set<Integer>> invites = new LinkedHashMap<>();
    public final Map<Integer, Quote> quotes = new LinkedHashMap<>();
    public final Map<String, Payment> payments = new LinkedHashMap<>();

    private OrderState(SeedPart seed) {
        rules = seed.orderRules == null ? new Rules() : seed.orderRules;
        long now = System.currentTimeMillis();
        if (seed.drivers != null) {
            for (Driver d : seed.drivers) {
                drivers.put(d.id, d);
                for (Route t : d.routes) {
                    t.driverId = d.id;
                    t.start = now + t.startInHours * 3600_000L;
                    t.end = t.start + Math.max(t.hours, 1) * 3600_000L;
                    routes.put(t.id, t);
                }
            }
        }
    }

    /** The current Store's order state (made from the seed on first use). */
    public static OrderState get() {
        return Store.get().areaState("orders", OrderState::load);
    }

    static OrderState load() {
        try (InputStream in = openSeed()) {
            if (in == null) {
                throw new IllegalStateException(Seed.RESOURCE + " is neither on the class path nor under stubs/resources");
            }
            return new OrderState(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), SeedPart.class));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + Seed.RESOURCE, e);
        }
    }

    private static InputStream openSeed() throws IOException {
        InputStream in = OrderState.class.getClassLoader().getResourceAsStream(Seed.RESOURCE);
        if (in != null) {
            return in;
        }
        File f = new File("stubs/resources/" + Seed.RESOURCE);
        return f.isFile() ? new FileInputStream(f) : null;
    }

    // ---- rules ---------------------------------------------------------------------------------

    /** What the customer pays for the freight now. */
    public static int amountDue(Order o) {
        int sum = o.startingPrice + o.countingFee + o.tip + o.waitingFee + o.vehicleInspectionPrice + o.insuranceFee
                + o.driverAddPrice + o.returnCustomerAddPrice - o.couponFaceValue;
        return Math.max(sum, 0);
    }

    /** Whether the customer can still cancel (before the freight is paid and the driver left). */
    public static boolean cancellable(Order o) {
        int s = o.customerOrderSource;
        return (s == UNPAID || s == WAITING || s == ACCEPTED || s == AT_PICKUP || s == REUPLOAD || s == TO_PAY)
                && !o.freightPaid && o.driverOrderSource < D_DEPARTED;
    }

    /**
     * The cancellation fee {total, overtime, waiting fee, service charge}: nothing before a driver
     * accepted; the accepted charge while the driver is on the way; once the driver is at the
     * pickup, the pickup charge, the order's waiting fee and the overtime beyond the free wait.
     */
    public int[] cancelFee(Order o, long now) {
        int overtime = 0;
        int waiting = 0;
        int service = 0;
        if (o.customerOrderSource == ACCEPTED) {
            service = rules.cancelAfterAccept;
        } else if (o.driverOrderSource >= D_AT_PICKUP && o.arriveStartAt > 0) {
            service = rules.cancelAtPickup;
            waiting = o.waitingFee;
            long over = now - o.arriveStartAt - rules.freeWaitMinutes * 60_000L;
            if (over > 0) {
                overtime = (int) ((over + 600_000L - 1) / 600_000L) * rules.overtimePer10Min;
            }
        }
        return new int[]{overtime + waiting + service, overtime, waiting, service};
    }

    /** Gives back the frozen guarantee (a 退还保证金 row when it was frozen from the balance). */
    static void returnGuarantee(Store s, Order o) {
        if (o.bailPayType != 0 && !o.bailReturned) {
            if (o.bailPayType == 3) {
                s.walletEntry(o.customerId, 6, o.bailAmount, o.orderNo);
            }
            o.bailReturned = true;
        }
    }

    /** Marks the freight paid (and its coupon used); the status follows the driver. */
    static void freightPaid(Store s, Order o, int payType, int amount) {
        o.freightPaid = true;
        o.freightPayType = payType;
        o.freightPaidAmount = amount;
        Coupon k = o.couponId > 0 ? s.coupon(o.couponId) : null;
        if (k != null) {
            k.usedOrderId = o.id;
        }
        if (o.customerOrderSource == TO_PAY) {
            o.customerOrderSource = o.driverOrderSource >= D_AT_DESTINATION ? AT_DESTINATION : EN_ROUTE;
        }
    }

    /** Whether the driver is on an order that is not finished or cancelled. */
    boolean busy(Store s, int driverId) {
        for (Order o : s.orders()) {
            if (o.driverId == driverId && o.isUnfinished()) {
                return true;
            }
        }
        return false;
    }

    /** Applies a paid Alipay / WeChat payment as its notify would; false if unknown or already paid. */
    boolean applyPayment(Store s, String no) {
        Payment p = payments.get(no);
        Order o = p == null ? null : s.order(p.orderId);
        if (o == null || p.paid) {
            return false;
        }
        p.paid = true;
        switch (p.kind) {
            case "guarantee":
                if (o.customerOrderSource == UNPAID) {
                    o.bailPayType = p.payType;
                    o.customerOrderSource = WAITING;
                    o.payDatetime = System.currentTimeMillis();
                }
                break;
            case "freight":
                if (!o.freightPaid) {
                    freightPaid(s, o, p.payType, p.amount);
                }
                break;
            default:
                o.cancelFeePaid = p.amount;
                break;
        }
        return true;
    }

    // ---- JSON ----------------------------------------------------------------------------------

    static String cityName(Store s, String code) {
        Seed.City c = s.city(code);
        return c == null ? code : c.name;
    }

    static String lngLat(Address a) {
        return a == null ? "" : a.longitude + "," + a.latitude;
    }

    static String text(Address a) {
        return a == null ? "" : a.address.isEmpty() ? a.landmark : a.address;
    }

    static String fmt(long ms, String pattern) {
        return ms <= 0 ? "" : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /** consignorDate (the day, ms), consignorDatetime (hour), consignorMinute of the pickup time. */
    static void putPickup(Map<String, Object> m, Order o) {
        long t = o.consignorTimestamp > 0 ? o.consignorTimestamp : o.createdAt;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        m.put("consignorTimestamp", t);
        m.put("consignorEndTimestamp", o.consignorEndTimestamp);
        m.put("consignorDate", c.getTimeInMillis());
        m.put("consignorDatetime", hour);
        m.put("consignorMinute", minute);
    }

    /** /customer/orderDetail's data (OrderDetailBean): the order joined with its driver. */
    Map<String, Object> detailJson(Store s, Order o) {
        Address from = s.address(o.consignorId);
        Address to = s.address(o.receiverId);
        Customer c = s.customer(o.customerId);
        Driver d = drivers.get(o.driverId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.id);
        m.put("id", o.id);
        m.put("orderNo", o.orderNo);
        m.put("customerId", o.customerId);
        m.put("customerOrderSource", o.customerOrderSource);
        m.put("driverOrderSource", o.driverOrderSource);
        m.put("truckMode", o.truckMode);
        m.put("platformtruckType", o.platformtruckType);
        m.put("isReserve", o.reserve);
        m.put("mileage", o.mileage);
        m.put("startingPrice", o.startingPrice);
        m.put("countingFee", o.countingFee);
        m.put("tip", o.tip);
        m.put("waitingFee", o.waitingFee);
        m.put("extraServiceType", o.extraServiceType);
        m.put("vehicleInspectionPrice", o.vehicleInspectionPrice);
        m.put("insuranceFee", o.insuranceFee);
        m.put("couponFaceValue", o.couponFaceValue);
        m.put("customerCouponId", o.couponId);
        m.put("driverAddPrice", o.driverAddPrice);
        m.put("returnCustomerAddPrice", o.returnCustomerAddPrice);
        m.put("handlingCharges", 0);
        m.put("freight", o.freight);
        m.put("amountPaid", amountDue(o));
        m.put("bailAmountB", o.bailAmount);
        m.put("accountBalance", c == null ? 0 : c.balance);
        m.put("isCarriageForward", o.carriageForward);
        m.put("consignorAddress", text(from));
        m.put("receiverAddress", text(to));
        m.put("consignorMobile", from == null ? "" : from.contactway);
        m.put("receiverMobile", to == null ? "" : to.contactway);
        m.put("consignorRemark", o.consignorRemark);
        m.put("startLongitudeLatitude", lngLat(from));
        m.put("arrivalLongitudeLatitude", lngLat(to));
        m.put("startCityName", cityName(s, o.startCityId));
        m.put("endCityName", cityName(s, o.endCityId));
        m.put("isSameCity", !Pricing.crossCity(o.startCityId, o.endCityId));
        m.put("createAt", o.createdAt);
        m.put("payDatetime", o.payDatetime);
        m.put("dOrderTakingDatetime", fmt(o.acceptedAt, "yyyy-MM-dd HH:mm:ss"));
        m.put("dArriveStarDatetime", o.arriveStartAt);
        m.put("dArriveDestinationDatetime", o.arriveDestinationAt);
        m.put("dCheckDatetime", o.checkAt);
        putPickup(m, o);
        m.put("driverId", o.driverId);
        m.put("driverName", d == null ? "" : d.name);
        m.put("driverPlateNumber", d == null ? "" : d.plate);
        m.put("driverMobile", d == null ? "" : d.mobile);
        m.put("driverMemberName", d == null ? "" : d.memberName);
        m.put("drivingExperience", d == null ? 0 : d.experience);
        m.put("serviceTimes", d == null ? 0 : d.serviceTimes);
        String score = o.driverScore < 0 ? "" : String.valueOf((int) o.driverScore);
        m.put("score", score);
        m.put("driverScore", score);
        m.put("cancelType", o.cancelType);
        m.put("cancelReason", o.cancelReason);
        return m;
    }

    /** An item of the order lists (MyOrderBean). */
    static Map<String, Object> listJson(Store s, Order o) {
        Address from = s.address(o.consignorId);
        Address to = s.address(o.receiverId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("orderNo", o.orderNo);
        m.put("customerId", o.customerId);
        m.put("platformtruckType", o.platformtruckType);
        m.put("truckMode", o.truckMode);
        m.put("customerOrderSource", o.customerOrderSource);
        m.put("driverOrderSource", o.driverOrderSource);
        m.put("consignorAddress", text(from));
        m.put("receiverAddress", text(to));
        m.put("areLandmark", from == null ? "" : from.landmark);
        m.put("consignorMobile", from == null ? "" : from.contactway);
        m.put("receiverMobile", to == null ? "" : to.contactway);
        m.put("consignorRemark", o.consignorRemark);
        m.put("startLongitudeLatitude", lngLat(from));
        m.put("arrivalLongitudeLatitude", lngLat(to));
        m.put("startCityName", cityName(s, o.startCityId));
        m.put("endCityName", cityName(s, o.endCityId));
        m.put("isSameCity", !Pricing.crossCity(o.startCityId, o.endCityId));
        m.put("isShortDistance", o.mileage <= s.seed().tariff.longDistanceKm);
        m.put("freight", o.freight);
        m.put("bailAmountB", o.bailAmount);
        m.put("seriesName", o.seriesName);
        m.put("driverId", o.driverId);
        m.put("driverScore", Math.max(o.driverScore, 0));
        m.put("cancelType", o.cancelType);
        m.put("cancelReason", o.cancelReason);
        putPickup(m, o);
        return m;
    }

    /** The route ids the order's customer invited. */
    Set<Integer> invited(int orderId) {
        return invites.computeIfAbsent(orderId, k -> new LinkedHashSet<>());
    }
}

// Stand-in for the app's backend server (not part of the app): the driver's side of an order, for tests and tries.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the driver (there is no driver app here). Each step checks the order's state, moves it
 * on as the driver app would, and throws IllegalStateException when the step does not fit the
 * order's state. Statuses (customerOrderSource, driverOrderSource) each step sets:
 * <ul>
 * <li>{@link #accept}: (2, 0) -> (10, 2)</li>
 * <li>{@link #arriveAtStart}: (10, 2) -> (3, 3)</li>
 * <li>{@link #uploadPhotos}: (3, 3) -> (3, 5); after the customer asked again (4, 4) -> (4, 5).
 * The customer then confirms (/customer/confirmTheDeparture: -> (5, 5), or (6, 5) when nothing is
 * due) and pays (/pay/orderPay: 5 -> 6)</li>
 * <li>{@link #depart}: driver 6; the customer's status is 6 once the freight is paid (stays 5 for
 * a customer who pays on delivery and has not paid yet)</li>
 * <li>{@link #moveTo}: position only (served by /driverposition/selectDriverPositionById and
 * pushed over TCP)</li>
 * <li>{@link #arriveAtDestination}: driver 7; customer 7 once paid (else stays 5)</li>
 * <li>{@link #deliver}: (8, 8), the guarantee goes back; the customer then evaluates (-> 9)</li>
 * <li>{@link #cancel}: 21 (cancelled by the driver), the guarantee goes back</li>
 * <li>{@link #quote}: a return-car order's driver offers a mark-up; accepting it
 * (/OrderNegotiatePriceContrller/updateOrderNegotiate) gives (10, 2) with that driver</li>
 * </ul>
 * All methods are thread-safe (they hold the Store lock, as the HTTP handlers do).
 */
public class DriverSide {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] PHOTO_TITLES = {"车头", "车尾", "左侧", "右侧", "仪表盘", "内饰"};
    private static final String[] CHECK_TITLES = {"左前门划痕", "后保险杠擦伤", "右后轮毂刮痕", "前挡风玻璃裂纹"};
    private static final String[] COLORS = {"#4A6FA5", "#6B8E23", "#8B5A2B", "#5F9EA0", "#708090", "#9370DB"};
    private static final String VIN_CHARS = "ABCDEFGHJKLMNPRSTUVWXYZ0123456789";

    private DriverSide() {
    }

    static Order order(Store s, int orderId) {
        Order o = s.order(orderId);
        if (o == null) {
            throw new IllegalStateException("no order " + orderId);
        }
        return o;
    }

    static void expect(boolean ok, Order o, String step) {
        if (!ok) {
            throw new IllegalStateException(step + " does not fit order " + o.id + " in state ("
                    + o.customerOrderSource + ", " + o.driverOrderSource + ")");
        }
    }

    /** The seeded driver ids. */
    public static List<Integer> driverIds() {
        Store s = Store.get();
        synchronized (s) {
            return new ArrayList<>(OrderState.get().drivers.keySet());
        }
    }

    /** A seeded driver (name, plate, mobile, experience, truck type, position, return routes). */
    public static OrderState.Driver driver(int driverId) {
        Store s = Store.get();
        synchronized (s) {
            return OrderState.get().drivers.get(driverId);
        }
    }

    /** Gives the order to the driver: status 10, driver 2. Caller holds the Store lock. */
    static void assign(Order o, int driverId) {
        o.driverId = driverId;
        o.acceptedAt = System.currentTimeMillis();
        o.customerOrderSource = OrderState.ACCEPTED;
        o.driverOrderSource = OrderState.D_ACCEPTED;
    }

    /**
     * A free seeded driver takes the waiting order: one with the order's truck type if any is
     * free, the nearest to the pickup. Answers the driver's id.
     */
    public static int accept(int orderId) {
        Store s = Store.get();
        synchronized (s) {
            Order o = order(s, orderId);
            OrderState st = OrderState.get();
            Address from = s.address(o.consignorId);
            OrderState.Driver best = null;
            double bestKm = 0;
            for (OrderState.Driver d : st.drivers.values()) {
                if (st.busy(s, d.id)) {
                    continue;
                }
                double km = from == null ? 0 : AddressApi.distanceKm(from.latitude, from.longitude, d.lat, d.lng);
                boolean fits = d.truckType == o.platformtruckType;
                boolean bestFits = best != null && best.truckType == o.platformtruckType;
                if (best == null || fits && !bestFits || fits == bestFits && km < bestKm) {
                    best = d;
                    bestKm = km;
                }
            }
            if (best == null) {
                throw new IllegalStateException("no free driver");
            }
            accept(orderId, best.id);
            return best.id;
        }
    }

    /** The driver takes the waiting order: (2, 0) -> (10, 2). */
    public static void accept(int orderId, int driverId) {
        Store s = Store.get();
        synchronized (s) {
            Order o = order(s, orderId);
            OrderState st = OrderState.get();
            expect(o.customerOrderSource == OrderState.WAITING, o, "accept");
            if (!st.drivers.containsKey(driverId)) {
                throw new IllegalStateException("no driver " + driverId);
            }
            if (st.busy(s, driverId)) {
                throw new IllegalStateException("driver " + driverId + " is on another order");
            }
            assign(o, driverId);
        }
    }

    /** The driver is at the pickup (moved there and pushed): (10, 2) -> (3, 3). */
    public static void arriveAtStart(int orderId) {
        Store s = Store.get();
        double[] at;
        int customerId;
        synchronized (s) {
            Order o = order(s, orderId);
            expect(o.customerOrderSource == OrderState.ACCEPTED, o, "arriveAtStart");
            o.customerOrderSource = OrderState.AT_PICKUP;
            o.driverOrderSource = OrderState.D_AT_PICKUP;
            o.arriveStartAt = System.currentTimeMillis();
            at = place(o, s.address(o.consignorId));
            customerId = o.customerId;
        }
        if (at != null) {
            BackendServer.pushDriverPosition(customerId, at[0], at[1]);
        }
    }

    /** Car photos (6), one check photo and a random VIN: driver 5. Answers the VIN. */
    public static String uploadPhotos(int orderId) {
        return uploadPhotos(orderId, null, "车况良好，左前门有轻微划痕", 1);
    }

    /**
     * The driver uploads six car photos, checkPhotos photos of marks found, the VIN (random when
     * null) and a remark; the photos are served under /files/order/ID/... Status (3, 3) -> (3, 5),
     * or after the customer asked for new photos (4, 4) -> (4, 5). Answers the VIN.
     */
    public static String uploadPhotos(int orderId, String vin, String driverRemark, int checkPhotos) {
        Store s = Store.get();
        synchronized (s) {
            Order o = order(s, orderId);
            boolean first = o.customerOrderSource == OrderState.AT_PICKUP && o.driverOrderSource == OrderState.D_AT_PICKUP;
            boolean again = o.customerOrderSource == OrderState.REUPLOAD && o.driverOrderSource == OrderState.D_REUPLOAD;
            expect(first || again, o, "uploadPhotos");
            String dir = "order/" + o.id + "/" + s.newId() + "/";
            o.photos.clear();
            for (int i = 0; i < PHOTO_TITLES.length; i++) {
                String name = dir + "car" + (i + 1) + ".png";
                s.putFile(name, "car" + (i + 1) + ".png", "image/png", Images.cardPng(COLORS[i], 480, 360));
                o.photos.add(new String[]{name, PHOTO_TITLES[i]});
            }
            o.checkPhotos.clear();
            for (int i = 0; i < Math.min(Math.max(checkPhotos, 0), CHECK_TITLES.length); i++) {
                String name = dir + "check" + (i + 1) + ".png";
                s.putFile(name, "check" + (i + 1) + ".png", "image/png", Images.cardPng("#B22222", 480, 360));
                o.checkPhotos.add(new String[]{name, CHECK_TITLES[i]});
            }
            if (vin == null) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < 17; i++) {
                    b.append(VIN_CHARS.charAt(RANDOM.nextInt(VIN_CHARS.length())));
                }
                vin = b.toString();
            }
            o.vin = vin;
            o.vinPhoto = dir + "vin.png";
            s.putFile(o.vinPhoto, "vin.png", "image/png", Images.codePng(vin, 6));
            o.driverRemark = driverRemark == null ? "" : driverRemark;
            o.driverOrderSource = OrderState.D_PHOTOS;
            return vin;
        }
    }

    /**
     * The driver leaves once the customer confirmed the car and paid (or pays on delivery):
     * driver 6, customer 6 when paid.
     */
    public static void depart(int orderId) {
        Store s = Store.get();
        synchronized (s) {
            Order o = order(s, orderId);
            boolean confirmed = o.driverOrderSource == OrderState.D_PHOTOS && o.departureConfirmedAt > 0
                    && (o.customerOrderSource == OrderState.TO_PAY || o.customerOrderSource == OrderState.EN_ROUTE);
            expect(confirmed && (o.freightPaid || o.carriageForward), o, "depart");
            o.driverOrderSource = OrderState.D_DEPARTED;
            o.departedAt = System.currentTimeMillis();
            if (o.freightPaid) {
                o.customerOrderSource = OrderState.EN_ROUTE;
            }
        }
    }

    /**
     * The driver of the order is at lat/lng: kept for /driverposition/selectDriverPositionById
     * and pushed over TCP to the customer (module 5 / action 7). Answers the connections written.
     */
    public static int moveTo(int orderId, double lat, double lng) {
        Store s = Store.get();
        int customerId;
        synchronized (s) {
            Order o = order(s, orderId);
            OrderState.Driver d = OrderState.get().drivers.get(o.driverId);
            expect(d != null && o.isUnfinished(), o, "moveTo");
            d.lat = lat;
            d.lng = lng;
            customerId = o.customerId;
        }
        return BackendServer.pushDriverPosition(customerId, lat, lng);
    }

    /** The driver is at the destination (moved there and pushed): driver 7; customer 7 once paid. */
    public static void arriveAtDestination(int orderId) {
        Store s = Store.get();
        double[] at;
        int customerId;
        synchronized (s) {
            Order o = order(s, orderId);
            expect(o.driverOrderSource == OrderState.D_DEPARTED && o.isUnfinished(), o, "arriveAtDestination");
            o.driverOrderSource = OrderState.D_AT_DESTINATION;
            o.arriveDestinationAt = System.currentTimeMillis();
            if (o.freightPaid) {
                o.customerOrderSource = OrderState.AT_DESTINATION;
            }
            at = place(o, s.address(o.receiverId));
            customerId = o.customerId;
        }
        if (at != null) {
            BackendServer.pushDriverPosition(customerId, at[0], at[1]);
        }
    }

    /** The receiver took the car (the freight must be paid): (8, 8), the guarantee goes back. */
    public static void deliver(int orderId) {
        Store s = Store.get();
        synchronized (s) {
            Order o = order(s, orderId);
            expect(o.driverOrderSource == OrderState.D_AT_DESTINATION && o.freightPaid
                    && o.customerOrderSource == OrderState.AT_DESTINATION, o, "deliver");
            o.customerOrderSource = OrderState.TO_EVALUATE;
            o.driverOrderSource = OrderState.D_DELIVERED;
            o.checkAt = System.currentTimeMillis();
            OrderState.returnGuarantee(s, o);
            OrderState.Driver d = OrderState.get().drivers.get(o.driverId);
            if (d != null) {
                d.serviceTimes++;
            }
        }
    }

    /** The driver cancels an order not yet on its way: status 21, the guarantee goes back. */
    public static void cancel(int orderId, String reason) {
        Store s = Store.get();
        synchronized (s) {
            Order o = order(s, orderId);
            expect(o.driverId != 0 && OrderState.cancellable(o), o, "cancel");
            OrderApi.cancelOrder(o, OrderState.CANCELLED_BY_DRIVER, 1, reason);
        }
    }

    /**
     * The driver offers to carry the waiting return-car order for a mark-up of price cents (a
     * new offer replaces the driver's earlier one). Answers the quote's id.
     */
    public static int quote(int orderId, int driverId, int price) {
        Store s = Store.get();
        synchronized (s) {
            Order o = order(s, orderId);
            OrderState st = OrderState.get();
            expect(o.truckMode == 3 && o.customerOrderSource == OrderState.WAITING, o, "quote");
            if (!st.drivers.containsKey(driverId)) {
                throw new IllegalStateException("no driver " + driverId);
            }
            if (price < 0) {
                throw new IllegalArgumentException("price " + price);
            }
            st.quotes.values().removeIf(q -> q.orderId == orderId && q.driverId == driverId);
            OrderState.Quote q = new OrderState.Quote();
            q.id = s.newId();
            q.orderId = orderId;
            q.driverId = driverId;
            q.price = price;
            q.createAt = System.currentTimeMillis();
            st.quotes.put(q.id, q);
            return q.id;
        }
    }

    /** The drivers whose return trips go from the order's start city to its end city and have not ended. */
    public static List<Integer> matchingDrivers(int orderId) {
        Store s = Store.get();
        synchronized (s) {
            Order o = order(s, orderId);
            long now = System.currentTimeMillis();
            List<Integer> out = new ArrayList<>();
            for (OrderState.Route t : OrderState.get().routes.values()) {
                if (t.from.equals(o.startCityId) && t.to.equals(o.endCityId) && t.end > now && !out.contains(t.driverId)) {
                    out.add(t.driverId);
                }
            }
            return out;
        }
    }

    /** Publishes a return trip of the driver between two cities (adcodes). Answers its id. */
    public static int addReturnRoute(int driverId, String fromCity, String toCity, long start, long end) {
        Store s = Store.get();
        synchronized (s) {
            OrderState st = OrderState.get();
            OrderState.Driver d = st.drivers.get(driverId);
            if (d == null) {
                throw new IllegalStateException("no driver " + driverId);
            }
            OrderState.Route t = new OrderState.Route();
            t.id = s.newId();
            t.driverId = driverId;
            t.from = Store.cityCode(fromCity);
            t.to = Store.cityCode(toCity);
            t.start = start;
            t.end = end;
            d.routes.add(t);
            st.routes.put(t.id, t);
            return t.id;
        }
    }

    /** Moves the order's driver to the address; answers {lat, lng} or null. Caller holds the lock. */
    private static double[] place(Order o, Address a) {
        OrderState.Driver d = OrderState.get().drivers.get(o.driverId);
        if (d == null || a == null) {
            return null;
        }
        d.lat = a.latitude;
        d.lng = a.longitude;
        return new double[]{a.latitude, a.longitude};
    }
}

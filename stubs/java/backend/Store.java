// Stand-in for the app's backend server (not part of the app): its in-memory database.
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All state of the backend stand-in, seeded from backend/seed.json. Every method locks the store;
 * the HTTP and TCP handlers hold the same lock while they run, so a handler sees one consistent
 * state. Tests and tries call the public methods to play the server's side.
 */
public class Store {

    private static Store instance;

    /** The current store (created on first use). */
    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store(Seed.load());
        }
        return instance;
    }

    /** Drops all state and starts again from the seed file. */
    public static synchronized Store reset() {
        instance = new Store(Seed.load());
        return instance;
    }

    private final Seed seed;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private final Map<Integer, Customer> customers = new LinkedHashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<Seed.City> cities = new ArrayList<>();
    private final List<Seed.Announcement> announcements = new ArrayList<>();
    private final Map<Integer, double[]> driverPositions = new HashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private Seed.Version version;

    /** An uploaded or generated file served under /files/NAME. */
    public static class StoredFile {
        public final String name;
        public final String originalName;
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String name, String originalName, String contentType, byte[] bytes) {
            this.name = name;
            this.originalName = originalName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private Store(Seed seed) {
        this.seed = seed;
        cities.addAll(seed.cities);
        announcements.addAll(seed.announcements);
        version = seed.version;
    }

    public synchronized Seed seed() {
        return seed;
    }

    /** A new id, unique over every kind of record. */
    public synchronized int newId() {
        return nextId++;
    }

    // ---- customers -------------------------------------------------------------------------

    public synchronized Customer customer(int id) {
        return customers.get(id);
    }

    public synchronized Customer customerByMobile(String mobile) {
        for (Customer c : customers.values()) {
            if (c.mobile.equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<Customer> customers() {
        return new ArrayList<>(customers.values());
    }

    /** Registers a customer: a default nick name, the "register" coupons and a welcome message. */
    public synchronized Customer createCustomer(String mobile) {
        Customer c = new Customer();
        c.id = newId();
        c.mobile = mobile;
        c.nickName = "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
        c.createdAt = System.currentTimeMillis();
        customers.put(c.id, c);
        for (Seed.CouponTemplate t : seed.couponTemplates) {
            if ("register".equals(t.grant)) {
                grantCoupon(c.id, t);
            }
        }
        addMessage(c.id, seed.welcome.title, seed.welcome.content);
        return c;
    }

    /** Removes the customer and everything that belongs to them. */
    public synchronized boolean deleteCustomer(int id) {
        if (customers.remove(id) == null) {
            return false;
        }
        addresses.values().removeIf(a -> a.customerId == id);
        coupons.values().removeIf(k -> k.customerId == id);
        messages.values().removeIf(m -> m.customerId == id);
        driverPositions.remove(id);
        walletRows.removeIf(w -> w.customerId == id);
        pointsRows.removeIf(p -> p.customerId == id);
        recharges.values().removeIf(r -> r.customerId == id);
        referrals.removeIf(f -> f.inviterId == id);
        return true;
    }

    /** A fresh login token for the customer. */
    public synchronized String issueToken(Customer c) {
        c.token = UUID.randomUUID().toString().replace("-", "");
        c.lastLoginAt = System.currentTimeMillis();
        return c.token;
    }

    public synchronized Customer customerByToken(String token) {
        for (Customer c : customers.values()) {
            if (!c.token.isEmpty() && c.token.equals(token)) {
                return c;
            }
        }
        return null;
    }

    // ---- SMS codes -------------------------------------------------------------------------

    /** Makes and keeps a new 6-digit code for the mobile (no SMS is sent). */
    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        return code;
    }

    /** The code last sent to the mobile and not used yet, or null. */
    public synchronized String lastSmsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    /** Checks and uses up the code; codes live 10 minutes. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        if (c == null || !c[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60 * 1000L) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    // ---- addresses -------------------------------------------------------------------------

    public synchronized Address address(int id) {
        return addresses.get(id);
    }

    /** Stores a new address and gives it an id. */
    public synchronized Address addAddress(Address a) {
        a.id = newId();
        a.createdAt = System.currentTimeMillis();
        a.updateAt = a.createdAt;
        addresses.put(a.id, a);
        return a;
    }

    /** The customer's consignor (true) or receiver (false) addresses, oldest first. */
    public synchronized List<Address> addresses(int customerId, boolean consignor) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses.values()) {
            if (a.customerId == customerId && a.consignor == consignor) {
                list.add(a);
            }
        }
        return list;
    }

    // ---- coupons ---------------------------------------------------------------------------

    public synchronized Coupon coupon(int id) {
        return coupons.get(id);
    }

    /** The customer's coupons, newest first. */
    public synchronized List<Coupon> coupons(int customerId) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon k : coupons.values()) {
            if (k.customerId == customerId) {
                list.add(k);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Gives the customer a coupon made from a seed template. */
    public synchronized Coupon grantCoupon(int customerId, Seed.CouponTemplate t) {
        return grantCoupon(customerId, t.activityTitle, t.faceValue, t.couponType, t.toAmount, t.validDays);
    }

    /** Gives the customer a coupon valid from now for validDays (0 = no end); amounts in cents. */
    public synchronized Coupon grantCoupon(int customerId, String activityTitle, int faceValue, int couponType,
                                           int toAmount, int validDays) {
        Coupon k = new Coupon();
        k.id = newId();
        k.customerId = customerId;
        k.activityTitle = activityTitle == null ? "" : activityTitle;
        k.faceValue = faceValue;
        k.couponType = couponType;
        k.toAmount = toAmount;
        k.startDatetime = System.currentTimeMillis();
        k.endDatetime = validDays == 0 ? 0 : k.startDatetime + validDays * 24L * 3600 * 1000;
        coupons.put(k.id, k);
        return k;
    }

    // ---- messages --------------------------------------------------------------------------

    /** Adds an unread message for the customer. */
    public synchronized Message addMessage(int customerId, String title, String content) {
        Message m = new Message();
        m.id = newId();
        m.customerId = customerId;
        m.messageTitle = title;
        m.messageContent = content;
        m.createAt = System.currentTimeMillis();
        messages.put(m.id, m);
        return m;
    }

    /** The customer's messages, newest first. */
    public synchronized List<Message> messages(int customerId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages.values()) {
            if (m.customerId == customerId) {
                list.add(m);
            }
        }
        Collections.reverse(list);
        return list;
    }

    public synchronized int unreadMessages(int customerId) {
        int n = 0;
        for (Message m : messages.values()) {
            if (m.customerId == customerId && !m.read) {
                n++;
            }
        }
        return n;
    }

    // ---- feedback --------------------------------------------------------------------------

    public synchronized void addFeedback(String mobile, String content) {
        feedback.add(new String[]{mobile, content, String.valueOf(System.currentTimeMillis())});
    }

    /** Each entry: {mobile, content, time ms}. */
    public synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- files -----------------------------------------------------------------------------

    public synchronized StoredFile putFile(String name, String originalName, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile(name, originalName, contentType, bytes);
        files.put(name, f);
        return f;
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    // ---- orders (filled by the order area) -------------------------------------------------

    public synchronized Order order(int id) {
        return orders.get(id);
    }

    /** Stores the order, giving it an id if it has none. */
    public synchronized Order addOrder(Order o) {
        if (o.id == 0) {
            o.id = newId();
        }
        if (o.createdAt == 0) {
            o.createdAt = System.currentTimeMillis();
        }
        orders.put(o.id, o);
        return o;
    }

    /** The customer's orders, newest first. */
    public synchronized List<Order> orders(int customerId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.customerId == customerId) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return list;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    public synchronized int unfinishedOrders(int customerId) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.customerId == customerId && o.isUnfinished()) {
                n++;
            }
        }
        return n;
    }

    // ---- driver positions ------------------------------------------------------------------

    /** Last driver position pushed to the customer: {lat, lng}, or null. */
    public synchronized double[] driverPosition(int customerId) {
        double[] p = driverPositions.get(customerId);
        return p == null ? null : p.clone();
    }

    synchronized void setDriverPosition(int customerId, double lat, double lng) {
        driverPositions.put(customerId, new double[]{lat, lng});
    }

    // ---- catalogue -------------------------------------------------------------------------

    public synchronized List<Seed.City> cities() {
        return new ArrayList<>(cities);
    }

    /** The city of an adcode; district codes are mapped to their city (last two digits 00). */
    public synchronized Seed.City city(String adcode) {
        String code = cityCode(adcode);
        for (Seed.City c : cities) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** A district adcode's city code (last two digits 00); other text is kept as it is. */
    public static String cityCode(String adcode) {
        if (adcode != null && adcode.matches("\\d{6}")) {
            return adcode.substring(0, 4) + "00";
        }
        return adcode == null ? "" : adcode;
    }

    /** Opens or closes a city for service (closed: /priceList/calculate answers 2300). */
    public synchronized void setCityClosed(String code, boolean closed) {
        Seed.City c = city(code);
        if (c != null) {
            c.closed = closed;
        }
    }

    public synchronized List<Seed.Announcement> announcements() {
        return new ArrayList<>(announcements);
    }

    public synchronized void clearAnnouncements() {
        announcements.clear();
    }

    public synchronized void addAnnouncement(int id, String title, String color) {
        Seed.Announcement a = new Seed.Announcement();
        a.id = id;
        a.title = title;
        a.color = color;
        announcements.add(a);
    }

    public synchronized Seed.Version version() {
        return version;
    }

    /** Sets the newest app version, the lowest still allowed and the update notes. */
    public synchronized void setLatestVersion(String newVersion, String minVersion, String updatePoint) {
        Seed.Version v = new Seed.Version();
        v.newVersion = newVersion;
        v.minVersion = minVersion;
        v.updatePoint = updatePoint;
        version = v;
    }

    // ---- wallet ----------------------------------------------------------------------------

    /** A wallet row; accountType indexes AppConfig.walletLogTypes. Amount in cents, createAt ms. */
    public static class WalletRow {
        public int customerId;
        public int accountType;
        public int amount;
        public long createAt;
        /** The order (or payout account) the row is about; "" when none. */
        public String orderNo = "";
    }

    /** A change of points: integral is + earned or - spent. */
    public static class PointsRow {
        public int customerId;
        public int integral;
        public String reason = "";
        public long createAt;
    }

    /** A recharge order; the balance is credited once, when it is paid. */
    public static class Recharge {
        public String orderNo;
        public int customerId;
        public int amount;
        public long createAt;
        public boolean paid;
    }

    /** A friend who accepted a customer's invitation. */
    public static class Referral {
        public int inviterId;
        public String friendMobile;
        public long createAt;
    }

    private final List<WalletRow> walletRows = new ArrayList<>();
    private final List<PointsRow> pointsRows = new ArrayList<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    private final List<Referral> referrals = new ArrayList<>();
    private final Map<String, Long> smsPassed = new HashMap<>();

    /**
     * Books one wallet row and moves the money by its type: 1 充值 and 4 退款 add to the balance;
     * 2 提现 takes from it; 3 支付运费 and 7 取消费 take from it and add to spent (4 takes back from
     * spent); 5 冻结保证金 moves balance to frozen, 6 退还保证金 frozen back to balance. Answers
     * false, changing nothing, when the amount is not positive or exceeds what it is taken from.
     */
    public synchronized boolean walletEntry(int customerId, int accountType, int amount, String orderNo) {
        Customer c = customers.get(customerId);
        if (c == null || amount <= 0 || accountType < 1 || accountType > 7) {
            return false;
        }
        boolean fromBalance = accountType == 2 || accountType == 3 || accountType == 5 || accountType == 7;
        if (fromBalance && amount > c.balance || accountType == 6 && amount > c.frozen) {
            return false;
        }
        c.balance += fromBalance ? -amount : amount;
        if (accountType == 3 || accountType == 4 || accountType == 7) {
            c.spent = Math.max(0, c.spent + (accountType == 4 ? -amount : amount));
        }
        if (accountType == 5 || accountType == 6) {
            c.frozen += accountType == 5 ? amount : -amount;
        }
        WalletRow w = new WalletRow();
        w.customerId = customerId;
        w.accountType = accountType;
        w.amount = amount;
        w.createAt = System.currentTimeMillis();
        w.orderNo = orderNo == null ? "" : orderNo;
        walletRows.add(w);
        return true;
    }

    /** The customer's wallet rows, newest first. */
    public synchronized List<WalletRow> walletRows(int customerId) {
        List<WalletRow> list = new ArrayList<>();
        for (WalletRow w : walletRows) {
            if (w.customerId == customerId) {
                list.add(w);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Adds (or with a negative change spends) points; false, changing nothing, if too few. */
    public synchronized boolean addPoints(int customerId, int change, String reason) {
        Customer c = customers.get(customerId);
        if (c == null || change == 0 || c.points + change < 0) {
            return false;
        }
        c.points += change;
        PointsRow p = new PointsRow();
        p.customerId = customerId;
        p.integral = change;
        p.reason = reason == null ? "" : reason;
        p.createAt = System.currentTimeMillis();
        pointsRows.add(p);
        return true;
    }

    /** The customer's points changes, newest first. */
    public synchronized List<PointsRow> pointsRows(int customerId) {
        List<PointsRow> list = new ArrayList<>();
        for (PointsRow p : pointsRows) {
            if (p.customerId == customerId) {
                list.add(p);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Opens an unpaid recharge order of the amount (cents). */
    public synchronized Recharge newRecharge(int customerId, int amount) {
        Recharge r = new Recharge();
        r.customerId = customerId;
        r.amount = amount;
        r.createAt = System.currentTimeMillis();
        r.orderNo = "R" + r.createAt + newId();
        recharges.put(r.orderNo, r);
        return r;
    }

    public synchronized Recharge recharge(String orderNo) {
        return recharges.get(orderNo);
    }

    /** The customer's recharge orders, newest first. */
    public synchronized List<Recharge> recharges(int customerId) {
        List<Recharge> list = new ArrayList<>();
        for (Recharge r : recharges.values()) {
            if (r.customerId == customerId) {
                list.add(r);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Marks the recharge paid and credits it (a 充值 row); false if unknown or already paid. */
    public synchronized boolean payRecharge(String orderNo) {
        Recharge r = recharges.get(orderNo);
        if (r == null || r.paid || !walletEntry(r.customerId, 1, r.amount, r.orderNo)) {
            return false;
        }
        r.paid = true;
        return true;
    }

    public synchronized void addReferral(int inviterId, String friendMobile) {
        Referral f = new Referral();
        f.inviterId = inviterId;
        f.friendMobile = friendMobile;
        f.createAt = System.currentTimeMillis();
        referrals.add(f);
    }

    /** The friends the customer invited, newest first. */
    public synchronized List<Referral> referrals(int inviterId) {
        List<Referral> list = new ArrayList<>();
        for (Referral f : referrals) {
            if (f.inviterId == inviterId) {
                list.add(f);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Remembers that the mobile passed an SMS code check (/sms/checkSmsCode). */
    public synchronized void markSmsPassed(String mobile) {
        smsPassed.put(mobile, System.currentTimeMillis());
    }

    /** Whether the mobile passed a check in the last 10 minutes; uses the pass up. */
    public synchronized boolean takeSmsPassed(String mobile) {
        Long at = smsPassed.remove(mobile);
        return at != null && System.currentTimeMillis() - at <= 10 * 60 * 1000L;
    }

    // ---- state kept by other areas ----------------------------------------------------------

    private final Map<String, Object> areaState = new HashMap<>();

    /** The state an area keeps under the key, made by make on first use; reset() drops it. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T areaState(String key, java.util.function.Supplier<T> make) {
        return (T) areaState.computeIfAbsent(key, k -> make.get());
    }

    // ---- request log -----------------------------------------------------------------------

    synchronized void logRequest(String line) {
        requestLog.add(line);
    }

    /** Every request served so far: "METHOD /path {params}", oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }
}

// Stand-in for the app's backend server (not part of the app): an order, filled by the order area.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A customer's order. The home area only counts them; the order area creates and advances them.
 * Status codes as the app reads customerOrderSource: 1 deposit unpaid, 2 waiting for a driver,
 * 10 accepted, 3 driver at pickup, 4 car check, 5 freight to pay, 6 en route, 7 at destination,
 * 8 to evaluate, 9 done, 21..24 cancelled.
 */
public class Order {
    public int id;
    public int customerId;
    public String orderNo = "";
    public int customerOrderSource = 2;
    public int driverOrderSource;
    public int truckMode;
    public int platformtruckType = 1;
    public String startCityId = "";
    public String endCityId = "";
    public int consignorId;
    public int receiverId;
    public double mileage;
    /** cents */
    public int freight;
    public int tip;
    public int couponId;
    public int couponFaceValue;
    public long createdAt;
    /** Anything else an area keeps about the order. */
    public final Map<String, Object> extra = new LinkedHashMap<>();

    /** Still in progress (counted by /customer/orderUnfinishedListSize). */
    public boolean isUnfinished() {
        int s = customerOrderSource;
        return (s >= 1 && s <= 7) || s == 10;
    }
}

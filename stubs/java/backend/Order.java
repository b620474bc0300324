// Stand-in for the app's backend server (not part of the app): an order, filled by the order area.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

    // ---- kept by the order area (backend.OrderApi, ReturnCarApi, DriverSide); amounts cents, times ms ----
    public boolean reserve;
    /** The customer paid on delivery (isCarriageForward) when ordering. */
    public boolean carriageForward;
    public long consignorTimestamp;
    public long consignorEndTimestamp;
    public int brandId;
    public String brandName = "";
    public int seriesId;
    public String seriesName = "";
    public String consignorRemark = "";
    public String receiverBackupMobile = "";
    public int startingPrice;
    public int countingFee;
    public int waitingFee;
    /** Insurance tier n (0 = none) and its fee. */
    public int insuranceTier;
    public int insuranceFee;
    /** 1 = inspection service chosen, with its price. */
    public int extraServiceType;
    public int vehicleInspectionPrice;
    /** Return car: the customer's change to the freight, and the accepted driver's mark-up. */
    public int returnCustomerAddPrice;
    public int driverAddPrice;
    /** Guarantee (freezingAmount); bailPayType 0 unpaid, 1 Alipay, 2 WeChat, 3 balance. */
    public int bailAmount;
    public int bailPayType;
    public boolean bailReturned;
    /** When the order went out to drivers (guarantee paid, or created when none is due). */
    public long payDatetime;
    public boolean freightPaid;
    public int freightPayType;
    /** What the freight payment took. */
    public int freightPaidAmount;
    /** Cancellation fee paid through /pay/PayDamage. */
    public int cancelFeePaid;
    public int driverId;
    public long acceptedAt;
    public long arriveStartAt;
    public long departureConfirmedAt;
    public long departedAt;
    public long arriveDestinationAt;
    /** Delivery check (dCheckDatetime). */
    public long checkAt;
    /** 1 driver, 2 customer, 3 customer service. */
    public int cancelType;
    public String cancelReason = "";
    public long cancelledAt;
    /** -1 until evaluated. */
    public double driverScore = -1;
    public String driverEvaluate = "";
    /** Hidden from the customer's lists. */
    public boolean deleted;
    /** Car photos and driver check photos: {file name, title}; VIN and its photo. */
    public final List<String[]> photos = new ArrayList<>();
    public final List<String[]> checkPhotos = new ArrayList<>();
    public String vin = "";
    public String vinPhoto = "";
    public String driverRemark = "";
    /** Order log lines (e.g. the customer called the driver). */
    public final List<String> log = new ArrayList<>();

    /** Still in progress (counted by /customer/orderUnfinishedListSize). */
    public boolean isUnfinished() {
        int s = customerOrderSource;
        return (s >= 1 && s <= 7) || s == 10;
    }
}

// Stand-in for the app's backend server (not part of the app): a coupon held by a customer.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A coupon. couponType indexes the app's names: 0 新用户专享, 1 跨城(顺路), 2 同城(顺路), 3 全部通用,
 * 4 跨城(直发), 5 同城(直发), 6 违约金补贴券. Amounts are cents; times are ms (endDatetime 0 = no limit).
 */
public class Coupon {
    public int id;
    public int customerId;
    public int templateId;
    public String activityTitle = "";
    public int faceValue;
    public int couponType;
    /** Lowest freight (cents) the coupon applies to. */
    public int toAmount;
    public long startDatetime;
    public long endDatetime;
    /** Already shown in the home pop-up. */
    public boolean popped;
    /** Order that used it; 0 = unused. */
    public int usedOrderId;

    public boolean isValidAt(long now) {
        return usedOrderId == 0 && now >= startDatetime && (endDatetime == 0 || now <= endDatetime);
    }

    /** Item of /customer/findCouponList. */
    public Map<String, Object> toJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("faceValue", faceValue);
        m.put("couponType", couponType);
        m.put("toAmount", toAmount);
        m.put("startDatetime", startDatetime);
        m.put("endDatetime", endDatetime);
        m.put("activityTitle", activityTitle);
        return m;
    }

    /** Item of /customer/findPopCoupon. */
    public Map<String, Object> toPopJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("faceValue", faceValue);
        m.put("couponType", couponType);
        m.put("toAmount", toAmount);
        m.put("startTime", startDatetime);
        m.put("endTime", endDatetime);
        return m;
    }
}

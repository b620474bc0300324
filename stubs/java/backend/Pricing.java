// Stand-in for the app's backend server (not part of the app): the price of a transport.
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Prices a transport from the seed tariff: the truck type's starting price covers its base
 * kilometres, each further kilometre costs its per-km rate; the sum is scaled by the truck_mode
 * factor and by a dedicated line's discount, then rounded up to whole yuan. The customer's best
 * fitting coupon is taken off. All amounts are cents.
 */
public class Pricing {

    /** The fields of /priceList/calculate's data (CalculateFeeBean). */
    public static class Quote {
        public boolean dedicated;
        public boolean isdistance;
        public int waitingFee;
        public int startingPrice;
        public int countingFee;
        public int tip;
        public int couponFaceValue;
        public int couponId;
        public int insuranceFee;
        public int driverIncomde;
        public int amountPaid;
        public int freight;

        public Map<String, Object> toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dedicated", dedicated);
            m.put("isdistance", isdistance);
            m.put("waitingFee", waitingFee);
            m.put("startingPrice", startingPrice);
            m.put("countingFee", countingFee);
            m.put("tip", tip);
            m.put("couponFaceValue", couponFaceValue);
            m.put("couponId", couponId);
            m.put("insuranceFee", insuranceFee);
            m.put("driverIncomde", driverIncomde);
            m.put("amountPaid", amountPaid);
            m.put("freight", freight);
            return m;
        }
    }

    /**
     * The quote. customerId 0 = no coupon. truckMode 0 direct, 1 (or 2) on the way, 3 return
     * trip; truckType 1..4 (platformtruckType).
     */
    public static Quote quote(Store store, int customerId, double mileageKm, String startCityId, String endCityId,
                              int truckMode, int truckType, int tip, int insuranceFee) {
        Seed.Tariff tariff = store.seed().tariff;
        Seed.TruckRate rate = tariff.trucks.get(0);
        for (Seed.TruckRate r : tariff.trucks) {
            if (r.type == truckType) {
                rate = r;
            }
        }
        Quote q = new Quote();
        double km = Math.max(mileageKm, 0);
        double factor = tariff.modeFactor.getOrDefault(String.valueOf(truckMode), 1.0);
        Seed.Line line = line(store, startCityId, endCityId);
        q.dedicated = line != null;
        if (line != null) {
            factor *= line.discount;
        }
        q.isdistance = km > tariff.longDistanceKm;
        q.startingPrice = (int) Math.round(rate.startingPrice * factor);
        double extraKm = Math.max(km - rate.baseKm, 0);
        int raw = (int) Math.round((rate.startingPrice + extraKm * rate.perKm) * factor);
        int unit = Math.max(tariff.roundTo, 1);
        q.freight = (raw + unit - 1) / unit * unit;
        q.countingFee = q.freight - q.startingPrice;
        q.waitingFee = rate.waitingFee;
        q.tip = Math.max(tip, 0);
        q.insuranceFee = Math.max(insuranceFee, 0);
        q.driverIncomde = q.freight + q.tip - (int) Math.round(q.freight * tariff.platformRate);
        if (customerId > 0) {
            Coupon best = bestCoupon(store, customerId, q.freight, truckMode, crossCity(startCityId, endCityId));
            if (best != null) {
                q.couponId = best.id;
                q.couponFaceValue = Math.min(best.faceValue, q.freight);
            }
        }
        q.amountPaid = Math.max(q.freight + q.tip + q.insuranceFee - q.couponFaceValue, 0);
        return q;
    }

    public static boolean crossCity(String startCityId, String endCityId) {
        return !Store.cityCode(startCityId).equals(Store.cityCode(endCityId));
    }

    /** The dedicated line between the two cities (either direction), or null. */
    public static Seed.Line line(Store store, String startCityId, String endCityId) {
        String a = Store.cityCode(startCityId);
        String b = Store.cityCode(endCityId);
        for (Seed.Line l : store.seed().lines) {
            if ((l.from.equals(a) && l.to.equals(b)) || (l.from.equals(b) && l.to.equals(a))) {
                return l;
            }
        }
        return null;
    }

    /** Whether the coupon's type applies to a freight of this mode and distance (type 6 never does). */
    public static boolean typeFits(int couponType, int truckMode, boolean crossCity) {
        boolean direct = truckMode == 0;
        switch (couponType) {
            case 0:
            case 3:
                return true;
            case 1:
                return !direct && crossCity;
            case 2:
                return !direct && !crossCity;
            case 4:
                return direct && crossCity;
            case 5:
                return direct && !crossCity;
            default:
                return false;
        }
    }

    /** Whether the coupon can pay towards this freight now. */
    public static boolean fits(Coupon k, int freight, int truckMode, boolean crossCity, long now) {
        return k.isValidAt(now) && freight >= k.toAmount && typeFits(k.couponType, truckMode, crossCity);
    }

    /** The customer's fitting coupon with the highest face value, or null. */
    public static Coupon bestCoupon(Store store, int customerId, int freight, int truckMode, boolean crossCity) {
        long now = System.currentTimeMillis();
        Coupon best = null;
        List<Coupon> list = store.coupons(customerId);
        for (Coupon k : list) {
            if (fits(k, freight, truckMode, crossCity, now) && (best == null || k.faceValue > best.faceValue)) {
                best = k;
            }
        }
        return best;
    }
}

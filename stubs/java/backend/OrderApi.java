// Stand-in for the app's backend server (not part of the app): placing, paying, following and cancelling orders.
package backend;

import com.dorredex.customer.config.AppConfig;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Order endpoints: duplicate check, new order, guarantee, re-order draft, insurance tiers,
 * inspection price, car photos, re-upload, departure, cancellation fee and cancel, detail,
 * status, tip, insurance change, freight payment, order log, the three lists, delete,
 * evaluation, driver position. Statuses and the driver's steps: see {@link OrderState} and
 * {@link DriverSide}. Money is cents. Alipay (pay_type 1) and WeChat (2) answer the order text
 * the app hands to the SDK and stay unpaid until a test calls {@link #notifyPaid}; pay_type 3
 * takes the balance.
 */
public class OrderApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Routes routes) {
        routes.add("/customer/orderNonPaymentFrezz", OrderApi::unpaidDuplicate);
        routes.add("/customer/newOrder", OrderApi::newOrder);
        routes.add("/pay/cPayMentGuarantee", OrderApi::payGuarantee);
        routes.add("/customer/reOrder", forOrder(OrderApi::reOrder));
        routes.add("/customer/getInsurance", OrderApi::insurance);
        routes.add("/config/inspectionCost", OrderApi::inspectionCost);
        routes.add("/customer/orderPhotos", OrderApi::photos);
        routes.add("/customer/uploadAgain", forOrder(OrderApi::uploadAgain));
        routes.add("/customer/confirmTheDeparture", forOrder(OrderApi::confirmDeparture));
        routes.add("/priceList/calcelOrderFright", forOrder(OrderApi::cancelFee));
        routes.add("/pay/PayDamage", OrderApi::payCancelFee);
        routes.add("/customer/cancelOrder", forOrder(OrderApi::cancel));
        routes.add("/customer/orderDetail", forOrder(OrderApi::detail));
        routes.add("/customer/selectOrderSource", forOrder(OrderApi::status));
        routes.add("/customer/addTip", forOrder(OrderApi::addTip));
        routes.add("/customer/addInsurance", forOrder(OrderApi::addInsurance));
        routes.add("/pay/orderPay", OrderApi::payFreight);
        routes.add("/customer/addOrderLog", OrderApi::addLog);
        routes.add("/customer/orderUnfinishedList", r -> list(r, "ing"));
        routes.add("/customer/orderEndList", r -> list(r, "end"));
        routes.add("/customer/orderCancelList", r -> list(r, "cancel"));
        routes.add("/customer/deleteOrder", forOrder(OrderApi::delete));
        routes.add("/customer/evaluateOrder", forOrder(OrderApi::evaluate));
        routes.add("/driverposition/selectDriverPositionById", OrderApi::driverPosition);
    }

    // ---- helpers for tests ----------------------------------------------------------------

    /** Pays an Alipay / WeChat payment as its notify would (guarantee, freight or cancel fee). */
    public static boolean notifyPaid(String payNo) {
        Store s = Store.get();
        synchronized (s) {
            return OrderState.get().applyPayment(s, payNo);
        }
    }

    /** The newest Alipay / WeChat payment number of the order, or null. */
    public static String lastPayment(int orderId) {
        Store s = Store.get();
        synchronized (s) {
            String last = null;
            for (OrderState.Payment p : OrderState.get().payments.values()) {
                if (p.orderId == orderId) {
                    last = p.no;
                }
            }
            return last;
        }
    }

    /** The customer's newest order, or null. */
    public static Order lastOrder(int customerId) {
        List<Order> list = Store.get().orders(customerId);
        return list.isEmpty() ? null : list.get(0);
    }

    // ---- shared checks --------------------------------------------------------------------

    /** The order named by the parameter; when the request names a customer it must be theirs. */
    static Order order(ApiRequest r, String key, String customerKey) {
        Order o = Store.get().order(r.intParam(key, 0));
        if (o == null || r.has(customerKey) && r.intParam(customerKey, 0) != o.customerId) {
            return null;
        }
        return o;
    }

    static ApiReply noOrder() {
        return ApiReply.error("订单不存在");
    }

    /** null when customerId names a customer and sign = md5(customerId + secret); else the error. */
    static ApiReply checkCustomer(ApiRequest r) {
        if (r.customer() == null) {
            return ApiReply.notLoggedIn();
        }
        return r.signOk(r.str("customerId")) ? null : ApiReply.badSign();
    }

    /** null when an optional customerId names a customer and sign = md5(orderId + secret). */
    static ApiReply checkOrderSign(ApiRequest r) {
        if (r.has("customerId") && r.customer() == null) {
            return ApiReply.notLoggedIn();
        }
        return r.signOk(r.str("orderId")) ? null : ApiReply.badSign();
    }

    /** A handler of the order a request names. */
    interface OrderHandler {
        ApiReply handle(ApiRequest r, Order o) throws Exception;
    }

    /** Checks the sign and finds the order named by orderId before the handler runs; else the error. */
    static Handler forOrder(OrderHandler h) {
        return r -> {
            ApiReply bad = checkOrderSign(r);
            if (bad != null) {
                return bad;
            }
            Order o = order(r, "orderId", "customerId");
            return o == null ? noOrder() : h.handle(r, o);
        };
    }

    /** Opens an Alipay / WeChat payment and answers the text the app hands to the SDK. */
    static String channelPayment(Order o, String kind, int payType, int amount, String subject) {
        OrderState st = OrderState.get();
        OrderState.Payment p = new OrderState.Payment();
        p.orderId = o.id;
        p.kind = kind;
        p.payType = payType;
        p.amount = amount;
        p.createAt = System.currentTimeMillis();
        p.no = "P" + p.createAt + Store.get().newId();
        st.payments.put(p.no, p);
        if (payType == 1) {
            String biz = "{\"out_trade_no\":\"" + p.no + "\",\"total_amount\":\"" + WalletApi.yuan(amount)
                    + "\",\"subject\":\"" + subject + "\"}";
            String text = "biz_content=" + WalletApi.enc(biz) + "&charset=utf-8"
                    + "&timestamp=" + WalletApi.enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(p.createAt)));
            return text + "&sign_type=MD5&sign=" + ApiRequest.sign(text);
        }
        Map<String, String> w = new TreeMap<>();
        w.put("appid", AppConfig.wechatAppId);
        w.put("partnerid", "1900000109");
        w.put("prepayid", "wx" + p.no);
        w.put("package", "Sign=WXPay");
        w.put("noncestr", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        w.put("timestamp", String.valueOf(p.createAt / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : w.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        w.put("sign", ApiRequest.sign(signed).toUpperCase());
        return ApiReply.GSON.toJson(w);
    }

    static boolean channel(int payType) {
        return payType == 1 || payType == 2;
    }

    // ---- placing an order -----------------------------------------------------------------

    /** customerId, sign, consignorId, receiverId: the id of an unpaid order between them, or -1. */
    static ApiReply unpaidDuplicate(ApiRequest r) {
        ApiReply bad = checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        for (Order o : Store.get().orders(r.customer().id)) {
            if (o.customerOrderSource == OrderState.UNPAID && o.consignorId == r.intParam("consignorId", 0)
                    && o.receiverId == r.intParam("receiverId", 0)) {
                return ApiReply.ok(o.id);
            }
        }
        return ApiReply.ok(-1);
    }

    /**
     * customerId, sign, isReserve, truck_mode, consignorId, receiverId, platformtruckType,
     * mileage (km), orderSource, receiverBackupobile, [brand_id, brandName, series_id,
     * series_name], [consignor_timestamp, consignor_end_timestamp], tip, [consignorRemark],
     * [coupon_id], insuranceAmount (tier), insurance_fee, [return_customer_add_price],
     * extraServiceType: the order priced by Pricing, with its guarantee.
     */
    static ApiReply newOrder(ApiRequest r) {
        ApiReply bad = checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        Customer c = r.customer();
        Store s = Store.get();
        OrderState st = OrderState.get();
        Address from = s.address(r.intParam("consignorId", 0));
        Address to = s.address(r.intParam("receiverId", 0));
        if (from == null || from.customerId != c.id || !from.consignor) {
            return ApiReply.error("请选择发货地址");
        }
        if (to == null || to.customerId != c.id || to.consignor) {
            return ApiReply.error("请选择收货地址");
        }
        for (String code : new String[]{from.cityId, to.cityId}) {
            Seed.City city = s.city(code);
            if (city != null && city.closed) {
                return ApiReply.fail("2300", city.name + "暂未开通服务");
            }
        }
        double mileage = r.doubleParam("mileage", -1);
        if (mileage < 0) {
            return ApiReply.error("里程有误");
        }
        int truckMode = r.intParam("truck_mode", 0);
        int truckType = r.intParam("platformtruckType", 1);
        if (truckMode < 0 || truckMode > 3 || truckType < 1 || truckType > 4) {
            return ApiReply.error("请选择车型");
        }
        boolean reserve = r.intParam("isReserve", 0) == 1;
        if (reserve && r.doubleParam("consignor_timestamp", 0) <= 0) {
            return ApiReply.error("请选择预约时间");
        }
        int tier = r.intParam("insuranceAmount", 0);
        if (tier < 0 || tier > st.rules.insuranceTiers) {
            return ApiReply.error("保额有误");
        }
        Pricing.Quote q = Pricing.quote(s, 0, mileage, from.cityId, to.cityId, truckMode, truckType, 0, 0);
        int tip = r.intParam("tip", 0);
        if (tip < 0 || tip > q.startingPrice + q.countingFee) {
            return ApiReply.error("感谢费有误");
        }
        Order o = new Order();
        o.customerId = c.id;
        o.carriageForward = c.carriageForward;
        o.truckMode = truckMode;
        o.platformtruckType = truckType;
        o.consignorId = from.id;
        o.receiverId = to.id;
        o.startCityId = Store.cityCode(from.cityId);
        o.endCityId = Store.cityCode(to.cityId);
        o.mileage = mileage;
        o.reserve = reserve;
        o.startingPrice = q.startingPrice;
        o.countingFee = q.countingFee;
        o.waitingFee = q.waitingFee;
        o.freight = q.freight;
        o.tip = tip;
        // the app sends the fee it showed (insurance_fee, cents); a re-order sends it without the tier
        int insuranceFee = r.intParam("insurance_fee", tier * st.rules.insuranceTierPrice);
        if (insuranceFee < 0 || insuranceFee % st.rules.insuranceTierPrice != 0
                || insuranceFee / st.rules.insuranceTierPrice > st.rules.insuranceTiers) {
            return ApiReply.error("保额有误");
        }
        o.insuranceTier = insuranceFee / st.rules.insuranceTierPrice;
        o.insuranceFee = insuranceFee;
        o.receiverBackupMobile = r.str("receiverBackupobile");
        o.consignorRemark = r.str("consignorRemark");
        if (r.intParam("brand_id", 0) > 0) {
            o.brandId = r.intParam("brand_id", 0);
            o.brandName = r.str("brandName");
            o.seriesId = r.intParam("series_id", 0);
            o.seriesName = r.str("series_name");
        }
        if (reserve) {
            o.consignorTimestamp = (long) r.doubleParam("consignor_timestamp", 0);
            o.consignorEndTimestamp = (long) r.doubleParam("consignor_end_timestamp", 0);
        }
        if (r.intParam("extraServiceType", 0) == 1) {
            o.extraServiceType = 1;
            o.vehicleInspectionPrice = st.rules.inspectionCost;
        }
        if (r.intParam("return_customer_add_price", 0) != 0) {
            o.returnCustomerAddPrice = r.intParam("return_customer_add_price", 0) - q.freight;
        }
        int couponId = r.intParam("coupon_id", -1);
        if (couponId > 0) {
            Coupon k = s.coupon(couponId);
            if (k == null || k.customerId != c.id || !Pricing.fits(k, q.freight, truckMode,
                    Pricing.crossCity(o.startCityId, o.endCityId), System.currentTimeMillis())) {
                return ApiReply.error("优惠券不可用");
            }
            o.couponId = k.id;
            o.couponFaceValue = Math.min(k.faceValue, q.freight);
        }
        o.bailAmount = c.carriageForward ? st.rules.carriageForwardGuarantee : st.rules.guarantee;
        s.addOrder(o);
        o.orderNo = "DD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createdAt))
                + String.format("%04d", o.id % 10000);
        if (o.consignorTimestamp == 0) {
            o.consignorTimestamp = o.createdAt;
        }
        if (o.bailAmount > 0) {
            o.customerOrderSource = OrderState.UNPAID;
        } else {
            o.customerOrderSource = OrderState.WAITING;
            o.payDatetime = o.createdAt;
        }
        o.driverOrderSource = OrderState.D_NONE;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.id);
        d.put("freezingAmount", o.bailAmount);
        d.put("accountBalance", c.balance);
        return ApiReply.ok("下单成功", d);
    }

    /**
     * orderId, pay_type: pays the guarantee. 3 freezes it from the balance and sends the order out
     * to drivers (status 1 -> 2); 1 / 2 answer the Alipay text / WeChat JSON.
     */
    static ApiReply payGuarantee(ApiRequest r) {
        Order o = order(r, "orderId", "customerId");
        if (o == null) {
            return noOrder();
        }
        if (o.customerOrderSource != OrderState.UNPAID) {
            return ApiReply.error(o.customerOrderSource > 20 ? "订单已取消" : "保证金已支付");
        }
        int payType = r.intParam("pay_type", 0);
        if (channel(payType)) {
            return ApiReply.ok(channelPayment(o, "guarantee", payType, o.bailAmount, "订单保证金"));
        }
        if (payType != 3) {
            return ApiReply.error("暂不支持该支付方式");
        }
        if (!Store.get().walletEntry(o.customerId, 5, o.bailAmount, o.orderNo)) {
            return ApiReply.error("余额不足");
        }
        o.bailPayType = 3;
        o.customerOrderSource = OrderState.WAITING;
        o.payDatetime = System.currentTimeMillis();
        return ApiReply.ok("支付成功", "余额支付成功");
    }

    /** customerId, orderId, sign: the old order's fields for a new draft (OldOrderInfoBean). */
    static ApiReply reOrder(ApiRequest r, Order o) {
        Store s = Store.get();
        Address from = s.address(o.consignorId);
        Address to = s.address(o.receiverId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("truckMode", o.truckMode);
        m.put("platformtruckType", o.platformtruckType);
        m.put("isReserve", o.reserve);
        m.put("customerConsignorId", o.consignorId);
        m.put("consignorAddress", OrderState.text(from));
        m.put("customerConsignorContactway", from == null ? "" : from.contactway);
        m.put("consignorCityId", o.startCityId);
        m.put("startLongitudeLatitude", OrderState.lngLat(from));
        m.put("customerReceiverId", o.receiverId);
        m.put("receiverAddress", OrderState.text(to));
        m.put("customerReceiverContactway", to == null ? "" : to.contactway);
        m.put("customerReceiverSpareContactway", to == null ? o.receiverBackupMobile : to.spareContactway);
        m.put("receiverCityId", o.endCityId);
        m.put("arrivalLongitudeLatitude", OrderState.lngLat(to));
        m.put("tip", o.tip);
        m.put("insuranceFee", o.insuranceFee);
        m.put("consignorRemark", o.consignorRemark);
        m.put("brandId", o.brandId);
        m.put("brandName", o.brandName);
        m.put("seriesId", o.seriesId);
        m.put("seriesName", o.seriesName);
        String fit = "";
        for (Seed.Series x : s.seed().series) {
            if (x.id == o.seriesId) {
                fit = x.fit;
            }
        }
        m.put("fitPlatformtruckList", fit);
        OrderState.putPickup(m, o);
        return ApiReply.ok(m);
    }

    /** customerId, mileage: the insurance tiers {price, name}; tier n costs n x 200 yuan. */
    static ApiReply insurance(ApiRequest r) {
        if (r.customer() == null) {
            return ApiReply.notLoggedIn();
        }
        OrderState.Rules rules = OrderState.get().rules;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int n = 1; n <= rules.insuranceTiers; n++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("price", n * rules.insuranceTierPrice);
            m.put("name", n + "00万");
            out.add(m);
        }
        return ApiReply.ok(out);
    }

    /** The inspection service's price. */
    static ApiReply inspectionCost(ApiRequest r) {
        return ApiReply.ok(OrderState.get().rules.inspectionCost);
    }

    // ---- car check ------------------------------------------------------------------------

    /** customerId, orderId: the driver's car photos, check photos, VIN and remark. */
    static ApiReply photos(ApiRequest r) {
        if (r.customer() == null) {
            return ApiReply.notLoggedIn();
        }
        Order o = order(r, "orderId", "customerId");
        if (o == null) {
            return noOrder();
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", photoJson(r, o.photos));
        d.put("checkPhotoList", photoJson(r, o.checkPhotos));
        d.put("vinUrl", o.vinPhoto.isEmpty() ? "" : r.baseUrl() + "/files/" + o.vinPhoto);
        d.put("vin", o.vin);
        d.put("driverRemark", o.driverRemark);
        return ApiReply.ok(d);
    }

    static List<Map<String, Object>> photoJson(ApiRequest r, List<String[]> photos) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] p : photos) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("photoUrl", r.baseUrl() + "/files/" + p[0]);
            m.put("photoTitle", p[1]);
            out.add(m);
        }
        return out;
    }

    /** customerId, orderId, sign: asks the driver to take the photos again (status 4, driver 4). */
    static ApiReply uploadAgain(ApiRequest r, Order o) {
        if (o.driverOrderSource != OrderState.D_PHOTOS
                || (o.customerOrderSource != OrderState.AT_PICKUP && o.customerOrderSource != OrderState.REUPLOAD)) {
            return ApiReply.error("司机尚未上传车况照片");
        }
        o.customerOrderSource = OrderState.REUPLOAD;
        o.driverOrderSource = OrderState.D_REUPLOAD;
        return ApiReply.ok("已通知司机重新上传", null);
    }

    /**
     * customerId, orderId, sign: the customer accepts the car check. Status 5 (freight to pay);
     * data true (go to the transport screen) when the customer pays on delivery or nothing is due
     * (then paid at once, status 6), false (go to pay) otherwise.
     */
    static ApiReply confirmDeparture(ApiRequest r, Order o) {
        if (o.driverOrderSource != OrderState.D_PHOTOS
                || (o.customerOrderSource != OrderState.AT_PICKUP && o.customerOrderSource != OrderState.REUPLOAD)) {
            return ApiReply.error("司机尚未上传车况照片");
        }
        o.departureConfirmedAt = System.currentTimeMillis();
        o.customerOrderSource = OrderState.TO_PAY;
        if (OrderState.amountDue(o) == 0) {
            OrderState.freightPaid(Store.get(), o, 3, 0);
            return ApiReply.ok(true);
        }
        return ApiReply.ok(o.carriageForward);
    }

    // ---- cancelling -----------------------------------------------------------------------

    /** customerId, orderId, sign: the cancellation fee now and the balance. */
    static ApiReply cancelFee(ApiRequest r, Order o) {
        if (!OrderState.cancellable(o)) {
            return ApiReply.error(o.customerOrderSource > 20 ? "订单已取消" : "当前状态不能取消订单");
        }
        int[] fee = OrderState.get().cancelFee(o, System.currentTimeMillis());
        Customer c = Store.get().customer(o.customerId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("totalAmount", fee[0]);
        d.put("accountBalance", c == null ? 0 : c.balance);
        d.put("overTimeAmount", fee[1]);
        d.put("waitingFee", fee[2]);
        d.put("serviceCharge", fee[3]);
        return ApiReply.ok(d);
    }

    /**
     * orderId, pay_type, cancelReason, amount, md5Amount = md5(amount + secret): pays the
     * cancellation fee (3 from the balance, a 取消费 row); the app then calls cancelOrder.
     */
    static ApiReply payCancelFee(ApiRequest r) {
        if (!ApiRequest.sign(r.str("amount")).equals(r.str("md5Amount"))) {
            return ApiReply.badSign();
        }
        Order o = order(r, "orderId", "customerId");
        if (o == null) {
            return noOrder();
        }
        if (!OrderState.cancellable(o)) {
            return ApiReply.error(o.customerOrderSource > 20 ? "订单已取消" : "当前状态不能取消订单");
        }
        int amount = r.intParam("amount", 0);
        int fee = OrderState.get().cancelFee(o, System.currentTimeMillis())[0];
        if (fee == 0) {
            return ApiReply.error("本次取消无需支付取消费");
        }
        if (amount < fee) {
            return ApiReply.error("取消费已更新，请重新操作");
        }
        int payType = r.intParam("pay_type", 0);
        if (channel(payType)) {
            return ApiReply.ok(channelPayment(o, "cancelFee", payType, amount, "订单取消费"));
        }
        if (payType != 3) {
            return ApiReply.error("暂不支持该支付方式");
        }
        if (!Store.get().walletEntry(o.customerId, 7, amount, o.orderNo)) {
            return ApiReply.error("余额不足");
        }
        o.cancelFeePaid = amount;
        return ApiReply.ok("支付成功", "余额支付成功");
    }

    /**
     * customerId, orderId, cancel_reason, sign: cancels (status 22) once any fee is paid, gives
     * the guarantee back and frees the driver.
     */
    static ApiReply cancel(ApiRequest r, Order o) {
        if (!OrderState.cancellable(o)) {
            return ApiReply.error(o.customerOrderSource > 20 ? "订单已取消" : "当前状态不能取消订单");
        }
        if (o.cancelFeePaid == 0 && OrderState.get().cancelFee(o, System.currentTimeMillis())[0] > 0) {
            return ApiReply.error("请先支付取消费");
        }
        cancelOrder(o, OrderState.CANCELLED_BY_CUSTOMER, 2, r.str("cancel_reason"));
        return ApiReply.ok("订单已取消", null);
    }

    /** Cancels with the status and cancelType given; gives the guarantee back. */
    static void cancelOrder(Order o, int status, int cancelType, String reason) {
        o.customerOrderSource = status;
        o.cancelType = cancelType;
        o.cancelReason = reason == null ? "" : reason;
        o.cancelledAt = System.currentTimeMillis();
        OrderState.returnGuarantee(Store.get(), o);
    }

    // ---- following ------------------------------------------------------------------------

    /** orderId, sign [, customerId]: the order joined with its driver (OrderDetailBean). */
    static ApiReply detail(ApiRequest r, Order o) {
        return ApiReply.ok(OrderState.get().detailJson(Store.get(), o));
    }

    /** customerId, orderId, sign: the two statuses, isCarriageForward and truckMode. */
    static ApiReply status(ApiRequest r, Order o) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("customerOrderSource", o.customerOrderSource);
        d.put("driverOrderSource", o.driverOrderSource);
        d.put("isCarriageForward", o.carriageForward);
        d.put("truckMode", o.truckMode);
        return ApiReply.ok(d);
    }

    /** customerId, orderId, sign, tip: sets the tip of an order still without a driver. */
    static ApiReply addTip(ApiRequest r, Order o) {
        if (o.customerOrderSource != OrderState.UNPAID && o.customerOrderSource != OrderState.WAITING) {
            return ApiReply.error("司机已接单，不能修改感谢费");
        }
        int tip = r.intParam("tip", -1);
        if (tip < 0 || tip > o.startingPrice + o.countingFee) {
            return ApiReply.error("感谢费有误");
        }
        o.tip = tip;
        return ApiReply.ok("感谢费已更新", tip);
    }

    /** orderId, sign, insuranceAmount (tier), insuranceFee: changes the insurance; data = amount due. */
    static ApiReply addInsurance(ApiRequest r, Order o) {
        if (o.freightPaid || o.customerOrderSource > 20 || o.customerOrderSource == OrderState.TO_EVALUATE
                || o.customerOrderSource == OrderState.DONE) {
            return ApiReply.error("运费已支付，不能修改保险");
        }
        OrderState.Rules rules = OrderState.get().rules;
        int tier = r.intParam("insuranceAmount", -1);
        if (tier < 0 || tier > rules.insuranceTiers) {
            return ApiReply.error("保额有误");
        }
        o.insuranceTier = tier;
        o.insuranceFee = tier * rules.insuranceTierPrice;
        return ApiReply.ok(OrderState.amountDue(o));
    }

    /**
     * customerId, orderId, [customerCouponId], pay_type: pays the freight with the coupon given
     * (none when absent). 3 takes the balance (a 支付运费 row) and uses the coupon up.
     */
    static ApiReply payFreight(ApiRequest r) {
        if (r.has("customerId") && r.customer() == null) {
            return ApiReply.notLoggedIn();
        }
        Order o = order(r, "orderId", "customerId");
        if (o == null) {
            return noOrder();
        }
        if (o.freightPaid) {
            return ApiReply.error("运费已支付");
        }
        if (o.customerOrderSource != OrderState.TO_PAY) {
            return ApiReply.error(o.customerOrderSource > 20 ? "订单已取消" : "请先确认车况");
        }
        Store s = Store.get();
        int couponId = r.intParam("customerCouponId", -1);
        if (couponId > 0) {
            Coupon k = s.coupon(couponId);
            boolean ok = k != null && k.customerId == o.customerId
                    && (k.usedOrderId == 0 || k.usedOrderId == o.id)
                    && Pricing.fits(k, o.freight, o.truckMode, Pricing.crossCity(o.startCityId, o.endCityId),
                    System.currentTimeMillis());
            if (!ok) {
                return ApiReply.error("优惠券不可用");
            }
            o.couponId = k.id;
            o.couponFaceValue = Math.min(k.faceValue, o.freight);
        } else {
            o.couponId = 0;
            o.couponFaceValue = 0;
        }
        int due = OrderState.amountDue(o);
        int payType = r.intParam("pay_type", 0);
        if (channel(payType) && due > 0) {
            return ApiReply.ok(channelPayment(o, "freight", payType, due, "汽车托运运费"));
        }
        if (payType != 3 && due > 0) {
            return ApiReply.error("暂不支持该支付方式");
        }
        if (due > 0 && !s.walletEntry(o.customerId, 3, due, o.orderNo)) {
            return ApiReply.error("余额不足");
        }
        OrderState.freightPaid(s, o, 3, due);
        return ApiReply.ok("支付成功", "余额支付成功");
    }

    /** order_id: notes that the customer called the driver. */
    static ApiReply addLog(ApiRequest r) {
        Order o = Store.get().order(r.intParam("order_id", 0));
        if (o == null) {
            return noOrder();
        }
        o.log.add(OrderState.fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + " 客户联系司机");
        return ApiReply.ok(null);
    }

    // ---- lists ------------------------------------------------------------------------------

    /**
     * customerId, sign, page_index (from 1), page_size: newest first; "ing" = in progress
     * (1..7, 10), "end" = delivered (8, 9), "cancel" = cancelled (21..23); deleted ones left out.
     */
    static ApiReply list(ApiRequest r, String which) {
        ApiReply bad = checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        Store s = Store.get();
        List<Order> all = new ArrayList<>();
        for (Order o : s.orders(r.customer().id)) {
            int st = o.customerOrderSource;
            boolean in = which.equals("ing") ? o.isUnfinished()
                    : which.equals("end") ? st == OrderState.TO_EVALUATE || st == OrderState.DONE
                    : st > 20;
            if (in && !o.deleted) {
                all.add(o);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : r.page(all, 1, 10)) {
            out.add(OrderState.listJson(s, o));
        }
        return ApiReply.ok(out);
    }

    /** customerId, orderId, sign: hides a delivered or cancelled order from the lists. */
    static ApiReply delete(ApiRequest r, Order o) {
        if (o.deleted) {
            return noOrder();
        }
        if (o.isUnfinished()) {
            return ApiReply.error("进行中的订单不能删除");
        }
        o.deleted = true;
        return ApiReply.ok("删除成功", null);
    }

    /** customerId, driverScore (0..5), [driverEvaluate], orderId, sign: rates a delivered order (8 -> 9). */
    static ApiReply evaluate(ApiRequest r, Order o) {
        if (o.customerOrderSource != OrderState.TO_EVALUATE) {
            return ApiReply.error(o.customerOrderSource == OrderState.DONE ? "订单已评价" : "订单尚未完成");
        }
        double score = r.doubleParam("driverScore", -1);
        if (score < 0 || score > 5) {
            return ApiReply.error("请评分");
        }
        o.driverScore = score;
        o.driverEvaluate = r.str("driverEvaluate");
        o.customerOrderSource = OrderState.DONE;
        return ApiReply.ok("评价成功", null);
    }

    /** driverId: {id, location: {type: "Point", coordinates: [lng, lat]}}; id "" when unknown. */
    static ApiReply driverPosition(ApiRequest r) {
        OrderState.Driver d = OrderState.get().drivers.get(r.intParam("driverId", 0));
        Map<String, Object> m = new LinkedHashMap<>();
        if (d == null) {
            m.put("id", "");
            m.put("location", null);
            return ApiReply.ok(m);
        }
        Map<String, Object> loc = new LinkedHashMap<>();
        loc.put("type", "Point");
        List<Double> coordinates = new ArrayList<>();
        coordinates.add(d.lng);
        coordinates.add(d.lat);
        loc.put("coordinates", coordinates);
        m.put("id", String.valueOf(d.id));
        m.put("location", loc);
        return ApiReply.ok(m);
    }
}

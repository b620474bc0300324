// Stand-in for the app's backend server (not part of the app): the wallet.
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Wallet endpoints: account summary, ledger, deposits, points and the coupon shop, pay password,
 * ID check, Alipay payout account, withdrawal, recharge orders, referrals. Amounts are cents.
 * Recharges stay unpaid (no Alipay or bank here) until a test calls {@link #creditRecharge}.
 */
public class WalletApi {

    /** Code of isPassWord / verification when no pay password is set. */
    public static final String NO_PAY_PASSWORD = "3201";
    /** How long a passed ID check allows setting the pay password. */
    static final long ID_CHECK_MS = 10 * 60 * 1000L;

    public static void register(Routes routes) {
        routes.add("/customeraccount/showCustomerAccountInfo", WalletApi::accountInfo);
        routes.add("/customeraccount/getCustomerMemberIntegralDetail", WalletApi::pointsList);
        routes.add("/customerCouponShop/findCustomerCouponShopList", WalletApi::shopList);
        routes.add("/customerCouponShop/redeemCustomerCoupon", WalletApi::redeem);
        routes.add("/customeraccount/isPassWord", WalletApi::hasPayPassword);
        routes.add("/customeraccount/getCustomerAccountList", r -> ledger(r, false));
        routes.add("/customeraccount/showDetailList", r -> ledger(r, true));
        routes.add("/customeraccount/showFreeDetailList", WalletApi::deposits);
        routes.add("/costomerRecommend/selectCustomerRecommend", WalletApi::referrals);
        routes.add("/pay/customerRecharge", WalletApi::recharge);
        routes.add("/lianlianpay/test", WalletApi::bankRecharge);
        routes.add("/customeraccount/verifyIdCard", WalletApi::verifyIdCard);
        routes.add("/customeraccount/setPayPassWord", WalletApi::setPayPassword);
        routes.add("/customeraccount/verification", WalletApi::verifyPayPassword);
        routes.add("/customeraccount/bindingAliPayAccount", WalletApi::bindAlipay);
        routes.add("/pay/customerWithdraw", WalletApi::withdraw);
    }

    // ---- helpers for tests ----------------------------------------------------------------

    /** Pays a recharge order as the payment's notify would: credits the balance with a 充值 row. */
    public static boolean creditRecharge(String orderNo) {
        return Store.get().payRecharge(orderNo);
    }

    /** The customer's newest recharge order number, or null. */
    public static String lastRechargeOrder(int customerId) {
        List<Store.Recharge> list = Store.get().recharges(customerId);
        return list.isEmpty() ? null : list.get(0).orderNo;
    }

    /** Sets the customer's pay password (the plain digits) as setPayPassWord stores it. */
    public static void setPayPassword(int customerId, String password) {
        Store s = Store.get();
        synchronized (s) {
            s.customer(customerId).payPasswordMd5 = ApiRequest.sign(password);
        }
    }

    /** Member grade by freight paid so far (cents). */
    public static String memberName(int spent) {
        return spent < 100000 ? "普通会员" : spent < 500000 ? "银卡会员" : spent < 2000000 ? "金卡会员" : "钻石会员";
    }

    // ---- endpoints -------------------------------------------------------------------------

    /** {total, pageSize, pageIndex, actuaCount, list} of one page (page_index from 1, page_size 10). */
    static <T> ApiReply page(ApiRequest r, List<T> all, Function<T, Map<String, Object>> item) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (T t : r.page(all, 1, 10)) {
            out.add(item.apply(t));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", all.size());
        d.put("pageSize", r.intParam("page_size", 10));
        d.put("pageIndex", r.intParam("page_index", 1));
        d.put("actuaCount", out.size());
        d.put("list", out);
        return ApiReply.ok(d);
    }

    static ApiReply accountInfo(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        Customer c = r.customer();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("accountBalance", c.balance);
        d.put("freezingAmount", c.frozen);
        d.put("spend", c.spent);
        d.put("integral", c.points);
        d.put("customerMemberName", memberName(c.spent));
        d.put("customerAlipayAccount", c.alipayAccount);
        return ApiReply.ok(d);
    }

    static ApiReply pointsList(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        return page(r, Store.get().pointsRows(r.customer().id), p -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createAt", p.createAt);
            m.put("integral", p.integral);
            m.put("integralUpdateReason", p.reason);
            m.put("integralUpdateType", p.integral >= 0 ? 1 : 2);
            return m;
        });
    }

    /** The coupon templates sold in the shop (grant "shop"). */
    static List<Seed.CouponTemplate> shopItems() {
        List<Seed.CouponTemplate> list = new ArrayList<>();
        for (Seed.CouponTemplate t : Store.get().seed().couponTemplates) {
            if ("shop".equals(t.grant)) {
                list.add(t);
            }
        }
        return list;
    }

    /** Points a shop item costs: the sale price when it is below the list price. */
    static int price(Seed.CouponTemplate t) {
        return t.discountIntegral > 0 && t.discountIntegral < t.integral ? t.discountIntegral : t.integral;
    }

    static ApiReply shopList(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        return page(r, shopItems(), t -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.id);
            m.put("couponId", t.id);
            m.put("faceValue", t.faceValue);
            m.put("toAmount", t.toAmount);
            m.put("integral", t.integral);
            m.put("discountIntegral", t.discountIntegral);
            m.put("isDiscount", price(t) < t.integral);
            m.put("isPutaway", true);
            m.put("effectiveDays", t.validDays);
            return m;
        });
    }

    /** sign, customerId, id (shop item): takes the points and puts the coupon in the customer's list. */
    static ApiReply redeem(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        Customer c = r.customer();
        Seed.CouponTemplate item = null;
        for (Seed.CouponTemplate t : shopItems()) {
            if (t.id == r.intParam("id", 0)) {
                item = t;
            }
        }
        if (item == null) {
            return ApiReply.error("该优惠券不存在或已下架");
        }
        Store s = Store.get();
        if (!s.addPoints(c.id, -price(item), "兑换" + (item.faceValue / 100) + "元优惠券")) {
            return ApiReply.error("积分不足");
        }
        s.grantCoupon(c.id, item).templateId = item.id;
        return ApiReply.ok("兑换成功", null);
    }

    static ApiReply hasPayPassword(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        return r.customer().payPasswordMd5.isEmpty() ? ApiReply.fail(NO_PAY_PASSWORD, "请先设置支付密码")
                : ApiReply.ok("已设置支付密码", null);
    }

    /** All wallet rows, or (spendOnly) the freight, refund and cancellation-fee rows. */
    static ApiReply ledger(ApiRequest r, boolean spendOnly) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        List<Store.WalletRow> rows = new ArrayList<>();
        for (Store.WalletRow w : Store.get().walletRows(r.customer().id)) {
            if (!spendOnly || w.accountType == 3 || w.accountType == 4 || w.accountType == 7) {
                rows.add(w);
            }
        }
        return page(r, rows, w -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accountType", w.accountType);
            m.put("createAt", w.createAt);
            m.put("amount", w.amount);
            return m;
        });
    }

    /** Deposit rows: accountType 1 frozen (冻结保证金), 2 returned (退还保证金). */
    static ApiReply deposits(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        List<Store.WalletRow> rows = new ArrayList<>();
        for (Store.WalletRow w : Store.get().walletRows(r.customer().id)) {
            if (w.accountType == 5 || w.accountType == 6) {
                rows.add(w);
            }
        }
        return page(r, rows, w -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderNo", w.orderNo);
            m.put("createAt", w.createAt);
            m.put("amount", w.amount);
            m.put("accountType", w.accountType == 5 ? 1 : 2);
            return m;
        });
    }

    /** customerId, page_index, page_size (no sign): the friends who accepted the invitation. */
    static ApiReply referrals(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return page(r, Store.get().referrals(c.id), x -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("invitationTimeStr", f.format(new Date(x.createAt)));
            m.put("friendPhoneNum", maskMobile(x.friendMobile));
            return m;
        });
    }

    /** 13812345678 -> 138****5678 */
    static String maskMobile(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * customerId, amount (cents), pay_type (1 Alipay), md5Amount = md5(amount + secret): opens an
     * unpaid recharge order and answers its Alipay order text.
     */
    static ApiReply recharge(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!ApiRequest.sign(r.str("amount")).equals(r.str("md5Amount"))) {
            return ApiReply.badSign();
        }
        int amount = r.intParam("amount", 0);
        if (amount <= 0) {
            return ApiReply.error("请输入充值金额");
        }
        if (r.intParam("pay_type", 0) != 1) {
            return ApiReply.error("暂不支持该支付方式");
        }
        Store.Recharge order = Store.get().newRecharge(c.id, amount);
        String biz = "{\"out_trade_no\":\"" + order.orderNo + "\",\"total_amount\":\"" + yuan(amount)
                + "\",\"subject\":\"账户充值\"}";
        String text = "biz_content=" + enc(biz) + "&charset=utf-8"
                + "&timestamp=" + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.createAt)));
        return ApiReply.ok(text + "&sign_type=MD5&sign=" + ApiRequest.sign(text));
    }

    /**
     * customerId, money_order (yuan), acct_name, card_no: opens an unpaid recharge order and
     * answers the signed bank-card order (sign = md5 of the sorted non-empty fields + secret).
     */
    static ApiReply bankRecharge(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        int amount = (int) Math.round(r.doubleParam("money_order", 0) * 100);
        if (amount <= 0) {
            return ApiReply.error("请输入充值金额");
        }
        Store.Recharge order = Store.get().newRecharge(c.id, amount);
        Map<String, String> o = new TreeMap<>();
        o.put("busi_partner", "recharge");
        o.put("no_order", order.orderNo);
        o.put("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(order.createAt)));
        o.put("name_goods", "账户充值");
        o.put("notify_url", "");
        o.put("sign_type", "MD5");
        o.put("valid_order", "30");
        o.put("user_id", String.valueOf(c.id));
        o.put("id_no", "");
        o.put("acct_name", r.str("acct_name"));
        o.put("money_order", yuan(amount));
        o.put("info_order", "账户充值" + yuan(amount) + "元");
        o.put("risk_item", "");
        o.put("oid_partner", "000000000000000000");
        o.put("id_type", "0");
        o.put("card_no", r.str("card_no"));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : o.entrySet()) {
            if (!e.getValue().isEmpty() && !e.getKey().equals("sign_type")) {
                signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        o.put("sign", ApiRequest.sign(signed));
        return ApiReply.ok(o);
    }

    /** customerId, mobile, code: the mobile must be the account's and the SMS code must match. */
    static ApiReply verifyIdCard(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!c.mobile.equals(r.str("mobile"))) {
            return ApiReply.error("手机号与账户绑定的手机号不符");
        }
        if (!Store.get().useSmsCode(c.mobile, r.str("code"))) {
            return ApiReply.error("验证码错误或已过期");
        }
        c.idCheckedAt = System.currentTimeMillis();
        return ApiReply.ok("验证成功", null);
    }

    /** customerId, sign, password = md5(pwd + secret): allowed within 10 minutes of an ID check. */
    static ApiReply setPayPassword(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        Customer c = r.customer();
        if (c.idCheckedAt == 0 || System.currentTimeMillis() - c.idCheckedAt > ID_CHECK_MS) {
            return ApiReply.error("请先完成身份验证");
        }
        String hash = r.str("password");
        if (!hash.matches("[0-9a-fA-F]{32}")) {
            return ApiReply.error("请输入支付密码");
        }
        c.payPasswordMd5 = hash;
        c.idCheckedAt = 0;
        return ApiReply.ok("支付密码设置成功", null);
    }

    /** customerId, sign, password (the hash): compares it with the stored one. */
    static ApiReply verifyPayPassword(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        Customer c = r.customer();
        if (c.payPasswordMd5.isEmpty()) {
            return ApiReply.fail(NO_PAY_PASSWORD, "请先设置支付密码");
        }
        return c.payPasswordMd5.equalsIgnoreCase(r.str("password")) ? ApiReply.ok("验证成功", null)
                : ApiReply.fail("3202", "支付密码错误");
    }

    /** customerId, sign, aliPayAccount, realName: keeps the payout account. */
    static ApiReply bindAlipay(ApiRequest r) {
        ApiReply bad = OrderApi.checkCustomer(r);
        if (bad != null) {
            return bad;
        }
        if (!r.has("aliPayAccount") || !r.has("realName")) {
            return ApiReply.error("请填写支付宝账号和真实姓名");
        }
        Customer c = r.customer();
        c.alipayAccount = r.str("aliPayAccount");
        c.alipayName = r.str("realName");
        return ApiReply.ok("绑定成功", null);
    }

    /**
     * customerId, pay_type (1 Alipay), password (hash), amount (cents), amountMd5 = md5(amount +
     * secret): checks the pay password, the bound account and 0 < amount <= balance, then books a
     * 提现 row naming the account.
     */
    static ApiReply withdraw(ApiRequest r) {
        Customer c = r.customer();
        if (c == null) {
            return ApiReply.notLoggedIn();
        }
        if (!ApiRequest.sign(r.str("amount")).equals(r.str("amountMd5"))) {
            return ApiReply.badSign();
        }
        if (r.intParam("pay_type", 0) != 1) {
            return ApiReply.error("暂不支持该提现方式");
        }
        if (c.payPasswordMd5.isEmpty()) {
            return ApiReply.fail(NO_PAY_PASSWORD, "请先设置支付密码");
        }
        if (!c.payPasswordMd5.equalsIgnoreCase(r.str("password"))) {
            return ApiReply.fail("3202", "支付密码错误");
        }
        if (c.alipayAccount.isEmpty()) {
            return ApiReply.error("请先绑定支付宝账号");
        }
        int amount = r.intParam("amount", 0);
        if (amount <= 0) {
            return ApiReply.error("请输入提现金额");
        }
        if (amount > c.balance) {
            return ApiReply.error("提现金额超过可用余额");
        }
        Store.get().walletEntry(c.id, 2, amount, c.alipayAccount);
        return ApiReply.ok("提现申请已提交，将转入支付宝 " + c.alipayAccount, null);
    }
}

// Stand-in for the payment server of the bank-card payment module (com.zenbevio.secure), not part of the app.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.dorredex.customer.util.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The payment server the SDK's tasks call (the module's setting zenbevio.server points them here,
 * e.g. -Dzenbevio.server=http://127.0.0.1:8083). Form fields in, JSON {ret_code, ret_msg, ...}
 * out, "0000" = done. The users' bound cards and the card-number (BIN) table come from
 * backend/paysdk.json; a user (user_id, else oid_userno) not listed there gets the "*" entry: one
 * bound 工商银行 card, paid without SMS (verify type "1"). Listed for tests: 9001 verifies with
 * the gesture code ("2"), 9002 with an SMS code ("4"), 9003 has no bound card.
 * <ul>
 * <li>/paysdk/cards: the user's session token, verify type, cards and default agreement, and the
 * banks' form flags;</li>
 * <li>/paysdk/signMode: a card-signing session for the request's bank_no;</li>
 * <li>/paysdk/cardBin: the banks of a card-number prefix (1008 when it is no number, 3005 when no
 * bank matches);</li>
 * <li>/paysdk/cardPay: pays the order (no_order) with a bound card (agree_no) or a known card
 * number. With verify type "4" the first call sends an SMS code (8888) and the next one must carry
 * it (8889 when wrong). A payment stays unpaid (032008, PROCESSING) unless a test has called
 * {@link #setPaid}; then it answers 0000 with result_pay SUCCESS. A bound card may carry checks
 * of its own: bank_mobile (a reserved phone other than bind_mob answers 700315), add_pay_para
 * (details the request must carry, else 1100 with add_pay_para), sms_confirm (an SMS code as with
 * verify type "4"); verify types "2"/"5" need the gesture code (sign_code). Listed for these:
 * 9004 (CMB credit card needing CVV2 and expiry, then an SMS code), 9005 (reserved phone differs),
 * 9006 (verify type "5"), 9007 (verify type "2", gesture code not set yet: sign_flag); these have
 * no default agreement, so their payments start at the card choice.</li>
 * <li>/paysdk/bankOrder: places no_order with the bank of bank_code for its app or page; the
 * payload holds the gateway address and the bank's signed fields (metadata);</li>
 * <li>/paysdk/agreements: the agreements of paying by card;</li>
 * <li>/paysdk/gateway: a bank's page, saying whether the order is paid (no bank pays here).</li>
 * <li>/paysdk/tokenSms and /paysdk/tokenConfirm (pay_mode "tokensign"): send the order's SMS code,
 * then confirm the signing (flag_sign 1) or payment with it; a wrong code may be typed again
 * (error_show_mode 0), an unpaid payment is the final answer (error_show_mode 1).</li>
 * <li>the card pages': /paysdk/signCard (sign a card by SMS code), /paysdk/phoneSms and
 * /paysdk/phoneChange (change a card's bank phone by a code sent to the new one), /paysdk/gestureSet,
 * /paysdk/gestureVerify and /paysdk/gestureSms (the gesture code and its SMS recovery),
 * /paysdk/idCheck (the holder's ID tail), /paysdk/tokenInit and /paysdk/tokenQuery (token pay). A card
 * typed into the card form is paid with an SMS code, and answers 700315 when a test set its bank's
 * phone ({@link #setBankMobile}) to another number.</li>
 * </ul>
 */
public class PayApi {

    static final String RESOURCE = "backend/paysdk.json";
    static final String OK = "0000";

    private static JsonObject data;
    private static final Set<String> paidOrders = new HashSet<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static String lastSmsCode;
    /** Orders placed with a bank (no_order to bank code) for paying in its app or page. */
    private static final Map<String, String> bankOrders = new HashMap<>();

    public static void register(Routes routes) {
        routes.add("/paysdk/cards", PayApi::cards);
        routes.add("/paysdk/signMode", PayApi::signMode);
        routes.add("/paysdk/cardBin", PayApi::cardBin);
        routes.add("/paysdk/cardPay", PayApi::cardPay);
        routes.add("/paysdk/bankOrder", PayApi::bankOrder);
        routes.add("/paysdk/agreements", PayApi::agreements);
        routes.add("/paysdk/gateway", PayApi::gateway);
        routes.add("/paysdk/tokenSms", PayApi::tokenSms);
        routes.add("/paysdk/tokenConfirm", PayApi::tokenConfirm);
        routes.add("/paysdk/signCard", PayApi::signCard);
        routes.add("/paysdk/phoneSms", PayApi::phoneSms);
        routes.add("/paysdk/phoneChange", PayApi::phoneChange);
        routes.add("/paysdk/gestureSet", PayApi::gestureSet);
        routes.add("/paysdk/gestureVerify", PayApi::gestureVerify);
        routes.add("/paysdk/gestureSms", PayApi::gestureSms);
        routes.add("/paysdk/idCheck", PayApi::idCheck);
        routes.add("/paysdk/tokenInit", PayApi::tokenInit);
        routes.add("/paysdk/tokenQuery", PayApi::tokenQuery);
    }

    // ---- helpers for tests ----------------------------------------------------------------

    /** The payment of this order (no_order) answers paid from now on. */
    public static synchronized void setPaid(String noOrder) {
        paidOrders.add(noOrder);
    }

    public static synchronized boolean isPaid(String noOrder) {
        return paidOrders.contains(noOrder);
    }

    /** The SMS code sent last, or null. */
    public static synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** Forgets paid orders and SMS codes. */
    public static synchronized void reset() {
        paidOrders.clear();
        smsCodes.clear();
        bankOrders.clear();
        profiles.clear();
        bankMobiles.clear();
        gestureCodes.clear();
        phoneChanges.clear();
        lastSmsCode = null;
    }

    // ---- endpoints --------------------------------------------------------------------------

    static synchronized ApiReply cards(ApiRequest r) {
        JsonObject user = user(r);
        Map<String, Object> a = ok("查询成功");
        a.put("token", "tk" + Math.abs(random.nextLong()));
        a.put("verify_type", str(user, "verify_type"));
        a.put("agree_no", str(user, "agree_no"));
        a.put("name_trader", str(data(), "name_trader"));
        a.put("service_phone", str(data(), "service_phone"));
        a.put("mobile", str(user, "mobile"));
        a.put("sign_flag", user.has("sign_flag") ? str(user, "sign_flag") : "false");
        a.put("cards", user.has("cards") ? user.getAsJsonArray("cards") : new JsonArray());
        Map<String, String> masks = new LinkedHashMap<>();
        for (JsonElement e : data().getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject();
            masks.put(str(bank, "bank_code") + str(bank, "card_type"), str(bank, "bank_para"));
        }
        a.put("bank_masks", masks);
        return reply(a);
    }

    static synchronized ApiReply signMode(ApiRequest r) {
        JsonObject bank = bankOf(r.str("bank_no"));
        if (bank == null) {
            return reply(fail("3005", "该卡暂不支持，请使用其他银行卡"));
        }
        Map<String, Object> a = ok("查询成功");
        a.put("token", "tk" + Math.abs(random.nextLong()));
        a.put("name_trader", str(data(), "name_trader"));
        a.put("bankcode", str(bank, "bank_code"));
        a.put("bankname", str(bank, "bank_name"));
        a.put("cardtype", str(bank, "card_type"));
        a.put("bank_para", str(bank, "bank_para"));
        Map<String, String> idTypes = new LinkedHashMap<>();
        idTypes.put("0", "身份证");
        a.put("idtype_list", idTypes);
        a.put("service_phone", str(data(), "service_phone"));
        return reply(a);
    }

    static synchronized ApiReply cardBin(ApiRequest r) {
        if (!r.str("card_no").replace(" ", "").matches("\\d{6,19}")) {
            return reply(fail("1008", "银行卡号无效"));
        }
        JsonObject bank = bankOf(r.str("card_no"));
        if (bank == null) {
            return reply(fail("3005", "该卡暂不支持，请使用其他银行卡"));
        }
        Map<String, Object> a = ok("查询成功");
        JsonArray banks = new JsonArray();
        banks.add(bank);
        a.put("banks", banks);
        a.put("sign_flag", false);
        return reply(a);
    }

    static synchronized ApiReply cardPay(ApiRequest r) {
        String noOrder = r.str("no_order");
        if (noOrder.isEmpty()) {
            return reply(fail("1004", "商户请求参数校验错误[no_order]"));
        }
        JsonObject user = user(r);
        if (!hasCard(user, r.str("agree_no")) && bankOf(r.str("card_no")) == null) {
            return reply(fail("3005", "该卡暂不支持，请使用其他银行卡"));
        }
        // A bound card may need checks of its own (listed on the card in paysdk.json).
        JsonObject card = cardOf(user, r.str("agree_no"));
        if (card != null && card.has("bank_mobile") && !str(card, "bank_mobile").equals(r.str("bind_mob"))) {
            return reply(fail("700315", "您输入的手机号与银行预留手机号不一致"));
        }
        // a card typed in (none bound): its bank's phone, when a test set one, must match
        String bankMobile = card == null ? bankMobiles.get(digits(r.str("card_no"))) : null;
        if (bankMobile != null && !bankMobile.equals(r.str("bind_mob"))) {
            return reply(fail("700315", "您输入的手机号与银行预留手机号不一致"));
        }
        String extra = card == null ? "" : str(card, "add_pay_para");
        if (missesExtraInfo(extra, r)) {
            Map<String, Object> a = fail("1100", "请补充银行卡信息");
            a.put("add_pay_para", extra);
            return reply(a);
        }
        String verify = str(user, "verify_type");
        if (("2".equals(verify) || "5".equals(verify)) && !r.has("sign_code")) {
            return reply(fail("3007", "支付密码校验失败"));
        }
        // a card typed in is confirmed by an SMS code as well
        if ("4".equals(str(user, "verify_type")) || (card != null && card.has("sms_confirm")) || card == null) {
            String key = userId(r) + "/" + noOrder;
            String code = r.str("verify_code");
            // no code yet, or none outstanding (used or never sent): a new one is sent
            if (code.isEmpty() || !smsCodes.containsKey(key)) {
                String sent = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(key, sent);
                lastSmsCode = sent;
                return reply(fail("8888", "验证码已发送至您手机" + str(user, "mobile")));
            }
            if (!code.equals(smsCodes.get(key))) {
                return reply(fail("8889", "验证码错误，请重新输入"));
            }
            smsCodes.remove(key);
        }
        Map<String, Object> a;
        if (paidOrders.contains(noOrder)) {
            a = ok("交易成功");
            a.put("result_pay", "SUCCESS");
            a.put("oid_paybill", "PB" + noOrder);
        } else {
            a = fail("032008", "交易处理中");
            a.put("result_pay", "PROCESSING");
        }
        a.put("no_order", noOrder);
        a.put("money_order", r.str("money_order"));
        return reply(a);
    }

    /**
     * Places the order (no_order) with the bank of bank_code for paying in the bank's app
     * (pay_chnl APP, returning to the app by app_scheme) or web page (WAP): the answer's payload
     * holds the bank's gateway address and the signed fields it wants (metadata), per bank.
     */
    static synchronized ApiReply bankOrder(ApiRequest r) {
        String noOrder = r.str("no_order");
        if (noOrder.isEmpty()) {
            return reply(fail("1004", "商户请求参数校验错误[no_order]"));
        }
        String bank = r.str("bank_code");
        if (!BANK_GATEWAYS.containsKey(bank)) {
            return reply(fail("3005", "暂不支持该银行"));
        }
        bankOrders.put(noOrder, bank);
        String gateway = r.baseUrl() + "/paysdk/gateway?bank=" + BANK_GATEWAYS.get(bank) + "&no_order=" + noOrder;
        Map<String, Object> meta = new LinkedHashMap<>();
        String amount = r.str("money_order");
        String sign = Md5Utils.md5(noOrder + "|" + amount + "|" + bank + "|" + BANK_KEY);
        switch (bank) {
            case "01050000": // CCB: the fields go as the query of the page or app address
                meta.put("order_id", noOrder);
                meta.put("amount", amount);
                meta.put("return_scheme", r.str("app_scheme"));
                meta.put("sign", sign);
                break;
            case "01030000": // ABC: the order's token rides in the gateway address
                gateway += "&TOKEN=" + sign.substring(0, 16);
                break;
            case "01020000": // ICBC
                meta.put("interfaceName", "PAYSDK_B2C_PAY");
                meta.put("interfaceVersion", "1.0.0");
                meta.put("tranData", java.util.Base64.getEncoder().encodeToString(
                        ("{\"orderid\":\"" + noOrder + "\",\"amount\":\"" + amount + "\"}").getBytes(StandardCharsets.UTF_8)));
                meta.put("merSignMsg", sign);
                meta.put("merCert", "PAYSDK-TEST-CERT");
                break;
            case "03080000": // CMB: one JSON form field
                meta.put("jsonRequestData", "{\"orderNo\":\"" + noOrder + "\",\"amount\":\"" + amount
                        + "\",\"returnUrl\":\"" + r.str("return_url") + "\",\"sign\":\"" + sign + "\"}");
                break;
            default: // BOC: the app's parameter and the page's form fields
                meta.put("paramResMessage", "orderNo=" + noOrder + "&amount=" + amount + "&sign=" + sign);
                meta.put("orderNo", noOrder);
                meta.put("orderAmount", amount);
                meta.put("signData", sign);
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("gateway_url", gateway);
        payload.put("metadata", meta);
        Map<String, Object> a = ok("下单成功");
        a.put("payload", payload);
        return reply(a);
    }

    /** Token pay: sends a new SMS code for the order. */
    static synchronized ApiReply tokenSms(ApiRequest r) {
        String noOrder = r.str("no_order");
        if (noOrder.isEmpty()) {
            return reply(fail("1004", "商户请求参数校验错误[no_order]"));
        }
        String sent = String.format("%06d", random.nextInt(1000000));
        smsCodes.put("token/" + userId(r) + "/" + noOrder, sent);
        lastSmsCode = sent;
        return reply(ok("验证码已发送至您手机" + str(user(r), "mobile")));
    }

    /** Token pay: the signing or payment confirmed with the order's SMS code. */
    static synchronized ApiReply tokenConfirm(ApiRequest r) {
        String noOrder = r.str("no_order");
        String key = "token/" + userId(r) + "/" + noOrder;
        Map<String, Object> a;
        if (!r.str("verify_code").equals(smsCodes.get(key))) {
            a = fail("8889", "验证码错误，请重新输入");
            a.put("error_show_mode", "0");
            return reply(a);
        }
        smsCodes.remove(key);
        if ("1".equals(r.str("flag_sign"))) {
            a = ok("签约成功");
        } else if (paidOrders.contains(noOrder)) {
            a = ok("交易成功");
            a.put("result_pay", "SUCCESS");
        } else {
            a = fail("032008", "交易处理中");
            a.put("result_pay", "PROCESSING");
            a.put("error_show_mode", "1");
        }
        a.put("no_order", noOrder);
        a.put("money_order", r.str("money_order"));
        return reply(a);
    }

    /** The bank of an order placed with /paysdk/bankOrder, or null. */
    public static synchronized String bankOrderOf(String noOrder) {
        return bankOrders.get(noOrder);
    }

    /** The agreements of paying by card: the payment agreement, and the bank's when card_key names a bank. */
    static synchronized ApiReply agreements(ApiRequest r) {
        JsonArray list = new JsonArray();
        list.add(agreement("支付服务协议", r.baseUrl() + "/paysdk/gateway?page=agreement"));
        JsonObject bank = bankOf(r.str("card_key"));
        if (bank == null) {
            // the card forms ask by the matched bank's code
            bank = bankByCode(r.str("card_key"));
        }
        if (bank != null) {
            list.add(agreement(str(bank, "bank_name") + "快捷支付协议", r.baseUrl() + "/paysdk/gateway?page=agreement&bank=" + str(bank, "bank_code")));
        }
        Map<String, Object> a = ok("查询成功");
        a.put("agreements", list);
        return reply(a);
    }

    /** A bank's payment page: no bank stands behind it here, so it only says the order is not paid. */
    static synchronized ApiReply gateway(ApiRequest r) {
        String noOrder = r.str("no_order");
        String html = "<html><body><p>" + r.str("bank") + " " + noOrder + "</p><p>"
                + (paidOrders.contains(noOrder) ? "已支付" : "未支付") + "</p></body></html>";
        return ApiReply.bytes(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static final String BANK_KEY = "paysdk-bank-key";
    static final Map<String, String> BANK_GATEWAYS = new LinkedHashMap<>();

    static {
        BANK_GATEWAYS.put("01050000", "ccb");
        BANK_GATEWAYS.put("01030000", "abc");
        BANK_GATEWAYS.put("01020000", "icbc");
        BANK_GATEWAYS.put("03080000", "cmb");
        BANK_GATEWAYS.put("01040000", "boc");
    }

    static JsonObject agreement(String title, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("url", url);
        return o;
    }

    /** The user's bound card of this agreement, or null. */
    static JsonObject cardOf(JsonObject user, String agreeNo) {
        if (agreeNo.isEmpty() || !user.has("cards")) {
            return null;
        }
        for (JsonElement e : user.getAsJsonArray("cards")) {
            if (agreeNo.equals(str(e.getAsJsonObject(), "agree_no"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** add_pay_para flags ([1] name, [3] ID number, [5] CVV2, [6] expiry) whose field the request lacks. */
    static boolean missesExtraInfo(String flags, ApiRequest r) {
        String[] fields = {null, "acct_name", null, "id_no", null, "cvv2", "vali_date"};
        for (int i = 0; i < flags.length() && i < fields.length; i++) {
            if (flags.charAt(i) == '1' && fields[i] != null && !r.has(fields[i])) {
                return true;
            }
        }
        return false;
    }

    // ---- the card pages: signing, phone change, gesture code, ID check, token pay ----------

    /** Listed users (paysdk.json) that other user ids stand for: a test's customer can be 9003. */
    private static final Map<String, String> profiles = new HashMap<>();
    /** The phone a card's bank holds, for cards typed in (card number digits to mobile). */
    private static final Map<String, String> bankMobiles = new HashMap<>();
    /** The users' gesture codes (user id to the code). */
    private static final Map<String, String> gestureCodes = new HashMap<>();
    /** Phone changes under way: no_agree (and the card's agree_no) to {card number or agree_no, new mobile, code}. */
    private static final Map<String, String[]> phoneChanges = new HashMap<>();

    /** Requests of this user id are answered as for the listed user (e.g. "9003", no bound card). */
    public static synchronized void useProfile(String userId, String listedUser) {
        profiles.put(userId, listedUser);
    }

    /** The card's bank holds this phone: a card payment with another phone answers 700315. */
    public static synchronized void setBankMobile(String cardNo, String mobile) {
        bankMobiles.put(digits(cardNo), mobile);
    }

    /** The phone the card's bank holds, or null. */
    public static synchronized String bankMobile(String cardNo) {
        return bankMobiles.get(digits(cardNo));
    }

    /** The user's gesture code, or null. */
    public static synchronized String gestureCode(String userId) {
        return gestureCodes.get(userId);
    }

    static String digits(String cardNo) {
        return cardNo.replace(" ", "");
    }

    static String newCode(String key) {
        String sent = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(key, sent);
        lastSmsCode = sent;
        return sent;
    }

    /**
     * Signs (binds) a card: card_no (else the request's bank_no) and bind_mob; without verify_code
     * an SMS code is sent, with it the card is bound: no_agree and the partner's signature.
     */
    static synchronized ApiReply signCard(ApiRequest r) {
        String cardNo = digits(r.has("card_no") && !r.str("card_no").isEmpty() ? r.str("card_no") : r.str("bank_no"));
        if (bankOf(cardNo) == null) {
            return reply(fail("3005", "该卡暂不支持，请使用其他银行卡"));
        }
        String mobile = r.str("bind_mob");
        if (!mobile.matches("1\\d{10}")) {
            return reply(fail("1009", "请输入正确的手机号码"));
        }
        String key = "sign/" + userId(r) + "/" + cardNo;
        String code = r.str("verify_code");
        if (code.isEmpty()) {
            newCode(key);
            return reply(ok("验证码已发送至您手机" + mobile));
        }
        if (!code.equals(smsCodes.get(key))) {
            return reply(fail("8889", "验证码错误，请重新输入"));
        }
        smsCodes.remove(key);
        String agreeNo = String.format("2020%012d", Math.abs(random.nextLong()) % 1000000000000L);
        Map<String, Object> a = ok("签约成功");
        a.put("no_agree", agreeNo);
        a.put("oid_partner", r.str("oid_partner"));
        a.put("user_id", userId(r));
        a.put("result_sign", "SUCCESS");
        a.put("partner_sign_type", "MD5");
        a.put("partner_sign", Md5Utils.md5(agreeNo + "|" + r.str("oid_partner") + "|" + userId(r) + "|" + BANK_KEY));
        return reply(a);
    }

    /** Starts changing a card's bank phone (card_no or agree_no, new_mob): an SMS code goes to the new phone. */
    static synchronized ApiReply phoneSms(ApiRequest r) {
        String mobile = r.str("new_mob");
        if (!mobile.matches("1\\d{10}")) {
            return reply(fail("1009", "请输入正确的手机号码"));
        }
        String card = r.str("agree_no").isEmpty() ? digits(r.str("card_no")) : r.str("agree_no");
        if (card.isEmpty()) {
            return reply(fail("1004", "商户请求参数校验错误[card_no]"));
        }
        String noAgree = String.format("MP%012d", Math.abs(random.nextLong()) % 1000000000000L);
        String[] change = {card, mobile, newCode("phone/" + noAgree)};
        phoneChanges.put(noAgree, change);
        if (!r.str("agree_no").isEmpty()) {
            phoneChanges.put(r.str("agree_no"), change);
        }
        Map<String, Object> a = ok("验证码已发送至您手机" + mobile);
        a.put("no_agree", noAgree);
        return reply(a);
    }

    /** Confirms a phone change (no_agree, verify_code): the card's bank holds the new phone from now on. */
    static synchronized ApiReply phoneChange(ApiRequest r) {
        String[] change = phoneChanges.get(r.str("no_agree"));
        if (change == null) {
            return reply(fail("1010", "手机号变更信息不存在"));
        }
        if (!change[2].equals(r.str("verify_code"))) {
            return reply(fail("8889", "验证码错误，请重新输入"));
        }
        phoneChanges.values().removeIf(c -> c == change);
        JsonObject bound = cardOf(user(r), change[0]);
        if (bound != null) {
            bound.addProperty("bank_mobile", change[1]);
            bound.addProperty("bind_mob", change[1]);
        } else {
            bankMobiles.put(change[0], change[1]);
        }
        return reply(ok("更换手机号成功"));
    }

    /** Sets the user's gesture code (sign_code, at least 4 cells). */
    static synchronized ApiReply gestureSet(ApiRequest r) {
        String code = r.str("sign_code");
        if (code.length() < 4) {
            return reply(fail("1004", "商户请求参数校验错误[sign_code]"));
        }
        gestureCodes.put(userId(r), code);
        return reply(ok("设置手势码成功"));
    }

    /** Checks a drawn gesture code against the user's. */
    static synchronized ApiReply gestureVerify(ApiRequest r) {
        String code = gestureCodes.get(userId(r));
        if (code == null) {
            return reply(fail("3008", "您尚未设置手势密码"));
        }
        return reply(code.equals(r.str("sign_code")) ? ok("校验成功") : fail("3007", "手势密码错误，请重新绘制"));
    }

    /** Forgotten gesture code: verify_code "find_signs" sends an SMS code to bind_mob, any other value is checked. */
    static synchronized ApiReply gestureSms(ApiRequest r) {
        String key = "gesture/" + userId(r);
        String code = r.str("verify_code");
        if ("find_signs".equals(code)) {
            newCode(key);
            return reply(ok("验证码已发送至您手机" + r.str("bind_mob")));
        }
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) {
            return reply(fail("8889", "验证码错误，请重新输入"));
        }
        smsCodes.remove(key);
        return reply(ok("校验成功"));
    }

    /** Checks the last four characters of the holder's ID (id_tail); the answer carries the whole id_no. */
    static synchronized ApiReply idCheck(ApiRequest r) {
        String idNo = r.str("id_no").isEmpty() ? str(user(r), "id_no") : r.str("id_no");
        String tail = r.str("id_tail");
        if (idNo.length() < 4 || !idNo.substring(idNo.length() - 4).equalsIgnoreCase(tail)) {
            return reply(fail("1013", "身份证号码校验失败"));
        }
        Map<String, Object> a = ok("校验成功");
        a.put("id_no", idNo);
        return reply(a);
    }

    /** Starts a token payment (token): the card it pays with, the user's default bound card (pay_card). */
    static synchronized ApiReply tokenInit(ApiRequest r) {
        if (r.str("token").isEmpty()) {
            return reply(fail("1004", "商户请求参数校验错误[token]"));
        }
        JsonObject user = user(r);
        JsonObject payCard = null;
        if (user.has("cards")) {
            for (JsonElement e : user.getAsJsonArray("cards")) {
                if (payCard == null || e.getAsJsonObject().has("default")) {
                    payCard = e.getAsJsonObject();
                }
            }
        }
        if (payCard == null) {
            return reply(fail("1007", "不存在绑定的卡"));
        }
        Map<String, Object> a = ok("查询成功");
        a.put("pay_card", payCard);
        return reply(a);
    }

    /** Whether the request's token may pay now. */
    static synchronized ApiReply tokenQuery(ApiRequest r) {
        if (r.str("token").isEmpty()) {
            return reply(fail("1004", "商户请求参数校验错误[token]"));
        }
        Map<String, Object> a = ok("查询成功");
        a.put("token", r.str("token"));
        return reply(a);
    }

    // ---- data -------------------------------------------------------------------------------

    static String userId(ApiRequest r) {
        return r.has("user_id") ? r.str("user_id") : r.str("oid_userno");
    }

    static JsonObject user(ApiRequest r) {
        JsonObject users = data().getAsJsonObject("users");
        String id = profiles.getOrDefault(userId(r), userId(r));
        return users.has(id) ? users.getAsJsonObject(id) : users.getAsJsonObject("*");
    }

    static boolean hasCard(JsonObject user, String agreeNo) {
        if (agreeNo.isEmpty() || !user.has("cards")) {
            return false;
        }
        for (JsonElement e : user.getAsJsonArray("cards")) {
            if (agreeNo.equals(str(e.getAsJsonObject(), "agree_no"))) {
                return true;
            }
        }
        return false;
    }

    /** The first bank entry of this bank code, or null. */
    static JsonObject bankByCode(String bankCode) {
        for (JsonElement e : data().getAsJsonArray("banks")) {
            if (!bankCode.isEmpty() && bankCode.equals(str(e.getAsJsonObject(), "bank_code"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bank whose BIN starts the card number, or null. */
    static JsonObject bankOf(String cardNo) {
        String digits = cardNo.replace(" ", "");
        for (JsonElement e : data().getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject();
            if (!digits.isEmpty() && digits.startsWith(str(bank, "bin"))) {
                return bank;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static Map<String, Object> ok(String msg) {
        return fail(OK, msg);
    }

    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("ret_code", code);
        a.put("ret_msg", msg);
        return a;
    }

    static ApiReply reply(Map<String, Object> answer) {
        return ApiReply.json(answer);
    }

    static synchronized JsonObject data() {
        if (data == null) {
            try (InputStream in = open()) {
                if (in == null) {
                    throw new IllegalStateException(RESOURCE + " is neither on the class path nor under stubs/resources");
                }
                data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + RESOURCE, e);
            }
        }
        return data;
    }

    private static InputStream open() throws IOException {
        InputStream in = PayApi.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in != null) {
            return in;
        }
        File f = new File("stubs/resources/" + RESOURCE);
        return f.isFile() ? new FileInputStream(f) : null;
    }
}

// Stand-in for the payment server of the bank-card payment module (com.zenbevio.secure), not part of the app.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * {@link #setPaid}; then it answers 0000 with result_pay SUCCESS.</li>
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

    public static void register(Routes routes) {
        routes.add("/paysdk/cards", PayApi::cards);
        routes.add("/paysdk/signMode", PayApi::signMode);
        routes.add("/paysdk/cardBin", PayApi::cardBin);
        routes.add("/paysdk/cardPay", PayApi::cardPay);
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
        a.put("sign_flag", "false");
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
        if ("4".equals(str(user, "verify_type"))) {
            String key = userId(r) + "/" + noOrder;
            String code = r.str("verify_code");
            if (code.isEmpty()) {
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

    // ---- data -------------------------------------------------------------------------------

    static String userId(ApiRequest r) {
        return r.has("user_id") ? r.str("user_id") : r.str("oid_userno");
    }

    static JsonObject user(ApiRequest r) {
        JsonObject users = data().getAsJsonObject("users");
        String id = userId(r);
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

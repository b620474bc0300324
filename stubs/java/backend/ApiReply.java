// Stand-in for the app's backend server (not part of the app): a reply.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A reply: JSON {"code":"200","msg":..,"data":..} (code is a string, as the app compares it) or raw bytes. */
public class ApiReply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    private ApiReply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static ApiReply ok(Object data) {
        return ok("操作成功", data);
    }

    public static ApiReply ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "200");
        m.put("msg", msg);
        m.put("data", data);
        return json(m);
    }

    public static ApiReply fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", null);
        return json(m);
    }

    /** Code 10000: no such (logged-in) customer; the app logs out. */
    public static ApiReply notLoggedIn() {
        return fail("10000", "登录已失效，请重新登录");
    }

    /** Code 40000: the sign does not match; the app logs out. */
    public static ApiReply badSign() {
        return fail("40000", "签名校验失败，请重新登录");
    }

    /** Code 500 with a reason the app shows as a toast. */
    public static ApiReply error(String msg) {
        return fail("500", msg);
    }

    public static ApiReply json(Map<String, Object> root) {
        return new ApiReply(200, "application/json;charset=UTF-8", GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    public static ApiReply bytes(int status, String contentType, byte[] body) {
        return new ApiReply(status, contentType, body);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }
}

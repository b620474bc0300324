// Stand-in for the app's backend server (not part of the app): a parsed request.
package backend;

import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request as the handlers see it: the form parameters of the query string, an urlencoded body or
 * a multipart/form-data body in one map, and the uploaded files by field name.
 */
public class ApiRequest {

    /** An uploaded file. */
    public static class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    /** host:port the client used (the Host header), for URLs that point back at this server. */
    public final String host;
    public final Map<String, String> params;
    public final Map<String, Upload> files;

    public ApiRequest(String method, String path, String host, Map<String, String> params, Map<String, Upload> files) {
        this.method = method;
        this.path = path;
        this.host = host;
        this.params = params;
        this.files = files;
    }

    /** Parses the query string and the body by its content type. */
    public static ApiRequest parse(String method, String path, String query, String host, String contentType, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Upload> files = new LinkedHashMap<>();
        parseUrlEncoded(query, params);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (body != null && body.length > 0) {
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(contentType, body, params, files);
            } else if (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
        }
        return new ApiRequest(method, path, host, params, files);
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    static void parseMultipart(String contentType, byte[] body, Map<String, String> params, Map<String, Upload> files) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) {
            return;
        }
        // Every delimiter is CRLF "--" boundary; a CRLF in front makes the first one alike.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(data, delim, 0); i >= 0; i = indexOf(data, delim, i + delim.length)) {
            marks.add(i);
        }
        for (int n = 0; n + 1 < marks.size(); n++) {
            int start = marks.get(n) + delim.length;
            int end = marks.get(n + 1);
            // skip the rest of the delimiter line
            int lineEnd = indexOf(data, new byte[]{'\r', '\n'}, start);
            if (lineEnd < 0 || lineEnd >= end) {
                continue;
            }
            int partStart = lineEnd + 2;
            int headEnd = indexOf(data, new byte[]{'\r', '\n', '\r', '\n'}, partStart);
            if (headEnd < 0 || headEnd > end) {
                continue;
            }
            String headers = new String(data, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = new byte[end - (headEnd + 4)];
            System.arraycopy(data, headEnd + 4, content, 0, content.length);
            String disposition = "";
            String partType = "application/octet-stream";
            for (String h : headers.split("\r\n")) {
                int colon = h.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String hn = h.substring(0, colon).trim().toLowerCase();
                if (hn.equals("content-disposition")) {
                    disposition = h.substring(colon + 1);
                } else if (hn.equals("content-type")) {
                    partType = h.substring(colon + 1).trim();
                }
            }
            Matcher nm = NAME.matcher(disposition);
            if (!nm.find()) {
                continue;
            }
            String name = nm.group(1);
            Matcher fm = FILENAME.matcher(disposition);
            if (fm.find()) {
                files.put(name, new Upload(name, fm.group(1), partType, content));
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- parameter access ------------------------------------------------------------------

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    /** The parameter, or "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str(name));
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    public double doubleParam(String name, double fallback) {
        try {
            return Double.parseDouble(str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The customer named by the customerId parameter, or null. */
    public Customer customer() {
        int id = intParam("customerId", 0);
        return id <= 0 ? null : Store.get().customer(id);
    }

    /** Whether sign = md5(String(value) + appSecret), as the app's StringUtils.signWithSalt makes it. */
    public boolean signOk(Object value) {
        return sign(value).equals(str("sign"));
    }

    /** The app's sign of a value. */
    public static String sign(Object value) {
        return Md5Utils.md5(value + AppConfig.appSecret);
    }

    /** Base URL of this server as the client reached it, e.g. http://127.0.0.1:8083 */
    public String baseUrl() {
        return "http://" + host;
    }

    /**
     * One page of a list by page_index / page_size. firstIndex is the number of the first page
     * (1 for most lists, 0 for the announcement list); an index below it gives the first page.
     */
    public <T> List<T> page(List<T> all, int firstIndex, int defaultSize) {
        int size = intParam("page_size", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        int index = Math.max(intParam("page_index", firstIndex) - firstIndex, 0);
        int from = index * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    @Override
    public String toString() {
        Map<String, Object> shown = new LinkedHashMap<>(params);
        for (Upload u : files.values()) {
            shown.put(u.field, "<file " + u.fileName + ", " + u.bytes.length + " bytes>");
        }
        return method + " " + path + " " + shown;
    }
}

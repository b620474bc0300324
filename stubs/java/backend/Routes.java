// Stand-in for the app's backend server (not part of the app): the path-to-handler registry.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Path to handler. Each area class (listed in backend/areas.txt) has
 * {@code public static void register(Routes routes)} that adds its paths.
 */
public class Routes {
    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();

    /** Handles exactly this path, e.g. "/customer/login". */
    public void add(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Handles every path that starts with the prefix, e.g. "/files/". */
    public void addPrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    /** The handler of a path (the longest matching prefix when no exact one), or null. */
    public Handler find(String path) {
        Handler h = exact.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : prefixes.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    public boolean has(String path) {
        return exact.containsKey(path);
    }
}

// Stand-in for the app's backend server (not part of the app): HTTP on 8083 and 8026, TCP on 10102.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend the app talks to. The app's fixed addresses (203.0.113.x) are mapped by the setting
 * dorredex.server to a host, keeping the port, so this server listens on that host at the same
 * ports: HTTP 8083 and 8026 (the same handlers on both) and TCP 10102. Endpoints come from the
 * area classes named in backend/areas.txt; each has {@code public static void register(Routes)}.
 * One instance per JVM.
 */
public class BackendServer {

    public static final int[] HTTP_PORTS = {8083, 8026};
    public static final int TCP_PORT = 10102;
    static final String AREAS = "backend/areas.txt";
    private static final String[] DEFAULT_AREAS = {
            "backend.CustomerApi", "backend.AddressApi", "backend.HomeApi", "backend.CatalogApi", "backend.FileApi"};

    private static BackendServer instance;

    private final String host;
    private final Routes routes = new Routes();
    private final List<HttpServer> httpServers = new ArrayList<>();
    private final PushServer pushServer = new PushServer();
    private ExecutorService pool;

    private BackendServer(String host) {
        this.host = host;
    }

    /** Starts the server on the host (once per JVM; later calls return the running one). */
    public static synchronized BackendServer start(String host) {
        if (instance != null) {
            return instance;
        }
        BackendServer s = new BackendServer(host);
        try {
            s.open();
        } catch (Exception e) {
            s.close();
            throw new IllegalStateException("backend stand-in cannot start on " + host, e);
        }
        instance = s;
        return s;
    }

    /** The running server, or null. */
    public static synchronized BackendServer current() {
        return instance;
    }

    /** Stops the running server (the Store keeps its state). */
    public static synchronized void stop() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /** Runs the server on 127.0.0.1 (or the host given as the first argument) until killed. */
    public static void main(String[] args) throws InterruptedException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        start(host);
        System.out.println("backend stand-in on " + host + ": HTTP " + HTTP_PORTS[0] + ", " + HTTP_PORTS[1]
                + "; TCP " + TCP_PORT);
        new CountDownLatch(1).await();
    }

    public String host() {
        return host;
    }

    public Routes routes() {
        return routes;
    }

    /**
     * Pushes the driver's position to the customer's TCP connections (module 5 / action 7) and
     * keeps it in the Store. The body carries both shapes the app reads:
     * {"longitude":lng,"latitude":lat,"account":lat,"password":lng}. Answers the number of
     * connections written to (0 when the customer is not logged in over TCP or no server runs).
     */
    public static int pushDriverPosition(int customerId, double lat, double lng) {
        Store.get().setDriverPosition(customerId, lat, lng);
        JsonObject o = new JsonObject();
        o.addProperty("longitude", lng);
        o.addProperty("latitude", lat);
        o.addProperty("account", lat);
        o.addProperty("password", lng);
        return push(customerId, 5, 7, o.toString());
    }

    /** Sends any frame to the customer's TCP connections; answers how many got it. */
    public static int push(int customerId, int module, int action, String body) {
        BackendServer s = current();
        return s == null ? 0 : s.pushServer.push(customerId, (short) module, (short) action, body.getBytes());
    }

    /** Closes the customer's TCP connections from the server's side (a dropped link); answers how many. */
    public static int dropTcp(int customerId) {
        BackendServer s = current();
        return s == null ? 0 : s.pushServer.drop(customerId);
    }

    /** Whether the customer has a logged-in TCP connection. */
    public static boolean isTcpLoggedIn(int customerId) {
        BackendServer s = current();
        return s != null && s.pushServer.isLoggedIn(customerId);
    }

    private void open() throws Exception {
        for (String area : areas()) {
            Class.forName(area).getMethod("register", Routes.class).invoke(null, routes);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        for (int port : HTTP_PORTS) {
            HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
            http.createContext("/", this::serve);
            http.setExecutor(pool);
            http.start();
            httpServers.add(http);
        }
        pushServer.start(host, TCP_PORT);
    }

    private void close() {
        for (HttpServer http : httpServers) {
            http.stop(0);
        }
        httpServers.clear();
        pushServer.stop();
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    /** The area class names: backend/areas.txt (one a line, # comments), else the built-in list. */
    static List<String> areas() throws IOException {
        List<String> out = new ArrayList<>();
        InputStream in = BackendServer.class.getClassLoader().getResourceAsStream(AREAS);
        if (in == null) {
            File f = new File("stubs/resources/" + AREAS);
            in = f.isFile() ? new FileInputStream(f) : null;
        }
        if (in == null) {
            out.addAll(java.util.Arrays.asList(DEFAULT_AREAS));
            return out;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.replaceAll("#.*", "").trim();
                if (!line.isEmpty()) {
                    out.add(line);
                }
            }
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        ApiReply reply;
        try {
            byte[] body = ApiRequest.readAll(ex.getRequestBody());
            URI uri = ex.getRequestURI();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            if (hostHeader == null || hostHeader.isEmpty()) {
                hostHeader = host + ":" + ex.getLocalAddress().getPort();
            }
            ApiRequest req = ApiRequest.parse(ex.getRequestMethod(), uri.getPath(), uri.getRawQuery(), hostHeader,
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Store store = Store.get();
            store.logRequest(req.toString());
            Handler h = routes.find(req.path);
            if (h == null) {
                reply = ApiReply.fail("404", "接口不存在: " + req.path);
                reply = ApiReply.bytes(404, reply.contentType, reply.body);
            } else {
                synchronized (store) {
                    reply = h.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApiReply err = ApiReply.error("服务器错误: " + e);
            reply = ApiReply.bytes(500, err.contentType, err.body);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }
}

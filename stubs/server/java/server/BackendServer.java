/*
 * Replacement backend server (test scope), standing in for the app's HTTP backend. It answers every request the
 * app sends, routed by the path after /userapp-web/ or, when that is empty, by the form field operation_type.
 * State lives in memory, seeded from stubs/server/resources/seed.json.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import org.json.JSONObject;

public class BackendServer {

    public static final Logger LOG = Logger.getLogger("backend");

    /** One request: the path after /userapp-web/, the form fields, the JSON body (or null). */
    public static class Req {
        public String path;
        public final Map<String, String> form = new HashMap<String, String>();
        public JSONObject json;

        public String get(String key) {
            return get(key, "");
        }

        public String get(String key, String def) {
            String v = form.get(key);
            if (v == null && json != null && json.has(key)) {
                v = json.optString(key);
            }
            return v == null ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public interface Route {
        JSONObject handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    public final Store store;

    private BackendServer(int port) throws Exception {
        store = new Store(BackendServer.class.getResourceAsStream("/seed.json"));
        Routes.registerAll(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts a server on the given localhost port (0: a free one). */
    public static BackendServer start(int port) throws Exception {
        return new BackendServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value for the app's api.host setting. */
    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler under a path (e.g. "main/public/get_advert_list.htm") or an operation_type. */
    public void route(String key, Route r) {
        routes.put(key, r);
    }

    public static JSONObject ok() throws Exception {
        return new JSONObject().put("result_code", "0");
    }

    public static JSONObject fail(String code, String msg) throws Exception {
        return new JSONObject().put("result_code", code).put("err_msg", msg);
    }

    private void serve(HttpExchange ex) {
        JSONObject out;
        try {
            Req r = new Req();
            String uri = ex.getRequestURI().getPath();
            int i = uri.indexOf("/userapp-web/");
            r.path = i < 0 ? uri.replaceFirst("^/", "") : uri.substring(i + "/userapp-web/".length());
            if (ex.getRequestURI().getRawQuery() != null) {
                parseForm(ex.getRequestURI().getRawQuery(), r.form);
            }
            String body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") || body.trim().startsWith("{")) {
                r.json = new JSONObject(body);
            } else {
                parseForm(body, r.form);
            }
            String key = r.path.length() > 0 ? r.path : r.get("operation_type");
            Route route = routes.get(key);
            LOG.info(key + " " + r.form + (r.json != null ? " " + r.json : ""));
            out = route == null ? fail("-1", "unknown request: " + key) : route.handle(r);
        } catch (Exception e) {
            LOG.warning("request failed: " + e);
            try {
                out = fail("-1", String.valueOf(e));
            } catch (Exception e2) {
                out = new JSONObject();
            }
        }
        try {
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            LOG.warning("reply failed: " + e);
        }
    }

    private static void parseForm(String body, Map<String, String> form) throws Exception {
        for (String pair : body.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the server on the port given (default 8123) until killed. */
    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("backend at " + s.getHost());
    }
}

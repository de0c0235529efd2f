// Stands in for the portal server: the app's one endpoint (uri + url of initconfig.properties) and its images, data from data.json.
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class PortalServer {
    static final Path DIR = Paths.get("stubs/server/portal");
    static final Map<String, List<Map<String, String>>> DB = new LinkedHashMap<>();
    static String uri;
    static HttpServer server;

    /** Starts the server once on the settings' port; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null)
            return;
        Properties p = new Properties();
        try (InputStream in = PortalServer.class.getResourceAsStream("/initconfig.properties")) {
            p.load(in);
        }
        uri = p.getProperty("uri");
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(uri).getPort()), 0);
        server.createContext(p.getProperty("url"), PortalServer::portal);
        server.createContext("/img/", PortalServer::image);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    /** Loads data.json again: every table back to its seed. A value starting with "/" is a path on this server. */
    public static void reset() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), UTF_8));
        synchronized (DB) {
            DB.clear();
            for (Iterator<String> ks = data.keys(); ks.hasNext(); ) {
                String k = ks.next();
                JSONArray a = data.getJSONArray(k);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    Map<String, String> row = new LinkedHashMap<>();
                    for (Iterator<String> fs = o.keys(); fs.hasNext(); ) {
                        String f = fs.next(), v = o.getString(f);
                        row.put(f, v.startsWith("/") ? uri + v : v);
                    }
                    table(k).add(row);
                }
            }
            for (Map<String, String> p : table("products"))
                p.put("TypeId1", Store.find("ptype2", "Id2", p.get("TypeId2")).get("Id1"));
        }
    }

    /** A copy of a table's rows as the server holds them now (e.g. "favourites", "orders", "comments"). */
    public static List<Map<String, String>> rows(String name) {
        synchronized (DB) {
            return new ArrayList<>(table(name));
        }
    }

    static List<Map<String, String>> table(String name) {
        return DB.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static void portal(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8), query = ex.getRequestURI().getRawQuery();
        Map<String, String> q = new LinkedHashMap<>();
        for (String kv : ((query == null ? "" : query + "&") + body).split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty())
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        // The recommended-apps request (SoftRecomend) is the one without a UType: only its page fields.
        String key = !q.containsKey("UType") ? "SoftRecomend" : q.getOrDefault("UType", "") + "/" + q.getOrDefault("Method", "");
        Store.Route route = Store.ROUTES.get(key);
        JSONObject reply = new JSONObject();
        try {
            reply.put("error", route == null ? "1" : "0");
            reply.put("errormsg", route == null ? "unknown request " + key : "");
            synchronized (DB) {
                reply.put("result", json(route == null ? null : route.answer(q)));
            }
            if (!q.containsKey("UType"))
                reply.put("datalist", reply.get("result"));
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        send(ex, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Object json(Object result) {
        if (!(result instanceof List))
            return result == null ? JSONObject.NULL : result;
        JSONArray a = new JSONArray();
        for (Map<String, String> r : (List<Map<String, String>>) result)
            a.put(new JSONObject(r));
        return a;
    }

    private static void image(HttpExchange ex) throws IOException {
        Path f = DIR.resolve("img").resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(f)) {
            send(ex, "image/png", Files.readAllBytes(f));
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }
}

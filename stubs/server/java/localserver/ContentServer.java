// Stand-in for the app's back ends (app server, weather API, video feed, TV schedule, live-TV config and
// sign-in), which cannot be reached here. It serves the data files under stubs/server/data (on the class
// path as "content/") and computes the answers that depend on the request through the handlers registered
// below. The app reaches it through the string resource base_url (http://localhost:18080); the manifest it
// serves points every other URL back here. Tests and the start command start it in-process.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class ContentServer {
    public static final int PORT = 18080;

    /** Answers one request; returns null to fall through to the data files. */
    public interface Route {
        Reply answer(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        public final String base;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers,
                byte[] body, String base) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.base = base;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply status(int status) {
            return new Reply(status, "text/plain", new byte[0]);
        }
    }

    private static ContentServer running;

    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Prints each request's method and path as it arrives (the start command turns it on; tests stay quiet). */
    public static volatile boolean print;
    /** Every request served, newest last ("METHOD path?query"). */
    public final List<String> log = new CopyOnWriteArrayList<String>() {
        @Override
        public boolean add(String request) {
            if (print) {
                System.out.println("== request: " + request.split("\\?")[0]);
            }
            return super.add(request);
        }
    };
    /** Bodies of the requests that the server keeps (uploads, alert registrations), by path. */
    public final Map<String, List<byte[]>> received = new LinkedHashMap<>();
    private HttpServer server;

    /** Starts the server on PORT once per process and returns it. */
    public static synchronized ContentServer start() throws IOException {
        if (running == null) {
            ContentServer s = new ContentServer();
            s.listen(PORT);
            running = s;
        }
        return running;
    }

    public void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    public synchronized List<byte[]> receivedAt(String path) {
        return received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    private void listen(int port) throws IOException {
        Routes.install(this);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Stops serving (the TLS side too); a later start() starts a new server. */
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        LiveTvRoutes.stopTls();
        synchronized (ContentServer.class) {
            if (running == this) running = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            log.add(exchange.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + PORT);
            Request request = new Request(exchange.getRequestMethod(), URLDecoder.decode(path, "UTF-8"),
                    parseQuery(rawQuery), exchange.getRequestHeaders(), readAll(exchange.getRequestBody()), base);
            Reply reply = null;
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (request.path.startsWith(e.getKey())) {
                    reply = e.getValue().answer(request);
                    if (reply != null) {
                        break;
                    }
                }
            }
            if (reply == null) {
                reply = file(request.path, base);
            }
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                exchange.getResponseHeaders().add(h.getKey(), h.getValue());
            }
            exchange.getResponseHeaders().add("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** A data file: path P is content/P, or content/P/index.json for a folder; ${base} becomes this server's URL. */
    public static Reply file(String path, String base) throws IOException {
        String name = path.startsWith("/") ? path.substring(1) : path;
        byte[] data = resource("content/" + name);
        if (data == null || name.isEmpty() || name.endsWith("/")) {
            data = resource("content/" + (name.isEmpty() || name.endsWith("/") ? name : name + "/") + "index.json");
            name = "index.json";
        }
        if (data == null) {
            return Reply.status(404);
        }
        String type = contentType(name);
        if (type.startsWith("text") || type.contains("json") || type.contains("xml")) {
            data = new String(data, StandardCharsets.UTF_8).replace("${base}", base).getBytes(StandardCharsets.UTF_8);
        }
        return new Reply(200, type, data);
    }

    /**
     * A JSON data file with the top-level keys of a second data file laid over it, e.g. the manifest with another
     * updateScreen: a test serves such a variant by choosing the two files through route().
     */
    public static Reply fileWith(String name, String overlayName, String base) throws IOException {
        Map<String, Object> doc = Json.object(Json.parse(text(name, base)));
        doc.putAll(Json.object(Json.parse(text(overlayName, base))));
        return Reply.json(Json.write(doc));
    }

    /** A data file's text with ${base} replaced, or null. */
    public static String text(String name, String base) throws IOException {
        byte[] data = resource("content/" + name);
        return data == null ? null : new String(data, StandardCharsets.UTF_8).replace("${base}", base);
    }

    private static byte[] resource(String name) throws IOException {
        java.net.URL url = ContentServer.class.getClassLoader().getResource(name);
        // a folder on the file system reads as a listing of its names, which is not a file
        if (url == null || "file".equals(url.getProtocol()) && new java.io.File(url.getPath()).isDirectory()) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            byte[] data = readAll(in);
            // a folder entry read from a jar is empty, and not a file either
            return data.length == 0 && !name.contains(".") ? null : data;
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".xml") || name.endsWith(".smil")) return "application/xml; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".js")) return "text/javascript; charset=utf-8";
        return "text/plain; charset=utf-8";
    }

    static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            q.put(k, v);
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("content server on http://localhost:" + PORT);
        Thread.currentThread().join();
    }
}

/*
 * Stands in for the service's backend, which can't be had here: one small HTTP server (the JDK's
 * com.sun.net.httpserver) on loopback that answers the app's API (QuadenexApi2 on
 * http://fe.svc.iptv.example:80 and its four base paths, see BackendApi), LocationApi's "json"
 * geo-IP lookup, the VOD HLS host http://vod.example/hls/, the channels' stream URLs and picture
 * URLs (see BackendMedia), from the data file stubs/backend/resources/backend-data.json.
 *
 * It also takes proxy-style requests (absolute-form request line "GET http://vod.example/hls/x
 * HTTP/1.1") and routes them by path, so pointing the JVM's plain-http proxy at it
 * (routeJvmHttpTo / routeJvmHttpHere: http.proxyHost=127.0.0.1, http.proxyPort=<port>) sends
 * every plain-http host of the app here without touching the app's host names.
 *
 * Tests: BackendServer.shared() (started once, on a free port), reset() between tests,
 * setInRegion(false) for "out of region", setPaid(true) for billing that accepts purchases
 * (the stand-in never sets it itself), received() for what the server got.
 * Command: main(String[]) serves until killed; arguments [port] [data file].
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class BackendServer {

    private static BackendServer shared;

    private final Path dataFile;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private volatile BackendState state;
    private volatile BackendApi api;
    private volatile BackendMedia media;
    private HttpServer http;
    private ExecutorService executor;

    /** A server over the shipped data file (not started). */
    public BackendServer() {
        this(null);
    }

    /** A server over the given data file, or the shipped one when null (not started). */
    public BackendServer(Path dataFile) {
        this.dataFile = dataFile;
        load();
    }

    private void load() {
        BackendState fresh = BackendState.load(dataFile);
        BackendEpg epg = new BackendEpg(fresh);
        api = new BackendApi(fresh, epg);
        media = new BackendMedia(fresh);
        state = fresh;
    }

    /** The one server the tests share: started on a free loopback port at first use. */
    public static synchronized BackendServer shared() {
        if (shared == null) shared = new BackendServer();
        if (shared.http == null) shared.start(0);
        return shared;
    }

    /** Listens on 127.0.0.1:port (0 = any free port). */
    public synchronized BackendServer start(int port) {
        if (http != null) return this;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // The dispatcher thread takes its daemon flag from the thread that starts it: started
        // from a daemon thread, a forgotten server never keeps a test JVM alive.
        final HttpServer starting = http;
        Thread starter = new Thread(starting::start, "backend-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = null;
        executor = null;
    }

    public synchronized int getPort() {
        if (http == null) throw new IllegalStateException("not started");
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:<port> — usable with QuadenexApi#changeBaseUrl as well. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Back to the data file: state, region flag (in), billing (unpaid); the request log cleared. */
    public void reset() {
        load();
        received.clear();
    }

    /** false: the network config and geo look-ups answer "out of region". */
    public void setInRegion(boolean inRegion) {
        state.inRegion = inRegion;
    }

    /**
     * Test hook only: true makes billing accept purchases and subscriptions (they are then stored
     * and listed as bought); false (the default) answers them UNPAID (code 20).
     */
    public void setPaid(boolean paid) {
        state.paid = paid;
    }

    public BackendState getState() {
        return state;
    }

    /** Every request the server got since start or reset, oldest first. */
    public List<Received> received() {
        return Collections.unmodifiableList(new ArrayList<>(received));
    }

    /** The requests to one API method ("ott/ott_authorize") or with a path ending so. */
    public List<Received> received(String endpointOrPathEnd) {
        List<Received> result = new ArrayList<>();
        for (Received r : received) {
            if (endpointOrPathEnd.equals(r.endpoint) || r.path.endsWith(endpointOrPathEnd)) result.add(r);
        }
        return result;
    }

    public void clearReceived() {
        received.clear();
    }

    /**
     * Points the running JVM's plain-http proxy at 127.0.0.1:port (http.proxyHost/http.proxyPort;
     * http.nonProxyHosts stays default, so loopback is still reached directly). The JDK's default
     * ProxySelector reads these on every connection: HttpURLConnection and OkHttp's default
     * proxy selector then send every plain-http host to the stand-in.
     */
    public static void routeJvmHttpTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** routeJvmHttpTo(getPort()). */
    public BackendServer routeJvmHttpHere() {
        routeJvmHttpTo(getPort());
        return this;
    }

    /** Removes the http proxy properties again. */
    public static void clearJvmHttpRoute() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            String host = uri.getHost() != null ? uri.getHost() : hostHeader(exchange);
            Map<String, String> params = new LinkedHashMap<>(parseForm(uri.getRawQuery()));
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            String endpoint = BackendApi.endpointOf(path);
            received.add(new Received(exchange.getRequestMethod(), host, path, endpoint, params));
            String clientIp = exchange.getRemoteAddress().getAddress().getHostAddress();

            Reply reply;
            if (BackendMedia.isHls(path)) {
                reply = media.hls(path, params, uri.getRawQuery());
            } else if (BackendMedia.isPicture(path)) {
                reply = media.picture();
            } else if (path.equals("/json") || path.endsWith("/json")) {
                reply = json(api.location(clientIp));
            } else if (endpoint != null) {
                reply = json(api.handle(endpoint, params, clientIp));
            } else {
                reply = new Reply(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            send(exchange, new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            exchange.close();
        }
    }

    private Reply json(JsonObject o) {
        return new Reply(200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(reply.status, -1);
            return;
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static String hostHeader(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) return null;
        int colon = host.lastIndexOf(':');
        return colon > 0 && host.indexOf(']') < colon ? host.substring(0, colon) : host;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** name=value pairs, decoded once; a name without a value maps to "". Empty values count as absent. */
    static Map<String, String> parseForm(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return result;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!value.isEmpty()) result.put(name, value);
        }
        return result;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** One answer: HTTP status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request as the server got it: query and form parameters merged, decoded. */
    public static final class Received {
        public final String method;
        /** The host the app addressed (absolute-form request line or Host header). */
        public final String host;
        public final String path;
        /** "Service/method" for API requests, else null. */
        public final String endpoint;
        public final Map<String, String> params;
        public final long timeMillis = System.currentTimeMillis();

        Received(String method, String host, String path, String endpoint, Map<String, String> params) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.endpoint = endpoint;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return method + " " + (host == null ? "" : "//" + host) + path + " " + params;
        }
    }

    // ---- command -------------------------------------------------------------------------------

    /** Serves until killed. Arguments: [port (default 0 = any free)] [data file (default: shipped)]. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Paths.get(args[1]) : null;
        BackendServer server = new BackendServer(data).start(port);
        System.out.println("Backend stand-in listening on " + server.getBaseUrl()
                + " (point the app's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort() + ")");
        Thread.currentThread().join();
    }
}

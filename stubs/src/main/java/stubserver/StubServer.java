/*
 * Stand-in for the app's back end (which can't be had here), run on this machine by the start
 * command and the tests. It speaks the app's protocol: a JSON request {data, sign} whose sign is the
 * AES key encrypted with RSA under the public key the app holds (the native library stand-in hands
 * it out) and whose data is the AES-encrypted {body, header}; multipart uploads carry plain fields.
 * It answers {code, msg, data} as the app's ResponseInfo reads it. Endpoints are registered by the
 * area classes in stubserver.area; each does its work on the Store, which starts from seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** The path every endpoint of the app's base URL sits under. */
    public static final String BASE_PATH = "/edp-api/";

    /** Code the app treats as an expired login (ResponseErrorHandler logs out). */
    public static final int CODE_LOGIN_EXPIRED = 990001;

    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    private static final class Route {
        final Endpoint endpoint;
        final boolean needsLogin;

        Route(Endpoint endpoint, boolean needsLogin) {
            this.endpoint = endpoint;
            this.needsLogin = needsLogin;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    /** One line per answered request, "path -> code", in order (what the app asked for). */
    public final List<String> served = Collections.synchronizedList(new ArrayList<>());

    public StubServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Areas.registerAll(this);
    }

    /** Starts a server on a free port with a fresh store read from the seed file. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Store.fromSeed(), 0);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** True while no request is being answered (the start command waits for the app to settle). */
    public boolean idle() {
        return inFlight.get() == 0;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to point the app at (AppConfig.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    /**
     * Serves another protocol under its own path (the merchant SDK's plain JSON, see
     * area/MerchantSdkEndpoints); its requests count for idle() too.
     */
    public void addContext(String path, HttpHandler handler) {
        http.createContext(path, exchange -> {
            inFlight.incrementAndGet();
            try {
                handler.handle(exchange);
            } finally {
                inFlight.decrementAndGet();
            }
        });
    }

    /** Registers an endpoint that needs a valid access token, e.g. "rest/buddy/buddydetail". */
    public void register(String path, Endpoint endpoint) {
        routes.put(path, new Route(endpoint, true));
    }

    /** Registers an endpoint that answers without a login (log-in, register, SMS code...). */
    public void registerOpen(String path, Endpoint endpoint) {
        routes.put(path, new Route(endpoint, false));
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            JsonObject answer;
            try {
                answer = dispatch(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = envelope(500, "服务异常: " + e.getMessage(), null);
            }
            served.add(exchange.getRequestURI().getPath() + " -> " + answer.get("code"));
            String reply = GSON.toJson(answer);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private JsonObject dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(BASE_PATH)) {
            return envelope(404, "no such path: " + path, null);
        }
        String name = path.substring(BASE_PATH.length());
        Route route = routes.get(name);
        if (route == null) {
            return envelope(404, "no such endpoint: " + name, null);
        }
        byte[] raw = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Call call;
        if (type != null && type.startsWith("multipart/")) {
            call = Multipart.parse(this, type, raw);
        } else {
            JsonObject envelope = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject request = Crypto.decryptRequest(envelope);
            call = new Call(this, request.getAsJsonObject("body"), request.getAsJsonObject("header"), null);
        }
        synchronized (store) {
            if (route.needsLogin && call.user() == null) {
                return envelope(CODE_LOGIN_EXPIRED, "登录已失效，请重新登录", null);
            }
            try {
                Object data = route.endpoint.handle(call);
                return envelope(0, "成功", data);
            } catch (ApiError e) {
                return envelope(e.code, e.getMessage(), null);
            }
        }
    }

    private static JsonObject envelope(int code, String msg, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in on its own: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Store.fromSeed(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.http.start();
        System.out.println("stand-in server at " + server.baseUrl());
    }
}

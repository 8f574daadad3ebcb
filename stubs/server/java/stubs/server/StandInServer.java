// Stand-in for the app's server (https://api.sample-app.example/): MockWebServer on 127.0.0.1 serving the ApiService endpoints from an in-memory store seeded from a JSON file.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Start with {@code StandInServer.start(seedFile)}, point the app at it with
 * {@code ApiClient.getInstance().setBaseUrl(server.baseUrl())}, stop with {@code shutdown()}.
 * Every answer is the app's envelope {code, message, data}: code 0 is success, 9005 "not logged in",
 * 1 any other failure (bad field, missing id).
 */
public final class StandInServer {
    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final Api api;

    private StandInServer(File seedJson) throws IOException {
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        store = new Store(seedJson);
        api = new Api(store);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public static StandInServer start(File seedJson) {
        try {
            return new StandInServer(seedJson);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How many requests have come in so far. */
    public int requestCount() {
        return server.getRequestCount();
    }

    /** The last code "sent" to phone and not used yet, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    private volatile java.util.function.BiPredicate<String, Map<String, String>> late = (path, fields) -> false;

    /** The requests that match (path, fields) are answered a second late, as over a slow network. */
    public void answerLate(java.util.function.BiPredicate<String, Map<String, String>> requests) {
        late = requests;
    }

    /** The only way an order becomes paid (a VIP order also makes its buyer VIP). */
    public void markOrderPaid(String orderId) {
        synchronized (store) {
            store.markPaid(orderId);
        }
    }

    private MockResponse answer(RecordedRequest request) {
        Req req = Req.of(request);
        JsonObject envelope = new JsonObject();
        Api.Handler handler = api.route(req.path);
        if (handler == null) {
            return new MockResponse().setResponseCode(404).setBody("{\"code\":404,\"message\":\"no such endpoint\"}");
        }
        try {
            JsonElement data;
            synchronized (store) {
                data = handler.handle(req);
            }
            // MIMC's token service answers code 200, and the app's server hands that answer on as it is
            // (UserManager.CloudTokenFetcher takes only 200).
            envelope.addProperty("code", "api/user/getMiToken".equals(req.path) ? 200 : 0);
            envelope.addProperty("message", "success");
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(envelope))
                .setBodyDelay(late.test(req.path, req.params) ? 1 : 0, java.util.concurrent.TimeUnit.SECONDS);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** An answer with a nonzero code; its message is what the app shows. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path without the leading "/", query + form + multipart text fields, uploaded files, the _token header. */
    static final class Req {
        String path;
        String token;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        static Req of(RecordedRequest r) {
            Req req = new Req();
            HttpUrl url = r.getRequestUrl();
            req.path = url.encodedPath().substring(1);
            for (String name : url.queryParameterNames()) req.params.put(name, url.queryParameter(name));
            req.token = r.getHeader("_token");
            String type = r.getHeader("Content-Type");
            byte[] body = r.getBody().readByteArray();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    req.params.put(decode(k), decode(v));
                }
            } else if (type != null && type.startsWith("multipart/")) {
                req.parseMultipart(type, body);
            }
            return req;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** Splits a multipart body at its boundary; parts with a filename are files, others text fields. */
        private void parseMultipart(String contentType, byte[] body) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) return;
            String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(head, "name");
                if (name == null) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    files.put(name, bytes);
                    fileNames.put(name, fileName);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
        }

        /** The field as sent, or "" when absent. */
        String s(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        boolean has(String name) {
            return !s(name).isEmpty();
        }

        int i(String name, int def) {
            try {
                return has(name) ? Integer.parseInt(s(name).trim()) : def;
            } catch (NumberFormatException e) {
                throw new ApiError(1, "参数错误: " + name);
            }
        }

        /** An id field that must be present and numeric. */
        int id(String name) {
            if (!has(name)) throw new ApiError(1, "缺少参数: " + name);
            return i(name, 0);
        }

        boolean b(String name) {
            return "true".equalsIgnoreCase(s(name)) || "1".equals(s(name));
        }
    }
}

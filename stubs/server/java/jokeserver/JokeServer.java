// A small working stand-in of the app's backend, for local runs and tests: it serves the calls of
// the app from its own in-memory store (seeded at start), and the pictures and update
// file it names, all at http://127.0.0.1:PORT/. JDK HttpServer plus Gson; nothing is persisted.
package jokeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import jokeserver.Api.Fail;
import jokeserver.Api.Reply;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Routes every request on the last two path segments ({@code /{module}/{action}}, any prefix and
 * the Host header ignored) to {@link Api}, and answers {@code {"statusCode","message","data"}}
 * with HTTP 200; {@code GET /files/...} serves stored pictures and the update file.
 */
public final class JokeServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store;
    private final Api api;

    /** One feedback entry as sent by other/insertFeedback. */
    public record Feedback(String id, String userId, String content, String linkMe, String createDate) {}

    /** Form fields (query string and body) and the Authorization header of one request. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        String auth;

        String get(String name) {
            return get(name, "");
        }

        String get(String name, String fallback) {
            String v = params.get(name);
            return v == null ? fallback : v;
        }
    }

    private JokeServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(baseUrl());
        api = new Api(store);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on {@code port} (0 picks a free one). */
    public static JokeServer start(int port) {
        try {
            return new JokeServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to {@code phone} for a purpose: register, binding, forgot or writeoff; null if none. */
    public String lastSmsCode(String phone, String purpose) {
        synchronized (store) {
            Store.Code c = store.codes.get(phone + "|" + purpose);
            return c == null ? null : c.code;
        }
    }

    /** The feedback received so far, oldest first. */
    public List<Feedback> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** The id of the user with this user name or phone, or null (for example after a write-off). */
    public String findUserId(String userNameOrPhone) {
        synchronized (store) {
            Store.User u = store.userByName(userNameOrPhone);
            return u == null ? null : u.id;
        }
    }

    /** Adds a user (user name also as nickname) with a phone and a plain password, as a fresh account for tests; returns its id. */
    public String addUser(String userName, String phone, String password) {
        synchronized (store) {
            return store.addUser(userName, userName, Store.md5(password), phone).id;
        }
    }

    /** Publishes a newer app version (appType 1), so that the update check offers it. */
    public void addAppVersion(String versionName, int versionCode, String updateInfo) {
        synchronized (store) {
            Store.AppInfo a = new Store.AppInfo();
            a.id = store.newId();
            a.versionName = versionName;
            a.versionCode = String.valueOf(versionCode);
            a.updateInfo = updateInfo;
            a.downloadUrl = store.apps.get(0).downloadUrl;
            a.createDate = Store.date(System.currentTimeMillis());
            store.apps.add(a);
        }
    }

    /** Adds a comment by {@code userName} to the joke with this content. */
    public void addComment(String jokeContent, String userName, String content) {
        synchronized (store) {
            Store.Joke j = store.jokes.values().stream().filter(x -> x.content.equals(jokeContent)).findFirst().get();
            store.addComment(store.userByName(userName), j, content, null, null, System.currentTimeMillis());
        }
    }

    public static void main(String[] args) {
        JokeServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Joke server listening at " + server.baseUrl() + "/  (user test / password 123456)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Store.File f;
                synchronized (store) {
                    f = store.files.get(path.substring("/files/".length()));
                }
                if (f == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
                else send(ex, 200, f.mime(), f.bytes());
                return;
            }
            String[] seg = Arrays.stream(path.split("/")).filter(x -> !x.isEmpty()).toArray(String[]::new);
            String route = seg.length < 2 ? path : seg[seg.length - 2] + "/" + seg[seg.length - 1];
            Reply reply;
            try {
                Req r = read(ex);
                synchronized (store) {
                    reply = api.call(route, r);
                }
            } catch (Fail f) {
                reply = new Reply(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "服务器错误", null);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("statusCode", reply.code());
            body.put("message", reply.message());
            body.put("data", reply.data());
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads the query string and the urlencoded form body. */
    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        form(ex.getRequestURI().getRawQuery(), r.params);
        form(new String(ex.getRequestBody().readAllBytes(), UTF_8).trim(), r.params);
        return r;
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq != 0 && !pair.isEmpty()) {
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}

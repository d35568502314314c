/*
 * FitServer: a small working replacement for the FitCamp app's backend, for development and
 * tests. It is not the real backend: plain Java (the JDK's com.sun.net.httpserver and fastjson),
 * an in-memory store seeded from stubs/server/seed.json with only what an operator creates
 * (coaches, plans with their class chats, goods, foods, sports, discover items, adverts, the
 * consult service account, static pages); everything users create is stored and read back.
 *
 * The API answers {"head":{"code":"0","description":"..."},"body":{...}} under /fit/index.php,
 * /nxfit/index.php and /, on 127.0.0.1 only. Code "0" = success, "1" = empty; clean failures
 * (wrong captcha, unknown user, missing fields) are HTTP 200 with another code and the reason.
 * The caller is the X-User-Id header, else body user_uuid, else the uid in the path.
 * Images: POST multipart (part "file") to /upload/image, served back at /uploads/{name}.
 *
 * Alone: java -cp <classes>:fastjson.jar fitserver.FitServer [port=8080] [seed=stubs/server/seed.json]
 * In a test: FitServer s = FitServer.start(0); ... s.port() ... s.stop();
 */
package fitserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FitServer {

    /** The seed file, relative to the module folder (the working directory of tests and of main). */
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    /** The two deployments' API roots; a path not under them is served as is (under /). */
    private static final String[] PREFIXES = {"/fit/index.php", "/nxfit/index.php"};
    /** Strings in replies starting with these are server paths and get made absolute (http://Host/...). */
    private static final String[] SERVED = {"/uploads/", "/html/", "/sport/video/"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Router router = new Router();
    /** The shop, for test-side access (crediting, shipping, payment provider). */
    final ShopApi shop;
    /** The chats, for test-side access (a history said over time). */
    final ChatApi chat;
    private volatile boolean log;

    private FitServer(int port, Path seed) throws IOException {
        store = new Store(seed);
        new UserApi(store).register(router);
        new HomeApi(store).register(router);
        new FileApi(store).register(router);
        new HomePunchApi(store).register(router);
        new ZoneApi(store).register(router);
        chat = new ChatApi(store);
        chat.register(router);
        new PlanApi(store).register(router);
        new MeApi(store).register(router);
        shop = new ShopApi(store);
        shop.register(router);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "fitserver");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the default seed. */
    public static FitServer start(int port) {
        return start(port, DEFAULT_SEED);
    }

    public static FitServer start(int port, String seedPath) {
        try {
            return new FitServer(port, Paths.get(seedPath));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The in-memory data, for test-side helpers in package fitserver (e.g. crediting a balance). */
    Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** args: [port, default 8080] [seed path, default stubs/server/seed.json] */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        FitServer server = start(port, seed);
        server.log = true;
        System.out.println("FitServer on http://127.0.0.1:" + server.port() + "/ (API also under /fit/index.php"
                + " and /nxfit/index.php), seed " + seed);
    }

    /** The API path: the prefix removed, with a "/" put back where the app left it out (index.phppay/...). */
    static String apiPath(String raw) {
        for (String p : PREFIXES) {
            if (raw.startsWith(p)) {
                String rest = raw.substring(p.length());
                return rest.startsWith("/") ? rest : "/" + rest;
            }
        }
        return raw;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.US);
            String path = apiPath(ex.getRequestURI().getPath());
            byte[] in = readAll(ex.getRequestBody());
            String localHost = "127.0.0.1:" + port();
            Req req = null;
            Reply reply;
            Router.Match match = router.find(method, path);
            if (match == null) {
                reply = Reply.error(404, "没有这个接口: " + method + " " + path);
            } else {
                try {
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    boolean multipart = type != null && type.toLowerCase(Locale.US).startsWith("multipart/");
                    req = new Req(method, path, match.params, multipart ? null : parseBody(in),
                            multipart ? Multipart.parse(in, type) : null, ex.getRequestHeaders(), localHost);
                    synchronized (store) {
                        reply = match.handler.handle(req);
                    }
                } catch (Fail f) {
                    reply = Reply.fail(f.code, f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.error(500, "服务器错误: " + e);
                }
            }
            if (log) {
                System.out.println(method + " " + ex.getRequestURI() + " -> "
                        + (reply.isJson() ? reply.code + " " + reply.description : reply.status + " " + reply.contentType));
            }
            write(ex, reply, req != null ? req.base() : "http://" + localHost);
        } finally {
            ex.close();
        }
    }

    /** The body as a JSON object; {} when empty. */
    private static JSONObject parseBody(byte[] in) {
        String text = new String(in, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JSONObject(true);
        }
        Object o;
        try {
            o = JSON.parse(text);
        } catch (JSONException e) {
            throw new Fail(Fail.BAD, "请求体不是 JSON");
        }
        if (!(o instanceof JSONObject)) {
            throw new Fail(Fail.BAD, "请求体应是 JSON 对象");
        }
        return (JSONObject) o;
    }

    private static void write(HttpExchange ex, Reply reply, String base) throws IOException {
        byte[] out;
        String type;
        if (reply.isJson()) {
            JSONObject head = new JSONObject(true);
            head.put("code", reply.code);
            head.put("description", reply.description);
            JSONObject body = (JSONObject) absolute(reply.body, base);
            if (!body.containsKey("description")) {
                body.put("description", reply.description);
            }
            JSONObject env = new JSONObject(true);
            env.put("head", head);
            env.put("body", body);
            out = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect)
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            out = reply.bytes;
            type = reply.contentType;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A deep copy of a reply value with server paths ("/uploads/x.png") made absolute from the
     * request's Host; the store's own objects are never changed.
     */
    private static Object absolute(Object v, String base) {
        if (v instanceof Map) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                copy.put(String.valueOf(e.getKey()), absolute(e.getValue(), base));
            }
            return copy;
        }
        if (v instanceof List) {
            JSONArray copy = new JSONArray();
            for (Object o : (List<?>) v) {
                copy.add(absolute(o, base));
            }
            return copy;
        }
        if (v instanceof String) {
            for (String p : SERVED) {
                if (((String) v).startsWith(p)) {
                    return base + v;
                }
            }
        }
        return v;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

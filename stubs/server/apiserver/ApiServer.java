// Stand-in for the app's HTTP API, which can't be had here: a small in-memory server (JDK HttpServer) seeded from seed.json.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every POST by its path (/1/user/login ...) whatever host the URL names, with
 * {"errcode":0,"errmsg":"...","data":...}; serves GET /uploads/*, /download/*, /run/about and /run/agreement.
 * The seed file is stubs/server/seed.json under the working directory, or the system property apiserver.seed.
 */
public class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store;
    private final Api api;
    private final HttpServer server;
    private final ExecutorService pool;

    private ApiServer() throws IOException {
        store = new Store(new File(System.getProperty("apiserver.seed", "stubs/server/seed.json")));
        api = new Api(store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    public static ApiServer start() {
        try {
            return new ApiServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to that number, or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCodes.get(mobile);
        }
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public static void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
            } else {
                post(ex, path.startsWith("/") ? path.substring(1) : path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void post(HttpExchange ex, String path) throws IOException {
        Api.Req r = new Api.Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        formParams(ex.getRequestURI().getRawQuery(), r.params);
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else {
            formParams(new String(body, StandardCharsets.UTF_8), r.params);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (store) {
            try {
                Object data = api.call(path, r);
                reply.put("errcode", 0);
                reply.put("errmsg", r.msg);
                reply.put("data", data);
            } catch (Api.Fail f) {
                reply.put("errcode", f.code);
                reply.put("errmsg", f.getMessage());
            }
        }
        System.out.println("api " + path + " -> " + reply.get("errcode") + " " + reply.get("errmsg"));
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void get(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "text/html; charset=utf-8";
        if (path.startsWith("/uploads/") || path.startsWith("/download/")) {
            String name = path.substring(path.indexOf('/', 1) + 1);
            synchronized (store) {
                bytes = store.files.get(name);
            }
            type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
        } else if (path.equals("/run/about")) {
            bytes = page("关于我们", "<h3>同城跑腿</h3><p>同城跑腿为跑腿员提供接单、配送和收入管理。</p><p id=\"device\"></p>"
                    + "<script>if (window.android && window.android.deviceMsg) {"
                    + " document.getElementById('device').textContent = window.android.deviceMsg(); }</script>");
        } else if (path.equals("/run/agreement")) {
            bytes = page("跑腿员服务协议", "<h3>跑腿员服务协议</h3><p>1. 跑腿员应如实填写身份信息并上传身份证照片。</p>"
                    + "<p>2. 抢单成功后，跑腿员须按平台规定及时取件并送达。</p><p>3. 收件人提供的收货码是确认送达的唯一凭证。</p>");
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void formParams(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text fields into params, file fields (those with a filename) into files. */
    private static void multipart(byte[] body, String boundary, Api.Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            if (name == null) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                r.files.put(name, bytes);
                r.fileNames.put(name, fileName);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}

// Stand-in for the app's backend (https://api.backend.example/ in mvp/Presenter): a small HTTP
// server on 127.0.0.1 with the endpoints the app calls, its state kept in memory (see State).
// The app reaches it through the backend.url setting read by api.RetrofitManager.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final State st;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        st = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        st.routes().forEach((k, v) -> routes.put("/api/v1." + k, v));
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued for phone (no SMS is sent), or null. */
    public String lastSmsCode(String phone) {
        synchronized (st) {
            return st.lastSms.get(phone);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            System.out.println("[backend] " + ex.getRequestMethod() + " " + path);
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            Function<Req, Object> f = routes.get(path);
            if (f == null) {
                synchronized (st) {
                    out = st.file(path);
                }
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4"
                        : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                if (out == null) {
                    status = 404;
                    out = "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                }
            } else {
                Req q = new Req(ex);
                Object res;
                synchronized (st) {
                    try {
                        res = f.apply(q);
                    } catch (State.Fail e) {
                        res = State.m("code", e.code, "message", e.getMessage(), "data", State.m());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        res = State.m("code", 1, "message", "服务器错误: " + e, "data", State.m());
                    }
                }
                out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        }
    }

    /** One request's parameters, from headers, query, url-encoded body and multipart parts. */
    static final class Req {
        private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
        private static final Pattern FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
        final Map<String, String> p = new HashMap<>();
        /** Uploaded file parts: part name -> {file name, bytes}. */
        final Map<String, Object[]> files = new HashMap<>();
        private final Headers h;

        Req(HttpExchange ex) throws IOException {
            h = ex.getRequestHeaders();
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
            int b = ct.toLowerCase().indexOf("boundary=");
            if (ct.toLowerCase().startsWith("multipart/") && b >= 0) {
                multipart(body, ct.substring(b + 9).split(";")[0].replace("\"", "").trim());
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** A parameter, trimmed, or "" when absent; the request's own fields win over headers. */
        String s(String k) {
            String v = p.containsKey(k) ? p.get(k) : h.getFirst(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return new java.math.BigDecimal(s(k)).intValue();
            } catch (NumberFormatException e) {
                return def;
            }
        }

        java.math.BigDecimal dec(String k) {
            try {
                return new java.math.BigDecimal(s(k));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String kv : s.split("&")) {
                String[] a = kv.split("=", 2);
                p.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8),
                        a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    return;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = NAME.matcher(head);
                Matcher file = FILE.matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), new Object[] {file.group(1), data});
                    } else {
                        p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}

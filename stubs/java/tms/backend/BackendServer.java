// Part of the stand-in for the app's backend: the HTTP server, its routing table, uploads and served files.
package tms.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * One small HTTP server standing in for the app's backend. It routes on the path and the
 * action / service / r parameter, ignoring the host: /commonapi/index.php?action=...,
 * /wuliuapi/index.php?service=..., /index.php?r=... (passport), Moji's /whapi/json/aliweather/...
 * and Baidu's /geocoder/v2/, plus /files/<name> for what was uploaded or released (release()).
 * Start state: empty, no users, no orders, no files (see State for the server's own settings).
 * In-process use: int port = BackendServer.start(0); System.setProperty("tms.server",
 * "http://127.0.0.1:" + port). Alone: java tms.backend.BackendServer [port] (default 8090).
 */
public final class BackendServer {
    interface Handler {
        Reply handle(Req r, State s) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        AccountApi.routes(ROUTES);
        AddressApi.routes(ROUTES);
        OrderApi.routes(ROUTES);
        TrackingApi.routes(ROUTES);
        InvoiceApi.routes(ROUTES);
        EvaluationApi.routes(ROUTES);
        MiscApi.routes(ROUTES);
        ROUTES.put("commonapi:Upload.upload1", BackendServer::upload);
    }

    private static HttpServer server;
    private static State state;

    private BackendServer() {
    }

    /** Starts on the port (0 = a free one) with an empty state, and answers the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = new State();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[tms backend] listening on http://127.0.0.1:" + port);
    }

    /** The last SMS code sent to this phone (the SMS itself is only printed), or null. */
    public static String smsCode(String phone) {
        State s = state;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            AccountApi.Sms best = null;
            for (Map.Entry<String, AccountApi.Sms> e : s.sms.entrySet()) {
                if (e.getKey().endsWith(":" + phone) && (best == null || e.getValue().until > best.until)) {
                    best = e.getValue();
                }
            }
            return best == null ? null : best.code;
        }
    }

    /** The code drawn in the picture captcha of this key, or null. */
    public static String pictureCode(String key) {
        State s = state;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            return s.pictureCodes.get(key);
        }
    }

    /**
     * The operator's account step: sets the status the login reports (1 normal, 3 disabled) of
     * this phone's account.
     */
    public static void setAccountStatus(String phone, int status) {
        State s = state;
        synchronized (s) {
            AccountApi.byPhone(s, phone).status = status;
        }
    }

    /**
     * The operator's release step: publishes this APK as version code versionCode, forced or not.
     * GetAppVersion then offers it to any older app, with a download_url this server serves.
     * versionCode 0 withdraws the release.
     */
    public static void release(int versionCode, boolean forced, byte[] apk) {
        State s = state;
        synchronized (s) {
            s.latestVersion = versionCode;
            s.latestForced = forced ? 1 : 0;
            s.latestUrl = null;
            if (versionCode > 0) {
                String name = "tmscustomer-" + versionCode + ".apk";
                s.files.put(name, new Req.Part(name, "application/vnd.android.package-archive", apk));
                s.latestUrl = "/files/" + name;
            }
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = Req.parse(ex);
            State s = state;
            String key = routeKey(r);
            Handler h = ROUTES.get(key);
            if (key.equals("files")) {
                synchronized (s) {
                    reply = file(r, s);
                }
            } else if (h == null) {
                reply = Reply.status(404, "no such endpoint: " + key);
            } else {
                synchronized (s) {
                    s.tick();
                    reply = h.handle(r, s);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        reply.send(ex);
    }

    private static String routeKey(Req r) {
        String path = r.path;
        if (path.endsWith("/commonapi/index.php")) {
            return "commonapi:" + r.p("action");
        }
        if (path.endsWith("/wuliuapi/index.php")) {
            return "wuliuapi:" + r.p("service");
        }
        if (path.equals("/index.php")) {
            return "passport:" + r.p("r");
        }
        if (path.startsWith("/files/")) {
            return "files";
        }
        return "path:" + (path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path);
    }

    /** Upload.upload1: keeps the "file" part; the URL is at data.url, not data.data.url. */
    private static Reply upload(Req r, State s) {
        Req.Part f = r.file("file");
        if (f == null || f.data.length == 0) {
            return Reply.fail(1, "请选择要上传的文件");
        }
        String name = f.fileName == null ? "" : f.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot).toLowerCase() : ".jpg";
        String url = s.saveFile(r, ext, f.contentType, f.data);
        return Reply.envelope(Reply.map("code", 0, "msg", "上传成功", "url", url));
    }

    private static Reply file(Req r, State s) {
        Req.Part f = s.files.get(r.path.substring("/files/".length()));
        return f == null ? Reply.status(404, "no such file") : Reply.bytes(f.contentType, f.data);
    }
}

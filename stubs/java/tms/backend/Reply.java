// Part of the stand-in for the app's backend: the answers and the PhalApi-style envelope the app's beans read.
package tms.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The envelope is {"ret":200,"data":{"code":0,"msg":"success","data":{...}},"msg":""}: code 0 is
 * success, any other code is an error whose msg the app shows.
 */
final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String type;
    final byte[] body;
    private final List<String> cookies = new ArrayList<>();

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    static Reply ok(Object data) {
        return ok("success", data);
    }

    static Reply ok(String msg, Object data) {
        Map<String, Object> inner = map("code", 0, "msg", msg);
        if (data != null) {
            inner.put("data", data);
        }
        return envelope(inner);
    }

    static Reply fail(int code, String msg) {
        return envelope(map("code", code, "msg", msg));
    }

    /** The answer to a call that needs a logged-in user and has none. */
    static Reply needLogin() {
        return fail(401, "请先登录");
    }

    static Reply envelope(Map<String, Object> inner) {
        return json(map("ret", 200, "data", inner, "msg", ""));
    }

    static Reply json(Object o) {
        return text("application/json; charset=utf-8", GSON.toJson(o));
    }

    static Reply text(String type, String s) {
        return bytes(type, s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String type, byte[] b) {
        return new Reply(200, type, b);
    }

    static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    Reply cookie(String setCookie) {
        cookies.add(setCookie);
        return this;
    }

    /** A map in insertion order from key, value, key, value, ... */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Page n (from 1) of the list, size rows a page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    void send(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        for (String c : cookies) {
            ex.getResponseHeaders().add("Set-Cookie", c);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}

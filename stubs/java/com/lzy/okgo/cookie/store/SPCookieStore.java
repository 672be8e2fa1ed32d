// Stand-in for OkGo 3's com.lzy.okgo.cookie.store.SPCookieStore: cookies kept in SharedPreferences.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Every cookie is held in memory under "domain|path|name"; persistent cookies are also written to
 * the preferences file, so they survive a restart.
 */
public class SPCookieStore implements CookieStore {
    private static final String PREFS = "okgo_cookie";

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(e.getValue()));
            if (cookie != null) {
                cookies.put(e.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : newCookies) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
                continue;
            }
            cookies.put(key, cookie);
            if (cookie.persistent()) {
                editor.putString(key, encode(cookie));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            Cookie cookie = e.getValue();
            if (cookie.expiresAt() < now) {
                it.remove();
                if (editor == null) {
                    editor = prefs.edit();
                }
                editor.remove(e.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    private static String encode(Cookie cookie) {
        try {
            JSONObject o = new JSONObject();
            o.put("name", cookie.name());
            o.put("value", cookie.value());
            o.put("expiresAt", cookie.expiresAt());
            o.put("domain", cookie.domain());
            o.put("path", cookie.path());
            o.put("secure", cookie.secure());
            o.put("httpOnly", cookie.httpOnly());
            o.put("hostOnly", cookie.hostOnly());
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject o = new JSONObject(text);
            Cookie.Builder b = new Cookie.Builder()
                    .name(o.getString("name"))
                    .value(o.getString("value"))
                    .expiresAt(o.getLong("expiresAt"))
                    .path(o.getString("path"));
            if (o.getBoolean("hostOnly")) {
                b.hostOnlyDomain(o.getString("domain"));
            } else {
                b.domain(o.getString("domain"));
            }
            if (o.getBoolean("secure")) {
                b.secure();
            }
            if (o.getBoolean("httpOnly")) {
                b.httpOnly();
            }
            return b.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}

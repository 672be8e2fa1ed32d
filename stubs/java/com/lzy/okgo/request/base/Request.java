// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: params, headers, tag, and execute on OkHttp.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

/**
 * R is the request's own type, so that params(..) and the other setters chain without casts.
 */
public abstract class Request<T, R extends Request> {
    private final String url;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    /** isReplace defaults to true: a new value replaces the old ones of the same key. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = urlParams.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                urlParams.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                params(e.getKey(), e.getValue(), isReplace);
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Builds the OkHttp request for the final URL, without headers. */
    protected abstract okhttp3.Request.Builder generateRequest(HttpUrl url);

    /**
     * Sends the request; the callback's hooks run on the main thread. Any Callback is taken, so
     * that an untyped OkGo.post(url) chain can still be handed a String callback.
     */
    public void execute(Callback<?> callback) {
        start(callback);
    }

    @SuppressWarnings("unchecked")
    private <C> void start(final Callback<C> callback) {
        okhttp3.Request.Builder builder = generateRequest(targetUrl());
        HttpHeaders common = OkGo.getInstance().getCommonHeaders();
        if (common != null) {
            for (Map.Entry<String, String> e : common.toMap().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : headers.toMap().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        // This stub runs onStart on the calling thread, while the library posts it to the main
        // thread.
        callback.onStart((Request<C, ? extends Request>) this);
        Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        call.enqueue(new Relay<>(callback, OkGo.getInstance().getRetryCount()));
    }

    /**
     * The app's URL, or, when the system property tms.server is set, the same path and query on
     * that server.
     */
    private HttpUrl targetUrl() {
        HttpUrl parsed = HttpUrl.get(url);
        String server = System.getProperty("tms.server");
        if (server == null || server.isEmpty()) {
            return parsed;
        }
        HttpUrl base = HttpUrl.get(server);
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    /** Takes OkHttp's answer on its thread and hands the outcome to the main thread. */
    private static final class Relay<C> implements okhttp3.Callback {
        private final Callback<C> callback;
        private int retriesLeft;

        Relay(Callback<C> callback, int retries) {
            this.callback = callback;
            this.retriesLeft = retries;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (call.isCanceled()) {
                return;
            }
            // This stub retries any IO failure, while the library retries only socket timeouts.
            if (retriesLeft > 0) {
                retriesLeft--;
                call.clone().enqueue(this);
                return;
            }
            deliver(Response.<C>error(e), false);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response raw) {
            // This stub treats every non-2xx code as an error, while the library fails only on 404
            // and codes of 500 and up.
            if (!raw.isSuccessful()) {
                raw.close();
                deliver(Response.<C>error(new IOException("HTTP " + raw.code() + " " + raw.message())), false);
                return;
            }
            try {
                C body = callback.convertResponse(raw);
                deliver(Response.success(body), true);
            } catch (Throwable t) {
                deliver(Response.<C>error(t), false);
            }
        }

        private void deliver(final Response<C> response, final boolean success) {
            OkGo.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                    callback.onFinish();
                }
            });
        }
    }
}

// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback: the hooks of one request, called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** Called before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    /** Called for an IO failure, a non-2xx code or a body that cannot be converted. */
    void onError(Response<T> response);

    /** Called last, after onSuccess or onError. */
    void onFinish();

    /** Turns the raw answer into the body; runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}

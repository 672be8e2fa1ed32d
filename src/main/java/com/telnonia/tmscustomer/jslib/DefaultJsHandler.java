package com.telnonia.tmscustomer.jslib;

/**
 * Fallback handler that ignores the data and, given a callback, replies with a fixed string.
 */
public class DefaultJsHandler implements JsMessageHandler {
    String name = "DefaultHandler";

    @Override
    public void handle(String data, JsCallback callback) {
        if (null != callback)
            callback.onResult("DefaultHandler response data");
    }

}

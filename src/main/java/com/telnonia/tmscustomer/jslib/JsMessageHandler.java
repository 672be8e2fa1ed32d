package com.telnonia.tmscustomer.jslib;

/**
 * Handles one message's data string and answers through the callback; DefaultJsHandler accepts a
 * null callback.
 */
public interface JsMessageHandler {
    void handle(String data, JsCallback callback);
}

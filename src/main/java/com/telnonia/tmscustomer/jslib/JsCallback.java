package com.telnonia.tmscustomer.jslib;

/**
 * Carries a handler's reply string back to the caller via onResult.
 */
public interface JsCallback {
    void onResult(String data);
}

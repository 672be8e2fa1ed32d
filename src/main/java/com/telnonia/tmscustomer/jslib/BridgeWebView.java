package com.telnonia.tmscustomer.jslib;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with the native side of the page's WebViewJavascriptBridge. The page queues its
 * messages and signals with a "yy://" URL; the native side then fetches the queue, which comes
 * back as "yy://return/_fetchQueue/" + a JSON list of JsMessage. Each message goes to the handler
 * registered under its handlerName, or to the default handler when it names none; the handler's
 * JsCallback sends the reply back as a message whose responseId is the page's callbackId.
 */
public class BridgeWebView extends WebView {

    static final String SCHEME = "yy://";
    static final String FETCH_QUEUE_RETURN = "yy://return/_fetchQueue/";
    private static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";
    private static final String JS_HANDLE_MESSAGE = "WebViewJavascriptBridge._handleMessageFromNative('%s');";

    private final Map<String, JsMessageHandler> handlers = new HashMap<>();
    private JsMessageHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, JsMessageHandler handler) {
        // A second handler under the same name replaces the first.
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(JsMessageHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Called by BridgeWebViewClient with a decoded bridge URL ("yy://...").
     */
    void handleBridgeUrl(String url) {
        if (url.startsWith(FETCH_QUEUE_RETURN)) {
            dispatch(JsMessage.parseList(url.substring(FETCH_QUEUE_RETURN.length())));
        } else {
            runJs(JS_FETCH_QUEUE);
        }
    }

    private void dispatch(List<JsMessage> messages) {
        for (JsMessage message : messages) {
            // Replies to calls from native code: this app makes none.
            if (!TextUtils.isEmpty(message.getResponseId())) {
                continue;
            }
            // A message without handlerName goes to the default handler. An unknown name finds no
            // handler, so the message is dropped with no reply.
            JsMessageHandler handler = TextUtils.isEmpty(message.getHandlerName())
                    ? defaultHandler : handlers.get(message.getHandlerName());
            if (handler != null) {
                handler.handle(message.getData(), responder(message.getCallbackId()));
            }
        }
    }

    private JsCallback responder(final String callbackId) {
        return data -> {
            // The page sent no callbackId, so it waits for no reply and none is sent.
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            JsMessage response = new JsMessage();
            response.setResponseId(callbackId);
            response.setResponseData(data);
            runJs(String.format(JS_HANDLE_MESSAGE, escape(response.toJson())));
        };
    }

    /**
     * Makes the JSON safe inside a single-quoted JS string literal.
     */
    private static String escape(String json) {
        // Backslash goes first so the backslashes added for quotes and newlines are not doubled.
        // U+2028 and U+2029 end a line inside JavaScript string literals, so they are escaped like
        // \n.
        return json.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private void runJs(String script) {
        // evaluateJavascript exists from API 19 (KitKat). Older versions run the script as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }
}

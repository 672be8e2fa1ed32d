package com.telnonia.tmscustomer.jslib;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Keeps the bridge's "yy://" URLs from loading and hands them, decoded, to the BridgeWebView.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith(BridgeWebView.SCHEME)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        try {
            // The whole URL is decoded before handleBridgeUrl sees it, and URLDecoder also turns
            // each '+' into a space.
            webView.handleBridgeUrl(URLDecoder.decode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
        return true;
    }
}

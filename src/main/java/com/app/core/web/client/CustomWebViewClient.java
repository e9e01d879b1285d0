/*
 * A WebViewClient that splits navigation by scheme. http, https and scheme-less links load
 * normally; any other link is parsed, passed to the HybridCallback and kept out of the WebView.
 */
package com.app.core.web.client;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import app.widget.hybrid.HybridCallback;

/**
 * Loads http(s) pages in place and hands every other link (an app link such as
 * yin://action/goBack) to the HybridCallback as host, path and query parameters.
 */
public class CustomWebViewClient extends WebViewClient {
    private final WebView webView;
    private final HybridCallback callback;

    public CustomWebViewClient(WebView webView, HybridCallback callback) {
        this.webView = webView;
        this.callback = callback;
        if (callback != null) callback.init();
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Both overloads, the string one from older platforms and the request one, go through
        // handle, so the same rule applies everywhere.
        return handle(request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) callback.onFinish();
    }

    /** True when the link was an app link and went to the callback. */
    public boolean handle(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Returning false lets the WebView load the link itself; a null scheme covers relative
        // text.
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            // Only the first value of a repeated parameter is kept, so a=1&a=2 gives a=1. A host
            // or path missing from the link arrives as an empty string.
            params.put(name, uri.getQueryParameter(name));
        }
        if (callback != null) {
            callback.handleUrl(url, uri.getHost() == null ? "" : uri.getHost(),
                    uri.getPath() == null ? "" : uri.getPath(), params);
        }
        // True is returned even when there is no callback, so an app link is never loaded by the
        // WebView.
        return true;
    }
}

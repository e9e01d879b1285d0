/*
 * Hosts a single web page in a WebView: onCreate reads the title, URL and title-bar flag from the
 * launching intent, and closes at once when the URL is empty. Otherwise it enables JavaScript,
 * blocks mixed content on API 21 and later, starts loading, and attaches a CustomWebViewClient
 * built with a WebUrlRouter. The webView field is set in onCreate and read again in
 * onActivityResult, which pushes the app token into the loaded page. Views are looked up through a
 * lazily built id-to-view cache.
 */
package com.dorranix.currencypro.base;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.base.BaseActivity;
import app.router.WebUrlRouter;
import com.app.core.web.client.CustomWebViewClient;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;

import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {
    @org.jetbrains.annotations.Nullable()
    public android.webkit.WebView webView;
    /**
     * Maps view id to View and is created on first lookup. A null result from findViewById is
     * stored too, but get then returns null again, so that lookup is simply repeated on the next
     * call.
     */
    public java.util.HashMap _$_findViewCache;
    
    @org.jetbrains.annotations.Nullable()
    public final android.webkit.WebView getWebView() {
        return webView;
    }
    
    public final void setWebView(@org.jetbrains.annotations.Nullable()
    android.webkit.WebView webView) {
        this.webView = webView;
    }
    
    // When the activity started with request code 11 returns OK, hand the current token to the page.
    @java.lang.Override()
    public void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable()
    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            WebView webView = this.webView;
            if (webView != null) {
                // The token is concatenated into a javascript: URL as a single-quoted argument, so
                // the page's getToken function receives it as a string.
                webView.loadUrl("javascript:getToken('" + BiQuanApp.Companion.getToken() + "')");
            }
        }
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntentString("title", null);
        String url = getIntentString("url", null);
        // Only the value 1 hides the title bar; the default 0 and any other value keep it visible.
        int hideTitleBar = getIntentInt("hideTitleBar", 0);
        Log.d(getLogTag(), "webview url: " + url);
        if (TextUtils.isEmpty(title)) {
            title = "\u7f51\u9875";
        }
        // Without a URL there is nothing to show, so the activity finishes before any status bar,
        // title or WebView setup; the return keeps the rest of onCreate from running.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        LinearLayout llTitleBar = (LinearLayout) _$_findCachedViewById(R.id.llTitleBar);
        llTitleBar.setVisibility(hideTitleBar == 1 ? View.GONE : View.VISIBLE);
        setTitleText(String.valueOf(title));
        this.webView = (WebView) findViewById(R.id.webView);
        WebView webView = this.webView;
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
            }
        }
        // setMixedContentMode exists only from API 21, hence the version guard; older devices keep
        // the WebView's default behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView mixedContentWebView = this.webView;
            if (mixedContentWebView != null) {
                WebSettings settings = mixedContentWebView.getSettings();
                if (settings != null) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }
        }
        WebView loadingWebView = this.webView;
        if (loadingWebView != null) {
            loadingWebView.loadUrl(url);
        }
        // The client is built from the same WebView and a WebUrlRouter given this activity, and is
        // attached only after loadUrl has already been called.
        WebView clientWebView = this.webView;
        WebUrlRouter router = new WebUrlRouter(this);
        CustomWebViewClient webViewClient = new CustomWebViewClient(clientWebView, router);
        WebView targetWebView = this.webView;
        if (targetWebView != null) {
            targetWebView.setWebViewClient(webViewClient);
        }
    }
    
    public WebViewActivity() {
        super();
    }
    
    @java.lang.Override()
    public android.view.View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void _$_clearFindViewByIdCache() {
        HashMap findViewCache = this._$_findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }
}

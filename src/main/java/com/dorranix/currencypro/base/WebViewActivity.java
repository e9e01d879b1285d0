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

import kotlin.Metadata;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\"\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\f2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fH\u0014J\u0012\u0010\u0010\u001a\u00020\n2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0014R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\u0013", d2 = {"Lcom/dorranix/currencypro/base/WebViewActivity;", "Lcom/dorranix/currencypro/base/BaseActivity;", "()V", "webView", "Landroid/webkit/WebView;", "getWebView", "()Landroid/webkit/WebView;", "setWebView", "(Landroid/webkit/WebView;)V", "onActivityResult", "", "requestCode", "", "resultCode", "data", "Landroid/content/Intent;", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "bq-main_release"}, k = 1, mv = {1, 1, 13})
public class WebViewActivity extends BaseActivity {
    @org.jetbrains.annotations.Nullable()
    public android.webkit.WebView webView;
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
        if (requestCode == 11 && resultCode == -1) {
            WebView webView = this.webView;
            if (webView != null) {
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
        int hideTitleBar = getIntentInt("hideTitleBar", 0);
        Log.d(getLogTag(), "webview url: " + url);
        if (TextUtils.isEmpty(title)) {
            title = "\u7f51\u9875";
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        LinearLayout llTitleBar = (LinearLayout) _$_findCachedViewById(R.id.llTitleBar);
        llTitleBar.setVisibility(hideTitleBar == 1 ? 8 : 0);
        setTitleText(String.valueOf(title));
        this.webView = (WebView) findViewById(R.id.webView);
        WebView webView = this.webView;
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
            }
        }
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

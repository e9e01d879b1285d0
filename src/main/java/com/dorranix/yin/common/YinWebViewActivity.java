package com.dorranix.yin.common;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorranix.yin.R;
import com.jaeger.library.StatusBarUtil;

import app.base.BaseActivity;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class YinWebViewActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = this.getStringParam("title", null);
        String url = this.getStringParam("url", null);
        Log.d(this.getTAG(), (new StringBuilder()).append("webview url: ").append(url).toString());
        if(TextUtils.isEmpty(title)) {
            title = "网页";
        }

        if(TextUtils.isEmpty(url)) {
            this.finish();
            return;
        }

        this.setContentView(R.layout.activity_yin_webview);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        this.setToolbarTitle(String.valueOf(title));
        WebView webView = (WebView)this.findCachedView(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if(Build.VERSION.SDK_INT >= 21) {
            settings = webView.getSettings();
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        WebView currentWebView = (WebView)this.findCachedView(R.id.webView);
        currentWebView.loadUrl(url);
        currentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(@Nullable WebView view, @Nullable SslErrorHandler handler, @Nullable SslError error) {
                if(handler != null) {
                    handler.cancel();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable String url) {
                WebView target = (WebView)YinWebViewActivity.this.findCachedView(R.id.webView);
                target.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}

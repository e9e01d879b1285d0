/*
 * Shows the about screen. onCreate fills two labels from string params handed to the activity,
 * turns the agreement TextView into two colored links that each open WebViewActivity, and prints
 * the version name from BiQuanApp. Every view is fetched through findCachedView, whose per-id map
 * lasts until clearViewCache empties it.
 */
package com.dorranix.currencypro.home.mine;

import java.util.HashMap;

public final class AboutBqActivity extends app.base.BaseActivity {
    public HashMap _$_findViewCache;

    @java.lang.Override
    public void onCreate(@org.jetbrains.annotations.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorranix.currencypro.main.R.layout.activity_about_bq);
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        setToolbarTitle("\u5173\u4e8e\u5e01\u5168");
        // A missing param falls back to "", so its label then shows only its fixed prefix.
        java.lang.String businessCooperation = getStringParam("businessCooperation", "");
        java.lang.String officialWebsite = getStringParam("officialWebsite", "");
        android.widget.TextView tvBusinessCooperation = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvBusinessCooperation);
        tvBusinessCooperation.setText("\u5546\u52a1\u5408\u4f5c:" + businessCooperation);
        android.widget.TextView tvOfficialWebsite = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvOfficialWebsite);
        tvOfficialWebsite.setText("\u5e01\u5168\u5b98\u7f51:" + officialWebsite);
        // The two links are appended in order, agreement first and privacy second, and the chain
        // ends with apply().
        new app.util.ClickableTextBuilder().setTextView((android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvAgreement)).appendLink(getString(com.dorranix.currencypro.main.R.string.bq_agreement), color(com.dorranix.currencypro.main.R.color.blue_12A9FD), new android.view.View.OnClickListener() {

            @java.lang.Override
            public final void onClick(android.view.View view) {
                android.content.Intent intent = new android.content.Intent(com.dorranix.currencypro.home.mine.AboutBqActivity.this, com.dorranix.currencypro.base.WebViewActivity.class);
                // The page address is the BiQuanApp endpoint with "h5/agreement" appended, and the
                // title reuses the link's own string resource.
                putStringParam("url", com.dorranix.currencypro.BiQuanApp.Companion.getEndPoint() + "h5/agreement");
                putStringParam("title", getString(com.dorranix.currencypro.main.R.string.bq_agreement));
                startActivity(intent);
            }
        }).appendLink(getString(com.dorranix.currencypro.main.R.string.bq_privacy), color(com.dorranix.currencypro.main.R.color.blue_12A9FD), new android.view.View.OnClickListener() {

            @java.lang.Override
            public final void onClick(android.view.View view) {
                android.content.Intent intent = new android.content.Intent(com.dorranix.currencypro.home.mine.AboutBqActivity.this, com.dorranix.currencypro.base.WebViewActivity.class);
                // Same steps as the agreement link, but the address ends in "h5/privacy".
                putStringParam("url", com.dorranix.currencypro.BiQuanApp.Companion.getEndPoint() + "h5/privacy");
                putStringParam("title", getString(com.dorranix.currencypro.main.R.string.bq_privacy));
                startActivity(intent);
            }
        }).apply();
        android.widget.TextView tvVersion = (android.widget.TextView) findCachedView(com.dorranix.currencypro.main.R.id.tvVersion);
        tvVersion.setText("\u7248\u672c\u53f7 v" + com.dorranix.currencypro.BiQuanApp.Companion.getVersionName());
    }

    // Looks up a view by id once and caches it for later calls.
    @java.lang.Override
    public android.view.View findCachedView(int i) {
        // The map is created lazily on the first lookup, so clearViewCache can run before any
        // lookup without failing.
        if (_$_findViewCache == null) {
            _$_findViewCache = new java.util.HashMap();
        }
        android.view.View view = (android.view.View) _$_findViewCache.get(i);
        // A null from findViewById is stored too; because get then returns null again, an id
        // missing from the layout is looked up anew on every call.
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    /**
     * Removes the cached entries but keeps the map, so the next findCachedView for each id calls
     * findViewById again.
     */
    @java.lang.Override
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}

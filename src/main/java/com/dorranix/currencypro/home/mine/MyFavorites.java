/*
 * Shows the favorites screen: a ViewPager with two tabs, FavouriteFragment first and
 * MyFavoritePostFragment second, driven by a slide tab strip under a white status bar in light
 * mode. The adapter is built once in onCreate and kept in vpAdapter. Views come through
 * findCachedView's per-id cache, which clearViewCache empties.
 */
package com.dorranix.currencypro.home.mine;

import java.util.HashMap;

public final class MyFavorites extends app.base.BaseActivity {
    public app.base.TabPagerAdapter vpAdapter;
    public HashMap _$_findViewCache;

    @java.lang.Override
    public void onCreate(@org.jetbrains.annotations.Nullable android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dorranix.currencypro.main.R.layout.activity_my_favorites);
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setColor(this, androidx.core.content.ContextCompat.getColor(this, com.dorranix.currencypro.main.R.color.white), 0);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        setToolbarTitle("\u6211\u7684\u6536\u85cf");
        // New fragment instances are created on each onCreate and handed straight to the adapter;
        // the activity keeps no other reference to them.
        this.vpAdapter = new app.base.TabPagerAdapter(getSupportFragmentManager(), new app.favoritepost.FavouriteFragment(), new app.favoritepost.MyFavoritePostFragment());
        androidx.viewpager.widget.ViewPager viewpager = (androidx.viewpager.widget.ViewPager) findCachedView(com.dorranix.currencypro.main.R.id.viewpager);
        viewpager.setAdapter(this.vpAdapter);
        ((com.zenrevia.tabstrip.VartSlideStripView) findCachedView(com.dorranix.currencypro.main.R.id.ssv1)).setViewPager((androidx.viewpager.widget.ViewPager) findCachedView(com.dorranix.currencypro.main.R.id.viewpager), 0);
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

    @java.lang.Override
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}

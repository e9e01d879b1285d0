/*
 * Shows two RecommendationFragment pages in a MeasuredViewPager. onCreate builds both fragments,
 * stores them in fragment1 and fragment2, and hands them in that order to a TabPagerAdapter set on
 * the pager. Views are found through a lazily filled id-to-view cache.
 */
package com.dorranix.currencypro.chart;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.base.TabPagerAdapter;
import app.article.detail.RecommendationFragment;

import com.dorranix.currencypro.customer.viewPager.MeasuredViewPager;
import com.dorranix.currencypro.main.R;

import java.util.HashMap;

public final class MaActivity extends BaseActivity {
    @org.jetbrains.annotations.NotNull()
    public RecommendationFragment fragment1;
    @org.jetbrains.annotations.NotNull()
    public RecommendationFragment fragment2;
    public java.util.HashMap _$_findViewCache;
    
    @org.jetbrains.annotations.NotNull()
    public final RecommendationFragment getFragment1() {
        return fragment1;
    }
    
    public final void setFragment1(@org.jetbrains.annotations.NotNull()
    RecommendationFragment fragment1) {
        this.fragment1 = fragment1;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final RecommendationFragment getFragment2() {
        return fragment2;
    }
    
    public final void setFragment2(@org.jetbrains.annotations.NotNull()
    RecommendationFragment fragment2) {
        this.fragment2 = fragment2;
    }
    
    @java.lang.Override()
    public void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma);
        // New instances are created on every onCreate, including when the activity is recreated.
        this.fragment1 = new RecommendationFragment();
        this.fragment2 = new RecommendationFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Array position follows the fields: fragment1 at index 0, fragment2 at index 1.
        Fragment[] fragments = new Fragment[2];
        fragments[0] = this.fragment1;
        fragments[1] = this.fragment2;
        TabPagerAdapter adapter = new TabPagerAdapter(supportFragmentManager, fragments);
        // The found view is cast to MeasuredViewPager, so the view with the viewpager id must be
        // of that type or the cast throws ClassCastException.
        ViewPager viewpager = (MeasuredViewPager) _$_findCachedViewById(R.id.viewpager);
        viewpager.setAdapter(adapter);
    }
    
    public MaActivity() {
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

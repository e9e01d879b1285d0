package com.dorranix.currencypro.chart;

import kotlin.Metadata;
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

@Metadata(bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\f\u001a\u00020\r2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fH\u0014R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u0006\"\u0004\b\u000b\u0010\b\u00a8\u0006\u0010", d2 = {"Lcom/dorranix/currencypro/chart/MaActivity;", "Lcom/dorranix/currencypro/base/BaseActivity;", "()V", "fragment1", "Lcom/dorranix/currencypro/home/main/RecommendationFragment;", "getFragment1", "()Lcom/dorranix/currencypro/home/main/RecommendationFragment;", "setFragment1", "(Lcom/dorranix/currencypro/home/main/RecommendationFragment;)V", "fragment2", "getFragment2", "setFragment2", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "bq-main_release"}, k = 1, mv = {1, 1, 13})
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
        this.fragment1 = new RecommendationFragment();
        this.fragment2 = new RecommendationFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment[] fragments = new Fragment[2];
        fragments[0] = this.fragment1;
        fragments[1] = this.fragment2;
        TabPagerAdapter adapter = new TabPagerAdapter(supportFragmentManager, fragments);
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

package com.dorranix.currencypro.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.home.HomeActivity;
import com.dorranix.currencypro.main.R;

import app.base.BaseActivity;
import app.base.TabPagerAdapter;
import app.indicator.IndicatorFragment;
import app.util.PreferenceStore;
import com.jaeger.library.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

/**
 * 引导页
 */
public final class IndicatorActivity extends BaseActivity {
    public HashMap viewCache;

    private final void next() {
        PreferenceStore preferenceStore = new PreferenceStore(this);
        preferenceStore.putAndCommit("skip_indicator", true);

        Intent intent = new Intent(this, HomeActivity.class);

        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_indicator);
        StatusBarUtil.setTransparent(this);
        Bundle args;
        Fragment indicator1 = new IndicatorFragment();
        args = new Bundle();
        args.putInt("title", R.mipmap.indicator_title0);
        args.putInt("image", R.mipmap.indicator_image0);
        indicator1.setArguments(args);

        Fragment indicator2 = new IndicatorFragment();
        args = new Bundle();
        args.putInt("title", R.mipmap.indicator_title1);
        args.putInt("image", R.mipmap.indicator_image1);
        indicator2.setArguments(args);

        Fragment indicator3 = new IndicatorFragment();
        args = new Bundle();
        args.putInt("title", R.mipmap.indicator_title2);
        args.putInt("image", R.mipmap.indicator_image2);
        indicator3.setArguments(args);

        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager(), new Fragment[]{indicator1, indicator2, indicator3});
        ViewPager pager = (ViewPager)this.findCachedView(R.id.viewpager);
        pager.setAdapter(adapter);
        CircleIndicator indicator = (CircleIndicator)this.findCachedView(R.id.indicator);
        indicator.setViewPager((ViewPager)this.findCachedView(R.id.viewpager));
        this.findCachedView(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                IndicatorActivity.this.next();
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

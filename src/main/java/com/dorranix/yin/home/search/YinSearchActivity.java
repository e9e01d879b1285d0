/*
 * Builds a tabbed search screen on top of a base search activity. init inflates the layout and
 * passes the strip, search field, cancel, clear, pager and search-row views to the base class
 * setters. initTags later rebuilds the tab labels and result pages from a tag list, reading those
 * views back through the getters, so it must run after init. Each page receives the keyword that
 * is current when initTags runs.
 */
package com.dorranix.yin.home.search;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import app.base.TabPagerAdapter;
import com.dorranix.currencypro.home.search.SearchActivity;
import com.dorranix.currencypro.network.resp.SearchTagResp;
import app.util.DensityUtil;
import com.dorranix.yin.R;
import app.search.ui.YinSearchFragment;
import com.zenrevia.tabstrip.VartSlideStripView;

import com.jaeger.library.StatusBarUtil;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class YinSearchActivity extends SearchActivity {
    public HashMap _$_findViewCache;

    @Override
    public void init() {
        setContentView(R.layout.activity_yin_search);
        // Makes the status bar fully transparent with no view offset, then switches its icons to
        // the dark style for a light background.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        setStripView((VartSlideStripView) findViewById(R.id.ssv1));
        setSearchEdit((EditText) findViewById(R.id.etSearch));
        setCancelView((TextView) findViewById(R.id.tvCancel));
        setClearTextView((ImageView) findViewById(R.id.ivClearText));
        setViewPager((ViewPager) findViewById(R.id.viewpager));
        setSearchLayout((LinearLayout) findViewById(R.id.llSearch));
    }

    // One tab label and one result fragment per tag
    @Override
    public void initTags(@NotNull List<? extends SearchTagResp.VO> list) {
        int size = list.size();
        YinSearchFragment[] fragments = new YinSearchFragment[size];
        // Clears labels from any earlier call so that repeating initTags does not stack duplicate
        // tabs; the adapter below is replaced as well.
        getStripView().removeAllViews();
        Iterator<? extends SearchTagResp.VO> it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = index + 1;
            SearchTagResp.VO tag = (SearchTagResp.VO) next;
            TextView textView = new TextView(this);
            // Label width grows with the name length at 18 dp per character: a 4-character name
            // gets 72 dp, converted to pixels. A null name gives width 0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.Companion.dp2px(this, (tag.name != null ? tag.name.length() : 0) * 18), LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMarginStart(DensityUtil.Companion.dp2px(this, 8));
            layoutParams.setMarginEnd(DensityUtil.Companion.dp2px(this, 8));
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            textView.setTextColor(ContextCompat.getColor(this, R.color.gray_111));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            getStripView().addView(textView);
            textView.setText(tag.name);
            fragments[index] = new YinSearchFragment();
            Bundle bundle = new Bundle();
            // The page reads its category from "type" and its starting query from "keyword".
            bundle.putInt("type", tag.type);
            bundle.putString("keyword", getKeyword());
            if (fragments[index] != null) {
                Fragment fragment = fragments[index];
                fragment.setArguments(bundle);
            }
            index = nextIndex;
        }
        // Fragments keep list order, so tab i and page i refer to the same tag. The pager gets its
        // adapter before the strip is bound to it.
        setPagerAdapter(new TabPagerAdapter(fragments, getSupportFragmentManager()));
        getViewPager().setAdapter(getPagerAdapter());
        getStripView().bindViewPager(getViewPager(), 0);
    }

    // Caches views looked up by id
    @Override
    public View findCachedViewById(int i) {
        // The map is created lazily on the first lookup.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A missing id is stored as null, and get returns null for it again, so a missing view is
        // searched for on every call.
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearCachedViews() {
        // The map stays allocated and is only emptied. The null check covers the case where no
        // lookup has happened yet.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}

/*
 * Screen of the current user's own moments, laid out as four pager tabs that each hold a
 * UserMomentFragment. The fragment type is the tab position plus one, and every tab gets the
 * logged-in user's id. The title comes from the "title" extra, with a fixed default.
 */
package com.dorranix.currencypro.home.mine;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;
import com.zenrevia.tabstrip.VartSlideStripView;

import app.base.TabPagerAdapter;
import app.favoritepost.UserMomentFragment;

/** "我的创作": the own moments by UserMomentFragment type (1 articles, 2 posts, 3 comments, 4 likes). */
public class NewsAboutMeActivity extends app.base.BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_about_me);
        setToolbarTitle(getStringParam("title", "我的创作"));
        Fragment[] tabs = new Fragment[4];
        for (int i = 0; i < tabs.length; i++) {
            Bundle args = new Bundle();
            // Tab position i maps to type i + 1, so types run from 1 to 4.
            args.putInt("type", i + 1);
            args.putString("uid", BiQuanApp.getUserId());
            tabs[i] = new UserMomentFragment();
            tabs[i].setArguments(args);
        }
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs));
        ((VartSlideStripView) findViewById(R.id.ssv1)).setViewPager(pager, 0);
    }
}

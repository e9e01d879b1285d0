/*
 * Hosts a four-page tabbed screen. onActivityCreated fills a ViewPager with four child fragments,
 * ties a tab strip to it, and wires a search icon and a web-page icon to start activities. Views
 * are looked up through findViewCached, which keeps found views in a map until onDestroyView
 * clears it. stickOrRefresh forwards to whichever page is showing, so it depends on
 * onActivityCreated having built pagerAdapter first.
 */
package app.currency.posts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.mine.MineWebViewActivity;
import com.dorranix.yin.home.search.YinSearchActivity;
import com.zenrevia.tabstrip.VartSlideStripView;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.TabPagerAdapter;
import app.obtetia.ui.ObteTiaFragment;
import app.yin.list.ObteTiaListFragment;
import yin.currencycircle.list.CurrencyListFragment;
import app.currency.posts.list.CurrencyPostsListFragment;

import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;

public final class CurrencyCircleFragment extends BaseFragment {
    /**
     * Maps view ids to views already found; created lazily on first lookup and emptied when the
     * fragment's view is destroyed.
     */
    public HashMap viewCache;
    public TabPagerAdapter pagerAdapter;

    @NotNull
    public static final BaseActivity accessBaseAct(CurrencyCircleFragment fragment) {
        return fragment.getBaseAct();
    }

    @Override
    public <T> void stickOrRefresh() {
        TabPagerAdapter adapter = pagerAdapter;
        ViewPager viewpager = (ViewPager) findViewCached(R.id.viewpager);
        Fragment fragment = adapter.getFragment(viewpager.getCurrentItem());
        // Only a page that is a BaseFragment can take the call; any other page type yields null
        // and nothing happens.
        BaseFragment baseFragment = (BaseFragment) (!(fragment instanceof BaseFragment) ? null : fragment);
        if (baseFragment != null) {
            baseFragment.stickOrRefresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The argument order sets the tab order: index 0 is CurrencyListFragment and index 3 is
        // ObteTiaFragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), new CurrencyListFragment(),
                new ObteTiaListFragment(), new CurrencyPostsListFragment(),
                new ObteTiaFragment());
        ViewPager viewpager = (ViewPager) findViewCached(R.id.viewpager);
        TabPagerAdapter adapter = pagerAdapter;
        viewpager.setAdapter(adapter);

        VartSlideStripView ssv1 = (VartSlideStripView) findViewCached(R.id.ssv1);
        // The strip is given the same cached ViewPager, so it follows the pages the adapter
        // supplies.
        ssv1.setViewPager((ViewPager) findViewCached(R.id.viewpager), 0);

        ImageView ivSearch = (ImageView) findViewCached(R.id.ivSearch);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity(new Intent(accessBaseAct(CurrencyCircleFragment.this), YinSearchActivity.class));
            }
        });

        ImageView ivMana = (ImageView) findViewCached(R.id.ivMana);
        ivMana.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(accessBaseAct(CurrencyCircleFragment.this), MineWebViewActivity.class);
                CurrencyCircleFragment currencyCircle = CurrencyCircleFragment.this;
                StringCompanionObject stringCompanion;
                stringCompanion = StringCompanionObject.INSTANCE;
                String format = currencyCircle.getString(R.string.mana_home_url);
                // The order of these four values must match the placeholders in mana_home_url:
                // base URL, uid, token, then device id.
                Object[] args = new Object[]{
                        BiQuanApp.Companion.getBaseUrl(), BiQuanApp.Companion.getUid(),
                        BiQuanApp.Companion.getToken(), BiQuanApp.Companion.getDeviceId()
                };
                String url = String.format(format, Arrays.copyOf(args, args.length));
                // The parameters go to the fragment, whose startActivity puts them on the intent
                currencyCircle.putStringParam("url", url);
                // A value of 1 is passed under "hideTitleBar" for the web page being opened.
                CurrencyCircleFragment.this.putIntParam("hideTitleBar", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_yin_currency_circle;
    }

    /**
     * Static setter for the fragment's base activity, the counterpart of accessBaseAct.
     */
    public static final void bindHost(CurrencyCircleFragment fragment, @NotNull BaseActivity activity) {
        fragment.setBaseAct(activity);
    }

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A null result, whether the id is absent or a miss was stored, falls through to a fresh
        // findViewById, so an id not found earlier is looked up again.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            // Before the view exists or after it is gone there is nothing to search, so null is
            // returned and nothing is cached.
            if (view2 == null)
                return null;
            view = view2.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap _hashMap = viewCache;
        if (_hashMap != null) {
            _hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy, so a recreated view never gets stale
        // references from the cache.
        clearViewCache();
    }
}

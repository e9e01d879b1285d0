/*
 * Hosts the main tabbed page. On view creation it builds five child fragments and wraps them in a
 * TabPagerAdapter on the child fragment manager. A ViewPager and a VartSlideStripView tab strip
 * are then bound to that adapter. Two header icons open the search screen and a web page whose URL
 * is formatted from the app's base URL, uid, token and device id. Views are found through a lazy
 * id cache that is cleared in onDestroyView.
 */
package app.feed.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.mine.MineWebViewActivity;
import com.dorranix.yin.home.search.YinSearchActivity;
import com.zenrevia.tabstrip.VartSlideStripView;

import app.base.BaseFragment;
import app.base.TabPagerAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Arrays;
import java.util.HashMap;

public final class YinFragment extends BaseFragment {
    /**
     * All five child pages are created anew in each onViewCreated, so these fields hold the latest
     * instances.
     */
    public RecommendationListFragment recommendationFragment;
    public YinNewsFragment newsFragment;
    public YinFlashFragment flashFragment;
    public YinQuotationFragment quotationFragment;
    public YinFinancialFragment financialFragment;
    public HashMap viewCache;
    public TabPagerAdapter pagerAdapter;
    @Override
    public int layoutRes() {
        return R.layout.fragment_yin_biquan;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        //定义5个fragment
        this.recommendationFragment = new RecommendationListFragment();
        this.newsFragment = new YinNewsFragment();
        this.flashFragment = new YinFlashFragment();
        this.quotationFragment = new YinQuotationFragment();
        this.financialFragment = new YinFinancialFragment();
        //定义适配器
        FragmentManager childFragmentManager = getChildFragmentManager();
        RecommendationListFragment yinRecommendationFragment = this.recommendationFragment;
        if (yinRecommendationFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yinRecommendationFragment");
        }
        YinNewsFragment yinNewsFragment = this.newsFragment;
        if (yinNewsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsFragment");
        }
        YinFlashFragment yinFlashFragment = this.flashFragment;
        if (yinFlashFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flashFragment");
        }
        YinQuotationFragment yinQuotationFragment = this.quotationFragment;
        if (yinQuotationFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quotationFragment");
        }
        YinFinancialFragment yinFinancialFragment = this.financialFragment;
        if (yinFinancialFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("financialFragment");
        }
        // The array order sets the tab order: recommendations at index 0, then news, flash and
        // quotation, with financial at index 4.
        this.pagerAdapter = new TabPagerAdapter(childFragmentManager, new Fragment[]{yinRecommendationFragment, yinNewsFragment, yinFlashFragment, yinQuotationFragment, yinFinancialFragment});
        //将fragment与tab, viewpager关联
        ViewPager viewPager = (ViewPager) findViewCached(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        if (tabPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }
        // The pager gets the adapter first, and the tab strip is then bound to the same cached
        // pager.
        viewPager.setAdapter(tabPagerAdapter);
        ((VartSlideStripView) findViewCached(R.id.ssv1)).setViewPager((ViewPager) findViewCached(R.id.viewpager));
        //搜索
        ((ImageView) findViewCached(R.id.ivSearch)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                YinFragment yinFragment = YinFragment.this;
                // Starts the search screen from the hosting activity; no result is read back.
                yinFragment.startActivity(new Intent(yinFragment.getBaseAct(), YinSearchActivity.class));
            }
        });
        ((ImageView) findViewCached(R.id.ivMana)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                // mana_home_url is a format string that takes four arguments in order: base URL,
                // uid, token and device id. The url and hideTitleBar value 1 are stored through
                // the fragment's param helpers before the web activity starts.
                Intent intent = new Intent(YinFragment.this.getBaseAct(), MineWebViewActivity.class);
                YinFragment yinFragment = YinFragment.this;
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String string = yinFragment.getString(R.string.mana_home_url);
                Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.mana_home_url)");
                String format = String.format(string, Arrays.copyOf(new Object[]{BiQuanApp.getBaseUrl(), BiQuanApp.getUid(), BiQuanApp.getToken(), BiQuanApp.getDeviceId()}, 4));
                Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                yinFragment.putStringParam("url", format);
                YinFragment.this.putIntParam("hideTitleBar", 1);
                YinFragment.this.startActivity(intent);
            }
        });
    }



    @Override
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // An id found once is reused until clearViewCache runs; before a view exists the method
        // returns null.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Emptying the cache after super stops stale views from being returned once a new view is
     * created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}

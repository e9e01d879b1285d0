/*
 * Hosts four child list fragments in a swipeable pager, with a tab strip above it and a search
 * button. onActivityCreated creates recommendation, news, flash and quotation fragments and passes
 * them in that order to a pager adapter backed by the child fragment manager. It then attaches the
 * adapter to the pager, binds the tab strip to the pager at page 0, and makes the search icon open
 * SearchActivity. Views are looked up through a map from id to view that fills on first use and is
 * emptied in onDestroyView.
 */
package app.article.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.home.search.SearchActivity;
import com.dorranix.currencypro.main.R;
import com.zenrevia.tabstrip.VartSlideStripView;

import app.base.BaseFragment;
import app.base.VFragmentPagerAdapter;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class BiquanFragment extends BaseFragment {
    /**
     * Maps a view id to the view found for it in the current layout; it is created on first lookup
     * and cleared when the view is destroyed.
     */
    public HashMap _$_findViewCache;
    public RecommendationFragment recommendationFragment;
    public NewsFragment newsFragment;
    public FlashFragment flashFragment;
    public QuotationFragment quotationFragment;
    public VFragmentPagerAdapter pagerAdapter;

    /**
     * Returns the cached view on a hit; on a miss it searches the root view and stores the result.
     * It returns null, caching nothing, while getView() is null (before the layout exists or after
     * it is destroyed). A null result from findViewById is stored, but a stored null counts as a
     * miss next time, so the search is retried.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The cache is cleared after the view is torn down so a recreated layout never gets views from
     * the old one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_biquan;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Fresh child instances are made on each call, so the pager never reuses fragments from an
        // earlier host activity.
        this.recommendationFragment = new RecommendationFragment();
        this.newsFragment = new NewsFragment();
        this.flashFragment = new FlashFragment();
        this.quotationFragment = new QuotationFragment();
        // Using the child manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The array order fixes the page order: 0 recommendation, 1 news, 2 flash, 3 quotation.
        Fragment[] fragmentArr = new Fragment[4];
        RecommendationFragment recommendationFragment = this.recommendationFragment;
        // These checks throw only if the field is unset, which cannot happen right after the
        // assignments above.
        if (recommendationFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recommendationFragment");
        }
        fragmentArr[0] = recommendationFragment;
        NewsFragment newsFragment = this.newsFragment;
        if (newsFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsFragment");
        }
        fragmentArr[1] = newsFragment;
        FlashFragment flashFragment = this.flashFragment;
        if (flashFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flashFragment");
        }
        fragmentArr[2] = flashFragment;
        QuotationFragment quotationFragment = this.quotationFragment;
        if (quotationFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("quotationFragment");
        }
        fragmentArr[3] = quotationFragment;
        this.pagerAdapter = new VFragmentPagerAdapter(childFragmentManager, fragmentArr);
        ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.viewpager);
        // Throws if the inflated layout has no viewpager view.
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewpager");
        VFragmentPagerAdapter pagerAdapter = this.pagerAdapter;
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }
        // Once the adapter is attached, the next statement binds the tab strip to the same pager
        // with page 0 selected.
        viewPager.setAdapter(pagerAdapter);
        ((VartSlideStripView) _$_findCachedViewById(R.id.ssv1)).setViewPager((ViewPager) _$_findCachedViewById(R.id.viewpager), 0);
        _$_findCachedViewById(R.id.ivSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The host activity from getBaseAct is the Intent's context.
                BiquanFragment.this.startActivity(new Intent(BiquanFragment.this.getBaseAct(), SearchActivity.class));
            }
        });
    }
}

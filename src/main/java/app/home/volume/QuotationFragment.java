/*
 * Hosts the quotation screen. After the activity is created, it fills a ViewPager with five child
 * fragments and binds a slide strip to that pager. Views are looked up through an id cache that is
 * emptied when the fragment's view is destroyed.
 */
package app.home.volume;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment;
import app.base.TabPagerAdapter;

import com.dorranix.currencypro.main.R;
import com.zenrevia.tabstrip.VartSlideStripView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuotationFragment extends BaseFragment {
    @NotNull
    public TabPagerAdapter pagerAdapter;

    /**
     * Throws through Intrinsics if read before onActivityCreated has assigned the adapter.
     */
    @NotNull
    public final TabPagerAdapter getPagerAdapter() {
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        if (tabPagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        }
        return tabPagerAdapter;
    }

    public final void setPagerAdapter(@NotNull TabPagerAdapter tabPagerAdapter) {
        Intrinsics.checkParameterIsNotNull(tabPagerAdapter, "<set-?>");
        this.pagerAdapter = tabPagerAdapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager keeps the five pages nested in this fragment, and their order
        // here is the page and tab order.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(),
                new OptionalFragment(), new MarketValueFragment(), new ChangeFragment(),
                new ExchangeFragment(), new VolumeFragment());
        ViewPager viewpager = (ViewPager) findCachedViewById(R.id.viewpager);
        // The adapter is set before the strip is bound to the same ViewPager, so the strip sees
        // these pages.
        viewpager.setAdapter(pagerAdapter);
        ((VartSlideStripView) findCachedViewById(R.id.ssv1)).setViewPager((ViewPager) findCachedViewById(R.id.viewpager));
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_quotation;
    }

    // Looks views up in the fragment's root view once and caches them by id
    @Override
    public View findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        // A miss, or a null stored by an earlier lookup, falls through to a fresh lookup; while
        // getView() is null, null is returned without caching.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, and clearing them keeps a recreated view
        // from getting stale ones.
        clearFindViewByIdCache();
    }

    /**
     * Id-to-View cache that findCachedViewById fills and onDestroyView empties.
     */
    public HashMap _$_findViewCache;

}

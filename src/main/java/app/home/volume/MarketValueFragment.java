package app.home.volume;

import android.view.View;

import app.base.BaseFragment;

import com.dorranix.currencypro.main.R;

import java.util.HashMap;

/**
 * The layout is inflated from layoutRes(), so views looked up here come from
 * fragment_market_value.
 */
public final class MarketValueFragment extends BaseFragment {
    public HashMap findViewCache;

    @Override
    public int layoutRes() {
        return R.layout.fragment_market_value;
    }

    // Looks views up in the fragment's root view once and caches them by id
    @Override
    public View findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view is created or after it is destroyed there is no root, so nothing is
            // cached and null is returned.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing stops them being returned once
        // the view is recreated.
        clearFindViewByIdCache();
    }
}

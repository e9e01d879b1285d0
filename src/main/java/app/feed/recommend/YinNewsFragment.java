/*
 * Reuses the flash stream inherited from YinFlashFragment with news type 1. It keeps its own
 * view-by-id cache, which is filled lazily and cleared on view destruction.
 */
package app.feed.recommend;

import android.view.View;

import java.util.HashMap;

/**
 * 新闻stream, 为main fragment页面下单独的新闻tab
 *
 *
 */
public class YinNewsFragment extends YinFlashFragment {
    /**
     * Hides the parent's viewCache. This class's findViewCached and clearViewCache use only this
     * map, so the parent's map stays unused for instances of this class.
     */
    public HashMap viewCache;

    @Override
    public int getNewsType() {
        return 1;
    }

    @Override
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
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

    @Override
    public void onDestroyView() {
        // The parent's onDestroyView already calls clearViewCache, which dispatches to this
        // override, so this map is emptied there as well.
        super.onDestroyView();
        clearViewCache();
    }
}

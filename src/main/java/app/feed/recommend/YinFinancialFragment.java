/*
 * Reuses the flash-stream behavior it inherits through YinNewsFragment and changes only the news
 * type, to 4. It keeps its own view-by-id cache, which is filled lazily and emptied when the view
 * is destroyed.
 */
package app.feed.recommend;

import android.view.View;

import java.util.HashMap;

/**
 * 财经快讯frg
 *
 */
public final class YinFinancialFragment extends YinNewsFragment {
    public HashMap viewCache;

    @Override
    public int getNewsType() {
        return 4;
    }

    @Override
    public View findViewCached(int i) {
        // A lookup made before the fragment has a view returns null and caches nothing. Otherwise
        // the result of findViewById is stored under its id.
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
        super.onDestroyView();
        clearViewCache();
    }
}

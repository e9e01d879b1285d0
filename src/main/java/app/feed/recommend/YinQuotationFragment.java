/*
 * A YinNewsFragment that answers 3 from getNewsType and replaces the parent's findViewCached and
 * clearViewCache with its own lazily created map from view id to view.
 */
package app.feed.recommend;

import android.view.View;

import java.util.HashMap;

public final class YinQuotationFragment extends YinNewsFragment {

    @Override
    public int getNewsType() {
        return 3;
    }

    /**
     * A raw map keyed by the boxed id; being public, other code can reach it directly.
     */
    public HashMap viewCache;

    @Override
    public View findViewCached(int id) {
        // The cache is created on first lookup and emptied in onDestroyView, so views from a
        // destroyed layout are never handed back after the view is recreated.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A stored null reads the same as a miss, so an id absent from the root is searched again
        // on each call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // With no root view nothing is cached, so a later call looks the id up again.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}

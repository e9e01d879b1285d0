/*
 * A NewsFragment that differs only in requesting news type 3, so it keeps the mixed big and small
 * layouts and the FlashFragment loading flow. It has its own view cache map, which the inherited
 * lookups use for instances of this class.
 */
package app.article.detail;

import android.view.View;

import java.util.HashMap;

public final class QuotationFragment extends NewsFragment {
    public HashMap _$_findViewCache;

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public int getNewsType() {
        return 3;
    }
}

/*
 * A FlashFragment variant that requests news type 1 and mixes two item layouts: every fourth item
 * uses the big layout and the rest use the small one. Its view cache works as in FlashFragment,
 * with its own map.
 */
package app.article.detail;

import android.view.View;

import com.dorranix.currencypro.network.resp.RecommendationListResp;

import app.base.RecyclerRefresher;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class NewsFragment extends FlashFragment implements RecyclerRefresher.RefreshCallback {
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
        return 1;
    }

    @Override
    public void setShowTypes(@NotNull List<? extends RecommendationListResp.VO> list) {
        Intrinsics.checkParameterIsNotNull(list, "data");
        int size = list.size();
        // Every fourth item gets the featured layout, the rest the plain news layout.
        for (int i = 0; i < size; i = i + 1) {
            // With ten items, indices 3 and 7 (the 4th and 8th items) satisfy (i + 1) % 4 == 0 and
            // get the big type; the other eight get the small type.
            if ((i + 1) % 4 == 0) {
                list.get(i).showType = RecommendationAdapter.Companion.getBigType();
            } else {
                list.get(i).showType = RecommendationAdapter.Companion.getSmallType();
            }
        }
    }
}

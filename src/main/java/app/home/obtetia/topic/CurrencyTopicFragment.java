/*
 * A list fragment built on CurrencyListBaseFragment that fetches topics with the
 * "currencyTopicList" request. load ignores the mode and forwards the LastId request and flag z to
 * sendReq. preHandleData sets type 3 on every received item, and a null list is left alone. Views
 * are looked up through a map from id to view that is emptied in onDestroyView.
 */
package app.home.obtetia.topic;

import android.view.View;

import com.dorranix.currencypro.network.req.LastId;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;

import app.base.RecyclerRefresher;
import app.home.obtetia.CurrencyListBaseFragment;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CurrencyTopicFragment extends CurrencyListBaseFragment implements RecyclerRefresher.RefreshCallback {
    public HashMap _$_findViewCache;

    @Override
    public View findViewCached(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void load(@NotNull RecyclerRefresher.RefreshMode refreshMode, @NotNull LastId lastId, boolean z) {
        Intrinsics.checkParameterIsNotNull(refreshMode, "mode");
        Intrinsics.checkParameterIsNotNull(lastId, "req");
        sendReq(z, "currencyTopicList", new Object[]{lastId});
    }

    @Override
    public void preHandleData(@Nullable List<ObteTiaListResp.VO> list) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Type 3 is set on each item in place before the list is used.
                list.get(i).type = 3;
            }
        }
    }
}

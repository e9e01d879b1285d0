/*
 * Shows a list as a two-column staggered grid inside a pull-to-refresh layout. initAdapter narrows
 * the refresh layout with side margins and creates the adapter with this fragment as its click
 * listener. It then sets the grid layout manager and hands adapter, refresh layout and list to a
 * RecyclerRefresher that calls back into this fragment. Views are found through a lazily filled
 * id-to-view map that is cleared when the view is destroyed.
 */
package app.obtetia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.yin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.base.RecyclerRefresher;
import app.currency.exchange.CurrencyExchangeFragment;
import app.currency.posts.YinCurrencyListAdapter;
import app.imagelayout.ScrollListener;
import app.util.DensityUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ObteTiaFragment extends CurrencyExchangeFragment implements RecyclerRefresher.RefreshCallback {
    public HashMap viewCache;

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
        // Runs after super so cached views from the destroyed hierarchy are dropped.
        clearViewCache();
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_yin_refresh_recyclerview;
    }

    @Override
    public void initAdapter() {
        ViewGroup.LayoutParams layoutParams = findViewCached(R.id.refreshLayout).getLayoutParams();
        // Margins apply only when the parent is a FrameLayout; otherwise the layout is left
        // unchanged.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            // Side margins around the two-column grid
            ((FrameLayout.LayoutParams) layoutParams).setMargins(DensityUtil.Companion.dp2px(getBaseAct(), 24), 0, DensityUtil.Companion.dp2px(getBaseAct(), 28), 0);
            // Setting the params again makes the new margins take effect.
            findViewCached(R.id.refreshLayout).setLayoutParams(layoutParams);
        }
        BaseActivity baseAct = getBaseAct();
        setAdapter(new YinCurrencyListAdapter(baseAct));
        BaseAdapter2<BaseAdapter2.BaseViewHolder, ObteTiaListResp.VO> listAdapter = getAdapter();
        if (listAdapter == null) {
            // The adapter was just set, so a null here means setAdapter did not keep it.
            Intrinsics.throwNpe();
        }
        listAdapter.setClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        // Two spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
        BaseAdapter2 refreshAdapter = getAdapter();
        if (refreshAdapter == null) {
            Intrinsics.throwNpe();
        }
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
        RecyclerView refreshRecyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(refreshRecyclerView, "recyclerView");
        // This fragment is the refresh callback, so refresh and load-more events come back through
        // its RefreshCallback methods.
        setRefresher(new RecyclerRefresher<ObteTiaListResp.VO>(refreshAdapter, refreshLayout, refreshRecyclerView, this));
        ((RecyclerView) findViewCached(R.id.recyclerView)).addOnScrollListener(new ScrollListener());
    }

    @Override
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

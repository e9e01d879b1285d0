/*
 * Sets up a list screen as a two-column vertical staggered grid inside a refresh layout with
 * uneven side margins. It makes the adapter first, routes its item clicks to this fragment, then
 * builds a RecyclerRefresher from that adapter and both views with this fragment as refresh
 * callback. Views are found through an id-to-view cache that is emptied when the view is
 * destroyed.
 */
package app.yin.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.BaseAdapter2;
import app.base.RecyclerRefresher;
import app.home.obtetia.topic.CurrencyTopicFragment;
import app.util.DensityUtil;
import app.currency.posts.YinCurrencyListAdapter;
import app.imagelayout.ScrollListener;

import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.yin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ObteTiaListFragment extends CurrencyTopicFragment implements RecyclerRefresher.RefreshCallback {

    public HashMap viewCache;

    //配置adapter 配置refresher rv用到adapter
    @Override
    public void initAdapter() {
        //设置布局 两边宽度   24 28
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewCached(R.id.refreshLayout);
        // The 24 dp left and 28 dp right margins, converted to pixels for the activity, are
        // applied only if the refresh layout sits in a FrameLayout; other params are left as they
        // are.
        ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams)layoutParams).setMargins(DensityUtil.Companion.dp2px(this.getBaseAct(), 24), 0, DensityUtil.Companion.dp2px(this.getBaseAct(), 28), 0);
            refreshLayout = (SmartRefreshLayout)this.findViewCached(R.id.refreshLayout);
            refreshLayout.setLayoutParams(layoutParams);
        }
        // The adapter must exist before the refresher below is built, since the refresher takes it
        // as an argument.
        this.setAdapter(new YinCurrencyListAdapter(this.getBaseAct()));
        BaseAdapter2 adapter = this.getAdapter();
        if (adapter == null) {
            Intrinsics.throwNpe();
        }
        adapter.setClickListener(this);
        RecyclerView recyclerView  = (RecyclerView)this.findViewCached(R.id.recyclerView);
        // Two columns stacked vertically, so items of different heights pack into a staggered
        // grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = this.getAdapter();
        if (adapter == null) {
            Intrinsics.throwNpe();
        }
        SmartRefreshLayout refreshLayout2 = (SmartRefreshLayout)this.findViewCached(R.id.refreshLayout);
        RecyclerView recyclerView2 = (RecyclerView)this.findViewCached(R.id.recyclerView);
        // This fragment is the refresher's RefreshCallback.
        this.setRefresher(new RecyclerRefresher<ObteTiaListResp.VO>(adapter, refreshLayout2, recyclerView2, this));
        ((RecyclerView)this.findViewCached(R.id.recyclerView)).addOnScrollListener(new ScrollListener());
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_yin_refresh_recyclerview;
    }

    /**
     * Uses the cache, or searches getView() and stores the result; returns null without caching
     * when there is no root view.
     */
    @Override
    public View findViewCached(int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(key);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(key);
            this.viewCache.put(key, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Clearing after the view is destroyed keeps views of a dead hierarchy out of later lookups.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}

/*
 * Shows posts in a two-column staggered grid inside a refreshable list. initAdapter builds the
 * grid and feeds it through a RecyclerRefresher that has this fragment as its callback. Views are
 * looked up through findViewCached, which caches them for the current fragment view. The cache is
 * emptied in onDestroyView, so a recreated view is looked up afresh.
 */
package app.currency.posts.list;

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
import app.currency.posts.YinCurrencyListAdapter;
import app.currency.category.CurrencyCategoryFragment;
import app.imagelayout.ScrollListener;
import app.util.DensityUtil;

import java.util.HashMap;

public final class CurrencyPostsListFragment extends CurrencyCategoryFragment implements RecyclerRefresher.RefreshCallback {
    /**
     * Id-to-View map that is only valid for the fragment's current view.
     */
    public HashMap viewCache;

    @Override
    public int layoutRes() {
        return R.layout.layout_yin_refresh_recyclerview;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, views from the destroyed hierarchy would be handed out again after the
        // view is recreated.
        clearViewCache();
    }

    @Override
    public void initAdapter() {
        ViewGroup viewGroup;
        viewGroup = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
        ViewGroup.LayoutParams params2 = viewGroup.getLayoutParams();
        // Side margins are applied only when the refresh layout sits in a FrameLayout: 24dp on the
        // left and 28dp on the right, converted to pixels by dp2px.
        if (params2 instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams fLayout = (FrameLayout.LayoutParams) params2;
            fLayout.setMargins(DensityUtil.Companion.dp2px(this.getBaseAct(), 24), 0, DensityUtil.Companion.dp2px(this.getBaseAct(), 28), 0);
            viewGroup = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
            // Assigning the params again makes the view lay out once more with the new margins.
            viewGroup.setLayoutParams(fLayout);
        }
        BaseActivity context = this.getBaseAct();
        this.setAdapter(new YinCurrencyListAdapter(context));
        BaseAdapter2 baseAdapter2 = this.getAdapter();
        baseAdapter2.setClickListener(this);
        RecyclerView list = (RecyclerView) findViewCached(R.id.recyclerView);
        // The list lays out items in two columns in vertical orientation.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        BaseAdapter2 adapter = this.getAdapter();
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        this.setRefresher(new RecyclerRefresher<ObteTiaListResp.VO>(adapter, smartRefreshLayout, recyclerView, this));
        ((RecyclerView) findViewCached(R.id.recyclerView)).addOnScrollListener(new ScrollListener());
    }

    @Override
    public View findViewCached(int i) {
        View view;
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view2 = (View) viewCache.get(Integer.valueOf(i));
        // Before the fragment has a view, null is returned and nothing is stored, so a later call
        // can still find the view.
        if (view2 == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view2 = view.findViewById(i);
            viewCache.put(Integer.valueOf(i), view2);
        }
        return view2;
    }

}

/*
 * Hosts the recommendation list: a pull-to-refresh RecyclerView fed by paged
 * "recommendationListV2" requests and bound by RecommendationAdapter. onViewCreated builds the
 * adapter and RecyclerRefresher, creates the shared request object and sends the first load.
 * onRefresh and onLoadMore then set the refresher mode and adjust the request's two cursor ids
 * before reloading. onReqSuccess stores the cursors from each list response, hands the page to the
 * refresher, and applies favour responses to matching items. Card and favour clicks come back from
 * the adapter as onSomethingClick1 and onSomethingClick4, which open the article or send a
 * "newsFavour" request.
 */
package app.article.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.RecommendationListReq;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseAdapter;
import app.base.BaseFragment;
import app.base.RecyclerRefresher;
import app.model.EmptyModelE;
import app.router.Router;
import app.util.DensityUtil;
import app.util.PreferenceStore;
import app.widget.decor.EdgeSpacingDecoration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendationFragment extends BaseFragment implements RecyclerRefresher.RefreshCallback, BaseAdapter.InterListener {
    @NotNull
    public PreferenceStore prefs;
    @Nullable
    public BaseAdapter<? extends BaseAdapter.BaseViewHolder, RecommendationListResp.VO> adapter;
    /**
     * Created in onViewCreated; onRefresh and onLoadMore write to it, so neither may run before
     * the view is created.
     */
    public RecommendationListReq recommendationListReq;
    @Nullable
    public RecyclerRefresher<RecommendationListResp.VO> loader;
    /**
     * Cursors from the latest list response; they are copied into the request only on load more.
     */
    public int lastNewsId1;
    public int lastNewsId2;
    /**
     * Lazily created cache of views keyed by id, filled by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    @NotNull
    public List<RecommendationListResp.VO> data;

    /**
     * Callbacks this screen does not handle delegate to the interface's default implementations.
     */
    @Override
    public void onItemClick(int position, int childPosition, int viewId) {
        BaseAdapter.InterListener.DefaultImpls.onItemClick(this, position, childPosition, viewId);
    }

    @Override
    public void onSomethingClick1(int position) {
        // Resolves the position against the adapter's current items; a missing item or newsId does
        // nothing.
        BaseAdapter<? extends BaseAdapter.BaseViewHolder, RecommendationListResp.VO> currentAdapter = this.adapter;
        if (currentAdapter != null) {
            RecommendationListResp.VO vo = currentAdapter.getItem(position);
            if (vo != null) {
                String newsId = vo.newsId;
                if (newsId != null) {
                    Router.Companion.openNewsDetail$default(Router.Companion, getBaseAct(), newsId, 0, 4, null);
                }
            }
        }
    }

    @Override
    public void onSomethingClick2(int position, int value) {
        BaseAdapter.InterListener.DefaultImpls.onSomethingClick2(this, position, value);
    }

    @Override
    public void onSomethingClick3(int position) {
        BaseAdapter.InterListener.DefaultImpls.onSomethingClick3(this, position);
    }

    @Override
    public void onSomethingClick4(int position) {
        BaseAdapter<? extends BaseAdapter.BaseViewHolder, RecommendationListResp.VO> currentAdapter = this.adapter;
        if (currentAdapter != null) {
            RecommendationListResp.VO vo = currentAdapter.getItem(position);
            if (vo != null) {
                String newsId = vo.newsId;
                if (newsId != null) {
                    // Only sends the request; the item itself is updated when the FavourResp
                    // arrives in onReqSuccess.
                    sendReq("newsFavour", new IdString(newsId));
                }
            }
        }
    }

    @Override
    public void onSomethingClick5(int position) {
        BaseAdapter.InterListener.DefaultImpls.onSomethingClick5(this, position);
    }

    @Override
    public void onSomethingClick() {
        BaseAdapter.InterListener.DefaultImpls.onSomethingClick(this);
    }

    @NotNull
    public final PreferenceStore getPrefs() {
        return this.prefs;
    }

    public final void setPrefs(@NotNull PreferenceStore preferenceStore) {
        this.prefs = preferenceStore;
    }

    @NotNull
    public final List<RecommendationListResp.VO> getData() {
        return this.data;
    }

    public final void setData(@NotNull List<RecommendationListResp.VO> list) {
        this.data = list;
    }

    @Nullable
    public final BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO> getAdapter() {
        // Unchecked cast from the wildcard field type so callers can use the adapter with a
        // concrete holder type.
        return (BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO>) this.adapter;
    }

    public final void setAdapter(@Nullable BaseAdapter<? extends BaseAdapter.BaseViewHolder, RecommendationListResp.VO> baseAdapter) {
        this.adapter = baseAdapter;
    }

    @Nullable
    public final RecyclerRefresher<RecommendationListResp.VO> getLoader() {
        return this.loader;
    }

    public final void setLoader(@Nullable RecyclerRefresher<RecommendationListResp.VO> recyclerRefresher) {
        this.loader = recyclerRefresher;
    }

    @Override
    @Nullable
    public RecyclerRefresher<?> refresher() {
        return getLoader();
    }

    @Override
    public void onLoadMore() {
        RecyclerRefresher<RecommendationListResp.VO> currentLoader = getLoader();
        if (currentLoader != null) {
            currentLoader.setMode(RecyclerRefresher.RefreshMode.loadMore);
        }
        // Continues from the cursors the previous response returned; for example, a response
        // carrying 120 and 45 makes the next page request send 120 and 45.
        this.recommendationListReq.lastNewsId1 = this.lastNewsId1;
        this.recommendationListReq.lastNewsId2 = this.lastNewsId2;
        String tag = getTAG();
        Log.d(tag, "last id1: " + this.lastNewsId1 + " last id2: " + this.lastNewsId2);
        // Mask 1 makes load$default pass showLoading as true, so the false argument here is not
        // used.
        load$default(this, false, 1, null);
    }

    @Override
    public void onRefresh() {
        RecyclerRefresher<RecommendationListResp.VO> currentLoader = getLoader();
        if (currentLoader != null) {
            currentLoader.setMode(RecyclerRefresher.RefreshMode.refresh);
        }
        // Resets both cursors to 0 so a refresh does not continue from the last loaded page.
        this.recommendationListReq.lastNewsId1 = 0;
        this.recommendationListReq.lastNewsId2 = 0;
        load$default(this, false, 1, null);
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        RecyclerRefresher.RefreshCallback.DefaultImpls.finishLoadMoreWithNoMoreData(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onStick(@NotNull EmptyModelE event) {
        String tag = getTAG();
        Log.d(tag, "isVisible: " + getUserVisibleHint());
        // Only the fragment with the user-visible hint reacts, so an event delivered to several
        // instances acts on the visible screen alone.
        if (getUserVisibleHint()) {
            stickOrRefresh();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and loader are built before the first request is sent; without a loader,
        // onReqSuccess would skip delivering the page.
        initRecyclerView();
        this.prefs = new PreferenceStore(getBaseAct());
        this.recommendationListReq = new RecommendationListReq();
        this.recommendationListReq.deviceId = com.dorranix.currencypro.BiQuanApp.Companion.getDeviceId();
        // The first load passes false directly, unlike refresh and load more, which go through
        // load$default and so show loading.
        load(false);
        setStartEventBus(true);
    }

    public void initRecyclerView() {
        this.adapter = new RecommendationAdapter(getBaseAct());
        BaseAdapter<? extends BaseAdapter.BaseViewHolder, RecommendationListResp.VO> currentAdapter = this.adapter;
        if (currentAdapter != null) {
            currentAdapter.setClickListener(this);
        }
        // Spacing values are given in dp and converted to pixels for the decoration.
        int firstSpacing = DensityUtil.Companion.dp2px(getBaseAct(), 16);
        int secondSpacing = DensityUtil.Companion.dp2px(getBaseAct(), 16);
        int thirdSpacing = DensityUtil.Companion.dp2px(getBaseAct(), 0);
        int fourthSpacing = DensityUtil.Companion.dp2px(getBaseAct(), 16);
        EdgeSpacingDecoration edgeSpacingDecoration = new EdgeSpacingDecoration(firstSpacing, secondSpacing, thirdSpacing, fourthSpacing, true);
        ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).addItemDecoration(edgeSpacingDecoration);
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        // The refresher gets the adapter, refresh layout and list, and this fragment as its
        // RefreshCallback, which supplies onRefresh and onLoadMore.
        setLoader(new RecyclerRefresher<>(this.adapter, smartRefreshLayout, recyclerView, this));
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_refresh_recyclerview;
    }

    @Override
    public <T> boolean onReqSuccess(T response, int code, @Nullable String message, @Nullable String url) {
        // A false result from the base class stops handling and is returned unchanged.
        if (!super.onReqSuccess(response, code, message, url)) {
            return false;
        }
        if (response instanceof RecommendationListResp) {
            RecommendationListResp recommendationListResp = (RecommendationListResp) response;
            List<RecommendationListResp.VO> list = recommendationListResp.data.list;
            String tag = getTAG();
            Log.d(tag, "{size:" + recommendationListResp.data.list.size() + "} " + recommendationListResp.data.lastNewsId1 + " " + recommendationListResp.data.lastNewsId2);
            // Cursors are saved before the page is delivered so the next onLoadMore continues from
            // this response.
            this.lastNewsId1 = recommendationListResp.data.lastNewsId1;
            this.lastNewsId2 = recommendationListResp.data.lastNewsId2;
            RecyclerRefresher<RecommendationListResp.VO> currentLoader = getLoader();
            if (currentLoader != null) {
                currentLoader.onDataLoaded(list);
            }
            if (currentLoader != null) {
                currentLoader.finishLoading();
            }
            BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO> currentAdapter = getAdapter();
            // The empty state shows only when both the adapter and this page are empty; an empty
            // page after earlier pages keeps the existing list.
            if ((currentAdapter != null && !currentAdapter.isEmpty()) || (!list.isEmpty())) {
                hideErrorLayout();
            } else {
                onNoData("", 0);
            }
            if (!list.isEmpty()) {
                RecyclerRefresher.RefreshMode refreshMode;
                if (currentLoader != null) {
                    refreshMode = currentLoader.getMode();
                } else {
                    refreshMode = null;
                }
                // A toast with the page size appears only in loadPrevious mode; the refresh and
                // loadMore modes set by this fragment do not trigger it.
                if (refreshMode == RecyclerRefresher.RefreshMode.loadPrevious) {
                    showToast("已更新" + list.size() + "条推荐");
                }
            }
        } else if (response instanceof FavourResp) {
            BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO> currentAdapter = getAdapter();
            if (currentAdapter != null) {
                Iterable<RecommendationListResp.VO> items = currentAdapter.getItems();
                if (items != null) {
                    for (RecommendationListResp.VO vo : items) {
                        Object favouredId = ((FavourResp) response).data.id;
                        // Null-safe comparison of newsId with the favoured id; every matching item
                        // is updated, not just the first.
                        if (vo.newsId == null ? favouredId == null : vo.newsId.equals(favouredId)) {
                            // Increments only on the first favour, so a repeated response does not
                            // count twice.
                            if (vo.isFavoured == 0) {
                                vo.isFavoured = 1;
                                vo.favourNumber++;
                            }
                            RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
                            if (recyclerAdapter != null) {
                                // A full rebind makes the adapter show the favoured icon as
                                // disabled along with the new count.
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    private final void load(boolean showLoading) {
        // Every list request reuses the same request object, so its cursor and device id fields
        // carry over between calls.
        sendReq(showLoading, "recommendationListV2", this.recommendationListReq);
    }

    public static void load$default(RecommendationFragment recommendationFragment, boolean showLoading, int mask, Object marker) {
        // A non-null marker is rejected; the callers here always pass null.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: load");
        }
        recommendationFragment.load((mask & 1) != 0 ? true : showLoading);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed stops later lookups from returning views
        // of the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Checks the cache first, then the fragment's root view, and returns null while no view
        // exists; a null result is stored but looked up again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), foundView);
        return foundView;
    }
}

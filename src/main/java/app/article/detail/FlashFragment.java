/*
 * Shows a pull-to-refresh list of news items fetched with the "newsList" request. NewsFragment and
 * QuotationFragment extend it and change only the type sent (getNewsType) and the item layouts
 * (setShowTypes). onViewCreated builds the adapter and RecyclerRefresher, then sends a first
 * request with lastId "0" and pullType 1. onRefresh and onLoadMore reuse that one NewsListReq:
 * they set lastId to the first or last item's newsId and pullType to 1 or 2, and switch the
 * refresher's mode before sending. onReqSuccess passes list responses to the refresher and marks
 * favoured items from favour responses; item clicks open a news item or send "newsFavour".
 */
package app.article.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.LastIdString;
import com.dorranix.currencypro.network.req.NewsListReq;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.base.BaseFragment;
import app.base.RecyclerRefresher;
import app.model.EmptyModelE;
import app.router.Router;
import app.util.DensityUtil;
import app.widget.decor.EdgeSpacingDecoration;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FlashFragment extends BaseFragment implements RecyclerRefresher.RefreshCallback, BaseAdapter2.InterListener {
    public HashMap _$_findViewCache;
    /**
     * One request object reused by every load; it is created in onViewCreated, and refresh or
     * load-more before that throws.
     */
    public NewsListReq newsListReq;
    @NotNull
    public List<RecommendationListResp.VO> data;
    @Nullable
    public BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> adapter;
    @Nullable
    public RecyclerRefresher<RecommendationListResp.VO> refreshHelper;

    /**
     * Sends "newsList" with the shared request as the only argument, forwarding z unchanged to
     * sendReq.
     */
    private final void loadNews(boolean z) {
        Object[] args = new Object[1];
        NewsListReq req = this.newsListReq;
        if (req == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsListReq");
        }
        args[0] = req;
        sendReq(z, "newsList", args);
    }

    // Kotlin default-argument bridge for loadNews: the flag defaults to true.
    public static void loadNews$default(FlashFragment fragment, boolean z, int mask, Object marker) {
        // A non-null marker throws. Bit 1 of mask chooses the default: onLoadMore passes (false,
        // 1, null), so 1 & 1 is 1 and loadNews receives true, not false.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: load");
        }
        fragment.loadNews((mask & 1) != 0 ? true : z);
    }

    @Override
    @Nullable
    public RecyclerRefresher<?> refresher() {
        return this.refreshHelper;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        RecyclerRefresher.RefreshCallback.IRefresherDefaults.finishLoadMoreWithNoMoreData(this);
    }

    @Override
    public void onHeaderClick() {
        BaseAdapter2.InterListener.InterListenerDefaults.onHeaderClick(this);
    }

    @Override
    public void onItemChildClick(int position, int childPosition, int viewId) {
        BaseAdapter2.InterListener.InterListenerDefaults.onItemChildClick(this, position, childPosition, viewId);
    }

    @NotNull
    public final List<RecommendationListResp.VO> getData() {
        List<RecommendationListResp.VO> data = this.data;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
        }
        return data;
    }

    /**
     * Copied into the request's type in onViewCreated: 2 here, 1 in NewsFragment, 3 in
     * QuotationFragment.
     */
    public int getNewsType() {
        return 2;
    }

    /**
     * Must run before the first request so the adapter and refresher exist when a response
     * arrives.
     */
    public void initList() {
        BaseActivity baseActivity = getBaseAct();
        this.adapter = new RecommendationAdapter(baseActivity);
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> baseAdapter2 = this.adapter;
        if (baseAdapter2 != null) {
            baseAdapter2.setClickListener(this);
        }
        // Spacings of 16, 16, 0 and 16 dp are converted to pixels for the current screen density.
        EdgeSpacingDecoration edgeSpacingDecoration = new EdgeSpacingDecoration(DensityUtil.Companion.dpToPx(getBaseAct(), 16), DensityUtil.Companion.dpToPx(getBaseAct(), 16), DensityUtil.Companion.dpToPx(getBaseAct(), 0), DensityUtil.Companion.dpToPx(getBaseAct(), 16), true);
        ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).addItemDecoration(edgeSpacingDecoration);
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> baseAdapter22 = this.adapter;
        // Cannot fire, since the adapter was assigned a few lines above.
        if (baseAdapter22 == null) {
            Intrinsics.throwNpe();
        }
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        // The refresher links the adapter, the refresh layout and the list, with this fragment as
        // its RefreshCallback.
        this.refreshHelper = new RecyclerRefresher<>(baseAdapter22, smartRefreshLayout, recyclerView, this);
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_refresh_recyclerview;
    }

    /**
     * Calls stickOrRefresh only when this page is visible to the user, so among the pager's lists
     * only the one on screen reacts to an EmptyModelE event; the visibility flag is logged either
     * way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onStick(@NotNull EmptyModelE emptyModelE) {
        Intrinsics.checkParameterIsNotNull(emptyModelE, "event");
        StringBuilder sb = new StringBuilder();
        sb.append("isVisible: ");
        sb.append(getUserVisibleHint());
        Log.d(getTAG(), sb.toString());
        if (getUserVisibleHint()) {
            stickOrRefresh();
        }
    }

    /**
     * Pages toward older items. lastId becomes the newsId of the adapter's last item, or null when
     * there is no adapter or it is empty. For items "a", "b", "c" it sends lastId "c" with
     * pullType 2 in loadMore mode.
     */
    @Override
    public void onLoadMore() {
        // lastId is a field of the LastIdString supertype, so the request is read through that
        // type here.
        LastIdString lastIdString = this.newsListReq;
        if (lastIdString == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsListReq");
        }
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> baseAdapter2 = this.adapter;
        List<RecommendationListResp.VO> list;
        RecommendationListResp.VO vo;
        String str;
        if (baseAdapter2 != null && (list = baseAdapter2.getItems()) != null && (vo = CollectionsKt.lastOrNull(list)) != null) {
            str = vo.newsId;
        } else {
            str = null;
        }
        lastIdString.lastId = str;
        NewsListReq newsListReq = this.newsListReq;
        if (newsListReq == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsListReq");
        }
        newsListReq.pullType = 2;
        RecyclerRefresher<RecommendationListResp.VO> recyclerRefresher = this.refreshHelper;
        if (recyclerRefresher != null) {
            recyclerRefresher.setMode(RecyclerRefresher.RefreshMode.loadMore);
        }
        loadNews$default(this, false, 1, null);
    }

    public final void setAdapter(@Nullable BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> baseAdapter2) {
        this.adapter = baseAdapter2;
    }

    /**
     * Returns false, doing nothing, when the base class rejects the response; otherwise it returns
     * true.
     */
    @Override
    public <T> boolean onReqSuccess(T obj, int code, @Nullable String msg, @Nullable String url) {
        if (!super.onReqSuccess(obj, code, msg, url)) {
            return false;
        }
        if (obj instanceof RecommendationListResp) {
            RecommendationListResp recommendationListResp = (RecommendationListResp) obj;
            List<RecommendationListResp.VO> list = recommendationListResp.data.list;
            StringBuilder sb = new StringBuilder();
            sb.append("{size:");
            sb.append(recommendationListResp.data.list.size());
            sb.append('}');
            Log.d(getTAG(), sb.toString());
            Intrinsics.checkExpressionValueIsNotNull(list, "data");
            // Show types are stamped before the refresher gets the list, so each item carries its
            // layout type when the adapter receives it.
            setShowTypes(list);
            RecyclerRefresher<RecommendationListResp.VO> recyclerRefresher = this.refreshHelper;
            if (recyclerRefresher != null) {
                recyclerRefresher.onDataLoaded(list);
            }
            RecyclerRefresher<RecommendationListResp.VO> recyclerRefresher2 = this.refreshHelper;
            if (recyclerRefresher2 != null) {
                recyclerRefresher2.finishLoading();
            }
        } else if (obj instanceof FavourResp) {
            BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> baseAdapter2 = this.adapter;
            if (baseAdapter2 != null) {
                Iterable iterable = baseAdapter2.getItems();
                if (iterable != null) {
                    for (RecommendationListResp.VO vo : (Iterable<RecommendationListResp.VO>) iterable) {
                        if (((FavourResp) obj).data.id.equals(vo.newsId)) {
                            // isFavoured is set to 1 for any successful code, but the count grows
                            // only on 200: a count of 5 becomes 6 on code 200 and stays 5
                            // otherwise. The adapter is redrawn after each match.
                            vo.isFavoured = 1;
                            if (code == 200) {
                                vo.favourNumber += 1L;
                            }
                            RecyclerView.Adapter recyclerAdapter = this.adapter;
                            if (recyclerAdapter != null) {
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Opens the tapped item's news, doing nothing when the adapter, the item or its newsId is
     * null. Mask 4 marks the third argument for its default, so the 0 passed is not used.
     */
    @Override
    public void onSomethingClick1(int position) {
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> baseAdapter2 = this.adapter;
        if (baseAdapter2 != null) {
            RecommendationListResp.VO item = baseAdapter2.getItem(position);
            if (item != null) {
                String str = item.newsId;
                if (str != null) {
                    Router.Companion.openNews$default(Router.Companion, getBaseAct(), str, 0, 4, null);
                }
            }
        }
    }

    @Override
    public void onChildClick(int position, int childPosition) {
        BaseAdapter2.InterListener.InterListenerDefaults.onChildClick(this, position, childPosition);
    }

    @Override
    public void onItemLongClick(int position) {
        BaseAdapter2.InterListener.InterListenerDefaults.onItemLongClick(this, position);
    }

    /**
     * Asks to favour the tapped item; a FavourResp reply is matched back to the item by newsId in
     * onReqSuccess.
     */
    @Override
    public void onSomethingClick4(int position) {
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> baseAdapter2 = this.adapter;
        if (baseAdapter2 != null) {
            RecommendationListResp.VO item = baseAdapter2.getItem(position);
            if (item != null) {
                String str = item.newsId;
                if (str != null) {
                    sendRequest("newsFavour", new Object[]{new IdString(str)});
                }
            }
        }
    }

    /**
     * The order matters: the list is built first, then the request gets lastId "0", pullType 1 and
     * this class's news type, then the first load is sent, and only then is EventBus turned on.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        initList();
        this.newsListReq = new NewsListReq();
        LastIdString lastIdString = this.newsListReq;
        if (lastIdString == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsListReq");
        }
        lastIdString.lastId = "0";
        NewsListReq newsListReq2 = this.newsListReq;
        if (newsListReq2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsListReq");
        }
        newsListReq2.pullType = 1;
        NewsListReq newsListReq3 = this.newsListReq;
        if (newsListReq3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsListReq");
        }
        newsListReq3.type = getNewsType();
        loadNews(false);
        setStartEventBus(true);
    }

    @Nullable
    public final BaseAdapter2<BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> getAdapter() {
        return (BaseAdapter2<BaseAdapter2.BaseViewHolder, RecommendationListResp.VO>) this.adapter;
    }

    @Nullable
    public final RecyclerRefresher<RecommendationListResp.VO> getRefreshHelper() {
        return this.refreshHelper;
    }

    public final void setData(@NotNull List<RecommendationListResp.VO> list) {
        Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.data = list;
    }

    public final void setRefreshHelper(@Nullable RecyclerRefresher<RecommendationListResp.VO> recyclerRefresher) {
        this.refreshHelper = recyclerRefresher;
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
    public void onMoreClick(int position) {
        BaseAdapter2.InterListener.InterListenerDefaults.onMoreClick(this, position);
    }

    /**
     * Subclasses override this with their own map. For a NewsFragment or QuotationFragment,
     * lookups made by this class's methods, such as initList, go to the subclass's map.
     */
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

    /**
     * Every item gets the flash layout type.
     */
    public void setShowTypes(@NotNull List<? extends RecommendationListResp.VO> list) {
        Intrinsics.checkParameterIsNotNull(list, "data");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            list.get(i).showType = RecommendationAdapter.Companion.getFlashType();
        }
    }

    /**
     * Pages toward newer items. lastId becomes the newsId of the adapter's first item, or null
     * when the list is empty. For items "a", "b", "c" it sends lastId "a" with pullType 1 in
     * loadPrevious mode.
     */
    @Override
    public void onRefresh() {
        LastIdString lastIdString = this.newsListReq;
        if (lastIdString == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsListReq");
        }
        BaseAdapter2<? extends BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> baseAdapter2 = this.adapter;
        List<RecommendationListResp.VO> list;
        RecommendationListResp.VO vo;
        String str;
        if (baseAdapter2 != null && (list = baseAdapter2.getItems()) != null && (vo = CollectionsKt.firstOrNull(list)) != null) {
            str = vo.newsId;
        } else {
            str = null;
        }
        lastIdString.lastId = str;
        NewsListReq newsListReq2 = this.newsListReq;
        if (newsListReq2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newsListReq");
        }
        newsListReq2.pullType = 1;
        RecyclerRefresher<RecommendationListResp.VO> recyclerRefresher = this.refreshHelper;
        if (recyclerRefresher != null) {
            recyclerRefresher.setMode(RecyclerRefresher.RefreshMode.loadPrevious);
        }
        loadNews$default(this, false, 1, null);
    }
}

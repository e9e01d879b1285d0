/*
 * Shows the signed-in user's favourited articles in a pull-to-refresh list that pages by a
 * favourite-id cursor. onViewCreated builds the adapter, item spacing and RecyclerRefresher.
 * onRefresh and onLoadMore set the refresher's mode and call loadFavourites, which copies lastId
 * into the shared LastIdString request before sending "myFavourites". onReqSuccess hands each page
 * to the refresher, switches between the no-data view and the list, and moves lastId to the last
 * item's favId, while a FavourResp marks the matching article as favoured. onResume checks login
 * state on every resume and either loads or resets the list.
 */
package app.favoritepost;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.home.main.NewsDetailActivity2;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.LastIdString;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.article.detail.RecommendationAdapter;
import app.base.BaseAdapter2.InterListener;
import app.base.BaseFragment;
import app.base.RecyclerRefresher;
import app.base.Refresher.RefresherCallback;
import app.util.DensityUtil;
import app.widget.decor.UniformSpacingDecoration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Acts as both the adapter's click listener and the refresher's callback, so list taps and paging
 * gestures all come back into this fragment.
 */
public final class FavouriteFragment extends BaseFragment
        implements InterListener, RefresherCallback {

    public RecyclerRefresher<RecommendationListResp.VO> refresher;
    public RecommendationAdapter adapter;
    public LastIdString lastIdRequest;
    /**
     * Paging cursor sent as lastId: "0" asks for the first page, and after each list response it
     * holds the favId of the adapter's last item, or null when there is no last item.
     */
    public String lastId = "0";

    @Override
    public int layoutRes() {
        return R.layout.layout_refresh_recyclerview;
    }

    /**
     * Writes the cursor into the one reusable request object just before sending, so each request
     * carries whatever lastId is at call time; loadMore is passed through to sendReq unchanged.
     */
    private void loadFavourites(boolean loadMore){
        lastIdRequest.lastId = lastId;
        sendReq(loadMore, "myFavourites", new Object[]{lastIdRequest});
    }

    @Override public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        setNoDataText("你收藏的文章会在这里显示");

        // The adapter is created and given this fragment as its click listener before the
        // refresher, which takes it as its first argument.
        adapter = new RecommendationAdapter(getBaseAct());
        adapter.setClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        // 16 dp converted to pixels for the current screen density, used as the uniform gap around
        // items.
        int space = DensityUtil.Companion.dp2px(getBaseAct(), 16);
        RecyclerView.ItemDecoration sd = new UniformSpacingDecoration(space);
        recyclerView.addItemDecoration(sd);

        refresher = new RecyclerRefresher<RecommendationListResp.VO>(adapter,
                (SmartRefreshLayout) findViewCached(R.id.refreshLayout),
                (RecyclerView) findViewCached(R.id.recyclerView), this);

        // The request object and cursor are set here, and onViewCreated runs before onResume, so
        // the first load from onResume finds lastIdRequest non-null.
        lastIdRequest = new LastIdString();
        lastId = "0";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views cached by findViewCached once the view hierarchy has been torn down.
        clearViewCache();
    }

    @Override
    public void onLoadMore() {
        // Load more keeps lastId as the previous response left it, so the request continues from
        // the last favId shown.
        refresher.setMode(RecyclerRefresher.RefreshMode.loadMore);
        loadFavourites(true);
    }

    @Override public void onRefresh(){
        // Putting the cursor back to "0" makes the next request start from the first page, with
        // the refresher switched to refresh mode before sending.
        lastId = "0";
        refresher.setMode(RecyclerRefresher.RefreshMode.refresh);
        loadFavourites(true);
    }

    @Override public void finishLoadMoreWithNoMoreData() {
        RefresherCallback.IRefresherDefaults.finishLoadMoreWithNoMoreData(this);
    }

    @Override public void onResume(){
        super.onResume();

        // When signed in, the login prompt is hidden, an empty list triggers a first load and both
        // pull gestures are enabled; when signed out, the prompt is shown and the refresher is
        // reset.
        if(BiQuanApp.Companion.isLoggedIn()){
            findViewCached(R.id.llNoLogin).setVisibility(View.GONE);
            if(adapter != null && adapter.isEmpty()) loadFavourites(false);
            if(refresher != null) refresher.setEnableRefresh(true);
            if(refresher != null) refresher.setEnableLoadMore(true);
        }else{
            findViewCached(R.id.llNoLogin).setVisibility(View.VISIBLE);
            if(refresher != null) refresher.reset();
        }
    }

    @Override public void onEmptyClick() {
        InterListener.InterListenerDefaults.onEmptyClick(this);
    }

    @Override public void onSomethingClick1(int pos){
        // Opens the article detail screen for the tapped item; nothing happens when the adapter,
        // the item or its newsId is null.
        RecommendationListResp.VO vo = adapter != null ? adapter.getItem(pos) : null;
        String newsId = vo != null ? vo.newsId : null;
        if(newsId != null){
            Intent i = new Intent(getBaseAct(), NewsDetailActivity2.class);
            putStringParam("id", newsId);
            startActivity(i);
        }
    }

    @Override public void onItemChildClick(int position, int viewId){
        InterListener.InterListenerDefaults.onItemChildClick(this, position, viewId);
    }

    @Override public void onNestedItemClick(int position, int childPosition, int viewId){
        InterListener.InterListenerDefaults.onNestedItemClick(this, position, childPosition, viewId);
    }

    @Override public void onItemLongClick(int pos){
        InterListener.InterListenerDefaults.onItemLongClick(this, pos);
    }

    /**
     * Sends a newsFavour request for the tapped article; the list itself changes only when the
     * FavourResp arrives in onReqSuccess.
     */
    @Override public void onSomethingClick4(int pos){
        if(adapter == null) return;
        RecommendationListResp.VO vo = adapter.getItem(pos);
        if(vo == null || vo.newsId == null) return;
        sendReq("newsFavour", new Object[]{new IdString(vo.newsId)});
    }

    @Override public void onShareClick(int pos){
        InterListener.InterListenerDefaults.onShareClick(this, pos);
    }

    @Override
    public app.base.Refresher<?> refresher() {
        return refresher;
    }

    @Override
    public <T> boolean onReqSuccess(T t, int code, @Nullable String msg, @Nullable String url) {
        // A response rejected by the base class stops here and returns false.
        if(!super.onReqSuccess(t, code, msg, url)) return false;

        if(t instanceof RecommendationListResp){
            List<RecommendationListResp.VO> list =
                    ((RecommendationListResp)t).data.list;
            // The page is merged into the refresher before emptiness is checked, so
            // adapter.isEmpty reflects everything loaded so far, not just this page.
            if(refresher != null) refresher.onDataLoaded(list);
            if(refresher != null) refresher.finishLoading();
            // Shows the no-data view with both arguments left at their defaults
            if(list.isEmpty() && adapter != null && adapter.isEmpty())
                onNoData("", 0);
            else hideErrorLayout();
            // Moves the cursor to the last item's favId; with an empty adapter or no last item it
            // becomes null, and that null is what the next load more sends.
            lastId = adapter != null ? adapter.last() != null ?
                    adapter.last().favId : null : null;
        }else if(t instanceof FavourResp){
            if(adapter == null) return true;
            Iterable<RecommendationListResp.VO> items = adapter.getItems();
            if(items == null) return true;
            for(RecommendationListResp.VO v : items){
                // Every item whose newsId equals the favoured id is updated and the list redrawn;
                // the count only rises when the item was not yet favoured, so a repeated response
                // for the same article does not add 1 again.
                if(TextUtils.equals(v.newsId, ((FavourResp)t).data.id)) {
                    if(v.isFavoured == 0) {
                        v.isFavoured = 1;
                        v.favourNumber += 1;
                    }
                    if(adapter != null) adapter.notifyDataSetChanged();
                }
            }
        }
        return true;
    }
}

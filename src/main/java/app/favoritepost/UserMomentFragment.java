/*
 * Lists one user's activity of one kind, with type and uid taken from the fragment's parameters,
 * in a pull-to-refresh list paged by item id. onViewCreated builds the adapter and
 * RecyclerRefresher, fills the shared UserMomentReq, requests the first page and picks the
 * empty-state text. onRefresh and onLoadMore set momentReq.lastId and the refresher mode before
 * calling loadMoments. onReqSuccess feeds each UserMomentResp page to the refresher and toggles
 * the no-data view, while a FavourResp raises the favour state on the matching news or post. Taps
 * open a post detail for moment type 5 and a news detail otherwise.
 */
package app.favoritepost;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.home.currency_bar.post.PostDetailActivity;
import com.dorranix.currencypro.home.main.NewsDetailActivity2;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.UserMomentReq;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.dorranix.currencypro.network.resp.UserMomentResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseAdapter2;
import app.base.BaseAdapter2.InterListener;
import app.base.BaseFragment;
import app.base.RecyclerRefresher;
import app.base.Refresher.RefresherCallback;
import app.util.DensityUtil;
import app.widget.decor.UniformSpacingDecoration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserMomentFragment extends BaseFragment
        implements RefresherCallback, InterListener {

    public RecyclerRefresher<UserMomentResp.VO> refresher;
    public UserMomentAdapter adapter;
    /**
     * One request reused for every page; type and uid are set once in onViewCreated and only
     * lastId changes afterwards.
     */
    public UserMomentReq momentReq;

    @Override
    public int layoutRes() {
        return R.layout.layout_refresh_recyclerview;
    }

    /**
     * Sends the shared request as it stands, so callers must set momentReq.lastId first.
     */
    public final void loadMoments(boolean loadMore){
        sendReq(loadMore, "userMoment", new Object[]{momentReq});
    }

    @Override public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The adapter must exist before the refresher is built, because the refresher takes
        // it as an argument.
        adapter = new UserMomentAdapter(getBaseAct());
        adapter.setClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        int space = DensityUtil.Companion.dp2px(getBaseAct(), 16);
        RecyclerView.ItemDecoration sd = new UniformSpacingDecoration(space);
        recyclerView.addItemDecoration(sd);

        refresher = new RecyclerRefresher<UserMomentResp.VO>(adapter,
                (SmartRefreshLayout) findViewCached(R.id.refreshLayout),
                (RecyclerView) findViewCached(R.id.recyclerView), this);

        // The same type value selects both the kind of moments requested and the empty-state text
        // chosen below.
        int type = getIntParam("type");
        Log.d(getTAG(), "type: " + type);

        momentReq = new UserMomentReq();
        momentReq.type = type;
        // A missing uid falls back to an empty string.
        momentReq.uid = getStringParam("uid", "");

        // The first page is requested directly from here, before this class has set lastId
        // anywhere.
        loadMoments(true);

        // The prefix depends on whether the listed uid equals the signed-in user's id; an empty or
        // different uid gets "Ta ".
        final String pre = TextUtils.equals(momentReq.uid, BiQuanApp.Companion.getUserId()) ? "你" : "Ta ";

        String noDataStr;
        // Types 1 to 4 each get their own message; any other type value uses the generic one.
        switch(type){
            case 1: noDataStr = pre + "创作的文章会在这里显示"; break;
            case 2: noDataStr = pre + "发布的帖子会在这里显示"; break;
            case 3: noDataStr = pre + "评论过的文章会在这里显示"; break;
            case 4: noDataStr = pre + "赞过的内容会在这里显示"; break;
            default: noDataStr = pre + "的动态会在这里显示";
        }
        setNoDataText(noDataStr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onLoadMore() {
        // The cursor is the id of the adapter's last item, so a list ending at id 5120 sends
        // lastId 5120; an empty adapter sends 0, the same value a refresh uses.
        momentReq.lastId = adapter.last() != null ? adapter.last().id : 0;
        refresher.setMode(RecyclerRefresher.RefreshMode.loadMore);
        loadMoments(true);
    }

    @Override public void finishLoadMoreWithNoMoreData() {
        RefresherCallback.IRefresherDefaults.finishLoadMoreWithNoMoreData(this);
    }

    @Override
    public void onRefresh() {
        // lastId 0 restarts paging from the first page.
        momentReq.lastId = 0;
        refresher.setMode(RecyclerRefresher.RefreshMode.refresh);
        loadMoments(true);
    }

    @Override public void onEmptyClick() {
        InterListener.InterListenerDefaults.onEmptyClick(this);
    }

    @Override public void onItemClick(int pos){
        UserMomentResp.VO v = adapter != null ? adapter.getItem(pos) : null;
        // Moment type 5 is a post and opens PostDetailActivity with the post's id and type; every
        // other type opens the news detail, and only when a news item with a non-null newsId is
        // present.
        if(v != null && v.momentType == 5){
            UserMomentResp.Post p = v.post;
            if(p == null) return;
            Intent i = new Intent(getBaseAct(), PostDetailActivity.class);
            putStringParam("id", p.id);
            putIntParam("type", p.type);
            startActivity(i);
        }else if(v != null){
            String newsId = null;
            RecommendationListResp.VO vo = v.news;
            if(vo != null ) newsId = vo.newsId;
            if(newsId == null) return;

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

    // Only news moments (type 4) can be favoured from this list
    @Override public void onFavourClick(int pos){
        if(adapter == null) return;
        UserMomentResp.VO v = adapter.getItem(pos);
        if(v == null || v.news == null || v.news.newsId == null
                || v.momentType != 4) return;
        sendReq("newsFavour", new Object[]{new IdString(v.news.newsId)});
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
        if(!super.onReqSuccess(t, code, msg, url)) return false;

        if(t instanceof UserMomentResp){
            if(refresher != null)
                refresher.onDataLoaded(((UserMomentResp)t).data.list);
            if(refresher != null) refresher.finishLoading();

            // This local adapter, read back from the refresher, shadows the field; it is checked
            // after the page is merged, so an empty page following earlier data leaves the list
            // shown.
            BaseAdapter2<BaseAdapter2.BaseViewHolder, UserMomentResp.VO> adapter =
                    refresher != null ? refresher.getAdapter() : null;
            boolean empty = adapter != null && adapter.isEmpty();
            if(empty){
                // Passes 100 dp converted to pixels as the second argument, where
                // FavouriteFragment passes 0.
                onNoData("", DensityUtil.Companion.dp2px(getBaseAct(), 100));
                return true;
            }
            hideErrorLayout();
            return true;
        }else if(t instanceof FavourResp){
            if(adapter == null) return true;
            Iterable<UserMomentResp.VO> items = adapter.getItems();
            if(items == null) return true;
            // Each item is compared with the favoured id through both its news and its post; when
            // both match, only the news branch runs.
            for(UserMomentResp.VO v : items){
                boolean newsMatch = TextUtils.equals(
                        v.news != null ? v.news.newsId : null, ((FavourResp)t).data.id);
                boolean postMatch = TextUtils.equals(
                        v.post != null ? v.post.id : null, ((FavourResp)t).data.id);

                if(newsMatch){
                    if(v.news.isFavoured == 0) {
                        v.news.isFavoured = 1;
                        v.news.favourNumber += 1;
                    }
                    if(adapter != null) adapter.notifyDataSetChanged();
                }else if(postMatch){
                    // A post match sets favoured and adds 1 to favourNumber on every matching
                    // response, without the previous-state check the news branch makes.
                    v.post.favoured = 1;
                    v.post.favourNumber += 1;
                    if(adapter != null) adapter.notifyDataSetChanged();
                }
            }
            return true;
        }
        return true;
    }
}

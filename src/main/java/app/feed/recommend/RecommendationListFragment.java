/*
 * Runs the recommendation list screen. It wires the list adapter, the pull-to-refresh loader and
 * its own click handling, then serves the per-item "more" menu. A tap on a row's more icon opens
 * an ExpandableDialog. The option chosen there follows the author, favourites the item through
 * FavoriteCallback, or shows a toast. Follow results update every item by the same author and are
 * rebroadcast on the EventBus. Views are looked up through a per-view cache that is emptied when
 * the view is destroyed.
 */
package app.feed.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.dorranix.yin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.article.detail.RecommendationFragment;
import app.base.BaseActivity;
import app.base.BaseAdapter;
import app.base.BaseDialogFragment;
import app.base.RecyclerRefresher;
import app.bottomselector.ExpandableDialog;
import app.imagelayout.ScrollListener;
import app.model2.ItemData;
import app.router.Router;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;

public class RecommendationListFragment extends RecommendationFragment implements ExpandableDialog.OnItemClickListener {

    @Override
    public void initRecyclerView() {
        // The adapter must exist before the loader is built, because RecyclerRefresher takes it.
        // The fragment becomes its click listener, so row and icon clicks come back to onItemClick
        // and the other listener methods.
        BaseActivity act = getBaseAct();
        setAdapter(new RecommendationItemAdapter(act));
        BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO> adapter = getAdapter();
        if (adapter != null) {
            adapter.setClickListener(this);
        }

        BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO> adap = getAdapter();
        if (adap == null) {
            // Reaching here with no adapter is a hard failure, since the refresher cannot work
            // without one.
            Intrinsics.throwNpe();
        }
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        setLoader(new RecyclerRefresher<RecommendationListResp.VO>(adap, smartRefreshLayout, recyclerView, this));
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.recyclerView);
        recyclerView2.addOnScrollListener(new ScrollListener());
    }

    @Override
    public <T> boolean onReqSuccess(T t, int type, String msg, String tag) {
        // A false from the parent method stops here, and none of the follow handling below runs.
        if (!super.onReqSuccess(t, type, msg, tag)) {
            return false;
        }
        if (t instanceof FollowResp) {
            //关注成功，刷新本页面的数据
            BaseAdapter<?, RecommendationListResp.VO> newsAdapter = getAdapter();
            if (newsAdapter != null) {
                Iterable<RecommendationListResp.VO> items = newsAdapter.getItems();
                if (items != null) {
                    // Every item whose author uid matches the followed uid gets the new isFollow
                    // value, not only the one tapped. For example, three posts by one author all
                    // switch to followed at once. areEqual compares null uids safely.
                    Iterator<RecommendationListResp.VO> newsInfor = items.iterator();

                    while (newsInfor.hasNext()) {
                        RecommendationListResp.VO info = newsInfor.next();
                        BasicUser user = info.user;
                        String uid = user != null ? user.uid : null;
                        if (Intrinsics.areEqual(uid, ((FollowResp) t).data.uid)) {
                            info.isFollow = ((FollowResp) t).data.isFollowed;
                        }
                    }
                }
            }

            // Type 0 marks a follow event, where FavoriteCallback posts type 1. The label depends
            // on whether isFollowed is 1.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ItemData(((FollowResp) t).data.uid, 0, -1, ((FollowResp) t).data.isFollowed == 1 ? "已关注" : "关注 Ta"));
        }

        return true;
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_yin_refresh_recyclerview;
    }

    /**
     * Kept so onSelectorClick can dismiss the menu it opened. Each new menu replaces the previous
     * reference.
     */
    public ExpandableDialog selectorDialog;

    /**
     * Maps view ids to looked-up views. It is created lazily by findViewCached.
     */
    public HashMap viewCache;

    @Override
    public void onItemClick(int viewId, final int position, int type) {
        // A null adapter or item leaves vo null. The menu then gets 1 for both the follow and
        // favourite flags and a null uid.
        BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO> adapter = getAdapter();
        RecommendationListResp.VO vo = adapter != null ? adapter.getItem(position) : null;
        if (viewId == BaseAdapter.ItemId.Companion.getSecondItemId()) {
            String uid = null;
            if (vo != null) {
                BasicUser user = vo.user;
                if (user != null) {
                    uid = user.uid;
                }
            }
            // The isFavorite passed here is the field FavoriteCallback updates, so a menu reopened
            // after favouriting reflects the new state.
            selectorDialog = ExpandableDialog.Companion.createContentMenu(15, position, this,
                    vo != null ? vo.isFollow : 1,
                    vo != null ? vo.isFavorite : 1,
                    uid, -1);
            BaseDialogFragment dialog = selectorDialog;
            if (dialog != null) {
                dialog.show(getChildFragmentManager(), "selector");
            }
        }
    }

    @Override
    public void onSelectorClick(Integer itemPosition, final int groupPosition, int childPosition,
                                String text, Integer id) {
        // A null item position does nothing. A logged-out user is sent to login, and the chosen
        // action is dropped rather than queued.
        if (itemPosition != null) {
            if (!BiQuanApp.Companion.isLoggedIn()) {
                Router.Companion.openLogin(getBaseAct());
                return;
            }
            final int position = itemPosition;
            BaseAdapter<BaseAdapter.BaseViewHolder, RecommendationListResp.VO> adapter = getAdapter();
            final RecommendationListResp.VO vo = adapter != null ? adapter.getItem(position) : null;
            // A childPosition of -1 means a top-level group row was chosen. Groups 0, 1 and 2 are
            // handled only in that case, while group 3 is handled only when a child was chosen.
            if (childPosition == -1) {
                if (groupPosition == 0) {
                    BasicUser user = vo != null ? vo.user : null;
                    // The item's current isFollow is passed alongside the uid, and the fragment
                    // itself is passed to the call.
                    Router.Companion.followUser(user != null ? user.uid : null, vo != null ? Integer.valueOf(vo.isFollow) : null, this);

                    ExpandableDialog ed = selectorDialog;
                    if (ed != null) {
                        ed.dismiss();
                    }
                } else if (groupPosition == 1) {
                    // The FavoriteCallback receives the result. Its refresh sets isFavorite on
                    // this same item object and posts the favourite event.
                    Router.Companion.requestFavorite(getBaseAct(),
                            vo != null ? vo.newsId : null,
                            1, -1, new FavoriteCallback(vo));

                    ExpandableDialog ed = selectorDialog;
                    if (ed != null) {
                        ed.dismiss();
                    }
                } else if (groupPosition == 2) {
                    showToast("感谢反馈，将会减少此类内容");
                    ExpandableDialog ed = selectorDialog;
                    if (ed != null) {
                        ed.dismiss();
                    }
                }
            } else if (groupPosition == 3) {
                String tips = getString(com.dorranix.currencypro.main.R.string.report_tips);
                showToast(tips);
                ExpandableDialog ed = selectorDialog;
                if (ed != null) {
                    ed.dismiss();
                }
            }
        }
    }

    @Override
    public View findViewCached(int id) {
        // A lookup with no view attached returns null without caching anything. A lookup that
        // finds nothing stores null, so the next call for that id searches again.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the parent's teardown drops views from the old hierarchy, so a recreated
        // view is never served stale references.
        this.clearViewCache();
    }
}

/*
 * Shows a refreshable list of recommendation items and drives a per-item menu for following the
 * author, favoriting the item, sending feedback or reporting. initList builds the adapter and a
 * RecyclerRefresher over the cached refresh layout and recycler view. A tap on an item's second
 * control opens an ExpandableDialog, kept in selectorDialog, whose choices return through
 * onSelectorClick. Follow results reach onReqSuccess, which updates every loaded item by that
 * author and posts an ItemData event; favorite results go through FlashFavoriteCallback.
 */
package app.feed.recommend;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.dorranix.yin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.base.RecyclerRefresher;
import app.article.detail.FlashFragment;
import app.router.Router;
import app.model2.ItemData;
import app.imagelayout.ScrollListener;
import app.bottomselector.ExpandableDialog;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * 快讯stream
 *
 *
 */
public class YinFlashFragment extends FlashFragment implements ExpandableDialog.OnItemClickListener {
    /**
     * Holds the most recently opened menu. Each menu action dismisses the menu through this field.
     */
    public ExpandableDialog selectorDialog;
    /**
     * Maps view ids to found views for this class's findViewCached. Subclasses declare their own
     * field with the same name, which hides this one.
     */
    public HashMap viewCache;

    @Override
    public void initList() {
        // The adapter is created and given this fragment as its click listener before the
        // refresher is built around it. If the adapter is still null afterwards, the NPE is thrown
        // here.
        BaseActivity baseAct = getBaseAct();
        setAdapter(new RecommendationItemAdapter(baseAct));
        BaseAdapter2<BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> adapter2 = getAdapter();
        if (adapter2 != null) {
            adapter2.setClickListener(this);
        }
        BaseAdapter2<BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> adapter22 = getAdapter();
        if (adapter22 == null) {
            Intrinsics.throwNpe();
        }
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        setRefreshHelper(new RecyclerRefresher<RecommendationListResp.VO>(adapter22, smartRefreshLayout, recyclerView, this));
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    @Override
    public <T> boolean onReqSuccess(T t, int code, @Nullable String msg, @Nullable String url) {
        // A false result from the parent stops handling and is passed on. Any response that is not
        // a FollowResp returns true with no extra work.
        if (!super.onReqSuccess(t, code, msg, url)) {
            return false;
        }
        // Every loaded item whose author uid equals the response uid takes the new follow flag, so
        // an author who appears several times stays consistent. Items with no user have a null uid
        // and match only a null response uid.
        if (t instanceof FollowResp) {
            BaseAdapter2<BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> adapter2 = getAdapter();
            if (!(adapter2 == null || adapter2.getItems() == null)) {
                for (RecommendationListResp.VO vo : adapter2.getItems()) {
                    String uid = null;
                    if (vo.user != null) {
                        uid = vo.user.uid;
                    }
                    if (Intrinsics.areEqual(uid, ((FollowResp) t).data.uid)) {
                        vo.isFollow = ((FollowResp) t).data.isFollowed;
                    }
                }
            }
            // The event uses type 0 and position -1. Its label depends on whether isFollowed is 1.
            EventBus.getDefault().post(new ItemData(((FollowResp) t).data.uid, 0, -1, ((FollowResp) t).data.isFollowed == 1 ? "已关注" : "关注 Ta"));
        }
        return true;
    }

    @Override
    public int layoutRes() {
        return R.layout.layout_yin_refresh_recyclerview;
    }

    /**
     * Only taps whose id equals the adapter's second item id open the menu; all other ids are
     * ignored.
     */
    @Override
    public void onItemClick(int id, int position, int extend) {
        RecommendationListResp.VO vo;
        BaseAdapter2<BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> adapter2 = getAdapter();
        String uid = null;
        if (adapter2 != null) {
            vo = adapter2.getItem(position);
        } else {
            vo = null;
        }
        if (id == BaseAdapter2.ItemId.companion.getSecondItemId()) {
            ExpandableDialog.Companion companion = ExpandableDialog.Companion;
            int isFavorite = 1;
            // When no item is found, follow and favorite both default to 1 and uid stays null. For
            // example, a null vo gives createContentMenu(15, position, this, 1, 1, null, -1).
            int isFollow = vo != null ? vo.isFollow : 1;
            if (vo != null) {
                isFavorite = vo.isFavorite;
            }
            if (vo != null) {
                BasicUser user = vo.user;
                if (user != null) {
                    uid = user.uid;
                }
            }
            // The position goes into the menu and returns as itemPosition, so the later choice
            // looks up the same row. The menu is shown on the child fragment manager with the tag
            // "selector".
            this.selectorDialog = companion.createContentMenu(15, position, this, isFollow, isFavorite, uid, -1);
            ExpandableDialog expandableDialog = this.selectorDialog;
            if (expandableDialog != null) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
                expandableDialog.show(childFragmentManager, "selector");
            }
        }
    }

    @Override
    public void onSelectorClick(@Nullable Integer itemPosition, int groupPosition, int childPosition, @Nullable String label, @Nullable Integer param1) {
        RecommendationListResp.VO vo;
        Integer isFollow;
        String uid;
        BasicUser basicUser;
        if (itemPosition != null) {
            itemPosition.intValue();
            if (!BiQuanApp.Companion.isLogin()) {
                Router.Companion.toLogin(getBaseAct());
                return;
            }
            BaseAdapter2<BaseAdapter2.BaseViewHolder, RecommendationListResp.VO> adapter2 = getAdapter();
            if (adapter2 != null) {
                vo = adapter2.getItem(itemPosition.intValue());
            } else {
                // With no adapter the item is null, and the follow and favorite requests below
                // receive null ids.
                vo = null;
            }
            if (childPosition == -1) {
                if (groupPosition == 0) {
                    if (vo == null || (basicUser = vo.user) == null) {
                        uid = null;
                    } else {
                        uid = basicUser.uid;
                    }
                    if (vo == null) {
                        isFollow = null;
                    } else {
                        isFollow = Integer.valueOf(vo.isFollow);
                    }
                    // Passes the author's uid and the item's current follow flag, both null when
                    // there is no item. This fragment is passed along, and a FollowResp arriving
                    // in onReqSuccess updates the list.
                    Router.Companion.followUser(uid, isFollow, this);
                    ExpandableDialog expandableDialog = this.selectorDialog;
                    if (expandableDialog != null) {
                        expandableDialog.dismiss();
                        return;
                    }
                    return;
                } else if (groupPosition == 1) {
                    Router.Companion companion = Router.Companion;
                    // Requests the favorite for the item's newsId. The FlashFavoriteCallback
                    // writes the resulting flag onto the same item and posts the label event.
                    companion.requestFavorite(getBaseAct(), vo != null ? vo.newsId : null, 1, -1, new FlashFavoriteCallback(vo));
                    ExpandableDialog expandableDialog = this.selectorDialog;
                    if (expandableDialog != null) {
                        expandableDialog.dismiss();
                        return;
                    }
                    return;
                } else if (groupPosition == 2) {
                    // Feedback only shows a toast; no request is sent and the list is unchanged.
                    showToast("感谢反馈，将会减少此类内容");
                    ExpandableDialog expandableDialog = this.selectorDialog;
                    if (expandableDialog != null) {
                        expandableDialog.dismiss();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            } else if (groupPosition == 3) {
                // The report choice shows the report tips string from the main module's resources
                // and then closes the menu.
                String string = getString(com.dorranix.currencypro.main.R.string.report_tips);
                Intrinsics.checkExpressionValueIsNotNull(string, "getString(com.dorranix.\u2026ain.R.string.report_tips)");
                showToast(string);
                ExpandableDialog expandableDialog = this.selectorDialog;
                if (expandableDialog != null) {
                    expandableDialog.dismiss();
                }
            }
        }
    }

    /**
     * Same lazy lookup as the other fragments: there is no caching before a view exists, and each
     * id is looked up once per view.
     */
    @Override
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Clearing after super drops references to the destroyed view hierarchy, so the next view is
     * looked up afresh.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}

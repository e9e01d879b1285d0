/*
 * Sets up the post list screen on top of CurrencyPostsBaseActivity. setupViews builds the layout,
 * status bar, adapter, refresher, report dialog, comment dialog and floating button. A tap on an
 * item's second control opens an ExpandableDialog. Its follow, favourite, feedback and report
 * entries come back in onItemClick, which acts through Router while the user is logged in. Follow
 * results arrive in onReqSuccess and favourite results in FavoriteCallback. Each of them posts an
 * ItemData on the default EventBus carrying the author uid, a menu group index and a new label.
 */
package app.currency.posts;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.yin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseAdapter2;
import app.base.BaseDialogFragment;
import app.base.RecyclerRefresher;
import app.comment.ui.CommentPostDialog;
import app.home.obtetia.CurrencyPostsAdapter;
import app.home.obtetia.CurrencyPostsBaseActivity;
import app.bottomselector.ExpandableDialog;
import app.model2.ItemData;
import app.router.Router;
import app.util.DensityUtil;
import app.widget.dialog.CommonBottomDialog;
import app.imagepicker.ImagePicker;
import com.jaeger.library.StatusBarUtil;
import org.greenrobot.eventbus.EventBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * 圈子帖子列表
 */
public abstract class YinPostsBaseActivity extends CurrencyPostsBaseActivity implements
                    ExpandableDialog.OnItemClickListener {
    /**
     * The menu opened by the latest onCommentItemClick, which onItemClick dismisses after acting;
     * null until the first menu is opened.
     */
    public ExpandableDialog expandableDialog;
    /**
     * Lazily created map from a view id to the View found for it, filled by findViewCached and
     * emptied by clearViewCache.
     */
    public HashMap viewCache;

    @Override
    public void setupViews() {

        // The layout has to be set before the findViewCached calls below, or findViewById finds
        // nothing for refreshLayout, recyclerView and fab.
        setContentView(R.layout.activity_yin_currency_posts);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black), 0);
        StatusBarUtil.setDarkMode(this);
        setToolbarTitle("圈子");
        // The adapter is created first because the refresher below wraps it together with the
        // refresh layout and the list.
        setAdapter(new YinCurrencyPostsAdapter(this));
        CurrencyPostsAdapter adapter = getAdapter();
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewCached(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recyclerView);
        setRefresher(new RecyclerRefresher<NewsCommentResp.VO>(adapter, smartRefreshLayout, recyclerView, this));
        BaseAdapter2 baseAdapter2 = getAdapter();
        if (baseAdapter2 != null) {
            // Registers this activity as the adapter's click listener, so item taps reach
            // onCommentItemClick.
            baseAdapter2.setClickListener(this);
        }
        // Whichever entry is picked in this bottom dialog, it only shows the report tip toast and
        // closes; the id, label and value it passes in are not used.
        setDialog(DensityUtil.Companion.createCommonDialog(this, new CommonBottomDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(@Nullable Integer id, @NotNull String label, @Nullable String value,
                                                       int style, @NotNull String tag) {
                                String tips = YinPostsBaseActivity.this.getString(R.string.report_tips);
                                YinPostsBaseActivity.this.showToast(tips);
                                YinPostsBaseActivity.this.getDialog().dismiss();
                            }
                        }));
        ImagePicker imagePicker = getImagePicker();
        setCommentDialog(new CommentPostDialog(imagePicker, this));
        // A logged-in user gets the comment dialog under the tag "post"; otherwise the list is
        // reloaded and no dialog opens.
        findViewCached(R.id.fab).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                if (BiQuanApp.companion.isLoggedIn()) {
                                    BaseDialogFragment d2 = YinPostsBaseActivity.this.getCommentDialog();
                                    FragmentManager supportFragmentManager = YinPostsBaseActivity.this.getSupportFragmentManager();
                                    d2.show(supportFragmentManager, "post");
                                } else {
                                    YinPostsBaseActivity.this.refreshData();
                                }
                            }
                        });
    }

    @Override
    public void onCommentItemClick(int id, int position, int itemPosition) {
        // Only the item's second control opens the menu; clicks with any other id are ignored.
        if (id == BaseAdapter2.ItemId.Companion.getSecondItemId()) {
            NewsCommentResp.VO vo = null;
            BaseAdapter2 adapter = getAdapter();
            if (adapter != null) {
                vo = (NewsCommentResp.VO) adapter.getItem(position);
            }
            // The adapter position goes into the menu. When no post is found, 1 is passed for both
            // the followed and the favourite flag, and the uid is null.
            expandableDialog = ExpandableDialog.Companion.createContentMenu(15, position,
                                this, vo != null ? vo.isUserFollowed : 1,
                                vo != null ? vo.isFavorite : 1,
                                vo != null ?
                                (vo.user != null ? vo.user.uid : null)
                                               : null, -1);
            BaseDialogFragment d2 = expandableDialog;
            if (d2 != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                d2.show(supportFragmentManager, "selector");
            }
        }
    }

    @Override
    public void onItemClick(@Nullable Integer itemId, int groupID, int childId, @Nullable String childLabel, @Nullable Integer param1) {
        // itemId is used as the adapter position of the post the menu was opened for, which is why
        // it goes straight into getItem.
        if (itemId != null) {
            itemId = itemId.intValue();
            if (BiQuanApp.companion.isLoggedIn()) {
                NewsCommentResp.VO vo = null;
                BaseAdapter2 adapter = getAdapter();
                if (adapter != null) {
                    vo = (NewsCommentResp.VO) adapter.getItem(itemId);
                }
                // childId == -1: a top-level entry of the menu was chosen
                if (childId == -1) {
                    if (groupID == 0) {
                        // follow / unfollow the author
                        Router.Companion.followUser(vo != null && vo.user != null ? vo.user.uid : null,
                                vo != null ? Integer.valueOf(vo.isUserFollowed) : null , this);
                        ExpandableDialog selectorDialog = expandableDialog;
                        if (selectorDialog != null) {
                            selectorDialog.dismiss();
                        }
                    } else if (groupID == 1) {
                        // add to / remove from favourites
                        String str2 = vo != null ? vo.commentId : null;
                        Router.Companion.requestFavorite(this, str2, 2, vo != null ? vo.type : -1,
                                new FavoriteCallback(vo));
                        ExpandableDialog selectorDialog = expandableDialog;
                        if (selectorDialog != null) {
                            selectorDialog.dismiss();
                        }
                    } else if (groupID == 2) {
                        // Group 2 only acknowledges with a toast; no request is sent.
                        showToast("感谢反馈，将会减少此类内容");
                        ExpandableDialog selectorDialog = expandableDialog;
                        if (selectorDialog != null) {
                            selectorDialog.dismiss();
                        }
                    }
                } else if (groupID == 3) {
                    // Any child entry of group 3 shows the report tip; child entries of other
                    // groups do nothing.
                    showToast(getString(com.dorranix.currencypro.main.R.string.report_tips));
                    ExpandableDialog selectorDialog = expandableDialog;
                    if (selectorDialog != null) {
                        selectorDialog.dismiss();
                    }
                }
            } else {
                // Without a login no menu action runs and the menu stays open.
                Router.Companion.openLogin(this);
            }
        }
    }

    @Override
    public <T extends Object> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
        // A response the base class rejects is reported as failed, and no event is posted.
        if (!super.onReqSuccess(o, code, msg, url)) {
            return false;
        }
        if (o instanceof FollowResp) {
            EventBus bus = EventBus.getDefault();
            FollowResp resp = (FollowResp) o;
            String uid = resp.data.uid;
            String label = resp.data.isFollowed == 1 ? "已关注" : "关注 Ta";
            // The 0 and -1 mirror the follow entry's groupID and childId as handled in
            // onItemClick.
            bus.post(new ItemData(uid, 0, -1, label));
        }
        return true;
    }

    @Override
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A missing entry and a stored null both lead to a fresh findViewById, so a view absent at
        // the first lookup is searched for again later.
        View view_ = (View) viewCache.get(i);
        if (view_ == null) {
            view_ = findViewById(i);
            viewCache.put(i, view_);
        }
        return view_;
    }

    @Override
    public void clearViewCache() {
        // Does nothing when no lookup has created the map yet.
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    /**
     * Receives the favourite result for one post, writes the new flag into that post object and
     * broadcasts the label change.
     */
    public final class FavoriteCallback implements Router.FavouriteRefresh {
        private final NewsCommentResp.VO comment;

        public FavoriteCallback(NewsCommentResp.VO comment) {
            super();
            this.comment = comment;
        }

        @Override
        public void refresh(int isFavorite) {
            NewsCommentResp.VO vo = comment;
            if (vo != null) {
                // Updates the adapter's VO in place, so the next menu opened for the same post
                // starts from the new favourite flag.
                vo.isFavorite = isFavorite;
            }
            EventBus bus = EventBus.getDefault();
            NewsCommentResp.VO t = comment;
            String uid = t != null ? (t.user != null ? t.user.uid : null) : null;
            // A post without a user still produces the event, with an empty uid.
            if (uid == null) {
                uid = "";
            }
            String label = isFavorite == 1 ? "已收藏" : "添加到收藏";
            // Group 1 mirrors the favourite entry's groupID in onItemClick.
            bus.post(new ItemData(uid, 1, -1, label));
        }
    }
}

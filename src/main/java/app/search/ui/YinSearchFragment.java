/*
 * Shows search results for one keyword and search type in an expandable list grouped by result
 * type. It routes taps on rows to detail screens, user homes and follow, favour, favorite and
 * report actions. onViewCreated reads the type and keyword parameters, builds the SearchReq and
 * the adapter, wires paging and sends the first search at once. Each later page goes through load,
 * which stamps the adapter's id onto the same request. Responses come back through ListObserver,
 * which fills and expands the adapter, and FollowCallback, which patches the row at the positions
 * captured when its request was sent and then refreshes the list. Row state lives only in the
 * adapter, so the callbacks read it afresh and check it for null.
 */
package app.search.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Refresher;
import app.bottomselector.ExpandableDialog;
import app.model.IndexHolder;
import app.model2.ItemData;
import app.router.Router;
import app.search.SearchListAdapter;
import app.util.DensityUtil;
import app.util.ImageViewerHelper;
import app.widget.dialog.CommonBottomDialog;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.req.Id;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.req.SearchReq;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.currencypro.network.resp.FavourResp;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.FollowResultResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.SearchResp;
import com.dorranix.currencypro.network.resp.UserHomeResp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.currency_circle.category.YinCategoryPostsActivity;
import com.dorranix.yin.home.currency_circle.exchange.YinExchangePostsActivity;
import com.dorranix.yin.home.currency_circle.topic.YinTopicPostsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/*
 * @Description 搜索结果
 */
public final class YinSearchFragment extends BaseFragment implements SearchListAdapter.ClickListener, ExpandableDialog.OnItemClickListener {
    /**
     * 搜索类型
     */
    @Nullable
    private Integer type;

    /**
     * Set to an empty string in onViewCreated and exposed through getSearchId; the id that load
     * sends comes from the adapter instead.
     */
    @Nullable
    private String id;

    /**
     * 搜索关键词
     */
    private String keyword;

    /**
     * Built once per view and reused for every page; only its id changes between sends.
     */
    @Nullable
    private SearchReq searchReq;

    /**
     * Holds every result group and all row state; null until onViewCreated runs.
     */
    @Nullable
    private YinSearchListAdapter adapter;

    /**
     * Last menu opened by onMoreFunction, kept so onSelectorClick can dismiss it after handling a
     * choice.
     */
    private ExpandableDialog expandableDialog;

    private ImageViewerHelper imageViewerHelper;

    /**
     * Created in onViewCreated and shown by onReport.
     */
    private CommonBottomDialog reportDialog;

    /**
     * Maps view ids to looked-up views for findViewCached; cleared in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;

    @Nullable
    public final Integer getType() {
        return this.type;
    }

    public final void setType(@Nullable Integer type) {
        this.type = type;
    }

    @Nullable
    public final String getSearchId() {
        return this.id;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public final YinSearchListAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(@Nullable YinSearchListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_yin_search;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search id starts empty for every new view.
        this.id = "";
        // getIntParam may yield null when no type was passed; both uses below fall back to 0.
        this.type = this.getIntParam("type");
        this.keyword = this.getStringParam("keyword", "");
        Log.d(this.getTAG(), "type: " + this.type + ", keyword: " + this.keyword);
        this.searchReq = new SearchReq();
        SearchReq request = this.searchReq;
        Integer typeValue = this.type;
        // Example: with no type parameter, request.type is 0 and the adapter is also built for
        // type 0.
        request.type = (typeValue != null) ? typeValue.intValue() : 0;
        request = this.searchReq;
        request.keyword = this.keyword;
        Integer t = this.type;
        if (t == null) {
            t = Integer.valueOf(0);
        }
        // The adapter must exist before load runs below, since load and ListObserver both read it;
        // it also gets this fragment as its click listener.
        this.adapter = new YinSearchListAdapter(this.getBaseAct(), t.intValue());
        ((ExpandableListView) findViewCached(R.id.eListView)).setAdapter(this.adapter);
        ((SmartRefreshLayout) findViewCached(R.id.refreshLayout)).setEnableRefresh(false);
        if (adapter != null) {
            adapter.setClickListener(this);
        }
        // Type 0 turns paging off, so that search sends only the initial refresh request; other
        // types keep load-more on until a page comes back empty.
        if ((this.type != null) && (this.type == 0)) {
            ((SmartRefreshLayout) findViewCached(R.id.refreshLayout)).setEnableLoadMore(false);
        }
        ((SmartRefreshLayout) findViewCached(R.id.refreshLayout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(@NotNull RefreshLayout it) {
                // Each pull-up resends the shared request in loadMore mode, so ListObserver
                // appends instead of clearing.
                YinSearchFragment.this.load(Refresher.RefreshMode.loadMore);
            }
        });
        // First page: refresh mode makes ListObserver clear the adapter before filling it.
        this.load(Refresher.RefreshMode.refresh);
        this.imageViewerHelper = new ImageViewerHelper(this.getBaseAct());
        imageViewerHelper.setStatusBarColor(R.color.white);
        // Picking any report entry only shows the report tips toast and closes the dialog; no
        // request is sent from here.
        this.reportDialog = DensityUtil.Companion.createCommonDialog(this.getBaseAct(), new CommonBottomDialog.ItemClickedListener() {
            @Override
            public void onItemClicked(@Nullable Integer itemId, @NotNull String label, @Nullable String value, int index, @NotNull String param2) {
                YinSearchFragment fragment = YinSearchFragment.this;
                String tips = YinSearchFragment.this.getString(R.string.report_tips);
                fragment.showToast(tips);
                YinSearchFragment.this.reportDialog.dismiss();
            }
        });
    }

    @Override
    public void onReport() {
        // Reporting needs a logged-in user; otherwise the login flow opens and no dialog is shown.
        if (BiQuanApp.companion.isLoggedIn()) {
            this.reportDialog.show();
        } else {
            this.goLogin();
        }

    }

    /**
     * Copies the adapter's current id onto the shared request at send time, then sends it as the
     * search call with a ListObserver for the given mode. searchReq is null only before
     * onViewCreated, and then the id step is skipped.
     */
    private final void load(Refresher.RefreshMode mode) {
        if (searchReq != null) {
            searchReq.id = adapter != null ? adapter.getId() : null;
        }

        this.sendReq(new YinSearchFragment.ListObserver(mode), true, "search", searchReq);
    }

    @Override
    public void viewAvatar(int groupPosition, int childPosition) {
        // User rows open the home of the row's uid; post rows open the home of the post's author.
        Object child = adapter != null ? adapter.getChild(groupPosition, childPosition) : null;

        if (child instanceof UserHomeResp.Data) {
            goUserHome(((UserHomeResp.Data) child).uid, 0);
        } else if (child instanceof NewsCommentResp.VO) {
            goUserHome(((NewsCommentResp.VO) child).user.uid, 0);
        }

    }

    @Override
    public void onItemClicked(int groupPosition, int childPosition) {
        Intent intent;
        Object child = adapter != null ? adapter.getChild(groupPosition, childPosition) : null;
        // Dispatch goes by the row's runtime class: news opens news detail, posts open post detail
        // with their own type, users open their home, and list entries choose a screen by group
        // type.
        if (child instanceof SearchResp.NewsVO) {
            Router.Companion companion = Router.Companion;
            BaseActivity activity = this.getBaseAct();
            String newsId = ((SearchResp.NewsVO) child).newsId;
            Router.Companion.openNewsDetail$default(companion, activity, newsId, 0, 4, null);
        } else if (child instanceof NewsCommentResp.VO) {
            Router.Companion companion = Router.Companion;
            BaseActivity activity = this.getBaseAct();
            NewsCommentResp.VO vo = (NewsCommentResp.VO) child;
            Router.Companion.openPostDetail$default(companion, activity, vo.commentId, Integer.valueOf(vo.type), 0, 8, null);
        } else if (child instanceof UserHomeResp.Data) {
            goUserHome(((UserHomeResp.Data) child).uid, 0);
        } else if (child instanceof ObteTiaListResp.VO) {
            // List entries share one class across groups, so the group's type picks the screen: 6
            // topic, 7 category, 8 exchange posts; any other type, or a missing group, opens
            // nothing.
            SearchResp.BaseSearchVO group = adapter != null ? adapter.getGroup(groupPosition) : null;
            Integer groupType = group != null ? group.type : null;
            int typeValue = groupType != null ? groupType.intValue() : 0;
            if (typeValue == 6) {
                intent = new Intent(this.getBaseAct(), YinTopicPostsActivity.class);
            } else if (typeValue == 7) {
                intent = new Intent(this.getBaseAct(), YinCategoryPostsActivity.class);
            } else if (typeValue == 8) {
                intent = new Intent(this.getBaseAct(), YinExchangePostsActivity.class);
            } else {
                intent = null;
            }

            if (intent != null) {
                this.putIntParam("id", ((ObteTiaListResp.VO) child).id);
                this.startActivity(intent);
            }
        }

    }

    @Override
    public void onFollow(int groupPosition, int childPosition) {
        // Every request started here reports through a FollowCallback holding these two positions,
        // which patches the same row once the response arrives.
        Object child = adapter != null ? adapter.getChild(groupPosition, childPosition) : null;
        if (child instanceof UserHomeResp.Data) {// 关注用户
            UserHomeResp.Data data = (UserHomeResp.Data) child;
            // The row's current isFollowed flag goes with the uid; the new flag comes back in the
            // FollowResp.
            Router.Companion.followUser(data.uid, Integer.valueOf(data.isFollowed), new YinSearchFragment.FollowCallback(groupPosition, childPosition));
        } else if (child instanceof ObteTiaListResp.VO) {
            SearchResp.BaseSearchVO group = adapter != null ? adapter.getGroup(groupPosition) : null;
            Integer groupType = group != null ? group.type : null;
            int typeValue = groupType != null ? groupType.intValue() : 0;

            // The group type picks the endpoint: 7 category, 8 exchange, 6 topic; entries in other
            // groups send nothing.
            if (typeValue == 7) { // 关注分类
                this.followCategory(((ObteTiaListResp.VO) child).id, groupPosition, childPosition);
            } else if (typeValue == 8) { // 关注交易所
                this.followExchange(((ObteTiaListResp.VO) child).id, groupPosition, childPosition);
            } else if (typeValue == 6) { // 关注话题
                this.followTopic(((ObteTiaListResp.VO) child).id, groupPosition, childPosition);
            }

        } else if (child instanceof NewsCommentResp.VO) {
            // Posts send a favour request chosen by their own type, 1 category, 2 exchange, 3
            // topic, with the comment id as a string id; posts of any other type send nothing.
            switch (((NewsCommentResp.VO) child).type) {
                case 1:
                    sendReq(new YinSearchFragment.FollowCallback(groupPosition, childPosition), true, "currencyCategoryFavour", new IdString(((NewsCommentResp.VO) child).commentId));
                    break;
                case 2:
                    sendReq(new YinSearchFragment.FollowCallback(groupPosition, childPosition), true, "currencyExchangeFavour", new IdString(((NewsCommentResp.VO) child).commentId));
                    break;
                case 3:
                    sendReq(new YinSearchFragment.FollowCallback(groupPosition, childPosition), true, "currencyTopicFavour", new IdString(((NewsCommentResp.VO) child).commentId));
            }
        }

    }

    /**
     * The three follow helpers differ only in endpoint name; each sends the numeric id and reports
     * through FollowCallback.
     */
    private final void followTopic(int id, int groupPosition, int childPosition) {
        this.sendReq(new YinSearchFragment.FollowCallback(groupPosition, childPosition), true, "currencyTopicFollow", new Id(id));
    }

    private final void followCategory(int id, int groupPosition, int childPosition) {
        this.sendReq(new YinSearchFragment.FollowCallback(groupPosition, childPosition), true, "currencyCategoryFollow", new Id(id));
    }

    private final void followExchange(int id, int groupPosition, int childPosition) {
        this.sendReq(new YinSearchFragment.FollowCallback(groupPosition, childPosition), true, "currencyExchangeFollow", new Id(id));
    }

    @Override
    public void onMoreFunction(int groupPosition, int childPosition) {
        // Only post rows get the content menu; other rows are ignored.
        Object child = adapter != null ? adapter.getChild(groupPosition, childPosition) : null;

        if (child instanceof NewsCommentResp.VO) {
            ExpandableDialog.Companion companion = ExpandableDialog.Companion;
            int isUserFollowed = ((NewsCommentResp.VO) child).isUserFollowed;
            int isFavorite = ((NewsCommentResp.VO) child).isFavorite;
            BasicUser user = ((NewsCommentResp.VO) child).user;
            String uid = user != null ? user.uid : null;

            // The menu gets both positions, the row's follow and favorite flags and the author's
            // uid (null without an author); the dialog is kept in a field so onSelectorClick can
            // close it.
            expandableDialog = companion.createContentMenu(15, childPosition, this, isUserFollowed, isFavorite, uid, groupPosition);
            if (expandableDialog != null) {
                ExpandableDialog dialog = expandableDialog;
                FragmentManager fragmentManager = this.getChildFragmentManager();
                dialog.show(fragmentManager, "selector");
            }
        }
    }

    // 搜索结果浮层选择框的回调：关注用户、收藏、减少此类内容、举报
    @Override
    public void onSelectorClick(@Nullable Integer groupPosition, int childPosition, int itemId, @Nullable String style, @Nullable Integer id) {
        Log.d(getTAG(), "onSelectorClick: " + groupPosition + " " + id);
        // Both groupPosition and id must be non-null, else the tap is ignored; a logged-out user
        // is sent to login before any lookup.
        if (groupPosition != null && id != null) {
            if (!BiQuanApp.companion.isLoggedIn()) {
                Router.Companion.openLogin(getBaseAct());
                return;
            } else {
                // Here id is used as the group index and groupPosition as the child index, while
                // childPosition holds the chosen menu row.
                SearchResp.BaseSearchVO group = adapter != null ? adapter.getGroup(id) : null;
                Object child = adapter != null ? adapter.getChild(id, groupPosition) : null;

                if (child instanceof NewsCommentResp.VO) {
                    // An itemId other than -1 handles only row 3, report, which toasts and closes
                    // the menu; itemId -1 handles rows 0 to 2.
                    if (itemId != -1) {
                        if (childPosition == 3) {
                            String tips = this.getString(com.dorranix.currencypro.main.R.string.report_tips);
                            this.showToast(tips);
                            ExpandableDialog dialog = expandableDialog;
                            if (dialog != null) dialog.dismiss();
                        }
                    } else {
                        if (childPosition == 0) {
                            BasicUser user = ((NewsCommentResp.VO) child).user;
                            // The FollowCallback gets the same id and groupPosition pair, so the
                            // response updates this post's isUserFollowed.
                            Router.Companion.followUser(user != null ? user.uid : null, Integer.valueOf(((NewsCommentResp.VO) child).isUserFollowed), new YinSearchFragment.FollowCallback(id, groupPosition));
                            ExpandableDialog dialog = expandableDialog;
                            if (dialog != null) { dialog.dismiss(); }
                        }

                        if (childPosition == 1) {
                            // Favorite kind is 1 by default; in a group of type 5 it becomes 2 and
                            // the post's own type is sent. Example: group type 5 with post type 3
                            // requests kind 2, post type 3; any other group sends kind 1 and post
                            // type -1.
                            int favoriteType = 1;
                            if (group != null && group.type == 5) {
                                favoriteType = 2;
                            }

                            int postType = -1;
                            if (group != null && group.type == 5) {
                                postType = ((NewsCommentResp.VO) child).type;
                            }

                            // FavoriteCallback writes the returned flag onto this post and
                            // broadcasts the new label.
                            Router.Companion.requestFavorite(this.getBaseAct(), ((NewsCommentResp.VO) child).commentId, favoriteType, postType, new FavoriteCallback(child));
                            ExpandableDialog dialog = expandableDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else if (childPosition == 2) {
                            // Asking for less similar content is only acknowledged with a toast;
                            // no request is sent.
                            this.showToast("感谢反馈，将会减少此类内容");
                            ExpandableDialog dialog = expandableDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onViewImage(int groupPosition, int childPosition, int imagePosition) {
        Object child = adapter != null ? adapter.getChild(groupPosition, childPosition) : null;

        if (child instanceof NewsCommentResp.VO) {
            // Each image string becomes a Uri in the same order, so positions match the row's
            // images array.
            Uri[] uris = new Uri[((NewsCommentResp.VO) child).images.length];
            int index = 0;

            for (int count = uris.length; index < count; ++index) {
                uris[index] = Uri.parse(((NewsCommentResp.VO) child).images[index]);
            }

            StatusBarUtil.setColor(this.getBaseAct(), -16777216, 0);
            imageViewerHelper.show(this.getBaseAct(), this, imagePosition, uris);
        }

    }

    @Override
    public void onViewMore(int groupPosition) {
        // Posts the group's type as an IndexHolder event; a missing adapter or group posts 0.
        SearchResp.BaseSearchVO group = adapter != null ? adapter.getGroup(groupPosition) : null;

        EventBus.getDefault().post(new IndexHolder(group != null ? group.type : 0));
    }

    /**
     * Looks the id up in the current root view and caches the result by id. Returns null before
     * the view exists or after it is destroyed; a lookup that finds nothing stores null, so the
     * next call searches again.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing keeps a recreated view from
        // reusing them.
        _$_clearFindViewByIdCache();
    }

    /**
     * Handles follow, list-follow and favour responses for the row at the positions given when the
     * request was sent. The row is fetched again on success, so the result lands on whatever row
     * sits at those positions by then.
     */
    public final class FollowCallback extends BaseFragment.BaseCallback {
        private final int groupPosition; // 搜索结果的组序号
        private final int childPosition; // 搜索结果的项序号

        public FollowCallback(int groupPosition, int childPosition) {
            super();
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public <T> boolean onReqSuccess(T o, int code, @Nullable String message, @Nullable String extra) {
            // A false from the base class ends handling with false and leaves the row untouched.
            if (!super.onReqSuccess(o, code, message, extra)) {
                return false;
            } else {
                Object item = null;
                // User rows take the new isFollowed; post rows take it as isUserFollowed, show a
                // toast and broadcast the author uid with event kind 0 and the matching button
                // label.
                if (o instanceof FollowResp) { // 用户关注事件
                    YinSearchListAdapter searchAdapter = YinSearchFragment.this.getAdapter();
                    if (searchAdapter != null) {
                        item = searchAdapter.getChild(groupPosition, childPosition);
                    }
                    if (item instanceof UserHomeResp.Data) {
                        ((UserHomeResp.Data) item).isFollowed = ((FollowResp) o).data.isFollowed;
                        BaseExpandableListAdapter listAdapter = YinSearchFragment.this.getAdapter();
                        if (listAdapter != null) listAdapter.notifyDataSetChanged();
                    } else if (item instanceof NewsCommentResp.VO) {
                        NewsCommentResp.VO vo = (NewsCommentResp.VO) item;
                        FollowResp resp = (FollowResp) o;
                        vo.isUserFollowed = resp.data.isFollowed;
                        YinSearchFragment.this.showToast(vo.isUserFollowed == 1 ? "已关注" : "已取消关注");

                        Log.d(YinSearchFragment.this.getTAG(), "user " + vo.user.uid + " follow " + vo.isUserFollowed);

                        BaseExpandableListAdapter listAdapter = YinSearchFragment.this.getAdapter();
                        if (listAdapter != null) listAdapter.notifyDataSetChanged();

                        EventBus.getDefault().post(new ItemData(resp.data.uid, 0, -1, resp.data.isFollowed != 1 ? "关注 Ta" : "已关注"));
                    }
                } else if (o instanceof FollowResultResp) {
                    YinSearchListAdapter searchAdapter = YinSearchFragment.this.getAdapter();
                    if (searchAdapter != null) {
                        item = searchAdapter.getChild(groupPosition, childPosition);
                    }
                    if (item instanceof ObteTiaListResp.VO) {
                        ((ObteTiaListResp.VO) item).followed = ((FollowResultResp) o).data.isFollow;
                        BaseExpandableListAdapter listAdapter = YinSearchFragment.this.getAdapter();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (o instanceof FavourResp) {
                    YinSearchListAdapter searchAdapter = YinSearchFragment.this.getAdapter();
                    if (searchAdapter != null) {
                        item = searchAdapter.getChild(groupPosition, childPosition);
                    }
                    if (item instanceof NewsCommentResp.VO && ((NewsCommentResp.VO) item).isFavoured == 0) {
                        ((NewsCommentResp.VO) item).isFavoured = 1;
                        ((NewsCommentResp.VO) item).favourNumber += 1L;
                        BaseExpandableListAdapter listAdapter = YinSearchFragment.this.getAdapter();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Any other response type is accepted without changes.
                return true;
            }
        }
    }

    /**
     * Fills the list from a search response; mode decides whether this page replaces or extends
     * the current results.
     */
    public final class ListObserver extends BaseFragment.BaseCallback {
        @NotNull
        private final Refresher.RefreshMode mode;

        @NotNull
        public final Refresher.RefreshMode getMode() {
            return this.mode;
        }

        public ListObserver(@NotNull Refresher.RefreshMode mode) {
            super();
            this.mode = mode;
        }

        @Override
        public <T> boolean onReqSuccess(T o, int code, @Nullable String message, @Nullable String extra) {
            if (!super.onReqSuccess(o, code, message, extra)) {
                return false;
            } else {
                if (o instanceof SearchResp) {
                    YinSearchListAdapter searchAdapter = YinSearchFragment.this.getAdapter();
                    // Used only for the log line; it records whether the adapter held a response
                    // before this one is applied.
                    boolean respIsNull = (searchAdapter != null ? searchAdapter.getResp() : null) == null;

                    Log.d(YinSearchFragment.this.getTAG(), "resp is null: " + respIsNull);
                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) YinSearchFragment.this.getRootView().findViewById(R.id.refreshLayout);
                    if (refreshLayout != null) {
                        // Stops the load-more spinner for every search response, empty or not.
                        refreshLayout.finishLoadMore();
                    }

                    // A refresh clears old results first, so the first page never mixes with
                    // earlier data.
                    if (mode == Refresher.RefreshMode.refresh) {
                        YinSearchListAdapter currentAdapter = YinSearchFragment.this.getAdapter();
                        if (currentAdapter != null) {
                            currentAdapter.clear();
                        }
                    }

                    SearchResp resp = (SearchResp) o;
                    SearchResp.Data data = resp.data;
                    // An empty page ends paging for this search. The no-more-data toast shows only
                    // while earlier results remain; after a refresh the adapter is already empty,
                    // so the no-data hint below shows instead.
                    if (data.isEmpty()) {
                        ((SmartRefreshLayout) YinSearchFragment.this.getRootView().findViewById(R.id.refreshLayout)).setEnableLoadMore(false);
                        BaseExpandableListAdapter listAdapter = YinSearchFragment.this.getAdapter();
                        if (listAdapter != null && !listAdapter.isEmpty()) {
                            YinSearchFragment.this.showToast("没有更多数据了");
                        }
                    } else {
                        YinSearchListAdapter currentAdapter = YinSearchFragment.this.getAdapter();
                        if (currentAdapter != null) {
                            // New groups and rows are added to what the adapter already holds.
                            currentAdapter.appendResp(resp);
                        }

                        BaseExpandableListAdapter listAdapter = YinSearchFragment.this.getAdapter();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    }

                    YinSearchListAdapter currentAdapter = YinSearchFragment.this.getAdapter();
                    int groupCount = currentAdapter != null ? currentAdapter.getGroupCount() : 0;

                    // Every group is expanded after each page, so newly added groups open without
                    // a tap.
                    for (int index = 0; index < groupCount; ++index) {
                        ((ExpandableListView) YinSearchFragment.this.getRootView().findViewById(R.id.eListView)).expandGroup(index);
                    }

                    BaseExpandableListAdapter listAdapter = YinSearchFragment.this.getAdapter();
                    // An empty list shows the no-data layout suggesting another keyword; otherwise
                    // any error layout is hidden.
                    if (listAdapter != null && listAdapter.isEmpty()) {
                        YinSearchFragment.this.onNoData("建议更换关键词重新搜索", 0);
                    } else {
                        YinSearchFragment.this.hideErrorLayout();
                    }
                }

                return true;
            }
        }
    }
}

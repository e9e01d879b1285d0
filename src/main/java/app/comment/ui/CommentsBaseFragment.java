/*
 * Hosts a comment list with an input bar, either for the top-level comments on a target
 * (commentType 1) or for the detail of one opened comment, reading its setup from fragment
 * arguments in onViewCreated. Subclasses supply init and the actual loading in onRefresh. The
 * inner MyObserver handles responses: it feeds pages into the RecyclerRefresher, inserts newly
 * published comments and applies follow changes to the shared adapter. Row clicks open a user
 * menu, start a reply by setting repliedId, or post an ArgumentsHolder to open a comment's detail.
 * Views are looked up through a per-fragment cache that is cleared when the view is destroyed.
 */
package app.comment.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.PublishResp;
import com.dorranix.yin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.base.BaseFragment;
import app.base.BaseObserver;
import app.base.RecyclerRefresher;
import app.bottomselector.ExpandableDialog;
import app.model.CommentRef;
import app.model2.ArgumentsHolder;
import app.model2.ItemData;
import app.router.Router;
import app.util.DensityUtil;
import app.util.ExtensionsKt;
import app.util.KeyboardAdjuster;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 抽离评论区域通用视图和逻辑，根据不同的接口以及对数据的处理进行不同的展示，如传参：[commentType]是一级还是二级评论
 */
public abstract class CommentsBaseFragment extends BaseFragment implements BaseAdapter2.InterListener, RecyclerRefresher.RefreshCallback, ExpandableDialog.OnItemClickListener {
    /**
     * Target the comments belong to; on the top-level screen new comments reply to it.
     */
    @Nullable
    public String id;
    /**
     * Id of the comment opened on a detail screen.
     */
    @Nullable
    public String commentId;
    /**
     * What the next published comment replies to. It starts as id or commentId, startReply
     * switches it to a row's commentId, and it is reset after each publish.
     */
    @Nullable
    public String repliedId;
    /**
     * 1 means the top-level list. Other values switch the title, the back button and repliedId to
     * the detail form, while the publish handler checks for exactly 2.
     */
    public int commentType = 1;
    /**
     * Comment count shown in the top-level title; each successful publish adds one, counting null
     * as 0.
     */
    public Integer total;
    @Nullable
    public MyObserver myObserver;
    /**
     * Comment a detail screen is about; when present it becomes the first adapter row.
     */
    public NewsCommentResp.VO primaryComment;
    @NotNull
    public RecyclerRefresher<NewsCommentResp.VO> refresher;
    @NotNull
    public CommentsAdapter adapter;
    @NotNull
    public Runnable recoverTvSend;
    /**
     * Latest user menu opened from a row, kept so that a menu choice can dismiss it.
     */
    public ExpandableDialog expandableDialog;
    /**
     * Maps view ids to views already looked up; findCachedView creates it lazily.
     */
    public HashMap viewCache;

    @Override
    public int layoutRes() {
        return R.layout.fragment_yin_comments;
    }

    @Nullable
    public final String getTargetId() {
        return this.id;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public final String getCommentId() {
        return this.commentId;
    }

    public final void setCommentId(@Nullable String commentId) {
        this.commentId = commentId;
    }

    public final int getCommentType() {
        return this.commentType;
    }

    public final void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    @Nullable
    public final String getRepliedId() {
        return this.repliedId;
    }

    public final void setRepliedId(@Nullable String repliedId) {
        this.repliedId = repliedId;
    }

    @Nullable
    public final MyObserver getMyObserver() {
        return this.myObserver;
    }

    public final void setMyObserver(@Nullable MyObserver myObserver) {
        this.myObserver = myObserver;
    }

    /**
     * Throws the uninitialized-property exception if read before onViewCreated assigns the
     * refresher; getAdapter and getRecoverTvSend below behave the same way.
     */
    @NotNull
    public final RecyclerRefresher<NewsCommentResp.VO> getRefresher() {
        RecyclerRefresher<NewsCommentResp.VO> result = this.refresher;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresher");
        }

        return result;
    }

    public final void setRefresher(@NotNull RecyclerRefresher<NewsCommentResp.VO> refresher) {
        Intrinsics.checkParameterIsNotNull(refresher, "<set-?>");
        this.refresher = refresher;
    }

    @NotNull
    public final CommentsAdapter getAdapter() {
        CommentsAdapter result = this.adapter;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        return result;
    }

    public final void setAdapter(@NotNull CommentsAdapter adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "<set-?>");
        this.adapter = adapter;
    }

    @NotNull
    public final Runnable getRecoverTvSend() {
        Runnable result = this.recoverTvSend;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recoverTvSend");
        }

        return result;
    }

    public final void setRecoverTvSend(@NotNull Runnable recoverTvSend) {
        Intrinsics.checkParameterIsNotNull(recoverTvSend, "<set-?>");
        this.recoverTvSend = recoverTvSend;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // A missing Bundle gives type 1, but a Bundle without the key gives 0 from getInt, which
        // takes the non-top-level branches below.
        this.commentType = bundle != null ? bundle.getInt("commentType") : 1;
        this.id = bundle != null ? bundle.getString("id") : null;
        this.commentId = bundle != null ? bundle.getString("commentId") : null;
        // When the Bundle exists but has no "total" key, getInt returns 0, so the title would read
        // "0 条评论".
        this.total = bundle != null ? Integer.valueOf(bundle.getInt("total")) : null;
        this.primaryComment = bundle != null ? (NewsCommentResp.VO) bundle.getParcelable("primaryComment") : null;
        // Top-level comments reply to the target itself; on a detail screen replies go to the
        // opened comment.
        this.repliedId = this.commentType == 1 ? this.id : this.commentId;
        // A new observer is made on each view creation and bound to the hosting activity.
        this.myObserver = new MyObserver(this.getBaseAct());
        DensityUtil textLimiter = DensityUtil.Companion;
        BaseActivity activity = this.getBaseAct();
        EditText commentInput = (EditText) this.findCachedView(R.id.etComment);
        Intrinsics.checkExpressionValueIsNotNull(commentInput, "etComment");
        TextView textNumTips = (TextView) this.findCachedView(R.id.tvTextNumTips);
        Intrinsics.checkExpressionValueIsNotNull(textNumTips, "tvTextNumTips");
        textLimiter.applyTextLimit(activity, commentInput, textNumTips, "", 140);
        // The adapter must exist before the refresher, which is built around it.
        this.adapter = new CommentsAdapter(this.getBaseAct(), this.commentType);
        CommentsAdapter listenerTarget = this.adapter;
        if (listenerTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        listenerTarget.setClickListener(this);
        // Adding the primary comment first keeps it at index 0, which the publish handler relies
        // on when it inserts new replies at index 1.
        NewsCommentResp.VO primary = this.primaryComment;
        if (primary != null) {
            CommentsAdapter primaryTarget = this.adapter;
            if (primaryTarget == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
            }

            primaryTarget.addItem(primary);
        }

        CommentsAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.findCachedView(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refreshLayout");
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        this.refresher = new RecyclerRefresher<>(listAdapter, refreshLayout, recyclerView, this);
        RecyclerRefresher<NewsCommentResp.VO> currentRefresher = this.refresher;
        if (currentRefresher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresher");
        }

        // Refresh is turned off on the refresher; loading runs through the load-more mode set
        // further down.
        currentRefresher.setEnableRefresh(false);
        // Looks the send button up on every run and does nothing when the button is not found.
        this.recoverTvSend = new Runnable() {

            @Override
            public final void run() {
                TextView sendButton = (TextView) CommentsBaseFragment.this.getFragmentView().findViewById(com.dorranix.currencypro.main.R.id.tvSend);
                if (sendButton != null) {
                    sendButton.setEnabled(true);
                }

            }
        };
        EditText commentField = (EditText) this.findCachedView(R.id.etComment);
        Intrinsics.checkExpressionValueIsNotNull(commentField, "etComment");
        // Every text change re-evaluates whether the send button is active.
        ExtensionsKt.afterTextChanged(commentField, new Function1<String, Unit>() {
            @Override
            public Unit invoke(@NotNull String it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                CommentsBaseFragment.this.checkComment(it);
                return Unit.INSTANCE;
            }
        });
        // The back arrow only shows in the detail view.
        if (this.commentType == 1) {
            ImageView backButton = (ImageView) this.findCachedView(R.id.ivBack);
            Intrinsics.checkExpressionValueIsNotNull(backButton, "ivBack");
            backButton.setVisibility(View.GONE);
            TextView titleView = (TextView) this.findCachedView(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            // The title shows the count passed in the arguments, for example a total of 12 gives
            // "12 条评论"; publishing keeps it current.
            titleView.setText(this.total + " 条评论");
        } else {
            ImageView backButton = (ImageView) this.findCachedView(R.id.ivBack);
            Intrinsics.checkExpressionValueIsNotNull(backButton, "ivBack");
            backButton.setVisibility(View.VISIBLE);
            TextView titleView = (TextView) this.findCachedView(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
            titleView.setText("评论详情");
        }

        // Both listeners only post EventBus events; whatever subscribes to them decides what
        // cancelling or going back does.
        this.findCachedView(R.id.tvCancel).setOnClickListener(CancelClickListener.instance);
        this.findCachedView(R.id.ivBack).setOnClickListener(BackClickListener.instance);
        // init runs after the adapter, refresher and listeners exist, so a subclass can use them,
        // and before the first load.
        this.init();
        String currentId = this.id;
        // The first load starts only for a non-blank id. A null or "  " id leaves the list holding
        // just the primary comment, if there is one.
        if (currentId != null && !StringsKt.isBlank(currentId)) {
            RecyclerRefresher<NewsCommentResp.VO> loadRefresher = this.refresher;
            if (loadRefresher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("refresher");
            }

            loadRefresher.setMode(RecyclerRefresher.RefreshMode.loadMore);
            this.onRefresh();
        }

    }

    /**
     * Subclass hook for extra setup, called once per onViewCreated.
     */
    public abstract void init();

    /**
     * The interface callbacks below forward to the interface's default implementations; only
     * onItemClick adds behaviour of its own.
     */
    @Override
    public void onLoadMore() {
        RecyclerRefresher.RefreshCallback.DefaultImpls.onLoadMore(this);
    }

    /**
     * Empty here. onViewCreated calls it for the first load, so nothing is fetched unless a
     * subclass overrides it.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onItemSelected(int position) {
        BaseAdapter2.InterListener.DefaultImpls.onItemSelected(this, position);
    }

    @Override
    public void onItemChildClick(int position, int viewId) {
        BaseAdapter2.InterListener.DefaultImpls.onItemChildClick(this, position, viewId);
    }

    @Override
    public void onItemLongClick(int position) {
        BaseAdapter2.InterListener.DefaultImpls.onItemLongClick(this, position);
    }

    @Override
    public void onHeaderClick(int position) {
        BaseAdapter2.InterListener.DefaultImpls.onHeaderClick(this, position);
    }

    @Override
    public void onFooterClick(int position) {
        BaseAdapter2.InterListener.DefaultImpls.onFooterClick(this, position);
    }

    @Override
    public void onEmptyClick() {
        BaseAdapter2.InterListener.DefaultImpls.onEmptyClick(this);
    }

    /**
     * The id tells which row control was tapped. The position indexes the adapter, which on a
     * detail screen includes the primary comment at 0.
     */
    @Override
    public void onItemClick(int id, int position, int param1) {
        BaseAdapter2.InterListener.DefaultImpls.onItemClick(this, id, position, param1);
        CommentsAdapter commentsAdapter = this.adapter;
        if (commentsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        NewsCommentResp.VO vo = (NewsCommentResp.VO) commentsAdapter.getItem(position);
        // Reused: it holds the author's uid for the menu branch and the nickname for the reply
        // branch.
        String userValue = null;
        if (id == BaseAdapter2.ItemId.Companion.getSecondItemId()) {
            if (vo != null) {
                BasicUser user = vo.user;
                if (user != null) {
                    userValue = user.uid;
                }
            }

            // A missing row passes follow state 1 and a null uid to the menu.
            this.expandableDialog = ExpandableDialog.Companion.createUserMenu(13, position, this, vo != null ? vo.isUserFollowed : 1, -1, userValue);
            ExpandableDialog dialog = this.expandableDialog;
            if (dialog != null) {
                dialog.show(this.getChildFragmentManager(), "selector");
            }
        } else if (id == BaseAdapter2.ItemId.Companion.getFourthItemId()) {
            Log.d(this.getTAG(), "showCommentPanel: " + (vo != null ? vo.commentId : null));
            String replyTo = vo != null ? vo.commentId : null;
            if (vo != null) {
                BasicUser user = vo.user;
                if (user != null) {
                    userValue = user.nickname;
                }
            }

            // The reply targets the tapped comment's id, and the input takes focus so typing can
            // start at once.
            this.startReply(replyTo, userValue);
            this.findCachedView(R.id.etComment).requestFocus();
        } else if (id == BaseAdapter2.ItemId.Companion.getSixthItemId()) {
            // Starts from a copy of this screen's arguments so id, total and commentType carry
            // over, then overrides only commentId and primaryComment.
            Bundle detailArgs = new Bundle(this.getArguments());
            String detailCommentId;
            if (vo != null) {
                String voCommentId = vo.commentId;
                if (voCommentId != null) {
                    detailCommentId = voCommentId;
                    detailArgs.putString("commentId", detailCommentId);
                    detailArgs.putParcelable("primaryComment", vo);
                    EventBus.getDefault().post(new ArgumentsHolder(detailArgs));
                    // Returning here skips the fallback below, which posts the same event with an
                    // empty commentId when the row or its id is missing.
                    return;
                }
            }

            detailCommentId = "";
            detailArgs.putString("commentId", detailCommentId);
            detailArgs.putParcelable("primaryComment", vo);
            EventBus.getDefault().post(new ArgumentsHolder(detailArgs));
        }

    }

    /**
     * Handles a choice in the user menu opened by onItemClick. A null itemPosition is ignored, and
     * a logged-out user is sent to login without any action.
     */
    @Override
    public void onSelectorClick(@Nullable Integer itemPosition, int groupPosition, int childPosition, @Nullable String label, @Nullable Integer param1) {
        if (itemPosition != null) {
            if (!BiQuanApp.Companion.isLoggedIn()) {
                Router.Companion.openLogin(this.getBaseAct());
            } else {
                CommentsAdapter commentsAdapter = this.adapter;
                if (commentsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                }

                NewsCommentResp.VO vo = (NewsCommentResp.VO) commentsAdapter.getItem(itemPosition);
                // childPosition -1 means a top-level menu entry: group 0 toggles follow and group
                // 1 only shows a feedback toast. With any other childPosition, only group 2 (the
                // report) does something.
                if (childPosition == -1) {
                    if (groupPosition == 0) {
                        String uid = null;
                        if (vo != null) {
                            BasicUser user = vo.user;
                            if (user != null) {
                                uid = user.uid;
                            }
                        }

                        // Passes the author's uid, the current follow state and myObserver, whose
                        // FollowResp branch updates the rows and shows the toast.
                        Router.Companion.followUser(uid, vo != null ? Integer.valueOf(vo.isUserFollowed) : null, this.myObserver);
                        ExpandableDialog dialog = this.expandableDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    if (groupPosition == 1) {
                        this.showToast("感谢反馈，将会减少此类内容");
                        ExpandableDialog dialog = this.expandableDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                } else if (groupPosition == 2) {
                    String reportTips = this.getString(com.dorranix.currencypro.main.R.string.report_tips);
                    Intrinsics.checkExpressionValueIsNotNull(reportTips, "getString(com.dorranix.…ain.R.string.report_tips)");
                    this.showToast(reportTips);
                    ExpandableDialog dialog = this.expandableDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

        }
    }

    private final void startReply(String repliedId, String nickname) {
        if (BiQuanApp.Companion.isLoggedIn()) {
            this.repliedId = repliedId;
            KeyboardAdjuster.showKeyboard(this.getBaseAct(), (EditText) this.findCachedView(R.id.etComment));
            EditText commentInput = (EditText) this.findCachedView(R.id.etComment);
            Intrinsics.checkExpressionValueIsNotNull(commentInput, "etComment");
            commentInput.setHint("@" + nickname);
        } else {
            this.getBaseAct();
            Router.Companion.openLogin(this.getBaseAct());
        }
    }

    /**
     * Blank text, including whitespace only such as "  ", disables the send button and greys it
     * with gray_999; any other text enables it in gray_111.
     */
    private final void checkComment(String s) {

        if (!StringsKt.isBlank(s)) {

            ((TextView) this.findCachedView(R.id.tvSend)).setTextColor(ContextCompat.getColor(this.getBaseAct(), R.color.gray_111));
            TextView sendButton = (TextView) this.findCachedView(R.id.tvSend);
            Intrinsics.checkExpressionValueIsNotNull(sendButton, "tvSend");
            sendButton.setEnabled(true);
        } else {
            ((TextView) this.findCachedView(R.id.tvSend)).setTextColor(ContextCompat.getColor(this.getBaseAct(), R.color.gray_999));
            TextView sendButton = (TextView) this.findCachedView(R.id.tvSend);
            Intrinsics.checkExpressionValueIsNotNull(sendButton, "tvSend");
            sendButton.setEnabled(false);
        }

    }

    /**
     * After the base check passes, dispatches on the response type. Comment pages, publish results
     * and follow results each update the outer fragment's shared adapter and views.
     */
    public final class MyObserver extends BaseObserver {
        @Override
        public <T> boolean checkResponseCode(T o, int code, @Nullable String errMsg, @Nullable String more) {
            int previousTotal = 0;
            // When the base check rejects the response, nothing here runs and false is returned.
            if (!super.checkResponseCode(o, code, errMsg, more)) {
                return false;
            } else {
                if (o instanceof NewsCommentResp) {
                    List<NewsCommentResp.VO> list = ((NewsCommentResp) o).data.list;
                    // Each page goes to the refresher before loading is finished; an empty page
                    // marks the end of the list and stops load-more.
                    CommentsBaseFragment.this.getRefresher().onDataLoaded(list);
                    CommentsBaseFragment.this.getRefresher().finishLoading();
                    if (list.isEmpty()) {
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) CommentsBaseFragment.this.getFragmentView().findViewById(R.id.refreshLayout);
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        // The "no more data" toast is skipped when the whole list is empty,
                        // because the no-data view appears instead.
                        if (!CommentsBaseFragment.this.getAdapter().isEmpty()) {
                            CommentsBaseFragment.this.showToast("没有更多数据了");
                        }
                    }

                    // When both the page and the adapter are empty, the no-data view is shown. Any
                    // rows present, including a primary comment, hide the error layout.
                    if (list.isEmpty() && CommentsBaseFragment.this.getAdapter().isEmpty()) {
                        CommentsBaseFragment.this.onNoData("", 0);
                    } else {
                        CommentsBaseFragment.this.hideErrorLayout();
                    }
                } else if (o instanceof PublishResp) {
                    // On a detail screen a new reply goes at index 1, right under the primary
                    // comment at index 0.
                    if (CommentsBaseFragment.this.getCommentType() == 2) {
                        if (CommentsBaseFragment.this.getAdapter().getItems() == null) {
                            CommentsBaseFragment.this.getAdapter().setItems(new ArrayList());
                        }

                        List<NewsCommentResp.VO> items = CommentsBaseFragment.this.getAdapter().getItems();
                        if (items != null) {
                            NewsCommentResp.VO data = ((PublishResp) o).data;
                            Intrinsics.checkExpressionValueIsNotNull(data, "o.data");
                            items.add(1, data);
                        }

                        CommentsBaseFragment.this.getAdapter().notifyDataSetChanged();
                    } else {
                        PublishResp resp = (PublishResp) o;
                        // A repliedId equal to the target id or to "0" is treated as a new
                        // top-level comment and goes to the top of the list; any other value is a
                        // reply to a listed comment.
                        if (!Intrinsics.areEqual(resp.data.repliedId, CommentsBaseFragment.this.getTargetId()) && !Intrinsics.areEqual(resp.data.repliedId, "0")) {
                            List<NewsCommentResp.VO> items = CommentsBaseFragment.this.getAdapter().getItems();
                            if (items != null) {
                                // Every row whose commentId matches gets its count raised by one
                                // and its child list replaced by just the new reply. For example,
                                // a row with 3 replies and two preview children ends with 4 and
                                // one child.
                                for (NewsCommentResp.VO vo : items) {
                                    if (Intrinsics.areEqual(vo.commentId, resp.data.repliedId)) {
                                        List<NewsCommentResp.VO> child = vo.child;
                                        if (child == null) {
                                            vo.child = new ArrayList<>();
                                        } else if (child != null) {
                                            child.clear();
                                        }

                                        ++vo.commentNumber;
                                        vo.child.add(resp.data);
                                    }
                                }
                            }
                        } else {
                            BaseAdapter2 baseAdapter = CommentsBaseFragment.this.getAdapter();
                            NewsCommentResp.VO data = resp.data;
                            Intrinsics.checkExpressionValueIsNotNull(data, "o.data");
                            baseAdapter.insertFirst(data);
                        }
                    }

                    CommentsBaseFragment.this.getAdapter().notifyDataSetChanged();
                    CommentsBaseFragment.this.hideErrorLayout();
                    CommentsBaseFragment fragment = CommentsBaseFragment.this;
                    // The total goes up by one per publish; a null total gives 1.
                    Integer currentTotal = fragment.total;
                    if (currentTotal != null) {
                        previousTotal = currentTotal.intValue();
                    }

                    fragment.total = previousTotal + 1;
                    // Only the top-level title shows the count, for example a previous total of 12
                    // becomes "13 条评论".
                    if (CommentsBaseFragment.this.getCommentType() == 1) {
                        TextView titleView = (TextView) CommentsBaseFragment.this.findCachedView(R.id.tvTitle);
                        Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
                        titleView.setText(CommentsBaseFragment.this.total + " 条评论");
                    }

                    ((EditText) CommentsBaseFragment.this.findCachedView(R.id.etComment)).setText("");
                    // Runs after the input is cleared, so the button ends up enabled even if the
                    // text hook disabled it for the empty text.
                    TextView sendButton = (TextView) CommentsBaseFragment.this.findCachedView(R.id.tvSend);
                    Intrinsics.checkExpressionValueIsNotNull(sendButton, "tvSend");
                    sendButton.setEnabled(true);
                    EventBus eventBus = EventBus.getDefault();
                    String publishedRepliedId = ((PublishResp) o).data.repliedId;
                    Intrinsics.checkExpressionValueIsNotNull(publishedRepliedId, "o.data.repliedId");
                    // Posts a CommentRef carrying the replied-to id for any EventBus subscriber.
                    eventBus.post(new CommentRef(publishedRepliedId));
                    EditText commentInput = (EditText) CommentsBaseFragment.this.findCachedView(R.id.etComment);
                    Intrinsics.checkExpressionValueIsNotNull(commentInput, "etComment");
                    commentInput.setHint("写点什么...");
                    // Later input goes back to replying to the target on the top-level screen, or
                    // to the opened comment on a detail screen, instead of the last comment
                    // replied to.
                    CommentsBaseFragment.this.setRepliedId(CommentsBaseFragment.this.getCommentType() == 1 ? CommentsBaseFragment.this.getTargetId() : CommentsBaseFragment.this.getCommentId());
                    KeyboardAdjuster.hideKeyboardFromView(CommentsBaseFragment.this.getBaseAct(), (EditText) CommentsBaseFragment.this.findCachedView(R.id.etComment));
                } else if (o instanceof FollowResp) {
                    // Updates every row by the followed user, since one user can have several
                    // comments in the list.
                    List<NewsCommentResp.VO> items = CommentsBaseFragment.this.getAdapter().getItems();
                    if (items != null) {
                        for (NewsCommentResp.VO vo : items) {
                            if (Intrinsics.areEqual(vo.user.uid, ((FollowResp) o).data.uid)) {
                                vo.isUserFollowed = ((FollowResp) o).data.isFollowed;
                            }
                        }
                    }

                    CommentsBaseFragment fragment = CommentsBaseFragment.this;
                    String followToast = ((FollowResp) o).data.isFollowed == 1 ? "已关注" : "已取消关注";
                    fragment.showToast(followToast);
                    CommentsBaseFragment.this.getAdapter().notifyDataSetChanged();
                    EventBus eventBus = EventBus.getDefault();
                    String followedUid = ((FollowResp) o).data.uid;
                    Intrinsics.checkExpressionValueIsNotNull(followedUid, "o.data.uid");
                    // The label posted with ItemData differs from the toast text in the unfollowed
                    // case.
                    String followLabel = ((FollowResp) o).data.isFollowed == 1 ? "已关注" : "关注 Ta";
                    eventBus.post(new ItemData(followedUid, 0, -1, followLabel));
                }
                return true;
            }
        }

        public MyObserver(@Nullable Context context) {
            super(context);
        }
    }

    /**
     * Returns null without caching when the fragment has no view yet. Otherwise each id is looked
     * up once and the result reused; a null lookup result reads back as missing and is retried on
     * the next call.
     */
    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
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
     * Clearing the cache drops views of the destroyed hierarchy, so a recreated view is never
     * served stale ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onResume() {
        // Focuses the input again on every resume.
        super.onResume();
        this.findCachedView(R.id.etComment).requestFocus();
    }


}

/*
 * Runs a bottom dialog that shows one comment as the primary item, lists its replies below it, and
 * lets the user reply to either, follow an author or report one. onActivityCreated reads the
 * comment id and reply count from the arguments, then wires the views, the keyboard helper, a
 * load-more-only Refresher and the adapter. Subclasses supply loadPrimaryComment and publish.
 * Their responses go to the one shared MyObserver, which acts by response type: it sets the
 * primary item and starts paging, merges a page of replies, inserts a newly published reply, or
 * updates follow flags. showCommentPanel stores the reply target in repliedId and atUser before
 * the keyboard opens.
 */
package app.home.post;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.BasicUser;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.PostOrCommentDetailResp;
import com.dorranix.currencypro.network.resp.PublishResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.base.BaseAdapter;
import app.base.BaseDialogFragment;
import app.base.BaseObserver;
import app.base.Refresher;
import app.router.Router;
import app.util.DensityUtil;
import app.util.KeyboardAdjuster;
import app.widget.decor.UniformSpacingDecoration;
import app.widget.dialog.CommonBottomDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Also acts as the adapter's click listener and the Refresher's callback, so item clicks and page
 * loads come back into this object.
 */
public abstract class BaseCommentSecondaryDialog extends BaseDialogFragment implements BaseAdapter.InterListener, Refresher.IRefresher {
    /**
     * Id of the primary comment, read from the "commentId" argument; when repliedId equals it, the
     * reply targets the primary comment itself.
     */
    public String commentId;
    /**
     * Target of the next reply, set by showCommentPanel: either commentId or the id of a clicked
     * reply.
     */
    public String repliedId;
    /**
     * Reply count, taken from the "total" argument and raised by one after each successful
     * publish.
     */
    public Integer total;
    /**
     * Author of the reply being answered; showCommentPanel sets it to null when the primary
     * comment is the target.
     */
    public BasicUser atUser;
    public MyObserver myObserver;
    public KeyboardAdjuster keyBoardHelper;
    /**
     * Pages replies into the adapter; it is created with refresh disabled, so new data arrives
     * only through load-more.
     */
    public Refresher<NewsCommentResp.VO> refresher;
    public CommentsSecondaryAdapter adapter;
    /**
     * Re-enables both send buttons; CommentClickListener posts it with a delay after each send.
     */
    public Runnable recoverTvSend;
    public CommonBottomDialog followReportDialog;
    public CommonBottomDialog reportDialog;
    /**
     * Maps view ids to looked-up views for _$_findCachedViewById; onDestroyView empties it.
     */
    public HashMap _$_findViewCache;

    /**
     * Opens the input for a reply, or routes to login when no user is logged in. The reply target
     * is stored first, so whatever reads repliedId and atUser later sees the target the panel was
     * opened for.
     */
    private final void showCommentPanel(String repliedId, BasicUser atUser) {
        if (BiQuanApp.Companion.isLoggedIn()) {
            this.repliedId = repliedId;
            this.atUser = atUser;
            KeyboardAdjuster.toggleKeyboard(getBaseActivity());
            EditText editText = (EditText) _$_findCachedViewById(R.id.etComment);
            // Both the input and the collapsed comment bar get the same hint: the generic prompt
            // when replying to the primary comment, otherwise "@" plus the answered user's
            // nickname.
            editText.setHint(Intrinsics.areEqual((Object) repliedId, (Object) this.commentId) ? "写点什么..." : "@" + (atUser != null ? atUser.nickname : null));
            TextView textView = (TextView) _$_findCachedViewById(R.id.tvComment);
            textView.setHint(!Intrinsics.areEqual((Object) repliedId, (Object) this.commentId) ? "@" + (atUser != null ? atUser.nickname : null) : "写点什么...");
            return;
        }
        Router.Companion.openLogin(getBaseActivity());
    }

    /**
     * Dispatches adapter clicks. Position 0 is the primary comment, held apart from the reply
     * list; any other position is looked up through getItem. The second item id opens the
     * follow/report menu, and the fourth or sixth id opens the reply input.
     */
    @Override
    public void onItemClick(int id, int position, int param1) {
        // Runs the interface's default handling before the specific branches below.
        BaseAdapter.InterListener.InterListenerDefaults.onItemClick(this, id, position, param1);
        NewsCommentResp.VO item;
        if (position == 0) {
            item = this.adapter.getPrimaryItem();
        } else {
            item = this.adapter.getItem(position);
        }
        if (id == BaseAdapter.ItemId.Companion.getSecondItemId()) {
            if (BiQuanApp.Companion.isLoggedIn() && getBaseActivity() != null) {
                // Counts as followed only when the flag is exactly 1; a missing item counts as not
                // followed.
                boolean followed = item != null && item.isUserFollowed == 1;
                // Final copy so the anonymous listener can read the clicked item after this method
                // returns.
                final NewsCommentResp.VO clickedItem = item;
                this.followReportDialog = DensityUtil.Companion.createFollowDialog$default(DensityUtil.Companion, getBaseActivity(), position, followed, new CommonBottomDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(Integer optionId, String label, String value, int optionPosition, String extra) {
                        // Any option whose label contains the follow text, with a non-null id,
                        // sends a follow request. The request carries the user's uid and current
                        // flag, and its FollowResp comes back to MyObserver.
                        if (StringsKt.contains((CharSequence) label, (CharSequence) "关注", false) && optionId != null) {
                            String uid;
                            if (clickedItem != null && clickedItem.user != null) {
                                uid = clickedItem.user.uid;
                            } else {
                                uid = null;
                            }
                            Router.Companion.follow(uid, clickedItem != null ? Integer.valueOf(clickedItem.isUserFollowed) : null, BaseCommentSecondaryDialog.this.getMyObserver());
                            CommonBottomDialog dialog = BaseCommentSecondaryDialog.this.followReportDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else if (Intrinsics.areEqual((Object) label, (Object) "举报")) {
                            BaseCommentSecondaryDialog.this.reportDialog.show();
                        }
                    }
                }, 0, 16, null);
                CommonBottomDialog dialog = this.followReportDialog;
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                // Both a logged-out user and a missing activity lead to the login route instead of
                // the menu.
                Router.Companion.openLogin(getBaseActivity());
            }
        } else if (id == BaseAdapter.ItemId.Companion.getSixthItemId() || id == BaseAdapter.ItemId.Companion.getFourthItemId()) {
            // Replying from the primary row targets commentId with no @user, so the hint shows the
            // generic prompt. Replying from any other row targets that reply and its author.
            if (position == 0) {
                showCommentPanel(this.commentId, null);
            } else {
                showCommentPanel(item != null ? item.commentId : null, item != null ? item.user : null);
            }
        }
    }

    @Override
    public void onAction() {
        // The remaining listener callbacks only forward to the interface defaults; this class adds
        // nothing to them.
        BaseAdapter.InterListener.InterListenerDefaults.onAction(this);
    }

    @Override
    public void onItemLongClick(int position) {
        BaseAdapter.InterListener.InterListenerDefaults.onItemLongClick(this, position);
    }

    @Override
    public void onItemChildClick(int position, int viewId) {
        BaseAdapter.InterListener.InterListenerDefaults.onItemChildClick(this, position, viewId);
    }

    @Override
    public void onItemChildClick(int position) {
        BaseAdapter.InterListener.InterListenerDefaults.onItemChildClick(this, position);
    }

    @Override
    public void onItemSelected(int position) {
        BaseAdapter.InterListener.InterListenerDefaults.onItemSelected(this, position);
    }

    @Override
    public void onItemExposed(int position) {
        BaseAdapter.InterListener.InterListenerDefaults.onItemExposed(this, position);
    }

    @Override
    public void onLoadMore() {
        // Paging runs through the Refresher defaults; updatePrimaryView calls this method to fetch
        // the first page of replies.
        Refresher.IRefresher.IRefresherDefaults.onLoadMore(this);
    }

    /**
     * Left empty because refresh is switched off in onActivityCreated.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Single response handler shared by every request this dialog makes. It branches on the type
     * of the response body after the base check passes.
     */
    public final class MyObserver extends BaseObserver {
        public MyObserver(Context context) {
            super(context);
        }

        /**
         * Returns false without touching any state when the base class rejects the response;
         * otherwise it applies the result and returns true.
         */
        @Override
        public <T> boolean checkResponseCode(T t, int status, String msg, String apiName) {
            if (!super.checkResponseCode(t, status, msg, apiName)) {
                return false;
            }
            if (t instanceof PostOrCommentDetailResp) {
                BaseCommentSecondaryDialog.this.getAdapter().setPrimaryItem(((PostOrCommentDetailResp) t).data);
                BaseCommentSecondaryDialog.this.updatePrimaryView();
            } else if (t instanceof NewsCommentResp) {
                // Example: the adapter holds A and C and the page brings A and B. The adapter's
                // older A is removed, leaving C in place, and the page's A and B go to the
                // Refresher.
                List<NewsCommentResp.VO> list = ((NewsCommentResp) t).data.list;
                // Drop already shown comments that arrive again
                for (NewsCommentResp.VO vo : list) {
                    List<NewsCommentResp.VO> items = BaseCommentSecondaryDialog.this.getAdapter().getItems();
                    Iterator<NewsCommentResp.VO> it = items != null ? items.iterator() : null;
                    while (it != null && it.hasNext()) {
                        NewsCommentResp.VO next = it.next();
                        if (Intrinsics.areEqual((Object) vo.commentId, (Object) next.commentId)) {
                            List<NewsCommentResp.VO> items2 = BaseCommentSecondaryDialog.this.getAdapter().getItems();
                            if (items2 != null) {
                                items2.remove(next);
                            }
                            // Stops at the first match, so one incoming item removes at most one
                            // older copy.
                            break;
                        }
                    }
                }
                BaseCommentSecondaryDialog.this.getRefresher().onDataLoaded(list);
                BaseCommentSecondaryDialog.this.getRefresher().finishLoading();
                // The empty state is shown only when both the page and the whole list are empty.
                // An empty last page after five loaded replies reloads the list instead.
                if (list.isEmpty() && BaseCommentSecondaryDialog.this.getAdapter().isEmpty()) {
                    BaseCommentSecondaryDialog.this.showEmptyState();
                } else {
                    BaseCommentSecondaryDialog.this.reloadData();
                }
            } else if (t instanceof PublishResp) {
                // Publishing also bumps the primary comment's own reply counter, so the header and
                // total stay in step with the list.
                NewsCommentResp.VO primaryItem = BaseCommentSecondaryDialog.this.getAdapter().getPrimaryItem();
                if (primaryItem != null) {
                    primaryItem.commentNumber++;
                }
                // The new reply goes to the top of the list instead of waiting for a page load.
                BaseCommentSecondaryDialog.this.getAdapter().insertFirst(((PublishResp) t).data);
                BaseCommentSecondaryDialog.this.getAdapter().notifyDataSetChanged();
                BaseCommentSecondaryDialog.this.reloadData();
                Integer total = BaseCommentSecondaryDialog.this.getTotal();
                // A null total counts as 0, so null becomes 1 and 3 becomes 4.
                BaseCommentSecondaryDialog.this.setTotal(Integer.valueOf((total != null ? total.intValue() : 0) + 1));
                ((EditText) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.etComment)).setText("");
                // The clicked send button is enabled again at once instead of waiting for the
                // delayed recover task.
                TextView textView = (TextView) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.tvSend);
                textView.setEnabled(true);
            } else if (t instanceof FollowResp) {
                // Applies the new follow state to every row by the same user, the primary comment
                // included, so all of that user's rows agree.
                FollowResp followResp = (FollowResp) t;
                String uid = followResp.data.uid;
                String primaryUid = null;
                NewsCommentResp.VO primaryItem = BaseCommentSecondaryDialog.this.getAdapter().getPrimaryItem();
                if (primaryItem != null) {
                    BasicUser user = primaryItem.user;
                    if (user != null) {
                        primaryUid = user.uid;
                    }
                }
                // Only the primary comment written by the followed user takes the new flag.
                if (Intrinsics.areEqual((Object) uid, (Object) primaryUid)) {
                    NewsCommentResp.VO primaryItem2 = BaseCommentSecondaryDialog.this.getAdapter().getPrimaryItem();
                    if (primaryItem2 != null) {
                        primaryItem2.isUserFollowed = followResp.data.isFollowed;
                    }
                }
                List<NewsCommentResp.VO> items = BaseCommentSecondaryDialog.this.getAdapter().getItems();
                if (items != null) {
                    for (NewsCommentResp.VO item : items) {
                        if (Intrinsics.areEqual((Object) item.user.uid, (Object) followResp.data.uid)) {
                            item.isUserFollowed = followResp.data.isFollowed;
                        }
                    }
                }
                // The toast text depends on isFollowed: 1 means now followed, any other value
                // means unfollowed.
                BaseCommentSecondaryDialog.this.showToast(followResp.data.isFollowed == 1 ? "已关注" : "已取消关注");
                BaseCommentSecondaryDialog.this.getAdapter().notifyDataSetChanged();
            }
            return true;
        }
    }

    @Override
    public int layoutRes() {
        // Every subclass shares this single comment layout.
        return R.layout.dialog_comment;
    }

    public final String getCommentId() {
        return this.commentId;
    }

    public final void setCommentId(String str) {
        this.commentId = str;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setTotal(Integer num) {
        this.total = num;
    }

    public final String getRepliedId() {
        return this.repliedId;
    }

    public final void setRepliedId(String str) {
        this.repliedId = str;
    }

    public final BasicUser getAtUser() {
        return this.atUser;
    }

    public final void setAtUser(BasicUser basicUser) {
        this.atUser = basicUser;
    }

    public final KeyboardAdjuster getKeyBoardHelper() {
        return this.keyBoardHelper;
    }

    public final void setKeyBoardHelper(KeyboardAdjuster keyBoardHelper) {
        this.keyBoardHelper = keyBoardHelper;
    }

    public final CommentsSecondaryAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(CommentsSecondaryAdapter commentsSecondaryAdapter) {
        this.adapter = commentsSecondaryAdapter;
    }

    public final MyObserver getMyObserver() {
        return this.myObserver;
    }

    public final void setMyObserver(MyObserver myObserver2) {
        this.myObserver = myObserver2;
    }

    public final Refresher<NewsCommentResp.VO> getRefresher() {
        return this.refresher;
    }

    public final void setRefresher(Refresher<NewsCommentResp.VO> refresher) {
        this.refresher = refresher;
    }

    public final Runnable getRecoverTvSend() {
        return this.recoverTvSend;
    }

    public final void setRecoverTvSend(Runnable runnable) {
        this.recoverTvSend = runnable;
    }

    /**
     * Setup order matters: the arguments, the observer and the views must all exist before any
     * click or response can reach them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        this.commentId = arguments != null ? arguments.getString("commentId") : null;
        Bundle arguments2 = getArguments();
        // Bundle.getInt gives 0 when the key is missing, so total is null only when there are no
        // arguments.
        this.total = arguments2 != null ? Integer.valueOf(arguments2.getInt("total")) : null;
        TextView textView = (TextView) _$_findCachedViewById(R.id.tvCommentNumber);
        textView.setText("回复");
        BaseActivity baseActivity = getBaseActivity();
        // Created before any listener is attached, because both follow requests and subclass
        // requests pass this observer.
        this.myObserver = new MyObserver(baseActivity);
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(R.id.clInputLayer);
        EditText editText = (EditText) _$_findCachedViewById(R.id.etComment);
        // Ties the input layer and the edit text to the dialog window so the helper can move them
        // with the keyboard.
        this.keyBoardHelper = new KeyboardAdjuster(window, constraintLayout, editText);
        // Let the keyboard helper follow layout changes of the dialog window
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                if (decorView != null) {
                    View rootView = decorView.getRootView();
                    if (rootView != null) {
                        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            // Each step is null-checked, since the dialog or its window may not
                            // exist yet.
                            viewTreeObserver.addOnGlobalLayoutListener(this.keyBoardHelper);
                        }
                    }
                }
            }
        }
        BaseActivity baseActivity2 = getBaseActivity();
        EditText editText2 = (EditText) _$_findCachedViewById(R.id.etComment);
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvTextNumTips);
        // Caps the input at 140 and shows the count in tvTextNumTips.
        DensityUtil.Companion.bindTextLimit(baseActivity2, editText2, textView2, "", 140);
        ((EditText) _$_findCachedViewById(R.id.etComment)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the draft into the collapsed comment bar, so the bar shows what was
                // typed after the keyboard closes.
                TextView textView = (TextView) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.tvComment);
                textView.setText(editable);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.recoverTvSend = new Runnable() {
            @Override
            public final void run() {
                // This runs up to 10 seconds after a send, possibly after the view is gone. That
                // is why it looks both send buttons up from the root view and checks each step for
                // null rather than using the cache.
                View rootView = BaseCommentSecondaryDialog.this.getRootView();
                if (rootView != null) {
                    TextView textView = (TextView) rootView.findViewById(R.id.tvSend);
                    if (textView != null) {
                        textView.setEnabled(true);
                    }
                    TextView textView2 = (TextView) rootView.findViewById(R.id.tvSendComment);
                    if (textView2 != null) {
                        textView2.setEnabled(true);
                    }
                }
            }
        };
        BaseActivity baseActivity3 = getBaseActivity();
        this.adapter = new CommentsSecondaryAdapter(baseActivity3);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        // Converts 16 dp to pixels for the current screen before using it as the gap between rows.
        int spacing = DensityUtil.Companion.dpToPx(getBaseActivity(), 16);
        recyclerView.addItemDecoration(new UniformSpacingDecoration(spacing));
        CommentsSecondaryAdapter commentsSecondaryAdapter = this.adapter;
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        // The Refresher takes this dialog as its callback, so its load-more requests arrive at
        // onLoadMore.
        this.refresher = new Refresher<>(commentsSecondaryAdapter, smartRefreshLayout, recyclerView2, this);
        // Only load-more is enabled, which is why onRefresh has no body.
        this.refresher.setEnableRefresh(false);
        // Routes every row click to onItemClick.
        this.adapter.setClickListener(this);
        BaseActivity baseActivity4 = getBaseActivity();
        this.reportDialog = DensityUtil.Companion.createReportDialog(baseActivity4, new CommonBottomDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(Integer optionId, String label, String value, int optionPosition, String extra) {
                // Every report option leads to the same confirmation toast and then closes the
                // report menu.
                BaseCommentSecondaryDialog.this.showToast(BaseCommentSecondaryDialog.this.getString(R.string.report_tips));
                BaseCommentSecondaryDialog.this.reportDialog.dismiss();
            }
        });
        ((ImageView) _$_findCachedViewById(R.id.ivClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closes the whole dialog.
                BaseCommentSecondaryDialog.this.dismiss();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tvSend)).setOnClickListener(new CommentClickListener());
        ((TextView) _$_findCachedViewById(R.id.tvSendComment)).setOnClickListener(new CommentClickListener());
        ((TextView) _$_findCachedViewById(R.id.tvComment)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping the collapsed bar starts a reply to the primary comment.
                BaseCommentSecondaryDialog.this.showCommentPanel(BaseCommentSecondaryDialog.this.getCommentId(), null);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Subclasses fetch the primary comment here; a PostOrCommentDetailResp delivered to myObserver
     * then calls updatePrimaryView.
     */
    public abstract void loadPrimaryComment();

    /** The primary comment arrived: show it, then load the first page of its replies. */
    public void updatePrimaryView() {
        // Redraws first so the primary row is on screen before replies start loading.
        this.adapter.notifyDataSetChanged();
        onLoadMore();
    }

    /**
     * Receives text that CommentClickListener has already checked for blankness; the reply target
     * is in repliedId and atUser.
     */
    public abstract void publish(String text);

    /**
     * Handles both send buttons. It rejects blank input, publishes, then locks both buttons until
     * a response or the recover task re-enables them.
     */
    public final class CommentClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            EditText editText = (EditText) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.etComment);
            String text = editText.getText().toString();
            // isBlank also rejects input made only of whitespace, so "   " shows the empty-content
            // toast and sends nothing.
            if (StringsKt.isBlank((CharSequence) text)) {
                BaseCommentSecondaryDialog.this.showToast("评论内容不能为空");
                return;
            }
            // Publishes before locking the buttons; a fast second tap is blocked only after this
            // point.
            BaseCommentSecondaryDialog.this.publish(text);
            // Block repeated sending until the recover task re-enables the buttons
            TextView textView = (TextView) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.tvSend);
            // Removing any pending recover task before posting a new one means a second send
            // restarts the 10000 ms window rather than keeping the earlier deadline.
            textView.setEnabled(false);
            ((TextView) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.tvSend)).removeCallbacks(BaseCommentSecondaryDialog.this.getRecoverTvSend());
            ((TextView) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.tvSend)).postDelayed(BaseCommentSecondaryDialog.this.getRecoverTvSend(), 10000L);
            TextView textView2 = (TextView) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.tvSendComment);
            // Locks the other button the same way, so the user cannot send the same text twice
            // through it.
            textView2.setEnabled(false);
            ((TextView) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.tvSendComment)).removeCallbacks(BaseCommentSecondaryDialog.this.getRecoverTvSend());
            ((TextView) BaseCommentSecondaryDialog.this._$_findCachedViewById(R.id.tvSendComment)).postDelayed(BaseCommentSecondaryDialog.this.getRecoverTvSend(), 10000L);
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // With no root view yet, or none any more, returns null and stores nothing.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the cache after the view is torn down, so a later view never gets references to
        // old views.
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Removes every stored view; the map itself is kept for reuse.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}

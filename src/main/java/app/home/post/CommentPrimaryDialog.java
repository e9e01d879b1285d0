/*
 * Shows a dialog listing the replies under one comment, pages them in through a cursor, and lets a
 * logged-in user post a reply to that comment or to a listed reply, or open a follow / report menu
 * on an author. show() packs the arguments, and onActivityCreated reads them back, wires the input
 * box, keyboard adjuster, list and refresher, then loads the first page. MyObserver receives every
 * network result (comment pages, publish results and follow results) and updates the adapter in
 * place. repliedId is shared state: it starts as the opened comment, showCommentPanel retargets
 * it, and CommentClickListener sends it with each reply.
 */
package app.home.post;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.CurrencyCommentsReq;
import com.dorranix.currencypro.network.req.PublishReq;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.PublishResp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.base.BaseActivity;
import app.base.BaseAdapter;
import app.base.BaseDialogFragment;
import app.base.BaseObserver;
import app.base.Refresher;
import app.home.obtetia.CurrencyPostsAdapter;
import app.model.CommentRef;
import app.net.ApiClient;
import app.router.Router;
import app.util.DensityUtil;
import app.util.KeyboardAdjuster;
import app.widget.decor.UniformSpacingDecoration;
import app.widget.dialog.CommonBottomDialog;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the adapter's click listener and as the refresher's callback, so list clicks and
 * load-more requests both route back into this dialog.
 */
public final class CommentPrimaryDialog extends BaseDialogFragment implements BaseAdapter.InterListener, Refresher.IRefresher {
    private Integer currencyId;
    private String commentId;
    private Integer type;
    /**
     * Starts from the "total" argument and goes up by one after each successful publish.
     */
    private Integer total;
    private KeyboardAdjuster keyBoardHelper;

    /**
     * One request object is reused for every page; only lastId changes between calls.
     */
    private CurrencyCommentsReq currencyCommentsReq = new CurrencyCommentsReq();
    private MyObserver myObserver;
    private Refresher<NewsCommentResp.VO> refresher;
    private NewsDetailCommentAdapter adapter;
    /**
     * Re-enables both send buttons; it is posted 10 seconds after a send so the buttons come back
     * even when no publish response arrives.
     */
    private Runnable recoverTvSend;
    private CommonBottomDialog reportDialog;
    private CommonBottomDialog followReportDialog;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These fall back to null only when there is no arguments bundle at all; with a bundle,
        // getInt yields 0 for a missing key.
        currencyId = getArguments() == null ? null : getArguments().getInt("currencyId");
        commentId = getArguments() == null ? null : getArguments().getString("commentId");
        // By default a send replies to the opened comment itself, until showCommentPanel points it
        // at a listed reply.
        repliedId = commentId;
        type = getArguments() == null ? null : getArguments().getInt("type");
        total = getArguments() == null ? null : getArguments().getInt("total");

        currencyCommentsReq.commentId = commentId;
        // The list request falls back to type 1 when no type was passed.
        currencyCommentsReq.type = type == null ? 1 : type;

        TextView tvNumber = (TextView) getChildView(R.id.tvCommentNumber);
        tvNumber.setText("评论");

        BaseActivity baseActivity = getBaseAct();
        myObserver = new MyObserver(baseActivity);

        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // The adjuster is registered as a global layout listener on the dialog's root view, so it
        // is called on each layout pass, including when the soft keyboard resizes the window.
        keyBoardHelper = new KeyboardAdjuster(window, (ConstraintLayout) getChildView(R.id.clInputLayer),
                (EditText) getChildView(R.id.etComment));
        Dialog shownDialog = getDialog();
        Window dialogWindow = shownDialog == null ? null : shownDialog.getWindow();
        View decorView = dialogWindow == null ? null : dialogWindow.getDecorView();
        View rootView = decorView == null ? null : decorView.getRootView();
        ViewTreeObserver viewTreeObserver = rootView == null ? null : rootView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(keyBoardHelper);
        }
        // Binds the comment box to the tips view with a limit of 140.
        DensityUtil.Companion.bindLimit(getBaseAct(), (EditText) getChildView(R.id.etComment),
                (TextView) getChildView(R.id.tvTextNumTips), "", 140);
        // Views are looked up again and null-checked because this runs later, when the dialog view
        // may already be gone.
        recoverTvSend = () -> {
            View view = getDialogView();
            if (view != null) {
                TextView tvSend = (TextView) view.findViewById(R.id.tvSend);
                if (tvSend != null) {
                    tvSend.setEnabled(true);
                }
            }
            View view1 = getDialogView();
            if (view1 != null) {
                TextView tvSendComment = (TextView) view1.findViewById(R.id.tvSendComment);
                if (tvSendComment != null) {
                    tvSendComment.setEnabled(true);
                }
            }
        };
        adapter = new NewsDetailCommentAdapter(getBaseAct());
        adapter.setClickListener(this);
        RecyclerView rv = (RecyclerView) getChildView(R.id.recyclerView);
        int spaceDp = DensityUtil.Companion.dpToPx(getBaseAct(), 16);
        rv.addItemDecoration(new UniformSpacingDecoration(spaceDp));
        // Pull-to-refresh is turned off just below, so the refresher only drives load-more paging.
        refresher = new Refresher<NewsCommentResp.VO>(adapter,
                (SmartRefreshLayout) getChildView(R.id.refreshLayout), (RecyclerView) getChildView(R.id.recyclerView), this);
        refresher.setEnableRefresh(false);
        // Any item picked in the report menu only shows the report toast and closes the menu.
        reportDialog = DensityUtil.Companion
                .createReportDialog(getBaseAct(), new CommonBottomDialog.ItemClickedListener() {
                    @Override
                    public void onItemClicked(@Nullable Integer id, @NotNull String itemLabel, @Nullable String labelKey, int index, @NotNull String menuSelectLabel) {
                        showToast(getString(R.string.report_tips));
                        reportDialog.dismiss();
                    }
                });
        ((EditText) getChildView(R.id.etComment)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ((TextView) getChildView(R.id.tvComment)).setText(s);
            }
        });
        ((ImageView) getChildView(R.id.ivClose)).setOnClickListener(v -> {
            close();
        });
        ((TextView) getChildView(R.id.tvSend)).setOnClickListener(new CommentClickListener());
        ((TextView) getChildView(R.id.tvSendComment)).setOnClickListener(new CommentClickListener());
        // Tapping the collapsed input line retargets the reply at the opened comment, not at a
        // listed reply.
        getChildView(R.id.tvComment).setOnClickListener(v -> {
            showCommentPanel(commentId, null);
        });
        // The adapter is empty here, so lastId is null and the first page is requested.
        onRefresh();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the comment box each time the dialog resumes.
        getChildView(R.id.etComment).requestFocus();
    }

    @Override
    public int layoutRes() {
        return R.layout.dialog_comment;
    }

    /**
     * Dispatches list clicks by the clicked view's id; p can be null, so every use of it is
     * null-checked.
     */
    @Override
    public void onItemClick(int id, int position, int param1) {
        BaseAdapter.InterListener.super.onItemClick(id, position, param1);
        NewsCommentResp.VO p = adapter.getItem(position);
        if (id == BaseAdapter.ItemId.Companion.getSecondItemId()) {
            // Logged-out users are sent to login instead of seeing the menu.
            if (BiQuanApp.Companion.isLoggedIn() && getBaseAct() != null) {
                //opens follow / report menu
                followReportDialog = DensityUtil.Companion.createMenu(getBaseAct(), position,
                        p != null && p.isUserFollowed == 1,
                        new CommonBottomDialog.ItemClickedListener() {
                            @Override
                            public void onItemClicked(@Nullable Integer id, @NotNull String itemLabel, @Nullable String labelKey, int index, @NotNull String menuSelectLabel) {
                                // The contains check matches any label holding that word; the uid
                                // and current follow flag go out, and the answer comes back to
                                // MyObserver as a FollowResp.
                                if (itemLabel.contains("关注") && id != null) {
                                    Router.Companion.followUser(p == null || p.user == null ? null : p.user.uid,
                                            p == null ? null : p.isUserFollowed, myObserver);
                                    Dialog followDialog = followReportDialog;
                                    if (followDialog != null) {
                                        followDialog.dismiss();
                                    }
                                } else if ("举报".equals(itemLabel)) {
                                    // The report menu opens on top, and the follow/report menu is
                                    // left open.
                                    reportDialog.show();
                                }
                            }
                        });
                Dialog followDialog = followReportDialog;
                if (followDialog != null) {
                    followDialog.show();
                }
            } else {
                Router.Companion.openLogin(getBaseAct());
            }
        } else if (id == BaseAdapter.ItemId.Companion.getSixthItemId() || id == BaseAdapter.ItemId.Companion.getFourthItemId()) {
            String cId = p == null ? null : p.commentId;
            String name = p == null || p.user == null ? null : p.user.nickname;
            showCommentPanel(cId, name);
        } else if (id == CurrencyPostsAdapter.ItemId.Companion.getSubCommentsItemId()) {
            Bundle b = new Bundle();
            b.putInt("currencyId", currencyId == null ? 0 : currencyId);
            b.putString("commentId", p == null ? null : p.commentId);
            b.putInt("type", type == null ? 1 : type);
            b.putInt("total", p == null ? 0 : p.commentNumber);
            CurrencyCommentsFragment fragment = new CurrencyCommentsFragment();
            fragment.setArguments(b);
            if (getBaseAct() != null) {
                fragment.show(getBaseAct().getSupportFragmentManager(), "primary_comment");
            }
        } else if (id == BaseAdapter.ItemId.Companion.getSeventhItemId()) {
            // no action for this item
        }
    }

    /**
     * When logged in, retargets repliedId and toggles the keyboard so the next send replies to
     * commentId; otherwise opens login.
     */
    private void showCommentPanel(String commentId, String nickname) {
        if (BiQuanApp.Companion.isLoggedIn()) {
            repliedId = commentId;
            KeyboardAdjuster.toggleKeyboard(getBaseAct());
        } else {
            if (getBaseAct() != null) {
                Router.Companion.openLogin(getBaseAct());
            }
        }
    }


    @Override
    public void onLoadMore() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The cursor is the last loaded item's commentId, for example "c42" after a page ending in
        // c42; with an empty adapter it is null.
        currencyCommentsReq.lastId = adapter.last() == null ? null : adapter.last().commentId;
        ApiClient.getInstance().request("currencyComments", myObserver, currencyCommentsReq);
    }

    /**
     * Shared by both send buttons; it sends the box text as a reply to repliedId.
     */
    public final class CommentClickListener implements View.OnClickListener {
        @Override
        public void onClick(@Nullable View v) {
            String comment = ((EditText) getChildView(R.id.etComment)).getText().toString();
            // Whitespace-only text is rejected with a toast before any request goes out.
            if (StringsKt.isBlank(comment)) {
                showToast("评论内容不能为空");
                return;
            }
            // The publish request falls back to type 0, unlike the list request above.
            PublishReq pr = new PublishReq(comment,
                    currencyId == null ? 0 : currencyId,
                    null,
                    type == null ? 0 : type,
                    repliedId);
            // Both buttons are disabled at once; removeCallbacks before postDelayed leaves at most
            // one pending restore per button.
            ApiClient.getInstance().request("publishPostOrComment", myObserver, pr);
            ((TextView) getChildView(R.id.tvSend)).setEnabled(false);
            ((TextView) getChildView(R.id.tvSend)).removeCallbacks(recoverTvSend);
            ((TextView) getChildView(R.id.tvSend)).postDelayed(recoverTvSend, 10000);
            ((TextView) getChildView(R.id.tvSendComment)).setEnabled(false);
            ((TextView) getChildView(R.id.tvSendComment)).removeCallbacks(recoverTvSend);
            ((TextView) getChildView(R.id.tvSendComment)).postDelayed(recoverTvSend, 10000);
        }
    }

    /**
     * Target of the next reply: the opened comment by default, or a listed reply chosen through
     * showCommentPanel.
     */
    private String repliedId;

    /**
     * One observer serves all three requests, and checkResponseCode tells the results apart by
     * their response type.
     */
    public final class MyObserver extends BaseObserver {
        public MyObserver(@Nullable Context context) {
            super(context);
        }

        @Override
        public <T> boolean checkResponseCode(T o, int code, @Nullable String errorLabel, @Nullable String errorText) {
            // When the base check rejects the response, nothing here runs.
            if (!super.checkResponseCode(o, code, errorLabel, errorText)) {
                return false;
            }
            if (o instanceof NewsCommentResp) {
                List<NewsCommentResp.VO> list = ((NewsCommentResp) o).data.list;
                refresher.onDataLoaded(list);
                refresher.finishLoading();
                // An empty page ends paging by turning off load-more; the "no more data" toast
                // shows only if earlier pages already filled the list.
                if (list.isEmpty()) {
                    View view = getDialogView();
                    if (view != null) {
                        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                    if (!adapter.isEmpty()) {
                        showToast("没有更多数据了");
                    }
                }
                // The empty view shows only when this page and the whole list are both empty.
                if (list.isEmpty() && adapter.isEmpty()) {
                    showNoData();
                } else {
                    reload();
                }
            } else if (o instanceof PublishResp) {
                PublishResp resp = (PublishResp) o;
                // A reply to the opened comment is inserted at the top; a reply to a listed item
                // is appended to that item's child list, and its count rises, for example from 3
                // to 4.
                if (Objects.equals(resp.data.repliedId, commentId)) {
                    adapter.insertFirst(resp.data);
                } else { //reply to a comment. find out the comment, append to its child and update number
                    Iterable<NewsCommentResp.VO> comments = adapter.getItems();
                    if (comments != null) {
                        for (NewsCommentResp.VO comment : comments) {
                            if (Objects.equals(comment.commentId, resp.data.repliedId)) {
                                if (comment.child == null) {
                                    comment.child = new ArrayList<>();
                                }
                                comment.commentNumber++;
                                comment.child.add(resp.data);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                reload();
                // Counts this publish in the running total; the box is cleared right after so the
                // text is not sent again.
                total = (total == null ? 0 : total) + 1;
                ((EditText) getChildView(R.id.etComment)).setText("");
                TextView tvSend = (TextView) getChildView(R.id.tvSend);
                // Only tvSend is re-enabled here; tvSendComment stays disabled until recoverTvSend
                // runs.
                tvSend.setEnabled(true);
                // Broadcasts the replied-to id on the EventBus so other subscribers can refresh
                // that comment.
                EventBus.getDefault().post(new CommentRef(resp.data.repliedId));
            } else if (o instanceof FollowResp) {
                Iterable<NewsCommentResp.VO> comments = adapter.getItems();
                if (comments != null) {
                    for (NewsCommentResp.VO vo : comments) {
                        // Every loaded item by the followed user is updated, since one author can
                        // have several replies in the list.
                        if (Objects.equals(vo.user.uid, ((FollowResp) o).data.uid)) {
                            vo.isUserFollowed = ((FollowResp) o).data.isFollowed;
                        }
                    }
                }
                // The toast follows the returned flag: 1 means followed, anything else means
                // unfollowed.
                showToast(((FollowResp) o).data.isFollowed == 1 ? "已关注" : "已取消关注");
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    }

    /**
     * Packs the arguments that onActivityCreated reads; a null total is stored as 0, and the
     * dialog is shown under the tag "primary_comment".
     */
    public final void show(@NotNull FragmentManager fm, int currencyId, @Nullable String commentId, int type, @Nullable Integer total
    ) {
        Bundle b = new Bundle();
        b.putInt("currencyId", currencyId);
        b.putString("commentId", commentId);
        b.putInt("type", type);
        b.putInt("total", total == null ? 0 : total);
        setArguments(b);
        show(fm, "primary_comment");
    }
}

/*
 * Shows the detail of a post or comment as a web page, backed by a detail request. onCreate takes
 * the type from the "type" extra or, for a VIEW deep link, from the URI's "type" query parameter.
 * It then marks the message, requests the detail and loads the page URL. The detail cached in
 * postDetailResp feeds the share dialog, the more-functions menu and its actions. Later
 * share-score and follow replies update that cached data, and follow and favorite changes are
 * broadcast as ItemData over EventBus.
 */
package com.dorranix.yin.home.currency_circle.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.req.PostOrCommentDetailReq;
import com.dorranix.currencypro.network.resp.FollowResp;
import com.dorranix.currencypro.network.resp.PostOrCommentDetailResp;
import com.dorranix.currencypro.network.resp.ScoreResp;
import com.dorranix.yin.R;
import app.bottomselector.ExpandableDialog;
import app.article.YinBaseArticleActivity;

import app.base.BaseDialogFragment;
import app.model2.ItemData;
import app.router.Router;
import app.share.YinShareDialog;
import app.widget.dialog.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

/**
 * 帖子详情
 */
public final class YinPostDetailActivity extends YinBaseArticleActivity implements ExpandableDialog.OnItemClickListener {

    /**
     * Holds -1 when the "type" extra is absent and no deep link supplied one, and null when a deep
     * link has no "type" parameter; the page URL and the favorite request both read this value.
     */
    @Nullable private Integer type;

    @Nullable
    private PostOrCommentDetailResp postDetailResp;

    @NotNull
    @Override
    public String url() {
        // The format arguments are, in order, base URL, post id, token, uid and type, so the
        // post_detail_url string must expect them in that order.
        return String.format(getString(R.string.post_detail_url), BiQuanApp.Companion.getBaseUrl(), getId(),
                BiQuanApp.Companion.getToken(), BiQuanApp.Companion.getUid(), type);
    }

    @Override
    public void share() {
        // The dialog is built only on the first call and then reused, so its URL, content, image
        // and info come from whatever detail was cached at that moment.
        if (getShareDialog() == null) {
            setShareDialog(new YinShareDialog.Builder()
                    .setShareUrl(postDetailResp != null && postDetailResp.data != null ? postDetailResp.data.shareUrl : null)
                    .setContent(postDetailResp != null && postDetailResp.data != null ? postDetailResp.data.content : null)
                    .setImage(postDetailResp != null && postDetailResp.data != null && postDetailResp.data.images != null && postDetailResp.data.images.length != 0 ?
                            postDetailResp.data.images[0] : "")
                    .setInfo(postDetailResp != null && postDetailResp.data != null ? postDetailResp.data.info : null)
                    .setShareChannelListener(new ShareDialog.ShareChannelListener() {
                        @Override
                        public void onShareChannel(@NotNull ShareDialog.ShareChannel shareChannel) {
                            // Reports a completed share through "sharePost", using null id and
                            // type 0 when no detail is cached; the ScoreResp reply is handled in
                            // onReqSuccess.
                            sendReq("sharePost", new PostOrCommentDetailReq(postDetailResp != null && postDetailResp.data != null ? postDetailResp.data.commentId : null,
                                    postDetailResp != null && postDetailResp.data != null ? postDetailResp.data.type : 0));
                        }
                    }).setShowCopyLink(false)
                    .setShareType(ShareDialog.ShareType.LINK)
                    .build());
        }
        getShareDialog().show(getSupportFragmentManager(), "share");
    }

    @Nullable
    public PostOrCommentDetailResp getPostDetailResp() {
        return postDetailResp;
    }

    @Nullable
    public Integer getType() {
        return type;
    }

    public void setType(@Nullable Integer type) {
        this.type = type;
    }

    public void setPostDetailResp(@Nullable PostOrCommentDetailResp postDetailResp) {
        this.postDetailResp = postDetailResp;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntParam falls back to -1, which is the signal to look at the intent's data URI
        // instead.
        type = getIntParam("type", -1);
        int messageId = getIntParam("messageId", 0);
        // With no "messageId" extra this passes 0 to markMessage.
        Router.Companion.markMessage(this, messageId);
        if (type == -1) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String typeParam = uri.getQueryParameter("type");
                    // A URI without a "type" parameter leaves type null rather than -1.
                    type = typeParam != null ? Integer.parseInt(typeParam) : null;
                    Log.d(getTAG(), "uri:" + uri + ", type: " + type);
                }
            }
        }
        PostOrCommentDetailReq req = new PostOrCommentDetailReq();
        req.postOrCommentId = getId();
        // Only a null type becomes 1 here; a type left at -1 (no extra and no VIEW action) is sent
        // as -1.
        req.type = type != null ? type : 1;
        sendReq("postOrCommentDetail", req);
        ((WebView) findViewById(R.id.webView)).loadUrl(url());
        Log.d(getTAG(), "url: " + url());
    }

    @Override
    protected void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        // Only the message is marked for the new intent; type, the detail request and the loaded
        // page are not refreshed.
        int messageId = getIntParam("messageId", 0);
        Router.Companion.markMessage(this, messageId);
    }

    @Override
    public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
        // When the base class rejects the reply, none of the cached data is touched.
        if (!super.onReqSuccess(o, code, msg, url)) {
            return false;
        }
        if (o instanceof PostOrCommentDetailResp) {
            // Replaces the cached detail that share, moreFunctions and onItemClick read.
            postDetailResp = (PostOrCommentDetailResp) o;
        } else if (o instanceof ScoreResp) {
            setShareResp((ScoreResp) o);
            // 分享数加一
            if (postDetailResp != null && postDetailResp.data != null) {
                // A ScoreResp answers the "sharePost" request, so the cached share count is raised
                // by one locally without fetching the detail again.
                postDetailResp.data.sharedNumber = postDetailResp != null && postDetailResp.data != null ?
                        postDetailResp.data.sharedNumber + 1 : null;
            }
        } else if (o instanceof FollowResp) {
            if (postDetailResp != null && postDetailResp.data != null) {
                // Keeps the cached follow flag in step, so the next menu and the next follow
                // toggle see the new state.
                postDetailResp.data.isUserFollowed = ((FollowResp) o).data.isFollowed;
            }
            // The label is "已关注" when isFollowed is 1 and "关注 Ta" otherwise; this post uses 0 as
            // the second argument, while the favorite update uses 1.
            EventBus.getDefault().post(new ItemData(((FollowResp) o).data.uid, 0, -1,
                    ((FollowResp) o).data.isFollowed == 1 ? "已关注" : "关注 Ta"));
        }

        return true;
    }

    @Override
    public void moreFunctions(@NotNull Map<String, String> params) {
        // If the detail has not arrived yet, asking for more functions does nothing.
        if (postDetailResp != null && postDetailResp.data != null) {
            setExpandableDialog(ExpandableDialog.Companion.createContentMenu(15, -1, this,
                    postDetailResp.data.isUserFollowed,
                    postDetailResp.data.isFavorite,
                    postDetailResp.data.user != null ? postDetailResp.data.user.uid : null,
                    -1));
            // The dialog is read back through getExpandableDialog after being set, and shown only
            // if that returns non-null.
            BaseDialogFragment expandableDialog = getExpandableDialog();
            if (expandableDialog != null) {
                expandableDialog.show(getSupportFragmentManager(), "selector");
            }
        }
    }

    @Override
    public void onItemClick(@Nullable Integer itemPosition, int groupPosition, int childPosition, @Nullable String label, @Nullable Integer param1) {
        // A guest is sent to login and the clicked item is not handled.
        if (!BiQuanApp.Companion.isLogin()) {
            Router.Companion.openLogin(this);
            return;
        }
        // Every branch below relies on the cached detail, so clicks before it loads are ignored.
        if (postDetailResp == null || postDetailResp.data == null) {
            return;
        }
        // childPosition -1 is a group-level click: group 0 follows, group 1 favorites, group 2
        // only thanks the user; child clicks act only in group 3.
        if (childPosition == -1) {
            switch (groupPosition) {
                case 0:
                    // Passes the current follow state along with the author's uid; the outcome
                    // comes back as a FollowResp in onReqSuccess.
                    Router.Companion.followUser(postDetailResp.data.user != null ? postDetailResp.data.user.uid : null,
                            postDetailResp.data.isUserFollowed, this);
                    DialogFragment expandableDialog = getExpandableDialog();
                    if (expandableDialog != null) {
                        expandableDialog.dismiss();
                    }
                    break;
                case 1:
                    // Sends the post id with a fixed 2 and the type, or -1 when type is null; the
                    // callback stores the new status and broadcasts "已收藏" for status 1, else
                    // "添加到收藏".
                    Router.Companion.requestFavorite(this, getId(), 2, type != null ? type : -1, new Router.FavouriteRefresh() {
                        @Override
                        public void refresh(int currentStatus) {
                            if (postDetailResp != null && postDetailResp.data != null) {
                                postDetailResp.data.isFavorite = currentStatus;
                            }
                            // Falls back to an empty uid when the author is unknown, so ItemData
                            // never gets null here.
                            EventBus.getDefault().post(new ItemData(postDetailResp != null && postDetailResp.data != null && postDetailResp.data.user != null
                                    && postDetailResp.data.user.uid != null
                                    ? postDetailResp.data.user.uid : "",
                                    1, -1, currentStatus == 1 ? "已收藏" : "添加到收藏"));
                        }
                    });
                    DialogFragment expandableDialog1 = getExpandableDialog();
                    if (expandableDialog1 != null) {
                        expandableDialog1.dismiss();
                    }
                    break;
                case 2:
                    // No request is made for this choice; the toast and the dismissal are the
                    // whole effect.
                    showToast("感谢反馈，将会减少此类内容");
                    DialogFragment expandableDialog2 = getExpandableDialog();
                    if (expandableDialog2 != null) {
                        expandableDialog2.dismiss();
                    }
                    break;
            }
        } else {
            if (groupPosition == 3) {
                // Every child row in group 3 shows the same report tip and closes the menu; child
                // rows in other groups do nothing.
                showToast(getString(com.dorranix.currencypro.main.R.string.report_tips));
                DialogFragment expandableDialog = getExpandableDialog();
                if (expandableDialog != null) {
                    expandableDialog.dismiss();
                }
            }
        }
    }
}

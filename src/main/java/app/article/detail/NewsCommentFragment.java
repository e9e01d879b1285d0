/*
 * Dialog showing one news comment and its replies. onActivityCreated reads "newsId" from the
 * arguments and copies getCommentId() into both requests before loading the primary comment with
 * "newsDetail". onLoadMore pages replies with "newsComments", and publish posts a reply with
 * "comment3". All replies go to the base class's getMyObserver().
 */
package app.article.detail;

import android.os.Bundle;
import android.view.View;

import com.dorranix.currencypro.network.req.CommentReq;
import com.dorranix.currencypro.network.req.CurrencyCommentsReq;
import com.dorranix.currencypro.network.req.NewsCommentReq3;
import com.dorranix.currencypro.network.req.PostOrCommentDetailReq;
import com.dorranix.currencypro.network.resp.NewsCommentResp;

import app.net.ApiClient;
import app.home.post.BaseCommentSecondaryDialog;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewsCommentFragment extends BaseCommentSecondaryDialog {
    public String newsId;
    public HashMap _$_findViewCache;
    /**
     * Both requests are created with the fragment, so they exist before onActivityCreated fills
     * them.
     */
    public PostOrCommentDetailReq postDetailReq = new PostOrCommentDetailReq();
    public NewsCommentReq3 commentListReq = new NewsCommentReq3();

    @Override
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i2);
        this._$_findViewCache.put(Integer.valueOf(i2), findViewById);
        return findViewById;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void loadPrimaryComment() {
        ApiClient.getInstance().request("newsDetail", getMyObserver(), this.postDetailReq);
    }

    /**
     * Continues after the last shown reply: lastId is that reply's commentId, or null when none is
     * shown yet.
     */
    @Override
    public void onLoadMore() {
        CurrencyCommentsReq currencyCommentsReq = this.commentListReq;
        NewsCommentResp.VO last = getAdapter().last();
        currencyCommentsReq.lastId = last != null ? last.commentId : null;
        ApiClient.getInstance().request("newsComments", getMyObserver(), this.commentListReq);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle arguments = getArguments();
        // newsId stays null when there are no arguments or no "newsId" key.
        this.newsId = arguments != null ? arguments.getString("newsId") : null;
        this.commentListReq.commentId = getCommentId();
        this.commentListReq.newsId = this.newsId;
        this.postDetailReq.postOrCommentId = getCommentId();
        loadPrimaryComment();
    }

    @Override
    public void publish(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "text");
        // The reply carries the news id, the text, null for the third field and the id from
        // getRepliedId().
        CommentReq commentReq = new CommentReq(this.newsId, str, null, getRepliedId());
        ApiClient.getInstance().request("comment3", getMyObserver(), commentReq);
    }
}

/*
 * Shows the comments on one news item and lets the user post a new one. A single NewsCommentReq3
 * holds the news id, the comment id and the paging cursor lastId. Refresh resets the cursor to
 * empty and load-more sets it to the last loaded comment's id; both send "newsComments". The send
 * button issues a "comment3" request with the typed text and the replied id, then disables itself
 * until the base class's recover runnable runs 10 seconds later.
 */
package app.feed.recommend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.comment.ui.CommentsBaseFragment;
import app.net.ApiClient;

import com.dorranix.currencypro.network.req.CommentReq;
import com.dorranix.currencypro.network.req.NewsCommentReq3;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.yin.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

/**
 * 新闻评论frg
 *
 *
 */
public final class YinNewsCommentsFragment extends CommentsBaseFragment {
    /**
     * Reused for every page request, so newsId and commentId set in init persist and only lastId
     * changes.
     */
    public final NewsCommentReq3 request = new NewsCommentReq3();
    public HashMap viewCache;
    @Override
    public void init() {
        this.request.newsId = getTargetId();
        NewsCommentReq3 newsCommentReq3 = this.request;
        // An empty lastId matches the value onRefresh sets, so the first load and a refresh send
        // the same cursor.
        newsCommentReq3.lastId = "";
        newsCommentReq3.commentId = getCommentId();
        ((TextView) findViewCached(R.id.tvSend)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EditText editText = (EditText) YinNewsCommentsFragment.this.findViewCached(R.id.etComment);
                Intrinsics.checkExpressionValueIsNotNull(editText, "etComment");
                String obj = editText.getText().toString();
                // Blank input, either empty or whitespace only, shows a toast and sends nothing.
                if (StringsKt.isBlank((CharSequence) obj)) {
                    YinNewsCommentsFragment.this.showToast("评论内容不能为空");
                    return;
                }
                ApiClient.getInstance().request("comment3", YinNewsCommentsFragment.this.getMyObserver(), new CommentReq(YinNewsCommentsFragment.this.getTargetId(), obj, (String) null, YinNewsCommentsFragment.this.getRepliedId()));
                TextView textView = (TextView) YinNewsCommentsFragment.this.findViewCached(R.id.tvSend);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tvSend");
                // Disabling the button blocks repeated sends while one is pending. Removing any
                // queued recover runnable before posting a new one keeps a single 10000 ms timer,
                // so a second send restarts the timer instead of stacking.
                textView.setEnabled(false);
                ((TextView) YinNewsCommentsFragment.this.findViewCached(R.id.tvSend)).removeCallbacks(YinNewsCommentsFragment.this.getRecoverTvSend());
                ((TextView) YinNewsCommentsFragment.this.findViewCached(R.id.tvSend)).postDelayed(YinNewsCommentsFragment.this.getRecoverTvSend(), 10000L);
            }
        });
    }

    @Override
    public void onLoadMore() {
        NewsCommentReq3 newsCommentReq3 = this.request;
        NewsCommentResp.VO last = getAdapter().last();
        newsCommentReq3.lastId = last != null ? last.commentId : null;
        ApiClient.getInstance().request("newsComments", getMyObserver(), this.request);
    }

    @Override
    public void onRefresh() {
        this.request.lastId = "";
        ApiClient.getInstance().request("newsComments", getMyObserver(), this.request);
    }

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
        super.clearViewCache();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}

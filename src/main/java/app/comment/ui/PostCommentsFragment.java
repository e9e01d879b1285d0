/*
 * A screen that lists the comments under one target, pages through them and posts new comments or
 * replies. init reads typeId and type from the arguments, fills the shared list request and wires
 * the send button. onRefresh and onLoadMore reuse that single request object, changing only
 * lastId, and both pass replies to the same observer used for publishing.
 */
package app.comment.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorranix.currencypro.network.req.CurrencyCommentsReq;
import com.dorranix.currencypro.network.req.PublishReq;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.yin.R;

import app.net.ApiClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class PostCommentsFragment extends CommentsBaseFragment {
    public Integer type;
    public Integer typeId;
    public HashMap viewCache;
    /**
     * The single list request, mutated in place by init, onRefresh and onLoadMore.
     */
    public CurrencyCommentsReq currencyCommentsReq = new CurrencyCommentsReq();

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
        // Clears the cached views after the view hierarchy is torn down, so stale views are not
        // reused.
        clearViewCache();
    }

    @Override
    public void init() {
        Integer argTypeId;
        Integer argType;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so typeId is null only when there are no
            // arguments at all.
            argTypeId = Integer.valueOf(arguments.getInt("typeId"));
        } else {
            argTypeId = null;
        }
        this.typeId = argTypeId;
        Bundle typeArguments = getArguments();
        if (typeArguments != null) {
            argType = Integer.valueOf(typeArguments.getInt("type"));
        } else {
            argType = null;
        }
        this.type = argType;
        // In comment type 1 the list is keyed by the target id; in any other type it is keyed by
        // the comment id.
        this.currencyCommentsReq.commentId = getCommentType() == 1 ? getTargetId() : getCommentId();
        CurrencyCommentsReq req = this.currencyCommentsReq;
        Integer currentType = this.type;
        // The list request defaults to type 1 without arguments, while the publish request below
        // falls back to 0.
        req.type = currentType != null ? currentType.intValue() : 1;
        // An empty lastId asks for the first page.
        this.currencyCommentsReq.lastId = "";
        findViewCached(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText etComment = (EditText) findViewCached(R.id.etComment);
                Intrinsics.checkExpressionValueIsNotNull(etComment, "etComment");
                String content = etComment.getText().toString();
                // Whitespace-only input counts as blank, so nothing is sent and a toast is shown
                // instead.
                if (StringsKt.isBlank((CharSequence) content)) {
                    showToast("评论内容不能为空");
                    return;
                }
                Integer currentTypeId = PostCommentsFragment.this.typeId;
                Integer commentType = PostCommentsFragment.this.type;
                PublishReq publishReq = new PublishReq(content, currentTypeId != null ? currentTypeId.intValue() : 0, null,
                        commentType != null ? commentType.intValue() : 0, getRepliedId());
                ApiClient.getInstance().request("publishPostOrComment", getMyObserver(), publishReq);
                TextView tvSend = (TextView) findViewCached(R.id.tvSend);
                Intrinsics.checkExpressionValueIsNotNull(tvSend, "tvSend");
                tvSend.setEnabled(false);
                // Keep the send button disabled for ten seconds
                ((TextView) findViewCached(R.id.tvSend)).removeCallbacks(getRecoverTvSend());
                findViewCached(R.id.tvSend).postDelayed(getRecoverTvSend(), 10000L);
            }
        });
    }

    @Override
    public void onLoadMore() {
        CurrencyCommentsReq req = this.currencyCommentsReq;
        // Pages from the last loaded comment's id; with an empty adapter, lastId becomes null.
        NewsCommentResp.VO last = getAdapter().last();
        req.lastId = last != null ? last.commentId : null;
        ApiClient.getInstance().request("currencyComments", getMyObserver(), this.currencyCommentsReq);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resets paging to the first page before requesting again.
        this.currencyCommentsReq.lastId = "";
        ApiClient.getInstance().request("currencyComments", getMyObserver(), this.currencyCommentsReq);
    }

    @Override
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

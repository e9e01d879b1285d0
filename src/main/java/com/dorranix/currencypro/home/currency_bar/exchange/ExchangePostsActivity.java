/*
 * Fills in the exchange-specific parts of a posts screen driven by CurrencyPostsBaseActivity: its
 * own header colour and the currencyExchange-prefixed request names for the detail, the comment
 * list, follow, like and posting. A tap at position 0 acts on the detail header, and any other
 * position acts on that comment. Views go through a cache that maps resource ids to views.
 */
package com.dorranix.currencypro.home.currency_bar.exchange;

import android.view.View;
import android.widget.EditText;

import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.req.CommentReq2;
import com.dorranix.currencypro.network.req.Id;
import com.dorranix.currencypro.network.req.IdString;
import com.dorranix.currencypro.network.resp.CurrencyDetailResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;

import app.home.obtetia.CurrencyPostsAdapter;
import app.home.obtetia.CurrencyPostsBaseActivity;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Objects;

/**
 * 交易所 详情
 */
public final class ExchangePostsActivity extends CurrencyPostsBaseActivity {

    @Override
    public int headerColor() {
        return R.color.currency_bar_exchange_detail_header_bg;
    }

    @Override
    public void onSomethingClick1(int position) {
        if (position == 0) {
            // 关注
            CurrencyPostsAdapter postsAdapter = getAdapter();
            // The adapter's detail response supplies the id to follow. If it or its data is still
            // missing, requireNonNull fails with NullPointerException instead of sending the
            // request.
            CurrencyDetailResp detail = postsAdapter != null ? postsAdapter.getCurrencyDetailResp() : null;
            Integer currencyId = detail != null && detail.data != null ? detail.data.id : null;
            sendRequest("currencyExchangeFollow", new Object[]{new Id(Objects.requireNonNull(currencyId))});
        } else {
            // 点赞
            NewsCommentResp.VO vo = (NewsCommentResp.VO) getAdapter().getItem(position);
            // A null item or commentId ends the tap without a request.
            if (vo != null) {
                String commentId = vo.commentId;
                if (commentId != null)
                    sendRequest("currencyExchangeFavour", new Object[]{new IdString(commentId)});
            }
        }
    }

    @Override
    public void loadDetail(boolean doNotShowProgressBar) {
        sendRequestWithProgressFlag(doNotShowProgressBar, "currencyExchangeDetail", new Object[]{getDetailParams()});
    }

    @Override
    public void loadComments() {
        sendRequest("currencyExchangeList", new Object[]{getListParams()});
    }

    @Override
    public void onClick(@Nullable View v) {
        String content = ((EditText) findViewCached(R.id.etComment)).getText().toString();
        // Input such as "" or "\n " counts as blank, so only the empty-content toast is shown.
        if (StringsKt.isBlank(content)) {
            showToast("评论内容不能为空");
            return;
        }
        // Sending is blocked by disabling the button first, so a quick second tap cannot resend
        // the comment.
        findViewCached(R.id.tvSend).setEnabled(false);
        sendRequest("currencyExchangeComment", new Object[]{new CommentReq2(getTargetId(), content)});
    }

    public HashMap _$_findViewCache;

    @Override
    public View findViewCached(int i) {
        // The map is created lazily. For example, the first etComment lookup calls findViewById
        // and stores the result, and later calls read it from the map.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            // Emptying the map makes the next findViewCached calls fetch the views afresh.
            _$_findViewCache.clear();
        }
    }
}

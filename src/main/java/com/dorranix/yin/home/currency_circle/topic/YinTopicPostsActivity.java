/*
 * Adapts the shared Yin circle posts screen to topics. The topic detail and list requests feed the
 * base screen, and the first header action follows the loaded topic by its id.
 */
package com.dorranix.yin.home.currency_circle.topic;

import app.currency.posts.YinPostsBaseActivity;
import com.dorranix.currencypro.network.req.Id;
import com.dorranix.currencypro.network.resp.CurrencyDetailResp;

/** The Yin circle page of one topic (action com.dorranix.currencypro.topic.posts). */
public final class YinTopicPostsActivity extends YinPostsBaseActivity {
    @Override
    public void onSomethingClick1(int position) {
        CurrencyDetailResp detail = getAdapter().getCurrencyDetailResp();
        // Needs the detail response loaded, since the follow request is built from its data id.
        if (position == 0 && detail != null && detail.data != null) {
            sendReq("currencyTopicFollow", new Id(detail.data.id));
        }
    }

    @Override
    public void loadDetail(boolean doNotShowProgressBar) {
        // Silent reloads pass true here to avoid showing the progress bar.
        sendReq(doNotShowProgressBar, "currencyTopicDetail", getDetailParams());
    }

    @Override
    public void loadComments() {
        // The list request reuses the base class's paging parameters.
        sendReq("currencyTopicList", getListParams());
    }
}

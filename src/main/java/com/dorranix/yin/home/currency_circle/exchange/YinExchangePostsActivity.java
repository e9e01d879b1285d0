/*
 * Adapts the shared Yin circle posts screen to exchanges. Detail and list loads go out as the
 * exchange requests, and position 0 of the header action follows the exchange whose detail has
 * loaded.
 */
package com.dorranix.yin.home.currency_circle.exchange;

import app.currency.posts.YinPostsBaseActivity;
import com.dorranix.currencypro.network.req.Id;
import com.dorranix.currencypro.network.resp.CurrencyDetailResp;

/** The Yin circle page of one exchange (action com.dorranix.currencypro.exchange.posts). */
public final class YinExchangePostsActivity extends YinPostsBaseActivity {
    @Override
    public void onSomethingClick1(int position) {
        CurrencyDetailResp detail = getAdapter().getCurrencyDetailResp();
        // A tap before the detail arrives, or on any position other than 0, sends nothing.
        if (position == 0 && detail != null && detail.data != null) {
            sendReq("currencyExchangeFollow", new Id(detail.data.id));
        }
    }

    @Override
    public void loadDetail(boolean doNotShowProgressBar) {
        // The progress-bar flag is forwarded unchanged to the request.
        sendReq(doNotShowProgressBar, "currencyExchangeDetail", getDetailParams());
    }

    @Override
    public void loadComments() {
        // The base class supplies the list parameters, including the paging state.
        sendReq("currencyExchangeList", getListParams());
    }
}

/*
 * Adapts the shared Yin circle posts screen to categories by naming its requests. loadDetail and
 * loadComments send the category detail and list requests with the base class's parameters. The
 * first header action sends a follow for the loaded circle.
 */
package com.dorranix.yin.home.currency_circle.category;

import app.currency.posts.YinPostsBaseActivity;
import com.dorranix.currencypro.network.req.Id;
import com.dorranix.currencypro.network.resp.CurrencyDetailResp;

/** The Yin circle page of one category (action com.dorranix.currencypro.category.posts). */
public final class YinCategoryPostsActivity extends YinPostsBaseActivity {
    @Override
    public void onSomethingClick1(int position) {
        CurrencyDetailResp detail = getAdapter().getCurrencyDetailResp();
        // Only position 0 acts, and only after the detail response has arrived; before that, a tap
        // sends nothing.
        if (position == 0 && detail != null && detail.data != null) {
            sendReq("currencyCategoryFollow", new Id(detail.data.id));
        }
    }

    @Override
    public void loadDetail(boolean doNotShowProgressBar) {
        // The flag is passed through so that silent reloads can skip the progress bar.
        sendReq(doNotShowProgressBar, "currencyCategoryDetail", getDetailParams());
    }

    @Override
    public void loadComments() {
        // Uses the base class's list parameters, so paging stays owned by the base screen.
        sendReq("currencyCategoryList", getListParams());
    }
}

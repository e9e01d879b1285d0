/*
 * Checks the Yin recommendation, flash and news feed fragments and the news detail screen. Tests
 * host a fragment through Screens, call its public handlers directly (item clicks, selector
 * choices, refresh, load more and request callbacks), and then read its adapter items and request
 * fields. Paging is checked through the cursor values each handler copies into its request object
 * before sending. Signing in partway through a test only takes effect for the user's rows after a
 * refresh.
 */
package app.feed.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorranix.currencypro.network.resp.RecommendationListResp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.main.YinNewsDetailActivity;
import com.dorranix.yin.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.base.BaseAdapter2;

/** The Yin feed lists and the news page, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void recommendationsLoadOpenAndPageOnWithTheCursor() throws Exception {
        RecommendationListFragment f = new RecommendationListFragment();
        Screens.host(f);
        List<RecommendationListResp.VO> items = f.getAdapter().getItems();
        assertFalse(items.isEmpty());
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        assertTrue(list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent open = Screens.nextStarted();
        assertEquals("com.dorranix.currencypro.news.detail", open.getAction());
        // The opened intent carries the tapped row's newsId as its id extra.
        assertEquals(items.get(0).newsId, open.getStringExtra("id"));
        // The cursor held by the fragment after the first page must be what onLoadMore copies into
        // the request.
        int size = items.size(), cursor = f.lastNewsId1;
        f.onLoadMore();
        Screens.settle(1000);
        assertEquals(cursor, f.recommendationListReq.lastNewsId1);
        // The count may stay the same, since a later page can add no rows, but it must never
        // shrink.
        assertTrue(f.getAdapter().getItems().size() >= size);
    }

    @Test
    public void likeCountsOnceAndMenuSendsLoggedOutUsersToLogin() throws Exception {
        RecommendationListFragment f = new RecommendationListFragment();
        Screens.host(f);
        // The second item id on row 0 opens the selector sheet for that row.
        f.onItemClick(BaseAdapter2.ItemId.Companion.getSecondItemId(), 0, -1);
        Screens.settle(300);
        assertTrue(f.selectorDialog.isAdded());
        // While signed out, the follow entry only starts the login screen.
        f.onSelectorClick(0, 0, -1, "关注 Ta", -1);
        assertEquals("com.block.currencypro.login", Screens.nextStarted().getAction());

        Screens.signIn("13800000001");
        // A refresh after signing in reloads rows with this user's flags.
        f.onRefresh();
        Screens.settle(1000);
        RecommendationListResp.VO vo = f.getAdapter().getItem(0);
        long before = vo.favourNumber;
        // The flag is forced to 0 so the tap always counts as a new like; the count must then rise
        // by exactly one, for example from 10 to 11.
        vo.isFavoured = 0;
        f.onSomethingClick4(0);
        Screens.settle(1000);
        assertEquals(1, vo.isFavoured);
        assertEquals(before + 1, vo.favourNumber);
    }

    @Test
    public void followFromTheMenuUpdatesEveryRowOfTheAuthor() throws Exception {
        Screens.signIn("13800000001");
        RecommendationListFragment f = new RecommendationListFragment();
        Screens.host(f);
        int i = 0;
        while (f.getAdapter().getItem(i).user.uid.equals(com.dorranix.currencypro.BiQuanApp.getUid())) i++;
        RecommendationListResp.VO vo = f.getAdapter().getItem(i);
        int was = vo.isFollow;
        f.onItemClick(BaseAdapter2.ItemId.Companion.getSecondItemId(), i, -1);
        f.onSelectorClick(i, 0, -1, "关注 Ta", -1);
        Screens.settle(1000);
        for (RecommendationListResp.VO other : f.getAdapter().getItems()) {
            // Every row by the same author must flip, for example from 0 to 1; rows with no user
            // are skipped.
            if (other.user != null && other.user.uid.equals(vo.user.uid)) assertEquals(1 - was, other.isFollow);
        }
    }

    @Test
    public void flashListsNewsOfItsTypeAndLoadsMoreAfterTheLastItem() throws Exception {
        YinFlashFragment f = new YinFlashFragment();
        Screens.host(f);
        List<RecommendationListResp.VO> items = f.getAdapter().getItems();
        assertFalse(items.isEmpty());
        // The flash list holds only items of news type "2".
        for (RecommendationListResp.VO vo : items) assertEquals("2", vo.newsType);
        String last = items.get(items.size() - 1).newsId;
        // A favour reply reaches its item past one without a newsId.
        items.add(0, new RecommendationListResp.VO());
        com.dorranix.currencypro.network.resp.FavourResp favour = new com.dorranix.currencypro.network.resp.FavourResp();
        favour.data = new com.dorranix.currencypro.network.resp.FavourResp.Data();
        favour.data.id = items.get(1).newsId;
        items.get(1).isFavoured = 0;
        f.onReqSuccess(favour, 200, null, null);
        assertEquals(1, items.get(1).isFavoured);
        // The blank item is removed again so index 0 and the last item are the loaded ones for the
        // paging checks.
        items.remove(0);
        f.onLoadMore();
        // Load more uses pull type 2 with the last item's id; refresh uses pull type 1 with the
        // first item's id.
        assertEquals(2, f.newsListReq.pullType);
        assertEquals(last, f.newsListReq.lastId);
        f.onRefresh();
        assertEquals(1, f.newsListReq.pullType);
        assertEquals(items.get(0).newsId, f.newsListReq.lastId);
        Fragment news = new YinNewsFragment();
        Screens.host(news);
        // The news fragment's request asks for type 1.
        assertEquals(1, ((YinNewsFragment) news).newsListReq.type);
    }

    @Test
    public void newsPageOpensFromItsDeepLinkAndLoadsDetail() throws Exception {
        Screens.backend();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yin://news?id=1001"));
        org.robolectric.android.controller.ActivityController<YinNewsDetailActivity> c = Robolectric.buildActivity(YinNewsDetailActivity.class, intent).create();
        YinNewsDetailActivity page = c.get();
        // share runs right after create, before the rest of the lifecycle and the detail load; the
        // title view must still be filled once the page has settled.
        page.share();
        c.start().postCreate(null).resume().visible();
        Screens.settle(1500);
        assertFalse(((TextView) page.findViewById(R.id.tvShareTitle)).getText().toString().isEmpty());
        ((app.widget.dialog.ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share")).dismiss();
        Screens.settle(100);
        page.share();
        Screens.settle(300);
        ((app.widget.dialog.ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share")).share(app.widget.dialog.ShareDialog.ShareChannel.WEIXIN);
        // Every performed share is recorded; the last one must point at the news detail H5 page
        // for id 1001.
        List<com.umeng.socialize.ShareAction> shared = com.umeng.socialize.ShareAction.SHARED;
        assertTrue(shared.get(shared.size() - 1).web.url.endsWith("h5/news_detail?id=1001"));
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.contains("h5/news_detail?id=1001"));
    }
}

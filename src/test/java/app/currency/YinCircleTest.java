/*
 * Drives the circle tab and the circle, post and image screens under Robolectric. Each test starts
 * the backend with Screens.backend and signs in (or stays signed out). It then hosts a fragment or
 * starts an activity through Screens, calls Screens.settle so network replies are applied, and
 * asserts on adapters, fragments, started intents and toasts. The helpers circle and newest open a
 * circle page by its action and read the first adapter item, which the tests treat as the newest
 * post. EventBus probes are registered only around the one step that should post, so events from
 * other steps never reach their counts.
 */
package app.currency;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.yin.R;
import com.dorranix.yin.home.currency_circle.post.YinPostDetailActivity;
import com.dorranix.yin.start.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.currency.posts.CurrencyCircleFragment;
import app.currency.posts.YinPostsBaseActivity;
import app.imagelayout.ScrollListener;
import app.model.EmptyModelB;
import app.util.ImageViewerHelper;
import app.widget.dialog.ShareDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 瘾's circle tab: its four grids, a circle's page (join, post, menu), the post page and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class YinCircleTest {
    /** Counts the "hide the bottom bar" events a scrolling list sends to the home screen. */
    public static class Probe {
        /**
         * Raised once per EmptyModelB delivered while the probe is registered; the test reads it
         * only after unregistering, so the value covers just that window.
         */
        int hides;

        @Subscribe
        public void on(EmptyModelB e) {
            hides++;
        }
    }

    /**
     * kind is spliced into the middle of the action string, and id and type travel as int extras;
     * the 1500 ms settle lets the page's detail and list requests answer before the caller reads
     * the adapter.
     */
    private static YinPostsBaseActivity circle(String kind, int type, int id) throws Exception {
        Intent intent = new Intent("com.dorranix.currencypro." + kind + ".posts").putExtra("id", id).putExtra("type", type);
        YinPostsBaseActivity page = (YinPostsBaseActivity) Screens.start(intent);
        Screens.settle(1500);
        return page;
    }

    /**
     * Assumes new posts land at index 0 and the list is not empty; on an empty adapter get(0)
     * throws IndexOutOfBoundsException.
     */
    private static NewsCommentResp.VO newest(YinPostsBaseActivity page) {
        return page.getAdapter().getItems().get(0);
    }

    /** A stale token on the circle tab: the joined list's error answer (901) is read without a crash and shows it empty. */
    @Test
    public void staleTokenOnTheCircleTabShowsAnEmptyJoinedList() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // The handler is global and is not reset here; any Rx error that escapes its stream while
        // the tab loads is collected instead of thrown, so the later equality with an empty list
        // proves the error reply was parsed without one.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        Screens.backend();
        // A token the backend rejects makes the joined-circles request come back as an error
        // answer rather than data.
        com.dorranix.currencypro.BiQuanApp.login("stale-token", "10004");
        CurrencyCircleFragment tab = new CurrencyCircleFragment();
        Screens.host(tab);
        assertEquals(List.of(), errors);
        ViewPager pager = tab.requireView().findViewById(R.id.viewpager);
        // requireView throws IllegalStateException if page 0 has no view yet, so the pager must
        // have created that page while the tab was hosted.
        View joined = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView();
        assertEquals(View.VISIBLE, joined.findViewById(R.id.errorLayout1).getVisibility());
    }

    @Test
    public void circleTabShowsFourGridsSearchAndMana() throws Exception {
        Screens.backend();
        Screens.signIn("13800000004");
        CurrencyCircleFragment tab = new CurrencyCircleFragment();
        Screens.host(tab);
        ViewPager pager = tab.requireView().findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        app.home.obtetia.CurrencyListBaseFragment joined =
                (app.home.obtetia.CurrencyListBaseFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The signed-in account must already have at least three joined circles for this to hold.
        assertTrue(joined.getAdapter().getItemCount() >= 3);

        tab.requireView().findViewById(R.id.ivSearch).performClick();
        assertEquals("com.dorranix.yin.home.search.YinSearchActivity", Screens.nextStarted().getComponent().getClassName());
        tab.requireView().findViewById(R.id.ivMana).performClick();
        Intent mana = Screens.nextStarted();
        // The uid in the expected query matches the signed-in account's id, so the mana link must
        // be built from the current user.
        assertTrue(mana.getStringExtra("url").contains("h5/mana?uid=10004"));
        assertEquals(1, mana.getIntExtra("hideTitleBar", 0));

        Probe probe = new Probe();
        EventBus.getDefault().register(probe);
        // A new ScrollListener is fed a drag state directly instead of scrolling the list; the
        // probe expects exactly one hide event from that single call.
        new ScrollListener().onScrollStateChanged(joined.requireView().findViewById(R.id.recyclerView), RecyclerView.SCROLL_STATE_DRAGGING);
        EventBus.getDefault().unregister(probe);
        assertEquals(1, probe.hides);
    }

    @Test
    public void circlePageJoinsAndPublishesAfterUploading() throws Exception {
        Screens.backend();
        Screens.signIn("13800000004");
        YinPostsBaseActivity page = circle("exchange", 2, 12);
        assertEquals("月球交易所", page.getAdapter().getCurrencyDetailResp().data.title);
        assertEquals(0, page.getAdapter().getCurrencyDetailResp().data.followed);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A fixed measure and layout pass is what makes findViewHolderForAdapterPosition(0) return
        // a bound holder; without it the call returns null and the click throws
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvJoin).performClick();
        Screens.settle(1500);
        // followed moves from 0 to 1 only if the join reply is written back into the same detail
        // object the adapter holds.
        assertEquals(1, page.getAdapter().getCurrencyDetailResp().data.followed);

        // An empty images string publishes text only; the new post must then be the adapter's
        // first item.
        page.onPublish("月球见", "");
        Screens.settle(1500);
        assertEquals("月球见", newest(page).content);

        // A temp file with a few bytes gives the picker result a real file Uri to hand back.
        File image = File.createTempFile("post", ".png");
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        page.findViewById(R.id.fab).performClick();
        Screens.settle(500);
        View composer = page.getCommentDialog().getView();
        composer.findViewById(R.id.ivSelectImage).performClick();
        // Replays the picker: takes the intent the composer started for a result and answers it
        // with RESULT_OK and the file's Uri.
        Intent pick = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(page).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
        ((android.widget.EditText) composer.findViewById(R.id.etComment)).setText("带图");
        composer.findViewById(R.id.tvPublish).performClick();
        // The longer settle covers the image upload followed by the publish request.
        Screens.settle(3000);
        assertEquals("带图", newest(page).content);
        assertEquals(1, newest(page).images.length);
        // The stored image must be a remote http address, so the local file Uri is replaced by the
        // uploaded address before the post is sent.
        assertTrue(newest(page).images[0].startsWith("http"));
    }

    @Test
    public void postMenuFavouritesAndReportsOnlyWhenSignedIn() throws Exception {
        Screens.backend();
        YinPostsBaseActivity page = circle("category", 1, 1);
        NewsCommentResp.VO post = page.getAdapter().getItem(1);
        // isFavorite is 0 or 1, so 1 - before is the toggled value; for example, 0 must become 1.
        int before = post.isFavorite;
        // While signed out, choosing the favourite entry only starts the login screen and leaves
        // isFavorite as it was.
        page.onItemClick(1, 1, -1, "添加到收藏", -1);
        assertEquals("com.block.currencypro.login", Screens.nextStarted().getAction());

        Screens.signIn("13800000003");
        // The second item id on position 1 opens the post's menu sheet, which must be added before
        // a choice is made.
        page.onCommentItemClick(app.base.BaseAdapter2.ItemId.Companion.getSecondItemId(), 1, -1);
        Screens.settle(500);
        assertTrue(page.expandableDialog.isAdded());
        page.onItemClick(1, 1, -1, "添加到收藏", -1);
        Screens.settle(1500);
        assertEquals(1 - before, post.isFavorite);
        // A successful choice both toggles the flag and dismisses the menu sheet.
        assertFalse(page.expandableDialog.isAdded());
    }

    @Test
    public void postDetailSharesMarksReadAndOpensImages() throws Exception {
        Screens.backend();
        Screens.signIn("13800000002");
        Intent intent = new Intent("com.dorranix.currencypro.post.detail").putExtra("id", "5001").putExtra("type", 1);
        YinPostDetailActivity page = (YinPostDetailActivity) Screens.start(intent);
        Screens.settle(1500);
        assertEquals("5001", page.getPostDetailResp().data.commentId);
        assertTrue(page.url().contains("h5/post_detail?id=5001"));
        // The share count is read first; after a share to the chosen channel the page's own detail
        // must show exactly one more, so the share report reply updates it in place.
        int shared = page.getPostDetailResp().data.sharedNumber;
        page.share();
        Screens.settle(500);
        ((ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share")).share(ShareDialog.ShareChannel.WEIXIN);
        Screens.settle(1500);
        assertEquals(shared + 1, page.getPostDetailResp().data.sharedNumber);

        // An empty map is enough to open the selector sheet tagged "selector".
        page.moreFunctions(new HashMap<>());
        Screens.settle(500);
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("selector"));

        ImageViewerHelper viewer = new ImageViewerHelper(page);
        // The first argument passed is null, and index 0 is the one image, which is served from
        // the backend's base url.
        viewer.show(page, null, 0, new String[]{Screens.backend().baseUrl() + "img/circle-btc.png"});
        assertTrue(viewer.isViewerShown());
        // A click on the window's decor view must close the viewer again.
        viewer.onClick(page.getWindow().getDecorView());
        assertFalse(viewer.isViewerShown());
    }

    public static class FollowProbe {
        /**
         * Collects every ItemData posted while registered; the test reads only the first entry.
         */
        final List<app.model2.ItemData> seen = new ArrayList<>();

        @Subscribe
        public void on(app.model2.ItemData e) {
            seen.add(e);
        }
    }

    @Test
    public void circleMoreMenuFollowsTheAuthorAndReports() throws Exception {
        Screens.backend();
        Screens.signIn("13800000003");
        YinPostsBaseActivity page = circle("category", 1, 1);
        NewsCommentResp.VO post = page.getAdapter().getItem(1);
        page.onCommentItemClick(app.base.BaseAdapter2.ItemId.Companion.getSecondItemId(), 1, -1);
        Screens.settle(500);
        assertTrue(page.expandableDialog.isAdded());
        FollowProbe probe = new FollowProbe();
        EventBus.getDefault().register(probe);
        // Index 0 with this label is the follow entry of the menu opened just above.
        page.onItemClick(1, 0, -1, "关注 Ta", -1);
        Screens.settle(1500);
        EventBus.getDefault().unregister(probe);
        assertFalse(page.expandableDialog.isAdded());
        assertEquals(post.user.uid, probe.seen.get(0).id);
        // The event must name the post's author and carry a label picked by the post's
        // isUserFollowed flag as read after the request.
        assertEquals(post.isUserFollowed == 1 ? "关注 Ta" : "已关注", probe.seen.get(0).text);

        page.onCommentItemClick(app.base.BaseAdapter2.ItemId.Companion.getSecondItemId(), 1, -1);
        Screens.settle(500);
        // Index 3 with sub-index 1 picks a report reason; a successful report shows the
        // report_tips string as a toast.
        page.onItemClick(1, 3, 1, "色情低俗", -1);
        Screens.settle(300);
        assertEquals(page.getString(R.string.report_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the currency bar's fragments and pages against the test backend. The tests host the tab,
 * pick its pages, lay out RecyclerViews so that rows exist, click through follows, opens and
 * comments, and read the adapters' data back. Fixed waits let network replies and UI posts finish.
 * Launched intents are read from the Screens helper.
 */
package app.currency;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorranix.currencypro.home.currency_bar.category.CategoryPostsActivity;
import com.dorranix.currencypro.home.currency_bar.post.PostDetailActivity;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.resp.CurrencyDetailResp;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.yin.start.Screens;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.BaseAdapter2;
import app.currency.category.CurrencyCategoryFragment;
import app.currency.optional.CurrencyOptionalFragment;
import app.home.obtetia.CurrencyPostsBaseActivity;
import app.home.obtetia.ObteTiaFragment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 币全's currency bar: the tab, its lists, joining a circle, opening one, and the post page. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyBarTest {
    private static View row(RecyclerView list, int position) throws Exception {
        // A hosted RecyclerView has no size until it is measured and laid out, and without rows
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // This throws a NullPointerException for a position that did not fit in the 1080x1920
        // layout.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The 币吧 tab's 币种 list, as a user opens it. */
    private static CurrencyCategoryFragment categories() throws Exception {
        Screens.backend();
        ObteTiaFragment bar = new ObteTiaFragment();
        Screens.host(bar);
        ViewPager pager = bar.requireView().findViewById(R.id.viewpager);
        // The pager has four tabs; index 1 is the list opened below.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        Screens.settle(1500);
        // The list is read back from the pager's page 1 after the wait, so its first load has run.
        return (CurrencyCategoryFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
    }

    @Test
    public void categoryTabListsJoinsAndOpensACircle() throws Exception {
        Screens.signIn("13800000003");
        CurrencyCategoryFragment categories = categories();
        BaseAdapter2<?, ObteTiaListResp.VO> adapter = categories.getAdapter();
        assertEquals(2, adapter.getItemCount());
        ObteTiaListResp.VO first = adapter.getItem(0);
        // The first seeded circle starts unfollowed, which lets the follow be seen to change it.
        assertEquals(0, first.followed);

        RecyclerView list = categories.requireView().findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.ivFollow).performClick();
        Screens.settle(1500);
        // The same object from the adapter now reads as followed, so the follow updates the item
        // in place.
        assertEquals(1, first.followed);

        row(list, 0).performClick();
        // The row tap starts an activity, which is read back instead of being run.
        Intent open = Screens.nextStarted();
        assertEquals("com.dorranix.currencypro.category.posts", open.getAction());
        assertEquals(first.id, open.getIntExtra("id", 0));
        // Type 1 marks the circle as a category.
        assertEquals(1, open.getIntExtra("type", 0));
    }

    /** A finger swipe up on the short 币种 list loads more, finds nothing and ends the load. */
    @Test
    public void swipeUpOnAShortListEndsTheEmptyLoadMore() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // RxJava's global handler collects errors with no subscriber left to receive them, so an
        // empty list means load-more failed nowhere.
        RxJavaPlugins.setErrorHandler(errors::add);
        CurrencyCategoryFragment categories = categories();
        SmartRefreshLayout layout = categories.requireView().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The gesture starts at 80% of the height and moves 30 px every 16 ms for 20 steps, 600 px
        // up in all, ending where the up event is sent.
        float x = layout.getWidth() / 2f, y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
            Screens.settle(16);
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 600, 0));
        Screens.settle(1500);
        assertEquals(List.of(), errors);
        // State None means the load-more ended instead of staying stuck in loading.
        assertEquals(RefreshState.None, layout.getState());
        // The empty page adds nothing, so the two seeded items remain.
        assertEquals(2, categories.getAdapter().getItemCount());
    }

    @Test
    public void categoryPageFollowsAndTakesAComment() throws Exception {
        Screens.backend();
        Screens.signIn("13800000004");
        CurrencyPostsBaseActivity page = (CurrencyPostsBaseActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), CategoryPostsActivity.class).putExtra("id", 2).putExtra("type", 1));
        Screens.settle(1500);
        CurrencyDetailResp.Data circle = page.getAdapter().getCurrencyDetailResp().data;
        int followers = circle.followNum;
        // Position 0 of the header action follows the circle.
        page.onSomethingClick1(0);
        Screens.settle(1500);
        assertEquals(1, circle.followed);
        // The follower count rises by exactly one on the same detail object.
        assertEquals(followers + 1, circle.followNum);
        ((EditText) page.findViewById(R.id.etComment)).setText("看涨");
        page.findViewById(R.id.tvSend).performClick();
        Screens.settle(1500);
        // A sent comment clears the input field.
        assertEquals("", ((EditText) page.findViewById(R.id.etComment)).getText().toString());
        assertEquals("看涨", page.getAdapter().getItems().get(0).content);
    }

    @Test
    public void joinedTabNeedsLoginAndDropsACircleLeft() throws Exception {
        Screens.backend();
        CurrencyOptionalFragment joined = new CurrencyOptionalFragment();
        Screens.host(joined);
        // Logged out, the tab shows its login prompt and hides the list.
        assertEquals(View.VISIBLE, joined.requireView().findViewById(R.id.llNoLogin).getVisibility());
        assertEquals(View.GONE, joined.requireView().findViewById(R.id.refreshLayout).getVisibility());

        Screens.signIn("13800000005");
        // Signing in does not refresh the tab by itself; updateLoginState reloads it.
        joined.updateLoginState();
        Screens.settle(1500);
        assertEquals(View.GONE, joined.requireView().findViewById(R.id.llNoLogin).getVisibility());
        BaseAdapter2<?, ObteTiaListResp.VO> adapter = joined.getAdapter();
        int before = adapter.getItemCount();
        assertTrue(before > 0);
        // Every item in the joined list is followed.
        assertEquals(1, adapter.getItem(0).followed);

        RecyclerView list = joined.requireView().findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.ivFollow).performClick();
        Screens.settle(1500);
        // Unfollowing from the joined tab removes that circle from the list.
        assertEquals(before - 1, adapter.getItemCount());
    }

    @Test
    public void postPageLikesByCircleTypeAndAsksLoginToReport() throws Exception {
        Screens.backend();
        // No one is signed in yet, so the report below has to ask for login.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("id", "5002").putExtra("type", 1);
        PostDetailActivity page = (PostDetailActivity) Screens.start(intent);
        Screens.settle(1500);
        assertEquals("5002", page.getPostDetailResp().data.commentId);
        // The report icon starts the login action.
        page.onRightIcon1Click();
        Intent login = Screens.nextStarted();
        assertEquals("com.block.currencypro.login", login.getAction());

        Screens.signIn("13800000002");
        TextView likes = page.findViewById(R.id.tvFavourNum);
        long before = page.getPostDetailResp().data.favourNumber;
        page.findViewById(R.id.ivFavour).performClick();
        Screens.settle(1500);
        // The like adds one to the number shown, measured from the count before the tap.
        assertEquals(String.valueOf(before + 1), likes.getText().toString());
        // The page stays open after login was asked for and the like was sent.
        assertFalse(page.isFinishing());
    }

    @Test
    public void postPageSharesThroughTheStandInAndCountsIt() throws Exception {
        Screens.backend();
        Screens.signIn("13800000002");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("id", "5002").putExtra("type", 1);
        PostDetailActivity page = (PostDetailActivity) Screens.start(intent);
        Screens.settle(1500);
        int shared = page.getPostDetailResp().data.sharedNumber;
        // SHARED is not cleared here, so the count taken before the share marks where the new
        // entry goes.
        int before = com.umeng.socialize.ShareAction.SHARED.size();
        page.findViewById(R.id.ivShare).performClick();
        Screens.settle(500);
        ((app.widget.dialog.ShareDialog) page.getSupportFragmentManager().findFragmentByTag("share"))
                .share(app.widget.dialog.ShareDialog.ShareChannel.WEIXIN);
        Screens.settle(1500);
        assertEquals(before + 1, com.umeng.socialize.ShareAction.SHARED.size());
        // The shared link is the post's own share URL.
        assertEquals(page.getPostDetailResp().data.shareUrl,
                com.umeng.socialize.ShareAction.SHARED.get(before).web.url);
        assertEquals(shared + 1, page.getPostDetailResp().data.sharedNumber);
        // The share count rises by one both in the data and on screen.
        assertEquals(String.valueOf(shared + 1), ((TextView) page.findViewById(R.id.tvShareNum)).getText().toString());
    }
}

/*
 * Exercises the message list inside both message tab containers. open hosts a tab container,
 * switches its pager to one tab and returns that tab's MessageListFragment. The helpers position
 * and row find a notice by noticeId and lay out the list so its row views exist to click. Tests
 * sign in through Bench, wait for the adapter to fill, click rows or post EventBus events, and
 * then check the started intent or the adapter items. host and tabs are overwritten by every open
 * call, so each test reads only the host it opened.
 */
package app.home.message;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.home.message2.MessageCenterFragment;
import app.model.ChatTarget;
import app.model.IntRange;
import app.push.Bench;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.resp.MessageListResp;
import com.dorranix.yin.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab of both flavours against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    private com.dorranix.yin.start.Screens.Host host;
    private Fragment tabs;

    @BeforeClass
    public static void up() throws Exception {
        // Runs once for the class, so every test shares one backend.
        com.dorranix.yin.start.Screens.backend();
    }

    /** The list of tab `tab` of the given messages tab, hosted like a home tab. */
    private MessageListFragment open(Fragment tabs, int tab) {
        this.tabs = tabs;
        try {
            // The checked exception is rethrown unchecked so open needs no throws clause.
            host = com.dorranix.yin.start.Screens.host(tabs);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ViewPager pager = tabs.requireView().findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        // The short settle lets the pager attach the selected page before it is read.
        Bench.settle(50);
        return (MessageListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static int position(MessageListFragment list, int noticeId) {
        // Linear search by noticeId; returns -1 when absent, and row then fails because no holder
        // exists at that position.
        for (int i = 0; i < list.adapter.getItemCount(); i++) if (list.adapter.getItem(i).noticeId == noticeId) return i;
        return -1;
    }

    private static View row(MessageListFragment list, int noticeId, int child) {
        RecyclerView rv = list.requireView().findViewById(R.id.recyclerView);
        // A tall fixed layout gives every loaded row a bound view holder; without a layout pass
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 3000);
        View item = rv.findViewHolderForAdapterPosition(position(list, noticeId)).itemView;
        // child 0 means the whole row; any other value is a view id inside it.
        return child == 0 ? item : item.findViewById(child);
    }

    @Test
    public void yinListLoadsOpensFollowsAndMarksRead() {
        Bench.login("13800000001");
        MessageListFragment list = open(new MessageCenterFragment(), 0);
        // Waits until at least four notices have loaded, the number the clicks below rely on.
        Bench.waitUntil(() -> list.adapter.getItemCount() >= 4);
        assertTrue(position(list, 7002) >= 0 && position(list, 7003) >= 0);
        row(list, 7003, 0).performClick();
        assertEquals("com.dorranix.currencypro.post.detail", shadowOf(host).getNextStartedActivity().getAction());
        row(list, 7002, 0).performClick();
        Intent user = shadowOf(host).getNextStartedActivity();
        assertEquals("com.block.currencypro.userHome", user.getAction());
        assertEquals("10004", user.getStringExtra("id"));
        row(list, 7001, 0).performClick(); // a system notice opens its sender
        assertEquals("10000", shadowOf(host).getNextStartedActivity().getStringExtra("id"));
        row(list, 7002, R.id.tvFollow).performClick();
        Bench.waitUntil(() -> list.adapter.getItem(position(list, 7002)).isFollow == 1);
        // Following from notice 7002's row must also set isFollow on notice 7004's row.
        assertEquals(1, list.adapter.getItem(position(list, 7004)).isFollow);
        MessageListResp.VO read = list.adapter.getItem(position(list, 7003));
        // Posting the notice id with its type must mark that notice as read on the same object.
        EventBus.getDefault().post(new IntRange(7003, read.type));
        assertEquals(1, read.hasRead);
    }

    /** 币全: load more pages from the last notice; a new message then reloads the first page. */
    @Test
    public void bqListPagesAndANewMessageReloadsTheFirstPage() {
        Bench.login("13800000001");
        MessageListFragment list = open(new MessageMainFragment(), 0);
        Bench.waitUntil(() -> list.adapter.getItemCount() >= 4);
        int count = list.adapter.getItemCount();
        list.onLoadMore();
        // onLoadMore must take the last loaded notice's id as the paging cursor.
        assertEquals(list.adapter.getItem(count - 1).noticeId, list.messageListReq.lastId);
        Bench.settle(300);
        assertEquals(count, list.adapter.getItemCount());
        EventBus.getDefault().post(new ChatTarget(1, 5, "10002"));
        // A new chat message resets the cursor to 0, so the next load fetches the first page
        // again.
        assertEquals(0, list.messageListReq.lastId);
        Bench.settle(300);
        assertEquals(count, list.adapter.getItemCount());
    }

    @Test
    public void loggedOutShowsTheLoginPanelAndLoadsNothing() {
        // Passing nulls signs out, so the list must show its login panel and request nothing.
        BiQuanApp.login(null, null);
        MessageListFragment list = open(new MessageCenterFragment(), 1);
        Bench.settle(200);
        assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.flNoLogin).getVisibility());
        assertEquals(0, list.adapter.getItemCount());
        list.requireView().findViewById(R.id.llNoLogin).performClick();
        assertEquals("com.block.currencypro.login", shadowOf(host).getNextStartedActivity().getAction());
    }
}

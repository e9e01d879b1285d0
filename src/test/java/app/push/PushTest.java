/*
 * Sends JPush custom messages through PushServer into the app's receiver and checks the
 * notification each one produces: which activity its content intent resolves to, and which extras
 * it carries. The test object subscribes to EventBus around each test to count the ChatTarget
 * events that pushes post. It also checks alias and tag registration through the state PushServer
 * records.
 */
package app.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.model.ChatTarget;
import app.notification.PushMessageReceiver;
import app.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.jpush.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A JPush custom message reaches the app's receiver and becomes a notification opening the screen of its type. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ChatTarget> events = new ArrayList<>();

    @Subscribe
    public void on(ChatTarget e) { events.add(e); }

    @Before
    public void register() { EventBus.getDefault().register(this); }

    @After
    public void unregister() { EventBus.getDefault().unregister(this); }

    /**
     * Builds a JSON extra with the given type and msgId, sent from user 10002 to 10001 about item
     * 1001. It sends the extra, waits for the notification whose id is msgId, and returns the
     * intent saved in that notification's PendingIntent.
     */
    private Intent push(int type, int msgId) {
        String extra = "{\"type\":" + type + ",\"id\":\"1001\",\"msgId\":" + msgId + ",\"content\":\"内容" + type
                + "\",\"user\":{\"uid\":\"10002\",\"nickname\":\"币圈小李\"},\"receive_user\":{\"uid\":\"10001\"}}";
        PushServer.sendCustomMessage(app, "m" + msgId, "标题" + type, "", extra);
        Bench.waitUntil(() -> notification(msgId) != null);
        return shadowOf(notification(msgId).contentIntent).getSavedIntent();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private String screen(Intent intent) {
        // Resolves the intent, explicit or implicit, to the name of the activity that would handle
        // it.
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // The receiver must be installed as PushManager's listener for the messages below to be
        // handled.
        assertTrue(PushManager.getInstance().getListener() instanceof PushMessageReceiver);
        Intent news = push(1, 801);
        assertEquals("com.dorranix.yin.home.main.YinNewsDetailActivity", screen(news));
        assertEquals("1001", news.getStringExtra("id"));
        // The msgId is both the notification id and the messageId extra, which markRead later uses
        // to cancel it.
        assertEquals(801, news.getIntExtra("messageId", 0));
        assertEquals(1, events.get(0).getKind());
        assertEquals("com.dorranix.yin.home.mine.YinUserHomeActivity", screen(push(3, 803)));
        Intent home = push(4, 804);
        assertEquals("com.dorranix.yin.home.YinHomeActivity", screen(home));
        // Type 4 opens the home screen on tab 2.
        assertEquals(2, home.getIntExtra("tab", 0));
        Intent chat = push(5, 805);
        assertEquals("com.dorranix.yin.home.chat.YinChatActivity", screen(chat));
        assertEquals("10002", chat.getStringExtra("otherUserId"));
        // A chat push also records its sender in the chat_messages set.
        assertTrue(new PreferenceStore(app).isInSet("chat_messages", "10002"));
        Intent post = push(7, 807);
        assertEquals("com.dorranix.yin.home.currency_circle.post.YinPostDetailActivity", screen(post));
        // Type 7 opens the post detail with type 2.
        assertEquals(2, post.getIntExtra("type", 0));
        PushManager.getInstance().markRead(801);
        // markRead(801) cancels only that notification.
        assertNull(notification(801));
        // Five pushes were handled, so five events were posted.
        assertEquals(5, events.size());
    }

    @Test
    public void pushWithoutJsonExtraShowsNothing() {
        // An extra that is not JSON yields no notification and no event; settle gives the receiver
        // time to act before the counts are checked.
        PushServer.sendCustomMessage(app, "bad", "标题", "", "not json");
        Bench.settle(300);
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertTrue(events.isEmpty());
    }

    @Test
    public void aliasAndTagFollowLoginAndLogout() {
        // Clears first so that tags left by earlier tests cannot satisfy the waits below.
        PushManager.getInstance().clearTagsAndAlias(app);
        Bench.waitUntil(() -> PushServer.tags().isEmpty());
        PushManager.getInstance().setAliasAndTags(app, "10001", "v1");
        Bench.waitUntil(() -> "10001".equals(PushServer.alias()) && !PushServer.tags().isEmpty());
        // Exactly one tag is registered: the one that was set.
        assertEquals(Collections.singleton("v1"), PushServer.tags());
        PushManager.getInstance().clearTagsAndAlias(app);
        Bench.waitUntil(() -> PushServer.alias() == null && PushServer.tags().isEmpty());
    }
}

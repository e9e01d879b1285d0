/*
 * Runs two chat screens as two signed-in users against the test backend and a local MQTT broker.
 * Messages move between them through the broker. The tests check delivery, history in the message
 * store, blocking, per-partner connections, how list rows behave when reused for images, and that
 * stray payloads are ignored. Message status 3 means the broker echoed the message and 4 means it
 * failed, as the helpers and assertions rely on.
 */
package app.chat;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import app.base.BaseAdapter2;
import app.chat.adapter.ChatListViewAdapter;
import app.push.Bench;
import app.util.MqttHelper;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.message.Message;
import com.dorranix.yin.R;
import com.dorranix.yin.home.chat.YinChatActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Private chat between two users, each on its own chat screen, over a mosquitto broker on loopback. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The backend and broker start once for the whole class, so every test shares their state,
     * including blocks and history.
     */
    @BeforeClass
    public static void up() throws Exception {
        com.dorranix.yin.start.Screens.backend();
        Bench.broker();
    }

    private static YinChatActivity open(String mobile, String other) {
        // Login comes before the activity is built, so the screen belongs to that mobile's user.
        Bench.login(mobile);
        Intent i = new Intent("com.dorranix.currencypro.chat").putExtra("otherUserId", other).putExtra("nickname", "对方");
        return Robolectric.buildActivity(YinChatActivity.class, i).setup().get();
    }

    private static void send(YinChatActivity a, String text) {
        EditText et = a.findViewById(R.id.etMessage);
        et.setText(text);
        // Sending goes through the keyboard's send action on the input field, not a button.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /**
     * A linear scan by content returns -1 when the text is absent, which is why tests put nanoTime
     * into their texts to keep them unique.
     */
    private static int find(YinChatActivity a, String text) {
        for (int i = 0; i < a.getAdapter().getCount(); i++) {
            if (text.equals(a.getAdapter().getItem(i).getMessageContent())) return i;
        }
        return -1;
    }

    /** Sends and waits for the broker's echo (status 3); a message failed before the connection is resent. */
    private static Message sendAndConfirm(YinChatActivity a, String text) {
        send(a, text);
        Message m = a.getAdapter().getItem(find(a, text));
        // The message just sent must carry the current user as sender, which shows it is the local
        // outgoing copy.
        assertEquals(a.getCurrentUserId(), m.getSenderId());
        Bench.waitUntil(() -> {
            // Tapping item id 1 at the row's position is the resend action; it is repeated on
            // every poll for as long as the message stays failed.
            if (m.getMessageStatus() == 4) a.onItemClick(1, find(a, text), -1);
            return m.getMessageStatus() == 3;
        });
        return m;
    }

    @Test
    public void textsGoBothWaysAndStayInTheHistory() {
        YinChatActivity a = open("13800000001", "10002");
        YinChatActivity b = open("13800000002", "10001");
        // nanoTime keeps these texts distinct from messages that earlier runs left in the shared
        // history.
        String hello = "你好 " + System.nanoTime(), reply = "收到 " + System.nanoTime();
        sendAndConfirm(a, hello);
        Bench.waitUntil(() -> find(b, hello) >= 0);
        // Mobile 13800000001 is user 10001 in the test backend, so b sees a's message as sent by
        // 10001.
        assertEquals("10001", b.getAdapter().getItem(find(b, hello)).getSenderId());
        sendAndConfirm(b, reply);
        Bench.waitUntil(() -> find(a, reply) >= 0);
        // Both messages of the pair are in a's store; a null limit returns the whole conversation.
        assertEquals(2, a.getMessageStore().queryMessages("10001", "10002", null).size());
        // With a limit of 1, b's store returns only the reply, the latest message.
        assertEquals(reply, b.getMessageStore().queryMessages("10002", "10001", 1).get(0).getMessageContent());
    }

    @Test
    public void blockMarksMessagesFailedOnBothSidesUntilUnblocked() {
        // b is opened first so that its screen is already listening when a blocks it.
        YinChatActivity b = open("13800000002", "10001");
        YinChatActivity a = open("13800000001", "10002");
        // A confirmed message first shows that the connection is up before blocking is tested.
        sendAndConfirm(a, "连上了 " + System.nanoTime());
        // The selector's 拉黑 entry blocks the other user.
        a.onSelectorClick(0, 1, -1, "拉黑", 0);
        // The blocker's side reports type 1 and the blocked side reports type 2.
        Bench.waitUntil(() -> a.getBlackType() == 1 && b.getBlackType() == 2);
        String text = "还在吗 " + System.nanoTime();
        send(a, text);
        // A fixed pause stands in for a wait here, because the expected outcome is that nothing
        // arrives.
        Bench.settle(300);
        // A message sent while blocking is in force ends as failed (status 4) on the sender's
        // side.
        assertEquals(4, (int) a.getAdapter().getItem(find(a, text)).getMessageStatus());
        assertEquals(-1, find(b, text));
        a.onSelectorClick(0, 1, -1, "取消拉黑", 0);
        // Unblocking returns both sides to 0, so later tests on the shared backend are not left
        // blocked.
        Bench.waitUntil(() -> a.getBlackType() == 0 && b.getBlackType() == 0);
    }

    /** One user's chats with two partners each keep their own broker connection. */
    @Test
    public void chatsWithTwoPartnersStayConnectedTogether() {
        // Two helpers with the same first id and different partner ids model one user in two
        // chats.
        MqttHelper.IMqttMessageListener none = text -> { };
        MqttHelper one = new MqttHelper(RuntimeEnvironment.getApplication(), "t1", "t2", none);
        MqttHelper two = new MqttHelper(RuntimeEnvironment.getApplication(), "t1", "t3", none);
        Message m = new Message();
        // The non-short-circuit & makes both helpers publish on every poll, so the wait ends only
        // when both connections work at once.
        Bench.waitUntil(() -> one.publishMessage(m) & two.publishMessage(m));
        // The pause gives either connection time to be dropped if the two clashed.
        Bench.settle(2500);
        // Both helpers still publish after the pause, so neither connection pushed the other off.
        assertTrue(one.publishMessage(m) & two.publishMessage(m));
        one.close();
        two.close();
    }

    /** A reused image row drops the earlier message's picture and tap at once, then shows its own. */
    @Test
    public void reusedImageRowShowsOnlyItsOwnMessage() throws Exception {
        YinChatActivity a = open("13800000001", "10002");
        List<Integer> tapped = new ArrayList<>();
        // A separate adapter lets the test call getView directly with its own click listener.
        ChatListViewAdapter adapter = new ChatListViewAdapter(a, "10001", "", "");
        adapter.setClickListener(new BaseAdapter2.InterListener() {
            @Override
            public void onItemClick(int id, int position, int extend) { tapped.add(position); }
        });
        for (int i = 0; i < 2; i++) {
            File png = File.createTempFile("chat", ".png");
            // The widths 20 and 21 make the two temporary images different files.
            ImageIO.write(new BufferedImage(20 + i, 20, BufferedImage.TYPE_INT_RGB), "png", png);
            Message m = new Message();
            m.setSenderId("10001");
            // Type 2 is an image message whose content is a file path, and status 3 marks it as
            // delivered.
            m.setMessageType(2);
            m.setMessageStatus(3);
            m.setMessageContent(png.getPath());
            adapter.getItems().add(m);
        }
        // The row is built for message 0 and later rebound to message 1, the way a list reuses its
        // views.
        View row = adapter.getView(0, null, null);
        ImageView image = row.findViewById(R.id.imageView);
        Supplier<Object> shown = () -> image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bench.waitUntil(() -> shown.get() != null);
        adapter.getView(1, row, null);
        // Right after rebinding, the old picture must be gone before the new one has loaded.
        assertNull(shown.get());
        // performClick returns false when no click listener is set, so the old tap is gone as
        // well.
        assertFalse(image.performClick());
        Bench.waitUntil(() -> shown.get() != null);
        image.performClick();
        // Only position 1 is recorded, so the rebound row reports its current message.
        assertEquals(List.of(1), tapped);
    }

    /** A row reused for a text before its image has loaded gets neither that image nor its tap. */
    @Test
    public void aReusedRowTakesNoLateImage() {
        YinChatActivity a = open("13800000003", "10005");
        // A unique URL on the test backend keeps any cached copy from loading the image instantly.
        String me = a.getCurrentUserId(), url = BiQuanApp.getBaseUrl() + "img/chat-" + System.nanoTime() + ".png";
        a.getAdapter().addMessage(new Message(2, url, 3, me, "10005", "10005"));
        a.getAdapter().addMessage(new Message(1, "文字", 3, me, "10005", "10005"));
        int n = a.getAdapter().getCount();
        ViewGroup list = a.findViewById(R.id.listView);
        // Two separate rows are built for the same image message; one is then reused for the text
        // and the other keeps the image.
        View reused = a.getAdapter().getView(n - 2, null, list), other = a.getAdapter().getView(n - 2, null, list);
        a.getAdapter().getView(n - 1, reused, list);
        // Waiting on the untouched row shows when the image load has finished and set its tap.
        Bench.waitUntil(() -> other.findViewById(R.id.imageView).hasOnClickListeners());
        // The reused row stays without a listener even after the late load completes.
        assertFalse(reused.findViewById(R.id.imageView).hasOnClickListeners());
    }

    @Test
    public void foreignOrBrokenPayloadsAreIgnored() {
        YinChatActivity a = open("13800000003", "10005");
        int before = a.getAdapter().getCount();
        // A payload that is not JSON and a message between two other users must both leave the
        // list unchanged.
        a.onReceiveMessage("not json");
        a.onReceiveMessage("{\"messageId\":\"x1\",\"messageType\":1,\"messageContent\":\"别人的\",\"senderId\":\"10001\",\"receiverId\":\"10002\"}");
        // The pause gives any handling that the receive call posts time to run before counting.
        Bench.settle(100);
        assertEquals(before, a.getAdapter().getCount());
    }
}

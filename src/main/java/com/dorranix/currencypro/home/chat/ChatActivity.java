/*
 * Abstract base for a one-to-one chat screen. onCreate reads the ids, avatars and block state from
 * the extras and opens MessageStore. It then runs the subclass's initView and initData, and only
 * after that creates the MqttHelper, whose incoming payloads reach the subclass through onMessage
 * and onReceiveMessage. Outgoing messages pass through sendMessage, which records a failed send in
 * the store and redraws the adapter the subclass registered with setAdapter. A successful block
 * request is forwarded to the other side as a type 3 message, and onDestroy closes the connection
 * and then the store.
 */
package com.dorranix.currencypro.home.chat;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.message.Message;
import com.dorranix.currencypro.network.resp.BlockResp;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.base.BaseActivity;
import app.base.BaseAdapter2;
import app.chat.adapter.ChatListViewAdapter;
import app.router.Router;
import app.util.DensityUtil;
import app.util.ImageViewerHelper;
import app.util.MqttHelper;

/**
 * Private chat between the logged-in user and the user of extra "otherUserId", over MQTT through
 * MqttHelper, with the history kept in MessageStore. Extras: otherUserId, nickname, meAvatar,
 * otherAvatar, blackType (0 none, 1 I block, 2 blocked by the other, 3 both), messageId (notice to
 * mark read).
 */
public abstract class ChatActivity extends BaseActivity implements BaseAdapter2.InterListener, MqttHelper.IMqttMessageListener {
    private final ObjectMapper mapper = new ObjectMapper();
    private ChatListViewAdapter adapter;
    private MessageStore messageStore;
    private MqttHelper mqttHelper;
    private String currentUserId;
    private String otherUserId;
    private String nickname;
    private String meAvatar;
    private String otherAvatar;
    private int blackType;

    public abstract void initView();

    public abstract void initData();

    public abstract void onReceiveMessage(String message);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = BiQuanApp.getUserId();
        // currentUserId is never null; without a logged-in user it is "". It is later passed to
        // MessageStore, which binds it as the owner query argument.
        currentUserId = uid != null ? uid : "";
        otherUserId = getStringParam("otherUserId", "");
        nickname = getStringParam("nickname", "");
        meAvatar = getStringParam("meAvatar", "");
        otherAvatar = getStringParam("otherAvatar", "");
        blackType = getIntParam("blackType", 0);
        // The store is opened before initView and initData, so a subclass can already load history
        // with getMessageStore there.
        messageStore = new MessageStore(this);
        initView();
        initData();
        // The helper is created only after initView and initData, so the subclass's views and
        // adapter exist before this activity is registered as its message listener.
        mqttHelper = new MqttHelper(this, currentUserId, otherUserId, this);
        // A missing messageId extra passes 0.
        Router.Companion.markMessage(this, getIntParam("messageId", 0));
    }

    /** The toolbar is looked up with the content, so the toolbar setters work from initView on. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // nickname is filled in onCreate before initView runs, so a layout set from initView gets
        // the other user's nickname as its title.
        setToolbarTitle(nickname);
    }

    @Override
    protected void onDestroy() {
        if (mqttHelper != null) mqttHelper.close();
        messageStore.close();
        super.onDestroy();
    }

    @Override
    public void onMessage(String message) {
        onReceiveMessage(message);
    }

    /** Publishes a message; while a block is on, or when the broker cannot be reached, it is marked failed. */
    public void sendMessage(Message message) {
        // With && the publish is attempted only when blackType is 0. For example, with blackType 2
        // publishMessage is never called and sent is false; a false return from publishMessage has
        // the same result.
        boolean sent = blackType == 0 && mqttHelper != null && mqttHelper.publishMessage(message);
        if (!sent) {
            // Status 4 marks the message failed.
            message.setMessageStatus(4);
            // updateStatus only changes a row that already exists for this owner and message id. A
            // message never inserted stays absent from the store.
            messageStore.updateStatus(currentUserId, message);
            // adapter must have been set through setAdapter before any send. The refresh is posted
            // to the UI thread because callers may be on another thread.
            runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    }

    /** A payload that is not a message gives an empty one, which belongs to no conversation. */
    public Message parseMessage(String json) {
        try {
            // Unknown JSON properties are ignored by Message's annotation. Malformed JSON or
            // mismatched value types still throw and land in the catch.
            return mapper.readValue(json, Message.class);
        } catch (Exception e) {
            Log.d(getLogTag(), "not a message: " + json);
            // Every field of the returned message is null, including belongId.
            return new Message();
        }
    }

    /** Click type 1 resends a failed message, type 2 shows an image. */
    @Override
    public void onItemClick(int clickType, int position, int extend) {
        Message message = adapter.getItem(position);
        if (clickType == 1) {
            // The message is shown as sending (2) before the retry. If the retry fails,
            // sendMessage sets it back to 4.
            message.setMessageStatus(2);
            adapter.notifyDataSetChanged();
            sendMessage(message);
        } else if (clickType == 2) {
            // The image message's content is passed as the only entry of the viewer's list, opened
            // at index 0.
            new ImageViewerHelper(this).show(this, null, 0, new String[]{message.getMessageContent()});
        }
    }

    /** After a block or unblock the new state is sent to the other side as a block-state message (type 3). */
    @Override
    public <T> boolean onReqSuccess(T response, int code, String msg, String url) {
        // A false result from the base handling is passed on unchanged, and nothing is published.
        if (!super.onReqSuccess(response, code, msg, url)) return false;
        if (response instanceof BlockResp && mqttHelper != null) {
            // The new block status is sent as the content string, with type 3, status 3, sender
            // this user and receiver and belongId the other user. The message is only published:
            // it is not stored, and the publish result is not checked.
            mqttHelper.publishMessage(new Message(3, String.valueOf(((BlockResp) response).data.status), 3,
                    currentUserId, otherUserId, otherUserId));
        }
        return true;
    }

    public View getTitleBar() {
        return findViewById(R.id.bqToolbar);
    }

    public void fitStatusBar(View view) {
        if (view != null) {
            // The status-bar height is added to the existing top padding. For example, 8 px plus a
            // 24 px bar gives 32 px. Each call adds it again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DensityUtil.getStatusBarHeight(this),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public ChatListViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ChatListViewAdapter adapter) {
        this.adapter = adapter;
    }

    public MessageStore getMessageStore() {
        return messageStore;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    /** The current user's avatar. */
    public String getMeAvatar() {
        return meAvatar;
    }

    /** The other user's avatar. */
    public String getOtherAvatar() {
        return otherAvatar;
    }

    public int getBlackType() {
        return blackType;
    }

    /**
     * Any nonzero value stops sendMessage from publishing.
     */
    public void setBlackType(int blackType) {
        this.blackType = blackType;
    }
}

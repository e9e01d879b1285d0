/*
 * Runs a one-to-one chat screen between the current user and one other user, built on
 * ChatActivity's message store, adapter and sending. initData fills the list from the store and
 * scrolls to the newest item. initView wires the send key, which shows, stores and sends a typed
 * message. Incoming raw message text goes through onReceiveMessage, which either stores and shows
 * chat messages or updates the shared black type. The title bar's right icon opens a report/block
 * dialog; a block request's response in onReqSuccess sets the black type, shows a toast and posts
 * the new state on EventBus.
 */
package com.dorranix.yin.home.chat;

import android.app.Activity;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.home.chat.ChatActivity;
import com.dorranix.currencypro.network.message.Message;
import com.dorranix.currencypro.network.req.BlockReq;
import com.dorranix.currencypro.network.resp.BlockResp;
import com.dorranix.yin.R;
import yin.chat.adapter.YinChatAdapter;
import app.bottomselector.ExpandableDialog;
import app.model2.ItemData;

import com.jaeger.library.StatusBarUtil;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public final class YinChatActivity extends ChatActivity implements ExpandableDialog.OnItemClickListener {

    /**
     * Views keyed by their integer id for findCachedView; the map is created lazily and emptied by
     * clearViewCache.
     */
    public HashMap viewCache;

    @Override
    public void initData() {
        // The adapter is built from both user ids and both avatars, and must be set before the
        // lines below call getAdapter().
        setAdapter(new YinChatAdapter(this, getCurrentUserId(), getOtherUserId(), getMeAvatar(), getOtherAvatar()));
        // Loads the stored conversation between the two users; the third argument is passed as
        // null.
        List<Message> queryMessages = getMessageStore().queryMessages(getCurrentUserId(), getOtherUserId(), null);
        getAdapter().addMessages(queryMessages);
        getAdapter().setClickListener(this);
        ((ListView) findCachedView(R.id.listView)).setAdapter(getAdapter());
        // Posting waits until the ListView has been laid out with its new adapter; selecting
        // itemCount - 1 shows the newest message, e.g. index 9 when there are 10 items.
        findCachedView(R.id.listView).post(new Runnable() {
            @Override
            public final void run() {
                ((ListView) YinChatActivity.this.findCachedView(R.id.listView))
                        .setSelection(YinChatActivity.this.getAdapter().itemCount() - 1);
            }
        });
    }

    @Override
    public void initView() {
        // The layout must be set before any findCachedView call, since lookups go through
        // findViewById.
        setContentView(R.layout.activity_yin_chat);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        fitStatusBar(getTitleBar());
        // The chat panel is padded at its bottom by the system window inset, keeping the input
        // above the bottom system area.
        ViewCompat.setOnApplyWindowInsetsListener(this.findCachedView(R.id.llChatPanel),
                BottomInsetsListener.instance);
        EditText etMessage = (EditText) this.findCachedView(R.id.etMessage);
        // The listener below acts only on this same action, IME_ACTION_SEND.
        etMessage.setImeOptions(EditorInfo.IME_ACTION_SEND);
        ((EditText) this.findCachedView(R.id.etMessage)).setRawInputType(InputType.TYPE_CLASS_TEXT);
        ((EditText) this.findCachedView(R.id.etMessage))
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                        // Only the send action is handled, but true is returned for every action,
                        // so all editor actions are consumed.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String tag = YinChatActivity.this.getLogTag();
                            StringBuilder builder = new StringBuilder();
                            builder.append("is chat: ");
                            // Logs whether the app's tracked current activity is a ChatActivity; a
                            // missing or cleared reference logs false.
                            WeakReference reference = BiQuanApp.companion.getCurrentActivity();
                            Activity currentActivity = reference != null ? (Activity) reference.get() : null;
                            builder.append(currentActivity instanceof ChatActivity);
                            Log.d(tag, builder.toString());
                            EditText editText = (EditText) YinChatActivity.this.findCachedView(R.id.etMessage);
                            // Whitespace at both ends is trimmed, and a blank result sends nothing
                            // and leaves the field unchanged.
                            String content = StringsKt.trim(editText.getText()).toString();
                            if (!StringsKt.isBlank(content)) {
                                /* 拉黑状态，0表示互不拉黑，1表示有拉黑别人 2表示有被别人拉黑 */
                                int messageStatus;
                                // A text message (type 1). With no block in either direction (0)
                                // its status is 2 (sending); any block state marks it 4 (failed).
                                if (YinChatActivity.this.getBlackType() == 0) {
                                    messageStatus = 2;
                                } else {
                                    messageStatus = 4;
                                }

                                // Built with type 1, the chosen status and the current user as
                                // sender; the last two arguments both get the other user's id.
                                Message msg = new Message(Integer.valueOf(1),
                                        content,
                                        messageStatus,
                                        YinChatActivity.this.getCurrentUserId(),
                                        YinChatActivity.this.getOtherUserId(),
                                        YinChatActivity.this.getOtherUserId());
                                // The message is shown, stored and the field cleared, all before
                                // sendMessage runs.
                                YinChatActivity.this.getAdapter().addMessage(msg);
                                YinChatActivity.this.getAdapter().notifyDataSetChanged();
                                YinChatActivity.this.getMessageStore()
                                        .insertMessage(YinChatActivity.this.getCurrentUserId(), msg);
                                ((EditText) YinChatActivity.this.findCachedView(R.id.etMessage))
                                        .setText("");
                                YinChatActivity.this.sendMessage(msg);
                                int count = YinChatActivity.this.getAdapter().itemCount();

                                // Logs the id of every message now in the adapter.
                                for (int i = 0; i < count; ++i) {
                                    Log.d(YinChatActivity.this.getLogTag(),
                                            "messageId0: " + YinChatActivity.this.getAdapter().getItem(i)
                                                    .getMessageId());
                                }
                            }
                        }

                        return true;
                    }
                });
        setRightIcon1(R.drawable.ic_yin_more_white);
    }

    @Override
    public void onRightIcon1Click() {
        // The dialog is built from the other user's id and the current black type; a null result
        // shows nothing.
        expandableDialog = ExpandableDialog.Companion.createReportDialog(getOtherUserId(), this, getBlackType());

        if (expandableDialog != null) {
            expandableDialog.show(YinChatActivity.this.getSupportFragmentManager(), "person_dialog");
        }
    }

    /**
     * Holds the dialog last opened by onRightIcon1Click so onSelectorClick can dismiss it; null
     * until the icon is first clicked.
     */
    public ExpandableDialog expandableDialog;

    @Override
    public void onSelectorClick(Integer itemPosition, int groupPosition, int childPosition,
      String label, Integer param1) {
        // A childPosition of -1 marks a click on a group itself, and only group 1 acts, by sending
        // a block request; among child clicks only group 0's show the report tip.
        if (childPosition == -1) {
            if (groupPosition == 1) {
                // The request carries the current black type, and its BlockResp is handled in
                // onReqSuccess, which sets the new black type.
                request("block", new Object[]{(new BlockReq(getOtherUserId(),
                        YinChatActivity.this.getBlackType()))});
                DialogFragment dialog = expandableDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } else {
            if (groupPosition != 0) {
                return;
            }

            String tips = getString(com.dorranix.currencypro.main.R.string.report_tips);
            showToast(tips);
            DialogFragment dialog = expandableDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // An id whose view is not found maps to null, so it is looked up again on the next call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        // Later lookups then call findViewById again.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onReceiveMessage(String msg) {
        Log.d(this.getLogTag(), "receive message: " + msg);
        Message message = parseMessage(msg);
        // A message belongs to this screen when it goes from the current user to the other user or
        // the reverse; any other pair is only logged.
        boolean belongMe =
                Intrinsics.areEqual(message.getSenderId(), YinChatActivity.this.getCurrentUserId()) && Intrinsics
                        .areEqual(message.getReceiverId(), YinChatActivity.this.getOtherUserId()) || Intrinsics
                        .areEqual(message.getSenderId(), YinChatActivity.this.getOtherUserId()) && Intrinsics
                        .areEqual(message.getReceiverId(), YinChatActivity.this.getCurrentUserId());
        if (belongMe) {
            // Adapter and black type changes are made on the UI thread.
            YinChatActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Integer msgType = message.getMessageType();
                    // Types 1 and 2 are chat messages, types 3 and 4 update the black type
                    if ((msgType != null && msgType.intValue() == 1)
                            || (msgType != null && msgType.intValue() == 2)) {
                        // Status 3 is the value the log below calls STATUS_SEND_SUCCESS; belongId
                        // is the conversation partner, i.e. the receiver when the current user
                        // sent it, else the sender.
                        message.setMessageStatus(3);
                        message.setBelongId(Intrinsics.areEqual(message.getSenderId(),
                                YinChatActivity.this.getCurrentUserId()) ?
                                message.getReceiverId() : message.getSenderId());
                        // Insertion happens before the adapter is searched, so an echo of a
                        // message this user sent is also offered to the store; the result is used
                        // only if no match is found.
                        boolean insertSuccess = YinChatActivity.this.getMessageStore()
                                .insertMessage(YinChatActivity.this.getCurrentUserId(), message);
                        Log.d(YinChatActivity.this.getLogTag(), "inserted:  " + message);
                        int count = YinChatActivity.this.getAdapter().itemCount();
                        int index = 0;
                        while (index < count) {
                            Log.d(YinChatActivity.this.getLogTag(), "messageId: " + YinChatActivity
                                    .this.getAdapter().getItem(index).getMessageId());
                            ++index;
                        }

                        int itemCount = YinChatActivity.this.getAdapter().itemCount();
                        int position = 0;
                        // A message with the same id already in the list is treated as this user's
                        // own message coming back: only its status is raised to 3, and the method
                        // returns without adding a second item.
                        while (position < itemCount) {
                            Message msg = YinChatActivity.this.getAdapter().getItem(position);
                            if (Intrinsics.areEqual(msg.getMessageId(), message.getMessageId())) {
                                Log.d(YinChatActivity.this.getLogTag(),
                                        "update status from " + msg.getMessageStatus() + " to STATUS_SEND_SUCCESS of " + msg
                                                .getMessageId());
                                msg.setMessageStatus(3);
                                YinChatActivity.this.getAdapter().notifyDataSetChanged();
                                return;
                            }
                            ++position;
                        }

                        // A message not already listed is shown only if the store accepted it.
                        if (insertSuccess) {
                            YinChatActivity.this.getAdapter().addMessage(message);
                            YinChatActivity.this.getAdapter().notifyDataSetChanged();
                        }
                    } else if ((msgType != null && msgType.intValue() == 3)
                            || (msgType != null && msgType.intValue() == 4)) {
                        boolean matches;
                        // Black status sent by the other user is from their side, so it is
                        // mirrored: "2" becomes 1 and "1" becomes 2, while any other number is
                        // kept as is.
                        if (Intrinsics.areEqual(message.getSenderId(), YinChatActivity.this.getOtherUserId())
                                && Intrinsics.areEqual(message.getReceiverId(), YinChatActivity.this.getCurrentUserId())) {
                            Log.d(YinChatActivity.this.getLogTag(), "other black " + message.getMessageContent());
                            matches = Intrinsics.areEqual(message.getMessageContent(), "2");
                            if (matches) {
                                YinChatActivity.this.setBlackType(1);
                            } else {
                                matches = Intrinsics.areEqual(message.getMessageContent(), "1");
                                String content;
                                if (matches) {
                                    YinChatActivity.this.setBlackType(2);
                                } else {
                                    content = message.getMessageContent();
                                    // Null content gives 0; content that is not a number makes
                                    // Integer.parseInt throw NumberFormatException.
                                    YinChatActivity.this.setBlackType(content != null ? Integer.parseInt(content) : 0);
                                }
                            }
                        } else if (Intrinsics.areEqual(message.getSenderId(), YinChatActivity.this.getCurrentUserId())
                                && Intrinsics.areEqual(message.getReceiverId(), YinChatActivity.this.getOtherUserId())) {
                            // Status sent by the current user already describes this side and is
                            // applied unchanged.
                            Log.d(YinChatActivity.this.getLogTag(), "me black " + message.getMessageContent());
                            String content = message.getMessageContent();
                            YinChatActivity.this.setBlackType(content != null ? Integer.parseInt(content) : 0);
                        }

                        Log.d(YinChatActivity.this.getLogTag(),
                                "current black type: " + YinChatActivity.this.getBlackType());
                    }

                }
            });
        } else {
            Log.d(this.getLogTag(), "message not belong to me");
        }
    }

    @Override
    public <T> boolean onReqSuccess(T o, int code, String msg, String url) {
        // A false result from the superclass is returned at once, without looking at the response.
        if (!super.onReqSuccess(o, code, msg, url)) {
            return false;
        }

        // Only block responses are handled; any other response type just returns true.
        if (o instanceof BlockResp) {
            Log.d(getLogTag(), "set black type " + ((BlockResp) o).data.status);
            setBlackType(((BlockResp) o).data.status);
            // Only status 0 or 2 counts as not blocking: status 1 gives the blocked toast and the
            // unblock label, while 0 gives the unblocked toast and the block label.
            showToast(getBlackType() != 0 && getBlackType() != 2 ? "已拉黑此用户" : "已取消拉黑此用户");
            // The posted ItemData carries group 1 and child -1, the position onSelectorClick
            // treats as the block entry.
            EventBus.getDefault().post(new ItemData(this.getOtherUserId(), 1, -1,
                    getBlackType() != 0 && getBlackType() != 2 ? "取消拉黑" : "拉黑"));
        }

        return true;
    }
}

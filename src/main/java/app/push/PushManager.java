/*
 * Holds a process-wide push helper. init starts the JPush SDK and caches the system
 * NotificationManager. The shared instance stores a MessageListener and sends alias and tag
 * requests through PushEventDispatcher. init must run before any notification method, because
 * notificationManager is static and assigned only there.
 */
package app.push;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    /**
     * Created eagerly when the class loads, and getInstance returns this same object.
     */
    public final static PushManager instance = new PushManager();
    public MessageListener listener;

    public static NotificationManager notificationManager;

    public static void init(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static PushManager getInstance() {
        return instance;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Sends two requests in order: first an alias request with action 2 carrying alias, then a tag
     * request with action 1 whose tag set holds only tag.
     */
    public void setAliasAndTags(Context context, String alias, String tag) {
        Log.d("Jpush", "alias:"+alias+", tag:"+tag);
        PushEventDispatcher.PushRequest request = new PushEventDispatcher.PushRequest();
        request.isAliasAction = true;
        request.action = 2;
        request.alias = alias;
        PushEventDispatcher.getInstance().dispatch(context, 10002, request);

        PushEventDispatcher.PushRequest request2 = new PushEventDispatcher.PushRequest();
        request2.action = 1;
        request2.isAliasAction = false;
        Set<String> tags = new HashSet<>();
        tags.add(tag);
        request2.tags = tags;
        PushEventDispatcher.getInstance().dispatch(context, 20001, request2);
    }

    public MessageListener getListener() {
        return listener;
    }

    /**
     * Mirrors setAliasAndTags with actions 3 and 4, but neither request carries an alias or tags.
     */
    public void clearTagsAndAlias(Context context) {
        PushEventDispatcher.PushRequest request = new PushEventDispatcher.PushRequest();
        request.isAliasAction = true;
        request.action = 3;
        PushEventDispatcher.getInstance().dispatch(context, 30002, request);

        PushEventDispatcher.PushRequest request2 = new PushEventDispatcher.PushRequest();
        request2.action = 4;
        request2.isAliasAction = false;
        PushEventDispatcher.getInstance().dispatch(context, 40001, request2);
    }

    public void removeNotification(int id) {
        Log.d(">>>>", "remove message: " + id);
        notificationManager.cancel(id);
    }

    /**
     * Marking a message read just cancels the notification with that id.
     */
    public void markRead(int id) {
        removeNotification(id);
    }

    public void removeAllNotifications() {
        Log.d(">>>>", "remove all messages");
        notificationManager.cancelAll();
    }

}

/*
 * Turns incoming push bundles into system notifications. handleMessage reads a title and a JSON
 * extra from the bundle, parses the extra into a NotificationBean, posts a ChatTarget on the
 * default EventBus, and picks a target Intent from the bean's type. showNotification then builds a
 * custom-layout notification whose tap opens that Intent, and when an image url is given it loads
 * the image into the notification with Glide. The chosen message id serves as both the
 * notification id and the PendingIntent request code.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.model.ChatTarget;
import app.push.MessageListener;
import app.util.PreferenceStore;


import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.home.chat.ChatActivity;
import com.dorranix.currencypro.main.R;
import com.dorranix.currencypro.network.notification.NotificationBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Random;

public class PushMessageReceiver implements MessageListener {

    public static final String TAG = "a";

    /**
     * Preference key of the set that collects sender uids of chat pushes notified while the chat
     * screen is not in front.
     */
    public static final String CHAT_MESSAGES_KEY = "chat_messages";

    /**
     * A Jackson mapper, despite its name; it parses the extra JSON into NotificationBean.
     */
    public ObjectMapper gson = new ObjectMapper();


    @Override
    public void handleMessage(Context context, Bundle message) {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        String title = message.getString("cn.jpush.android.TITLE", null);
        String content = message.getString("cn.jpush.android.EXTRA", null);
        // Without a notification id in the bundle, a random id in 0..99999 is used, and a positive
        // id from the bean replaces it below.
        int messageId = message.getInt("cn.jpush.android.NOTIFICATION_ID", new Random().nextInt(100000));
        Log.d(">>>>", "title:" + title + ", extra:" + content);

        // A missing title or extra drops the message without any notification.
        if (title != null && content != null) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            try {
                NotificationBean bean = gson.readValue(content, NotificationBean.class);

                if (bean != null) {
                    // Posted for every parsed bean before its type is checked, so subscribers get
                    // chat and non-chat pushes alike.
                    EventBus.getDefault().post(new ChatTarget(bean.messageId, bean.type, bean.user.uid));

                    // Only a positive bean id overrides: for example, 0 keeps the bundle or random
                    // id.
                    if (bean.messageId > 0) {
                        messageId = bean.messageId;
                    }
                    Log.d(TAG, "messageId1:"+messageId);

                    // Each case sets an action on the Intent or creates a new one, fills the
                    // extras, and passes messageId to showNotification.
                    switch (bean.type) {
                        // news detail
                        case 1:
                        case 2:
                            intent.setAction("com.dorranix.currencypro.news.detail");
                            bundle.putString("id", bean.id);
                            bundle.putInt("messageId", messageId);
                            intent.putExtras(bundle);
                            showNotification(context, messageId, intent, title, bean.content, bean.cover);
                            break;
                        // user home page
                        case 3:
                            intent.setAction("com.block.currencypro.userHome");
                            bundle.putString("id", bean.id);
                            bundle.putInt("messageId", messageId);
                            intent.putExtras(bundle);
                            showNotification(context, messageId, intent, title, bean.content, bean.cover);
                            break;
                        // home screen, third tab
                        case 4:
                            intent.setAction("com.block.currencypro.home");
                            bundle.putInt("tab", 2);
                            intent.putExtras(bundle);
                            // A null url skips the Glide image load.
                            showNotification(context, messageId, intent, title, bean.content, null);
                            break;
                        // chat message, only notified when the chat screen is not in front
                        case 5:
                            // The activity the app reports as current decides; when it is
                            // ChatActivity the message is only logged.
                            if (BiQuanApp.getActivity() instanceof ChatActivity) {
                                Log.d(TAG, "in chat");
                            } else {
                                Log.d(TAG, "not in chat");

                                preferenceStore.addToSet(CHAT_MESSAGES_KEY, bean.user.uid);
                                // A new Intent replaces the empty one, while the bundle is reused
                                // and still empty at this point.
                                intent = new Intent("com.dorranix.currencypro.chat");
                                bundle.putString("otherUserId", bean.user.uid);
                                bundle.putString("nickname", bean.user.nickname);
                                bundle.putString("meAvatar", bean.me.avatar);
                                bundle.putString("otherAvatar", bean.user.avatar);
                                intent.putExtras(bundle);
                                showNotification(context, messageId, intent, title, bean.content, bean.user.avatar);
                            }
                            break;
                        // post detail, push types 6-8 become post types 1-3
                        case 6:
                        case 7:
                        case 8:
                            intent = new Intent("com.dorranix.currencypro.post.detail");
                            bundle.putString("id", bean.id);
                            // For example, a push of type 7 puts type 2 in the extras.
                            bundle.putInt("type", bean.type - 5);
                            intent.putExtras(bundle);
                            showNotification(context, messageId, intent, title, bean.content, bean.cover);
                            break;
                        // Other types, such as 0 or values above 8, post nothing after the
                        // EventBus event.
                        default:
                            break;
                    }

                }

            } catch (JsonParseException e) {
                // Parse failures only print a stack trace, so neither the EventBus post nor a
                // notification happens.
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts the notification under id and, if url is non-null, updates its icon view once the
     * image has loaded.
     */
    public static void showNotification(Context context, int id, Intent intent, String title, String content,String url) {
        // 页面自定义布局
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        remoteViews.setTextViewText(R.id.remoteview_notification_headline, title);
        remoteViews.setTextViewText(R.id.remoteview_notification_short_message, content);

        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent;
        // Reusing an id reuses the PendingIntent, and FLAG_UPDATE_CURRENT swaps in the new extras;
        // FLAG_IMMUTABLE stops the receiving side from changing the intent.
        contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //适配8.0通知系统
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle((CharSequence) title)
                .setContentText((CharSequence) content)
                .setContent(remoteViews)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH);
        // Channels exist from API 26 on, and creating one with an existing id leaves it unchanged,
        // so repeating this for each notification does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("biquan_default_channel", "default", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("biquan_default_channel");
        }
        Notification notification = builder.build();

        // The same RemoteViews serve as both the collapsed and the expanded layout.
        notification.bigContentView = remoteViews;
        // Posted before any image loads, so the notification appears at once with whatever icon
        // the layout holds.
        notificationManager.notify(id, notification);
        // The target sets the loaded bitmap on the icon view and re-posts the notification under
        // the same id.
        NotificationTarget target = new NotificationTarget(context, R.id.remoteview_notification_icon, remoteViews, notification, id);
        if(url != null){
            // The application context ties the load to no activity's lifecycle.
            Glide.with(context.getApplicationContext()).asBitmap().load(url).into(target);
        }
    }

    /**
     * Convenience overload that passes an empty string as url.
     */
    public static void showNotification(Context context, int id, Intent intent, String title, String content) {
        showNotification(context,id,intent,title,content,"");
    }
}

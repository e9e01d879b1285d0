// Stand-in for the JPush push server side: hands a custom push to the app the way the JPush SDK does (a
// broadcast to the app's JPushMessageReceiver), and tells what alias and tags the app registered.
package stubs.jpush;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * Passes a custom message straight to send inside the app, with no JPush server or network
 * between, unlike real JPush pushes.
 */
public final class PushServer extends JPushInterface {
    private PushServer() {}

    public static void sendCustomMessage(Context context, String msgId, String title, String message, String extraJson) {
        Bundle b = new Bundle();
        b.putString(EXTRA_MSG_ID, msgId);
        b.putString(EXTRA_TITLE, title);
        b.putString(EXTRA_MESSAGE, message);
        b.putString(EXTRA_EXTRA, extraJson);
        send(context, "message", b);
    }

    public static String alias() { return alias; }

    public static Set<String> tags() { return tags; }
}

/*
 * Callback that PushManager stores and hands back through getListener.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;

public interface MessageListener {
    void handleMessage(Context context, Bundle bundle);
}

/*
 * Turns a PushRequest into one JPushInterface call chosen by isAliasAction and action. The
 * caller's sequence is passed through so the asynchronous result can be matched to its request.
 * The four result methods only log the message they receive.
 */
package app.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Set;

/**
 * Runs the alias and tag requests of PushManager on JPush and logs their results. Actions: 1 add,
 * 2 set, 3 delete, 4 clean.
 */
public class PushEventDispatcher {
    private static final String TAG = "PushEventDispatcher";
    private static final PushEventDispatcher instance = new PushEventDispatcher();

    public static PushEventDispatcher getInstance() {
        return instance;
    }

    public static class PushRequest {
        public boolean isAliasAction;
        public int action;
        public String alias;
        public Set<String> tags;
    }

    public void dispatch(Context context, int sequence, PushRequest request) {
        if (request.isAliasAction) {
            // For aliases only action 2 sets the alias; any other value deletes it.
            if (request.action == 2) JPushInterface.setAlias(context, sequence, request.alias);
            else JPushInterface.deleteAlias(context, sequence);
        } else if (request.action == 1) {
            JPushInterface.addTags(context, sequence, request.tags);
        } else if (request.action == 3) {
            JPushInterface.deleteTags(context, sequence, request.tags);
        } else {
            JPushInterface.cleanTags(context, sequence);
        }
    }

    /**
     * Single log point for all four operator results, which are not acted on otherwise.
     */
    private void onResult(JPushMessage message) {
        Log.d(TAG, "result: " + message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        onResult(message);
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        onResult(message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        onResult(message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        onResult(message);
    }
}

package app.push;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Set;

/**
 * Runs the alias and tag requests of PushManager on JPush and keeps each one until its result
 * arrives. Actions: 1 add, 2 set, 3 clean, 4 delete.
 */
public class PushEventDispatcher {
    private static final String TAG = "PushEventDispatcher";
    private static final PushEventDispatcher instance = new PushEventDispatcher();
    private final SparseArray<PushRequest> pending = new SparseArray<>();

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
        pending.put(sequence, request);
        if (request.isAliasAction) {
            if (request.action == 2) JPushInterface.setAlias(context, sequence, request.alias);
            else JPushInterface.deleteAlias(context, sequence);
        } else if (request.action == 1) {
            JPushInterface.addTags(context, sequence, request.tags);
        } else if (request.action == 4) {
            JPushInterface.deleteTags(context, sequence, request.tags);
        } else {
            JPushInterface.cleanTags(context, sequence);
        }
    }

    /** The request of that sequence still waiting for its result, or null. */
    public PushRequest getPending(int sequence) {
        return pending.get(sequence);
    }

    private void onResult(JPushMessage message) {
        Log.d(TAG, "result: " + message);
        if (message.getErrorCode() == 0) pending.remove(message.getSequence());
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

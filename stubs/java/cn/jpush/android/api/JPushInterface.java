// Stand-in for the JPush client's JPushInterface (the JPush Android SDK is not served): the members the app
// calls. Alias and tags are kept in memory and each operation's result is delivered to the app's
// JPushMessageReceiver as a broadcast, the way the SDK reports them.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    /** Action of the broadcasts the SDK sends to the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    static final String OP = "stub.op", SEQ = "stub.seq", CODE = "stub.code", ALIAS = "stub.alias", TAGS = "stub.tags";

    static boolean inited;
    protected static String alias;
    protected static final Set<String> tags = new LinkedHashSet<>();

    /**
     * Does nothing in this stub, unlike the JPush SDK, where it switches the SDK's debug logging.
     */
    public static void setDebugMode(boolean debug) {}

    /**
     * Only marks the stub as initialised; the SDK registers the device with the JPush service,
     * which this stub never contacts.
     */
    public static void init(Context context) { inited = true; }

    public static void setAlias(Context context, int sequence, String a) { alias = a; result(context, "alias", sequence); }

    public static void deleteAlias(Context context, int sequence) { alias = null; result(context, "alias", sequence); }

    public static void addTags(Context context, int sequence, Set<String> t) { if (t != null) tags.addAll(t); result(context, "tag", sequence); }

    public static void deleteTags(Context context, int sequence, Set<String> t) { if (t != null) tags.removeAll(t); result(context, "tag", sequence); }

    public static void cleanTags(Context context, int sequence) { tags.clear(); result(context, "tag", sequence); }

    static void result(Context context, String op, int sequence) {
        Bundle b = new Bundle();
        b.putInt(SEQ, sequence);
        b.putInt(CODE, inited ? 0 : 6001);
        b.putString(ALIAS, alias);
        b.putStringArray(TAGS, tags.toArray(new String[0]));
        send(context, op, b);
    }

    protected static void send(Context context, String op, Bundle extras) {
        Intent intent = new Intent(ACTION_RECEIVE).addCategory(context.getPackageName()).setPackage(context.getPackageName());
        intent.putExtras(extras);
        intent.putExtra(OP, op);
        context.sendBroadcast(intent);
    }
}

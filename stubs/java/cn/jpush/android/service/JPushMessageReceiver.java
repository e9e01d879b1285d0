// Stand-in for the JPush client's JPushMessageReceiver: a BroadcastReceiver that turns the SDK's broadcasts
// (see cn.jpush.android.api.JPushInterface and stubs.jpush.PushServer) into the callbacks apps override.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Arrays;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String op = intent.getStringExtra("stub.op");
        if ("message".equals(op)) {
            CustomMessage m = new CustomMessage();
            m.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
            m.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            m.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            m.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, m);
            return;
        }
        String[] tags = intent.getStringArrayExtra("stub.tags");
        JPushMessage result = new JPushMessage(intent.getIntExtra("stub.seq", 0), intent.getIntExtra("stub.code", 0),
                intent.getStringExtra("stub.alias"), tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags)));
        if ("alias".equals(op)) onAliasOperatorResult(context, result);
        else if ("tag".equals(op)) onTagOperatorResult(context, result);
    }

    public void onMessage(Context context, CustomMessage message) {}

    public void onAliasOperatorResult(Context context, JPushMessage message) {}

    public void onTagOperatorResult(Context context, JPushMessage message) {}

    /**
     * This stub's onReceive never calls this method or onMobileNumberOperatorResult, whereas the
     * SDK reports tag-check and mobile-number results through them.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {}

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {}
}

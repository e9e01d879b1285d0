package com.zenrevia.jpush;

import android.content.Context;
import android.util.Log;

import c.b.a.c.j_2;
import c.b.a.p.g_2;

import app.push.PushEventDispatcher;

/**
 * Each override passes the message to the shared PushEventDispatcher first, then lets the
 * superclass handler run with the same arguments.
 */
public class MyJPushMessageReceiver extends g_2 {
    @Override
    public void a(Context context, j_2 jPushMessage) {
        // Only a and d write a debug line; b and c forward silently.
        Log.d(">>>>", "onAliasOperatorResult");
        PushEventDispatcher.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.a(context, jPushMessage);
    }

    @Override
    public void b(Context context, j_2 jPushMessage) {
        PushEventDispatcher.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.b(context, jPushMessage);
    }

    @Override
    public void c(Context context, j_2 jPushMessage) {
        PushEventDispatcher.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.c(context, jPushMessage);
    }

    @Override
    public void d(Context context, j_2 jPushMessage) {
        Log.d(">>>>", "onTagOperatorResult");
        PushEventDispatcher.getInstance().onTagOperatorResult(context, jPushMessage);
        super.d(context, jPushMessage);
    }
}

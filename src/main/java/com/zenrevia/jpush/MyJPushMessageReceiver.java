/*
 * Receives JPush callbacks. Each of the four operation-result callbacks is forwarded to the shared
 * PushEventDispatcher singleton and then to the superclass handler. Custom messages are copied
 * into a Bundle and handed to the listener held by PushManager. When no listener is registered,
 * custom messages are dropped.
 */
package com.zenrevia.jpush;

import android.content.Context;
import android.util.Log;

import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.push.MessageListener;
import app.push.PushEventDispatcher;
import app.push.PushManager;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Only the alias and tag results write a debug line; the check-tag and mobile-number
        // results forward silently.
        Log.d(">>>>", "onAliasOperatorResult");
        // The dispatcher sees the result before the superclass handler runs.
        PushEventDispatcher.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventDispatcher.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushEventDispatcher.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(">>>>", "onTagOperatorResult");
        PushEventDispatcher.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        // The listener is fetched on every message, so registering or removing one takes effect at
        // once.
        MessageListener listener = PushManager.getInstance().getListener();
        if (listener != null) {
            Bundle bundle = new Bundle();
            // Keys reuse the JPushInterface extra constants, so the listener can read this Bundle
            // with the same keys JPush uses for its extras.
            bundle.putString(JPushInterface.EXTRA_TITLE, message.title);
            bundle.putString(JPushInterface.EXTRA_MESSAGE, message.message);
            bundle.putString(JPushInterface.EXTRA_EXTRA, message.extra);
            bundle.putString(JPushInterface.EXTRA_MSG_ID, message.messageId);
            listener.handleMessage(context, bundle);
        }
    }
}

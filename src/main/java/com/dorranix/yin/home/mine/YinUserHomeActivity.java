/*
 * Shows another user's home page by hosting one fragment in a full-screen container built in code,
 * passing it the "id" extra. On creation and on each new intent it sends a messageMark request,
 * but only when a positive "messageId" extra is present and the user is logged in. When a
 * MessageMarkResp reaches onReqSuccess, its message id and type are posted on EventBus and the
 * matching push notification is removed. View lookups go through an id-keyed cache.
 */
package com.dorranix.yin.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorranix.currencypro.BiQuanApp;
import app.base.BaseActivity;
import app.model.IntRange;
import com.dorranix.currencypro.network.req.MessageMarkReq;
import com.dorranix.currencypro.network.resp.MessageMarkResp;
import app.push.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class YinUserHomeActivity extends BaseActivity {

    public String userId;

    private void markMessage() {
        int messageId = getIntParam("messageId", -1);
        // The -1 default and any zero or negative id skip the request, so opening the page without
        // a message id sends nothing.
        if (messageId > 0 && BiQuanApp.Companion.isLogin()) {
            Log.d(getLogTag(), "mark message: " + messageId);
            sendReq("messageMark", new Object[]{new MessageMarkReq(messageId)});
        }
    }

    @Override
    public <T> boolean onReqSuccess(T o, int code, @Nullable String msg, @Nullable String url) {
        // A false result from the base handler is passed straight back, and the response is not
        // processed here.
        if(!super.onReqSuccess(o, code, msg, url)) {
            return false;
        }
        if (o instanceof MessageMarkResp) {
            MessageMarkResp messageMarkResp = (MessageMarkResp) o;
            // Subscribers receive the message id and type packed into an IntRange, posted before
            // the notification for that id is removed.
            EventBus.getDefault().post(new IntRange(messageMarkResp.data.messageId, messageMarkResp.data.type));
            PushManager.getInstance().removeNotification(messageMarkResp.data.messageId);
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // A generated id is needed because the transaction below attaches the fragment by
        // container id.
        container.setId(View.generateViewId());
        setContentView(container);
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setDarkMode(this);

        userId = getStringParam("id", "");
        Fragment fragment = new app.home.mine.YinOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(container.getId(), fragment);
        transaction.commit();

        markMessage();
    }

    @Override
    public void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);

        // Repeats the message check for the new intent without rebuilding the fragment.
        markMessage();
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A missing entry, or a null cached by an earlier failed lookup, falls through to
        // findViewById, so an id absent from the layout is searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public HashMap viewCache;
}

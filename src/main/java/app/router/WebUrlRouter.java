/*
 * Turns a URL that the hybrid callback has already split into host, path and params into an action
 * on the held activity. The action is one of: closing the activity, showing a toast, opening a
 * user home, login or news detail screen through Router, or opening a web view page. handleUrl
 * only forwards to route and returns Unit. route takes the first host/path pair that matches, and
 * any pair it does not know opens the whole URL in a web view.
 */
package app.router;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.base.BaseActivity;
import app.widget.hybrid.HybridCallback;

import com.dorranix.currencypro.base.WebViewActivity;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public class WebUrlRouter implements HybridCallback {

    @NotNull
    public final BaseActivity activity;

    public WebUrlRouter(@NotNull BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void init() {
        HybridCallback.DefaultImpls.init(this);
    }

    @NotNull
    public final BaseActivity getActivity() {
        return this.activity;
    }

    @Override
    public Unit handleUrl(String url, String host, String path, Map params) {
        this.route(url, host, path, params);
        return Unit.INSTANCE;
    }


    /**
     * Checks run in this order: action/goBack, action/alert, user/info, user/login, news/detail,
     * action/newPage, and then the catch-all. For example, host "shop" with path "/list" matches
     * none of them, so a web view opens with the full url.
     */
    public void route(@NotNull String url, @NotNull String host, @NotNull String path, @NotNull Map<String, String> params) {
        String msg;
        if ("action".equals(host) && "/goBack".equals(path)) {
            this.activity.finish();
        } else if (!("action".equals(host) && "/alert".equals(path))) {
            if ("user".equals(host) && "/info".equals(path)) {
                // third argument left to its default value
                Router.Companion.openUserHome$default(Router.Companion, this.activity, params.get("id"), 0, 4, null);
            } else if ("user".equals(host) && "/login".equals(path)) {
                Router.Companion.openLogin(this.activity);
            } else if ("news".equals(host) && "/detail".equals(path)) {
                msg = params.get("id");
                // A missing "id" is passed on as an empty string here, while the user/info branch
                // passes params.get("id") through unchanged, possibly null.
                Router.Companion.openNewsDetail$default(Router.Companion, this.activity, msg == null ? "" : msg, 0, 4, null);
            } else {
                Intent intent;
                Bundle bundle;
                if ("action".equals(host) && "/newPage".equals(path)) {
                    intent = new Intent(this.activity, WebViewActivity.class);
                    bundle = new Bundle();
                    // Keys missing from params are put into the bundle as null.
                    bundle.putString("url", params.get("url"));
                    bundle.putString("title", params.get("title"));
                    intent.putExtras(bundle);
                    this.activity.startActivity(intent);
                } else {
                    intent = new Intent(this.activity, WebViewActivity.class);
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    this.activity.startActivity(intent);
                }
            }
        } else {
            // With no "msg" param the alert route does nothing at all.
            msg = params.get("msg");
            if (msg != null) {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            }

        }
    }
}

/*
 * Settings screen. The bound-mobile row shows only when the "mobile" extra is non-empty, and the
 * join-group row opens the activity from joinGroupActivity. The sign-out row shows only for a
 * logged-in user; it calls BiQuanApp.initDeviceId, shows a toast and closes the screen.
 */
package com.dorranix.currencypro.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.main.R;

import app.base.BaseActivity;

/** Settings: the bound mobile (extra "mobile"), join the community, sign out. */
public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setToolbarTitle("设置");
        String mobile = getStringParam("mobile", "");
        ((TextView) findViewById(R.id.tvMobile)).setText(mobile);
        // An empty or missing mobile extra hides the whole row.
        findViewById(R.id.llMobile).setVisibility(TextUtils.isEmpty(mobile) ? android.view.View.GONE : android.view.View.VISIBLE);
        findViewById(R.id.llJoinGroup).setOnClickListener(v -> startActivity(new Intent(this, joinGroupActivity())));
        findViewById(R.id.tvLogout).setVisibility(BiQuanApp.isLoggedIn() ? android.view.View.VISIBLE : android.view.View.GONE);
        findViewById(R.id.tvLogout).setOnClickListener(v -> {
            // Signing out here consists only of this call, followed by the toast and finish.
            BiQuanApp.initDeviceId();
            showToast("已退出登录");
            finish();
        });
    }

    /**
     * Subclasses can override this to open a different join-group screen.
     */
    protected Class<?> joinGroupActivity() {
        return JoinGroupActivity.class;
    }
}

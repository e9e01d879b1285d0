/*
 * Sign-in screen: onCreate loads the password-login layout, tints the status bar white and places
 * a new LoginFragment into the frameLayout container. Activity results are forwarded to
 * ThirdPartyAuth after the base class sees them. A map created on first use caches view lookups by
 * id until the clear method empties it.
 */
package com.dorranix.currencypro.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.auth.LoginFragment;
import app.auth2.ThirdPartyAuth;
import app.base.BaseActivity;

import com.dorranix.currencypro.main.R;

import com.jaeger.library.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class LoginActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white));
        // This runs on every onCreate and ignores savedInstanceState, so after recreation the
        // restored fragment is replaced by a fresh LoginFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new LoginFragment()).commit();
    }

    // Hands sign-in results to the UMeng SDK (ThirdPartyAuth.authWeixin from LoginFragment).
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPartyAuth.onActivityResult(this, requestCode, resultCode, data);
    }

    // Looks a view up by id once and caches it.
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A missing id stores null, which the check above treats as a miss, so that id is looked
        // up again on every later call.
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}

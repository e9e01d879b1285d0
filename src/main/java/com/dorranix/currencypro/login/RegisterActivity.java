/*
 * Registration screen: it reuses the password-login layout, makes the status bar fully
 * transparent, and chooses which fragment fills frameLayout from the "type" string parameter. The
 * public constants name that parameter key and its values for callers building the launching
 * intent, and Companion adds no members of its own. As in LoginActivity, onCreate replaces any
 * restored fragment with a new one each time. Views found through the id cache stay in a map
 * created on first use until the clear method empties it.
 */
package com.dorranix.currencypro.login;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.auth.RegisterFragment;
import app.auth.RegisterFragment2;
import app.base.BaseActivity;

import com.dorranix.currencypro.main.R;

import com.jaeger.library.StatusBarUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class RegisterActivity extends BaseActivity {
    @NotNull
    public static final String TYPE_FORGET_PASSWORD = "forget_password";
    @NotNull
    public static final String TYPE_KEY = "type";
    @NotNull
    public static final String TYPE_REG = "reg";
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    public HashMap _$_findViewCache;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        // An alpha of 0 with no offset view lets content draw under a fully transparent status
        // bar, unlike the white bar LoginActivity sets.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Read through BaseActivity.getStringParam with TYPE_REG as the second argument; the check
        // below is a case-sensitive equals, so "Reg", "forget_password" or a null result all lead
        // to RegisterFragment.
        String fragmentType = getStringParam(TYPE_KEY, TYPE_REG);
        // The registration screen for "reg", the other password screen for any other type
        Fragment fragment = TYPE_REG.equals(fragmentType) ? new RegisterFragment2() : new RegisterFragment();
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit();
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

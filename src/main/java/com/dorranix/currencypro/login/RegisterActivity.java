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

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00072\u00020\u0001:\u0001\u0007B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0014\u00a8\u0006\b"}, d2 = {"Lcom/dorranix/currencypro/login/RegisterActivity;", "Lcom/dorranix/currencypro/base/BaseActivity;", "()V", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "Companion", "bq-main_release"}, k = 1, mv = {1, 1, 13})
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
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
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

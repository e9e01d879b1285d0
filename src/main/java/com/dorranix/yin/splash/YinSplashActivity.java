/*
 * Shows a splash layout, then one second later opens the main screen through Router. isCompleted
 * records that the delay has fired. onResume repeats the completion step whenever that flag is
 * set, so coming back to this activity opens the main screen again. In this class, disposable is
 * only read, for logging.
 */
package com.dorranix.yin.splash;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.base.BaseActivity;
import app.router.Router;
import com.dorranix.yin.R;

import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class YinSplashActivity extends BaseActivity {
    public Disposable disposable;
    public boolean isCompleted;
    public HashMap _$_findViewCache;

    private final void goNextPage() {
        Router.Companion.startMain(this);
    }

    private final void onCoolDownComplete() {
        // Navigation is skipped while the activity is finishing, but isCompleted is still set.
        if (!isFinishing()) {
            goNextPage();
        }
        this.isCompleted = true;
        StringBuilder sbAppend = new StringBuilder().append("disposable");
        Disposable disposable = this.disposable;
        // Logs the disposal state, or the text "null" when disposable is unset.
        Log.d(">>>>", sbAppend.append(disposable != null ? Boolean.valueOf(disposable.isDisposed()) : null).toString());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_yin_splash);
        StatusBarUtil.setTranslucent(this, 255);
        Window window = getWindow();
        // Leave the splash screen after one second
        window.getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                YinSplashActivity.this.onCoolDownComplete();
            }
        }, 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        StringBuilder sbAppend = new StringBuilder().append("disposable");
        Disposable disposable = this.disposable;
        Log.d(">>>>", sbAppend.append(disposable != null ? Boolean.valueOf(disposable.isDisposed()) : null).toString());
        // The flag is false until the delayed runnable has run, so an early resume does not
        // navigate.
        if (this.isCompleted) {
            onCoolDownComplete();
        }
    }

    // Caches views looked up by id
    @Override
    public View findCachedViewById(int i) {
        // The map is created lazily on the first lookup.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A missing id caches null, so it is searched for again on each call.
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearCachedViews() {
        // The map is emptied but kept. The null check covers the case where no lookup ever
        // happened.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}

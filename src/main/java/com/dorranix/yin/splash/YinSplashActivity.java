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

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0007\u001a\u00020\bH\u0002J\b\u0010\t\u001a\u00020\bH\u0002J\u0012\u0010\n\u001a\u00020\b2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014J\b\u0010\r\u001a\u00020\bH\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lcom/dorranix/yin/splash/YinSplashActivity;", "Lcom/dorranix/currencypro/base/BaseActivity;", "()V", "disposable", "Lio/reactivex/disposables/Disposable;", "isCompleted", "", "goNextPage", "", "onCoolDownComplete", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onResume", "yin_release"}, k = 1, mv = {1, 1, 13})
public final class YinSplashActivity extends BaseActivity {
    public Disposable disposable;
    public boolean isCompleted;
    public HashMap _$_findViewCache;

    private final void goNextPage() {
        Router.Companion.startMain(this);
    }

    private final void onCoolDownComplete() {
        if (!isFinishing()) {
            goNextPage();
        }
        this.isCompleted = true;
        StringBuilder sbAppend = new StringBuilder().append("disposable");
        Disposable disposable = this.disposable;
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
        if (this.isCompleted) {
            onCoolDownComplete();
        }
    }

    // Caches views looked up by id
    @Override
    public View findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearCachedViews() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}

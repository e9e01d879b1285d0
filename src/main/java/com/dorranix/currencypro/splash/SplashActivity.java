package com.dorranix.currencypro.splash;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorranix.currencypro.main.R;

import app.util.PreferenceStore;
import app.util.Countdown;
import com.jaeger.library.StatusBarUtil;

import app.router.Router;

import io.reactivex.disposables.Disposable;

import kotlin.NotImplementedError;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class SplashActivity extends AppCompatActivity implements Countdown.CountdownListener {
    public final long COOL_DOWN_SECONDS;
    public Disposable disposable;
    public boolean isCompleted;
    public final Countdown rxCoolDown;
    public HashMap viewCache;

    public SplashActivity() {
        this.COOL_DOWN_SECONDS = 1L;
        this.rxCoolDown = new Countdown();
    }

    private final void goNextPage() {
        new PreferenceStore(this);
        Router.Companion.navigate(this);
    }

    @Override
    public void onTick(Long count) {
        this.onCoolDowning(count.longValue());
    }

    @Override
    public void onFinish() {
        if(!this.isFinishing()) {
            this.goNextPage();
        }

        this.isCompleted = true;
        Log.d(">>>>", (new StringBuilder()).append("disposable").append(this.disposable != null?Boolean.valueOf(this.disposable.isDisposed()):null).toString());
    }

    @Override
    public void onCountdownStart() {
        throw new NotImplementedError("An operation is not implemented: not implemented");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash_2_1_0);
        StatusBarUtil.setTransparent(this);
        this.findViewCached(R.id.tvTips).postDelayed(new Runnable() {
            @Override
            public final void run() {
                SplashActivity.this.onFinish();
            }
        }, 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(">>>>", (new StringBuilder()).append("disposable").append(this.disposable != null?Boolean.valueOf(this.disposable.isDisposed()):null).toString());
        if(this.isCompleted) {
            this.onFinish();
        }
    }

    public void onCoolDowning(long count) {
        Log.d(">>>>", (new StringBuilder()).append("count:").append(count).toString());
    }

    public View findViewCached(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public void clearViewCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}

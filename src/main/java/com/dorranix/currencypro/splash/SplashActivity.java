package com.dorranix.currencypro.splash;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorranix.currencypro.main.R;

import app.util.PreferenceStore;
import app.util.Countdown;
import com.jaeger.library.StatusBarUtil;

import app.router.Router;

import io.reactivex.disposables.Disposable;

import kotlin.Metadata;
import kotlin.NotImplementedError;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00008\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\u00020\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003J\b\u0010\f\u001a\u00020\rH\u0002J\b\u0010\u000e\u001a\u00020\rH\u0016J\b\u0010\u000f\u001a\u00020\rH\u0016J\u0010\u0010\u0010\u001a\u00020\r2\u0006\u0010\u0011\u001a\u00020\u0005H\u0016J\u0012\u0010\u0012\u001a\u00020\r2\b\u0010\u0013\u001a\u0004\u0018\u00010\u0014H\u0014J\b\u0010\u0015\u001a\u00020\rH\u0014R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082D\u00a2\u0006\u0002\n\u0000R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\b\u001a\u00020\tX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u0016"}, d2 = {"Lcom/dorranix/currencypro/splash/SplashActivity;", "Landroidx/appcompat/app/AppCompatActivity;", "Lcom/dorranix/currencypro/util/RxCoolDown$ICoolDown;", "()V", "COOL_DOWN_SECONDS", "", "disposable", "Lio/reactivex/disposables/Disposable;", "isCompleted", "", "rxCoolDown", "Lcom/dorranix/currencypro/util/RxCoolDown;", "goNextPage", "", "onCoolDownComplete", "onCoolDownStart", "onCoolDowning", "count", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onResume", "bq-main_release"}, k = 1, mv = {1, 1, 13})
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
        long value = count.longValue();
        this.onCoolDowning(value);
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
        ((TextView)this.findViewCached(R.id.tvTips)).postDelayed(new Runnable() {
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

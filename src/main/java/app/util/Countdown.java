/*
 * Runs a once-per-second countdown and reports its start, each remaining count and its end to an
 * optional listener, with ticks and the end delivered on the Android main thread; the returned
 * Disposable stops it.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class Countdown {


    public Disposable startCountdown(final long secs, final CountdownListener listener) {
        // interval emits 0 at once and then one more each second, and take(secs) stops after secs
        // items. So secs = 3 yields 3, 2, 1 at 0 s, 1 s and 2 s, with onFinish right after the 1.
        // With secs = 0 there is no tick, only onFinish.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(secs).map(index -> secs - index)
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    if (listener != null) listener.onCountdownStart();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) value -> {
                    if (listener != null) listener.onTick(value);
                }, (Consumer<Throwable>) e -> {
                }, () -> {
                    if (listener != null) listener.onFinish();
                });
    }

    public interface CountdownListener {
        void onCountdownStart();

        void onTick(Long value);

        void onFinish();
    }
}

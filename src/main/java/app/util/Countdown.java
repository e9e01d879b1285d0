package app.util;

import e.a.b0;
import e.a.e1.b_2;
import e.a.u0.c_2;

import java.util.concurrent.TimeUnit;

public class Countdown {


    public void startCountdown(final long secs, final CountdownListener listener) {
        b0.d(0, 1, TimeUnit.SECONDS)
                .f(secs).u(index -> secs - index)
                .c(b_2.a())
                .g((e.a.x0.g_2<c_2>) disposable -> {
                    // The listener may be null; each callback checks it separately.
                    if (listener != null) listener.onStart();
                })
                .a(e.a.s0.d.a_2.a())
                .b((e.a.x0.g_2<Long>) value -> {
                    if (listener != null) listener.onTick(value);
                }, (e.a.x0.g_2<Throwable>) e -> {
                }, () -> {
                    if (listener != null) listener.onFinish();
                });
    }

    public interface CountdownListener {
        void onStart();

        void onTick(Long value);

        void onFinish();
    }
}

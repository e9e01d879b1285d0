package app.push;

import android.os.Looper;

import app.net.ApiClient;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.req.MobileRegisterReq;
import com.dorranix.currencypro.network.resp.MobileRegisterResp;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the messages/chat/push tests: the backend stand-in, a mosquitto broker, log-in, waiting. */
public final class Bench {
    private static BackendServer server;
    private static Process broker;

    public static void backend() throws Exception {
        if (server == null) server = BackendServer.start(0);
        System.setProperty("yin.base_url", server.baseUrl());
    }

    /** A mosquitto of its own on a free loopback port, set as the app's broker. */
    public static void broker() throws Exception {
        if (broker == null) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
            broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
            System.setProperty("yin.mqtt_uri", "tcp://127.0.0.1:" + port);
            Thread.sleep(300);
        }
    }

    /** Logs the seed user of that mobile in through the backend (password 123456); returns the uid. */
    public static String login(String mobile) {
        MobileRegisterReq req = new MobileRegisterReq();
        req.mobile = mobile;
        req.password = "123456";
        Object[] got = new Object[1];
        ApiClient.getInstance().request("login", new Observer<Object>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(Object o) { got[0] = o; }
            public void onError(Throwable e) { got[0] = e; }
            public void onComplete() { }
        }, req);
        waitUntil(() -> got[0] != null);
        MobileRegisterResp.Data data = ((MobileRegisterResp) ((Response<?>) got[0]).body()).data;
        BiQuanApp.login(data.token, data.uid);
        return data.uid;
    }

    /** Runs the main looper and lets other threads work until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper and other threads for about ms milliseconds. */
    public static void settle(int ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }
}

/*
 * Helpers shared by the messaging and push tests: one broker process per JVM on a free port,
 * signing in a seed user, and polling loops that advance the Robolectric main looper while real
 * threads run.
 */
package app.push;

import android.os.Looper;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.yin.start.Screens;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the messages/chat/push tests: a mosquitto broker, log-in, waiting. */
public final class Bench {
    /**
     * Null until broker() first runs; later calls reuse the same process.
     */
    private static Process broker;

    /** A mosquitto of its own on a free loopback port, set as the app's broker. */
    public static void broker() throws Exception {
        if (broker == null) {
            int port;
            // Opening and closing a socket on port 0 yields a port number that is free at that
            // moment.
            try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
            broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", String.valueOf(port)).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // Destroys the broker when the JVM exits, because nothing else stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
            System.setProperty("yin.mqtt_uri", "tcp://127.0.0.1:" + port);
            // Gives the broker time to start listening before a client connects, since readiness
            // is not checked.
            Thread.sleep(300);
        }
    }

    /** Signs the seed user of that mobile in, as the login screen does; returns the uid. */
    public static String login(String mobile) {
        try {
            Screens.signIn(mobile);
        } catch (Exception e) {
            // Wraps the checked exception so callers need no throws clause.
            throw new RuntimeException(e);
        }
        return BiQuanApp.getUserId();
    }

    /** Runs the main looper and lets other threads work until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        // 500 rounds of 20 ms make up the 10 s limit; if the condition still fails afterwards, the
        // assertion fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper and other threads for about ms milliseconds. */
    public static void settle(int ms) {
        long end = System.currentTimeMillis() + ms;
        // Reuses waitUntil with a time condition, so an ms above about 10 000 would fail its
        // assertion.
        waitUntil(() -> System.currentTimeMillis() >= end);
    }
}

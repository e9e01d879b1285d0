/*
 * Test helper that plays the system's part for screen tests. It resolves launcher entries and
 * intents through the app's package manager, builds activities with Robolectric, and advances the
 * paused main looper while background threads make real HTTP calls to a loopback BackendServer.
 * State is process-wide: backend() creates the server and sets its base-url system property once,
 * and nextStarted reads the application's queue of started intents. The usual order is backend(),
 * then launch, start or host, then settle or await, then texts, shoot or nextStarted. post and
 * signIn talk to the backend directly and set the app's login through BiQuanApp.
 */
package com.dorranix.yin.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorranix.currencypro.BiQuanApp;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts screens the way the system would, lets them run, and looks at them. */
public final class Screens {
    /**
     * Given to Host's root FrameLayout and used by host() as the container id for the fragment.
     */
    static final int HOST_ID = 0x7f0a7777;
    /**
     * Created lazily by backend() and kept for the rest of the process; reads and writes go
     * through that synchronized method.
     */
    private static BackendServer server;

    /** A plain BaseActivity holding one fragment, as the home screens hold their tabs. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // Without this id the fragment transaction in host() would find no container view.
            root.setId(HOST_ID);
            setContentView(root);
        }
    }

    private Screens() {
    }

    /** The backend stand-in on loopback; the app reads its address from the yin.base_url setting. */
    public static synchronized BackendServer backend() throws Exception {
        // Only the first call starts a server and sets the property from its baseUrl; later calls
        // return the same server and leave the property unchanged.
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("yin.base_url", server.baseUrl());
        }
        return server;
    }

    /** The launcher entry whose label is {@code label}, started as the launcher starts it. */
    public static Activity launch(String label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the query a launcher makes (MAIN plus LAUNCHER), limited to this package, so
        // every launcher activity in the manifest is a candidate.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            // The label must match exactly, character by character; the first match wins, and if
            // none matches the loop ends in an AssertionError that fails the test.
            if (label.contentEquals(info.loadLabel(app.getPackageManager()))) {
                // Copying main keeps its action and category, so the activity receives the intent
                // a launcher would send, made explicit by class name.
                Intent intent = new Intent(main).setClassName(app, info.activityInfo.name);
                return start(intent);
            }
        }
        throw new AssertionError("no launcher entry labelled " + label);
    }

    /** Starts the activity that answers {@code intent} (explicit or by action). */
    public static Activity start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit component is used as given; otherwise the package manager picks the activity
        // for the action. If nothing answers, resolveActivity returns null and this line throws a
        // NullPointerException.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // asSubclass throws ClassCastException when the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed and attached to its window.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // A short settle lets work posted from onCreate and onResume run before the caller
        // inspects the screen.
        settle(300);
        return activity;
    }

    /** The next activity the app asked for since the last call, or null. */
    public static Intent nextStarted() {
        // Robolectric queues every startActivity intent on the application; each call removes one,
        // so repeated calls walk through them in order, and null means the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper for {@code millis} of app time while background requests finish. */
    public static void settle(long millis) throws InterruptedException {
        // The clock moves in 50 ms steps, with 10 ms of real sleep after each step so network
        // threads outside the looper get wall-clock time to post results. For example, millis =
        // 1500 gives 30 steps: 1.5 s of app time and about 0.3 s of real sleep. A value of 0 or
        // less skips the loop.
        long step = 50;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            Thread.sleep(10);
        }
        // A final idle runs whatever those threads posted after the last step, without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds (10 s at most) and asserts it. */
    public static void await(java.util.function.BooleanSupplier done) throws Exception {
        // The condition is checked before each round, so one that already holds costs no settling.
        // The 10 s is app time; real sleep is at most about 2 s (100 rounds × 2 steps × 10 ms).
        // The assert reads the condition once more.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) settle(100);
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /** Visible texts of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first walk that adds a view's own text before its children's texts, which gives layout
     * order. A view that is not VISIBLE is skipped together with its whole subtree. Visibility is
     * the only check, so text scrolled out of sight is still collected.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones dropped. Buttons and EditTexts are TextViews, so
            // their text is collected too.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/screens/{@code name}.png. */
    public static File shoot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view is 0×0 and createBitmap rejects a zero size, so each side
        // is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run; mkdirs creates the folder
        // when it is missing, and an existing file of the same name is overwritten.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A Host showing {@code fragment}, after its first requests. */
    public static Host host(Fragment fragment) throws Exception {
        // Makes sure the server and its base-url property exist before the fragment sends its
        // first requests.
        backend();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before settle(1500)
        // gives its first network calls time to return.
        host.getSupportFragmentManager().beginTransaction().add(HOST_ID, fragment).commitNow();
        settle(1500);
        return host;
    }

    /** POSTs JSON to the backend stand-in, signed with the app's token when there is one. */
    public static JsonNode post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token goes in a header named token only while BiQuanApp reports a login.
        if (BiQuanApp.isLoggedIn()) c.setRequestProperty("token", BiQuanApp.getToken());
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an HTTP status of 400 or more, so an error
        // reply fails the calling test instead of being parsed.
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in.readAllBytes());
        }
    }

    /** Signs the seed user with this mobile in through the SMS code, as the login screen does. */
    public static void signIn(String mobile) throws Exception {
        // The steps must run in this order: reset the login, request a code, read that code from
        // the server's record for this mobile, then log in with it. The token and uid in the
        // reply's data become the app's login.
        BiQuanApp.login(null, null);
        // The JSON is joined from strings without escaping, so mobile must not contain quotes or
        // backslashes.
        post("user/getcode", "{\"mobile\":\"" + mobile + "\",\"type\":\"login\"}");
        String code = backend().lastSmsCode(mobile);
        JsonNode data = post("user/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\"}").get("data");
        BiQuanApp.login(data.get("token").asText(), data.get("uid").asText());
    }
}

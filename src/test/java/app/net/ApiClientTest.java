/*
 * Exercises ApiClient.request, which takes an API name, an Observer and arguments, against a
 * BackendServer started once on a free port; the app reads that server's URL from the yin.base_url
 * system property. send wraps each call in a Probe and pumps the main looper until the call ends,
 * so results can be read as soon as it returns. The tests cover overloads chosen by argument type,
 * answers delivered as a whole retrofit Response versus bare bodies, answers that change with
 * login state, errors for unknown names, and Router's one-after-another upload.
 */
package app.net;

import android.os.Looper;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.currencypro.network.req.IdLastIdString;
import com.dorranix.currencypro.network.req.LastId;
import com.dorranix.currencypro.network.req.MobileRegisterReq;
import com.dorranix.currencypro.network.req.NewsDetailReq;
import com.dorranix.currencypro.network.req.PostOrCommentDetailReq;
import com.dorranix.currencypro.network.resp.MobileRegisterResp;
import com.dorranix.currencypro.network.resp.NewsCommentResp;
import com.dorranix.currencypro.network.resp.NewsDetailResp;
import com.dorranix.currencypro.network.resp.ObteTiaListResp;
import com.dorranix.currencypro.network.resp.PostOrCommentDetailResp;
import com.dorranix.currencypro.network.resp.UserInfoResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.router.Router;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ApiClient against the backend stand-in on loopback: overloads by argument type, wrapped and bare answers, bad names. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Shared by every test in the class: started in up and stopped in down.
     */
    private static BackendServer server;

    @BeforeClass
    public static void up() throws Exception {
        // Port 0 lets the OS choose a free port, and the property is set before any test calls
        // ApiClient.
        server = BackendServer.start(0);
        System.setProperty("yin.base_url", server.baseUrl());
    }

    @AfterClass
    public static void down() {
        server.stop();
        // Clearing the property keeps later test classes from using the address of the stopped
        // server.
        System.clearProperty("yin.base_url");
    }

    /** Records the callbacks, checking each arrives on the main thread. */
    static final class Probe implements Observer<Object> {
        /**
         * Every onNext value in arrival order; the tests read index 0 as the single answer.
         */
        final List<Object> items = new ArrayList<>();
        Throwable error;
        /**
         * Set by either terminal callback; send waits on it, and error is filled only by onError.
         */
        boolean done;

        public void onSubscribe(Disposable d) { }
        /**
         * Checks that the value arrives on the main looper's thread before recording it.
         */
        public void onNext(Object o) { assertSame(Looper.getMainLooper().getThread(), Thread.currentThread()); items.add(o); }
        public void onError(Throwable e) { error = e; done = true; }
        public void onComplete() { done = true; }
    }

    static void settle(java.util.function.BooleanSupplier done) throws Exception {
        // At most 200 rounds of a 20 ms sleep plus 20 ms of looper time, about 4 s of waiting.
        // Sleeping lets the network thread progress, and idleFor runs the callbacks it posted to
        // the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static Probe send(String name, Object... args) throws Exception {
        Probe p = new Probe();
        // request picks the method from the name and the runtime types of the varargs.
        ApiClient.getInstance().request(name, p, args);
        settle(() -> p.done);
        // A call that never reached a terminal callback fails here, with the API name in the
        // message.
        assertTrue(name + " finished", p.done);
        return p;
    }

    @Test
    public void overloadIsPickedByTheArgumentType() throws Exception {
        // The same name has two overloads: LastId yields the circle list, and IdLastIdString
        // yields the post list for category 1.
        ObteTiaListResp circles = (ObteTiaListResp) send("currencyCategoryList", new LastId(0)).items.get(0);
        assertEquals(200, circles.code);
        assertEquals("比特币", circles.data.list.get(0).title);
        NewsCommentResp posts = (NewsCommentResp) send("currencyCategoryList", new IdLastIdString(1, "")).items.get(0);
        assertEquals(1, posts.data.list.get(0).typeId);
        assertNotNull(posts.data.list.get(0).commentId);
        NewsDetailReq detail = new NewsDetailReq();
        detail.id = "1001";
        NewsDetailResp news = (NewsDetailResp) send("newsDetail", detail).items.get(0);
        assertTrue(news.data.title.startsWith("比特币减半"));
        // In the same way, newsDetail returns a post detail when given a PostOrCommentDetailReq.
        PostOrCommentDetailResp post = (PostOrCommentDetailResp) send("newsDetail", new PostOrCommentDetailReq("5201", 1)).items.get(0);
        assertEquals("小矿场压力很大啊。", post.data.content);
    }

    @Test
    public void wrappedLoginThenTheTokenIsSentWithBareAnswers() throws Exception {
        MobileRegisterReq req = new MobileRegisterReq();
        req.mobile = "13800000001";
        req.password = "wrong";
        Probe p = send("login", req);
        // login answers with the whole retrofit Response rather than a bare body, so the request
        // URL can also be checked.
        Response<?> response = (Response<?>) p.items.get(0);
        MobileRegisterResp body = (MobileRegisterResp) response.body();
        // A wrong password comes back as code 400 with a message, delivered through onNext and not
        // onError.
        assertEquals(400, body.code);
        assertTrue(body.msg.length() > 0);
        assertTrue(response.raw().request().url().toString().endsWith("/user/login"));
        req.password = "123456";
        body = (MobileRegisterResp) ((Response<?>) send("login", req).items.get(0)).body();
        assertEquals("10001", body.data.uid);
        // Stores the token and uid so that the next userInfo call is answered as user 10001.
        BiQuanApp.login(body.data.token, body.data.uid);
        UserInfoResp me = (UserInfoResp) send("userInfo").items.get(0);
        assertEquals("10001", me.data.uid);
        // After initDeviceId the same call comes back as code 900, still as a body rather than an
        // error.
        BiQuanApp.initDeviceId();
        assertEquals(900, ((UserInfoResp) send("userInfo").items.get(0)).code);
    }

    @Test
    public void unknownNameOrMissingArgumentEndsInOnError() throws Exception {
        // An unknown name ends in onError with NoSuchMethodException; "test" without its argument
        // and the empty name also reach onError, so the observer always gets a terminal callback.
        assertTrue(send("noSuchApi").error instanceof NoSuchMethodException);
        assertNotNull(send("test").error);
        assertNotNull(send("").error);
    }

    @Test
    public void routerUploadsTwoFilesOneAfterTheOther() throws Exception {
        List<Router.UploadWrapper> files = new ArrayList<>();
        for (String text : new String[]{"first", "second"}) {
            File f = File.createTempFile("upload", ".jpg");
            Files.write(f.toPath(), text.getBytes());
            // The index is files.size() before the add, giving 0 and then 1, which the event names
            // below rely on.
            files.add(new Router.UploadWrapper(f.getPath(), null, null, files.size(), null));
        }
        List<String> events = new ArrayList<>();
        Router.Companion.uploadFiles(RuntimeEnvironment.getApplication(), files, new Router.IUpload() {
            public void onStart() { events.add("start"); }
            public void onItemUploaded(Router.UploadWrapper w) { events.add("item" + w.index); }
            public void onItemFailed(Router.UploadWrapper w) { events.add("failed" + w.index); }
            public void onFinish() { events.add("finish"); }
        });
        // Stops on finish or on the first failure, so a failed upload shows up in the event list
        // instead of running until the timeout.
        settle(() -> events.contains("finish") || events.stream().anyMatch(e -> e.startsWith("failed")));
        // The order shows the uploads run one after the other: item0 before item1, with finish
        // last.
        assertEquals(List.of("start", "item0", "item1", "finish"), events);
        for (int i = 0; i < 2; i++) {
            // On success each wrapper's url is filled in, and fetching it must return the bytes
            // written, which proves the files were not swapped.
            try (InputStream in = new URL(files.get(i).url).openStream()) {
                assertEquals(i == 0 ? "first" : "second", new String(in.readAllBytes()));
            }
        }
    }
}

package app.feed.recommend;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.yin.start.Screens;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.base.BaseActivity;
import stubs.backend.BackendServer;

/** Test host of the feed/comment/quotation fragments, and sign-in against the backend stand-in. */
public class FeedHost extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
    }

    public static FeedHost host(Fragment fragment) throws Exception {
        Screens.backend();
        FeedHost host = Robolectric.buildActivity(FeedHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
        Screens.settle(1500);
        return host;
    }

    /** Signs the seed user 10001 in with its password, as the login screen would. */
    public static void signIn() throws Exception {
        BackendServer server = Screens.backend();
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"mobile\":\"13800000001\",\"password\":\"123456\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject data = new JSONObject(s.next()).getJSONObject("data");
            BiQuanApp.login(data.getString("token"), data.getString("uid"));
        }
    }
}

package app.home.mine;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dorranix.currencypro.BiQuanApp;
import com.dorranix.yin.start.Screens;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.base.BaseActivity;

/** The mine-area tests' helpers: backend calls, SMS sign-in, and a host activity for a fragment. */
public final class MineTestSupport {
    static final int HOST_ID = 0x7f0a7778;

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(HOST_ID);
            setContentView(root);
        }
    }

    /** POSTs JSON to the backend stand-in, signed with the app's token when there is one. */
    public static JsonNode post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Screens.backend().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (BiQuanApp.isLoggedIn()) c.setRequestProperty("token", BiQuanApp.getToken());
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in.readAllBytes());
        }
    }

    public static void signIn(String mobile) throws Exception {
        BiQuanApp.login(null, null);
        post("user/getcode", "{\"mobile\":\"" + mobile + "\",\"type\":\"login\"}");
        String code = Screens.backend().lastSmsCode(mobile);
        JsonNode data = post("user/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\"}").get("data");
        BiQuanApp.login(data.get("token").asText(), data.get("uid").asText());
    }

    public static Host host(Fragment fragment) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(HOST_ID, fragment).commitNow();
        Screens.settle(1500);
        return host;
    }
}

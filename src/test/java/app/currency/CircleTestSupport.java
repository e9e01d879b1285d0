package app.currency;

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
import stubs.backend.BackendServer;

/** Shared by the currency-circle tests: the backend stand-in, sign-in, and a host for fragments. */
final class CircleTestSupport {
    static final int HOST_ID = 0x7f0a7777;

    /** A plain BaseActivity holding one fragment, as the home screens hold their tabs. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(HOST_ID);
            setContentView(root);
        }
    }

    static BackendServer backend() throws Exception {
        return Screens.backend();
    }

    static JsonNode post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in.readAllBytes());
        }
    }

    /** Signs the seed user with this mobile in through the SMS code, as the login screen does. */
    static void signIn(String mobile) throws Exception {
        post("user/getcode", "{\"mobile\":\"" + mobile + "\",\"type\":\"login\"}");
        String code = backend().lastSmsCode(mobile);
        JsonNode data = post("user/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\"}").get("data");
        BiQuanApp.login(data.get("token").asText(), data.get("uid").asText());
    }

    static Host host(Fragment fragment) throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(HOST_ID, fragment).commitNow();
        Screens.settle(1500);
        return host;
    }
}

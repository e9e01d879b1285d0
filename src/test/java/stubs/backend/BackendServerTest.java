package stubs.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The backend stand-in over HTTP: sign-in by SMS code and token, and that what is posted is read back. */
public class BackendServerTest {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static BackendServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    static byte[] http(String method, String path, String type, byte[] body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream o = c.getOutputStream()) { o.write(body); }
        }
        try (InputStream in = c.getInputStream()) { return in.readAllBytes(); }
    }

    static JsonNode post(String path, String json, String token) throws Exception {
        return JSON.readTree(http("POST", path, "application/json", json.getBytes(StandardCharsets.UTF_8), token));
    }

    static String login(String mobile) throws Exception {
        assertEquals(200, post("user/getcode", "{\"mobile\":\"" + mobile + "\",\"type\":\"login\"}", null).get("code").asInt());
        String code = server.lastSmsCode(mobile);
        return post("user/login", "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\"}", null).get("data").get("token").asText();
    }

    @Test
    public void signInNeedsTheCodeSentAndTheTokenGivenBack() throws Exception {
        post("user/getcode", "{\"mobile\":\"13700000001\",\"type\":\"reg\"}", null);
        String code = server.lastSmsCode("13700000001");
        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonNode refused = post("user/register", "{\"mobile\":\"13700000001\",\"password\":\"pw\",\"code\":\"" + wrong + "\"}", null);
        assertNotEquals(200, refused.get("code").asInt());
        assertTrue(refused.get("msg").asText().length() > 0);
        JsonNode ok = post("user/register", "{\"mobile\":\"13700000001\",\"password\":\"pw\",\"code\":\"" + code + "\",\"invite_code\":\"YIN10002\"}", null);
        assertEquals(200, ok.get("code").asInt());
        String token = post("user/login", "{\"mobile\":\"13700000001\",\"password\":\"pw\"}", null).get("data").get("token").asText();
        assertEquals(ok.get("data").get("uid").asText(), post("user/info", "{}", token).at("/data/uid").asText());
        assertEquals(900, post("user/info", "{}", null).get("code").asInt());
        assertEquals(901, post("user/info", "{}", "stale").get("code").asInt());
        assertEquals(400, post("user/login", "{\"mobile\":\"13700000001\",\"password\":\"bad\"}", null).get("code").asInt());
    }

    @Test
    public void postedCommentsRepliesAndLikesAreReadBack() throws Exception {
        String token = login("13700000002");
        JsonNode c = post("news/discuss_add_v3", "{\"id\":\"1003\",\"content\":\"第一条\",\"at_discuss_id\":\"1003\"}", token).get("data");
        post("news/discuss_add_v3", "{\"id\":\"1003\",\"content\":\"回复\",\"at_discuss_id\":\"" + c.get("unique_id").asText() + "\"}", token);
        JsonNode list = post("news/discuss_list_v3", "{\"id\":\"1003\",\"last_discuss_unique_id\":\"\"}", token).at("/data/list");
        assertEquals("第一条", list.get(0).get("content").asText());
        assertEquals("回复", list.get(0).at("/child/0/content").asText());
        assertEquals(1, list.get(0).get("discuss_number").asInt());
        long zan = post("news/detail", "{\"id\":\"1003\"}", token).at("/data/zan_number").asLong();
        assertEquals(1, post("news/zan", "{\"id\":\"1003\"}", token).at("/data/type").asInt());
        assertEquals(zan + 1, post("news/detail", "{\"id\":\"1003\"}", token).at("/data/zan_number").asLong());
        JsonNode post = post("biba/discuss_add", "{\"content\":\"新帖\",\"ref_id\":2,\"type\":1,\"imgs\":\"\",\"at_discuss_id\":\"\"}", token).get("data");
        assertEquals(post.get("unique_id").asText(), post("biba/currency_discuss", "{\"id\":2,\"last_id\":\"\"}", null).at("/data/list/0/unique_id").asText());
    }

    @Test
    public void listsPageByTheLastItem() throws Exception {
        JsonNode first = post("news/list", "{\"type\":2,\"last_id\":\"0\",\"pull_type\":1}", null).at("/data/list");
        assertEquals(3, first.size());
        JsonNode after = post("news/list", "{\"type\":2,\"last_id\":\"" + first.get(0).get("news_id").asText() + "\",\"pull_type\":2}", null).at("/data/list");
        assertEquals(first.get(1).get("news_id"), after.get(0).get("news_id"));
        JsonNode s1 = post("search/list", "{\"keyword\":\"币\",\"type\":0,\"scroll_id\":\"\"}", null).get("data");
        assertTrue(s1.at("/thread/list").size() > 0);
        JsonNode s2 = post("search/list", "{\"keyword\":\"币\",\"type\":0,\"scroll_id\":\"" + s1.get("scroll_id").asText() + "\"}", null).get("data");
        assertEquals(0, s2.at("/thread/list").size());
    }

    @Test
    public void uploadIsStoredAndServed() throws Exception {
        String b = "xyz";
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"upfile\"\r\nContent-Type: image/jpeg\r\n\r\nJPEGDATA\r\n--" + b + "--\r\n";
        JsonNode r = JSON.readTree(http("POST", "tool/upload?name=upfile&type=arc", "multipart/form-data; boundary=" + b, body.getBytes(StandardCharsets.ISO_8859_1), null));
        String url = r.at("/data/url").asText();
        assertTrue(url.startsWith(server.baseUrl()));
        assertEquals("JPEGDATA", new String(http("GET", url, null, null, null), StandardCharsets.ISO_8859_1));
        assertTrue(new String(http("GET", "h5/news_detail?id=1001", null, null, null), StandardCharsets.UTF_8).contains("比特币减半临近"));
    }
}

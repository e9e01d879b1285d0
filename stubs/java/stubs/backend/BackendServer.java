/*
 * Stand-in for the app's backend (the server behind com.dorranix.currencypro.network.api.Api),
 * which cannot be had. Plain Java on com.sun.net.httpserver + Jackson, in memory, seeded from
 * stubs/data/backend-seed.json. Answers every Api path the app calls with the envelope
 * {code, msg, data} (code 200 = ok, 900 = not signed in, 901 = sign-in no longer valid), serves
 * uploads and the H5 pages. SMS codes are printed to stdout instead of being sent.
 * Start: java stubs.backend.BackendServer [port] (default 18080), or BackendServer.start(0) in tests.
 */
package stubs.backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class BackendServer {
    static final int PAGE = 10;
    static final ObjectMapper JSON = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static class User { public String uid, nickname, avatar, cover, introduction = "", mobile, password = "", invite_code, invited_by; public int sex, score; public long time; }
    public static class News { public String id, type = "1", title, cover = "", content = "", uid, original_url = "", original_author = ""; public int show_type, is_top, rec; public long time, zan, views, share; }
    public static class Circle { public int id, type; public String title, cn_name, en_name = "", cover, img, info = ""; public List<String> members = new ArrayList<>(); }
    /** A post in a circle (parent null), a comment on a post or news item, or a reply to a comment. */
    public static class Discuss { public String id, uid, content, imgs = "", parent, at, news_id; public int type, ref_id; public long time, zan, views, share; }
    public static class Notice { public int id, type, read; public String uid, from, sub_type = "", content = "", news_id, thread_id; public long time; }
    public static class Fav { public int id, kind, sub_type; public String uid, obj; }
    public static class Moment { public int id, type; public String uid, news_id, content = "", discuss_id; public long time; }
    public static class ScoreLog { public int id, score; public String uid, title; public long time; }
    public static class Seed {
        public List<User> users; public List<News> news; public List<Circle> circles; public List<Discuss> discussions;
        public List<Notice> notices; public List<Fav> favs; public List<Moment> moments; public List<ScoreLog> score_log;
        public List<List<String>> follows, blocks, zans;
        public Map<String, Object> mine_home, app_version, mining, invitation;
        public List<Map<String, Object>> search_tags, market;
        public String agreement, privacy;
    }

    /** One request: the JSON body, the query, the signed-in user (or null) and the token sent. */
    static final class Call { JsonNode b; Map<String, String> q; User me; String token; byte[] raw; String type; }
    interface Route { Object handle(Call c) throws Exception; }
    static final class Fail extends RuntimeException { final int code; Fail(int code, String msg) { super(msg); this.code = code; } }

    private final HttpServer http;
    private final String base;
    private final Map<String, Route> routes = new HashMap<>();
    private final Seed s;
    private final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>(), fileTypes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> zans = new HashSet<>(), follows = new HashSet<>(), blocks = new HashSet<>();
    private int nextId = 90000;

    private BackendServer(int port) throws Exception {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend-seed.json")) {
            s = JSON.readValue(in, Seed.class);
        }
        long now = System.currentTimeMillis();
        // seed times are minutes before now
        for (News n : s.news) n.time = now - n.time * 60000;
        for (Discuss d : s.discussions) d.time = now - d.time * 60000;
        for (Notice n : s.notices) n.time = now - n.time * 60000;
        for (Moment m : s.moments) m.time = now - m.time * 60000;
        for (ScoreLog l : s.score_log) l.time = now - l.time * 60000;
        for (User u : s.users) u.time = now - u.time * 60000;
        for (List<String> f : s.follows) follows.add(f.get(0) + ">" + f.get(1));
        for (List<String> f : s.blocks) blocks.add(f.get(0) + ">" + f.get(1));
        for (List<String> z : s.zans) zans.add(z.get(0) + ":" + z.get(1));
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static BackendServer start(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        BackendServer server = new BackendServer(port);
        server.http.start();
        log("listening on " + server.base);
        return server;
    }

    public String baseUrl() { return base; }

    public void stop() { http.stop(0); }

    /** The last SMS code sent to this phone number (also printed to the log). */
    public synchronized String lastSmsCode(String mobile) { return smsCodes.get(mobile); }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Thread.currentThread().join();
    }

    static void log(String line) { System.out.println("[backend] " + line); }

    // ---------------------------------------------------------------- http

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Call c = new Call();
            c.q = query(ex.getRequestURI().getRawQuery());
            c.raw = ex.getRequestBody().readAllBytes();
            c.type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            c.token = ex.getRequestHeaders().getFirst("token");
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path, c);
                return;
            }
            Route r = routes.get(path);
            Map<String, Object> env = new LinkedHashMap<>();
            if (r == null) {
                env.put("code", 404); env.put("msg", "没有这个接口: " + path); env.put("data", m());
            } else {
                if (c.type.startsWith("application/json") && c.raw.length > 0) c.b = JSON.readTree(c.raw);
                else if (c.type.startsWith("application/x-www-form-urlencoded")) c.b = JSON.valueToTree(query(new String(c.raw, StandardCharsets.UTF_8)));
                if (c.b == null || !c.b.isObject()) c.b = JSON.createObjectNode();
                try {
                    Object data;
                    synchronized (this) {
                        c.me = c.token == null ? null : users().get(tokens.get(c.token));
                        data = r.handle(c);
                    }
                    env.put("code", 200);
                    env.put("msg", data instanceof Msg ? ((Msg) data).msg : "");
                    env.put("data", data instanceof Msg ? ((Msg) data).data : data);
                } catch (Fail f) {
                    // error answers carry an empty data object, which the app's readers take
                    env.put("code", f.code); env.put("msg", f.getMessage()); env.put("data", m());
                }
            }
            log(ex.getRequestMethod() + " " + path + " -> " + env.get("code"));
            send(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(env));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A success answer that carries a msg for the app to show. */
    static final class Msg { final String msg; final Object data; Msg(String msg, Object data) { this.msg = msg; this.data = data; } }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(Call c, String k) { JsonNode n = c.b.get(k); return n == null || n.isNull() ? null : n.asText(); }

    static int num(Call c, String k) { JsonNode n = c.b.get(k); return n == null ? 0 : n.asInt(0); }

    static boolean blank(String v) { return v == null || v.isEmpty() || v.equals("0"); }

    private synchronized int id() { return ++nextId; }

    private Map<String, User> users() { Map<String, User> m = new HashMap<>(); for (User u : s.users) m.put(u.uid, u); return m; }

    private User user(String uid) { return uid == null ? null : users().get(uid); }

    private User me(Call c) {
        if (c.me != null) return c.me;
        if (c.token != null && !c.token.isEmpty()) throw new Fail(901, "登录已失效，请重新登录");
        throw new Fail(900, "请先登录");
    }

    private String url(String rel) { return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : base + rel; }

    static String timeStr(long t) {
        long min = (System.currentTimeMillis() - t) / 60000;
        if (min < 1) return "刚刚";
        if (min < 60) return min + "分钟前";
        if (min < 24 * 60) return (min / 60) + "小时前";
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(t));
    }

    static String longTime(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t)); }

    /** The page after the item whose key is {@code last} (the first page when last is blank). */
    static <T> List<T> page(List<T> all, java.util.function.Function<T, Object> key, String last) {
        int from = 0;
        if (!blank(last)) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) if (String.valueOf(key.apply(all.get(i))).equals(last)) { from = i + 1; break; }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    static Map<String, Object> list(List<?> l) { return m("list", l); }

    private Map<String, Object> basic(User u) { return u == null ? null : m("uid", u.uid, "nickname", u.nickname, "avatar", url(u.avatar)); }

    private boolean zanned(User me, String obj) { return me != null && zans.contains(me.uid + ":" + obj); }

    private boolean follows(User me, String uid) { return me != null && follows.contains(me.uid + ">" + uid); }

    private int blackType(User me, String uid) {
        if (me == null) return 0;
        return (blocks.contains(me.uid + ">" + uid) ? 1 : 0) + (blocks.contains(uid + ">" + me.uid) ? 2 : 0);
    }

    private Fav fav(User me, String obj) {
        if (me == null) return null;
        for (Fav f : s.favs) if (f.uid.equals(me.uid) && f.obj.equals(obj)) return f;
        return null;
    }

    private long favCount(String obj) { return s.favs.stream().filter(f -> f.obj.equals(obj)).count(); }

    private void notice(String to, User from, int type, String subType, String content, String newsId, String threadId) {
        if (to == null || from == null || to.equals(from.uid)) return;
        Notice n = new Notice();
        n.id = id(); n.uid = to; n.from = from.uid; n.type = type; n.sub_type = subType; n.content = content;
        n.news_id = newsId; n.thread_id = threadId; n.time = System.currentTimeMillis();
        s.notices.add(n);
    }

    private int award(User u, int score, String title) {
        ScoreLog l = new ScoreLog();
        l.id = id(); l.uid = u.uid; l.score = score; l.title = title; l.time = System.currentTimeMillis();
        s.score_log.add(l);
        u.score += score;
        return score;
    }

    private void moment(User u, int type, String newsId, String content, String discussId) {
        Moment m = new Moment();
        m.id = id(); m.uid = u.uid; m.type = type; m.news_id = newsId; m.content = content; m.discuss_id = discussId; m.time = System.currentTimeMillis();
        s.moments.add(m);
    }

    static <T> List<T> newest(List<T> l, java.util.function.ToLongFunction<T> time) {
        List<T> r = new ArrayList<>(l);
        r.sort(Comparator.comparingLong(time).reversed());
        return r;
    }

    // ---------------------------------------------------------------- news

    private News news(String id) {
        for (News n : s.news) if (n.id.equals(id)) return n;
        throw new Fail(404, "新闻不存在");
    }

    private List<News> newsSorted() { return newest(s.news, n -> n.time); }

    private Map<String, Object> newsVO(News n, User me) {
        Fav f = fav(me, n.id);
        return m("news_id", n.id, "news_type", n.type, "discuz_number", comments(n.id).size(), "zan_number", n.zan,
                "score_number", favCount(n.id), "view_number", n.views, "is_follow", follows(me, n.uid) ? 1 : 0,
                "has_zan", zanned(me, n.id) ? 1 : 0, "is_fav", f != null ? 1 : 0, "show_type", n.show_type,
                "user", basic(user(n.uid)), "title", n.title, "cover", url(n.cover), "time_str", timeStr(n.time),
                "content", n.content, "fav_id", f != null ? String.valueOf(f.id) : "", "is_top", n.is_top);
    }

    private Object newsList(Call c) {
        String type = String.valueOf(num(c, "type"));
        String last = str(c, "last_id");
        List<News> all = newsSorted().stream().filter(n -> n.type.equals(type) || type.equals("0")).collect(Collectors.toList());
        List<News> page;
        if (num(c, "pull_type") == 1 && !blank(last)) {
            // newer than the item named
            int to = 0;
            while (to < all.size() && !all.get(to).id.equals(last)) to++;
            page = new ArrayList<>(all.subList(Math.max(0, to - PAGE), to));
        } else {
            page = page(all, n -> n.id, last);
        }
        return list(page.stream().map(n -> newsVO(n, c.me)).collect(Collectors.toList()));
    }

    private Object recommendations(Call c) {
        List<Object> out = new ArrayList<>();
        int[] last = new int[2];
        for (int stream = 1; stream <= 2; stream++) {
            final int st = stream;
            int cursor = num(c, "last_news_id_" + stream);
            List<News> all = newsSorted().stream().filter(n -> n.rec == st).collect(Collectors.toList());
            all.sort(Comparator.comparingInt((News n) -> -n.is_top));
            List<News> page = page(all, n -> n.id, String.valueOf(cursor));
            page = page.subList(0, Math.min(page.size(), stream == 1 ? 6 : 4));
            last[stream - 1] = page.isEmpty() ? cursor : Integer.parseInt(page.get(page.size() - 1).id);
            for (News n : page) out.add(newsVO(n, c.me));
        }
        return m("last_news_id_1", last[0], "last_news_id_2", last[1], "list", out);
    }

    private Object newsDetail(News n, User me) {
        n.views++;
        return m("has_zan", zanned(me, n.id) ? 1 : 0, "is_fav", fav(me, n.id) != null ? 1 : 0, "is_user_follow", follows(me, n.uid) ? 1 : 0,
                "news_type", n.type, "cover", url(n.cover), "title", n.title, "content", n.content,
                "content_str", n.content.length() > 60 ? n.content.substring(0, 60) : n.content,
                "long_time_str", longTime(n.time), "time_str", timeStr(n.time), "original_url", n.original_url,
                "original_author", n.original_author, "view_number", n.views, "zan_number", n.zan, "score_number", favCount(n.id),
                "share_number", n.share, "status", 1, "reward_user", List.of(), "user", basic(user(n.uid)),
                "share_url", base + "h5/news_detail?id=" + n.id);
    }

    // ---------------------------------------------------------------- discussions

    private Discuss discuss(String id) {
        for (Discuss d : s.discussions) if (d.id.equals(id)) return d;
        throw new Fail(404, "内容不存在");
    }

    private Discuss discussOrNull(String id) {
        for (Discuss d : s.discussions) if (d.id.equals(id)) return d;
        return null;
    }

    /** Direct children of a post, news item or comment. */
    private List<Discuss> comments(String parent) {
        return s.discussions.stream().filter(d -> parent.equals(d.parent)).collect(Collectors.toList());
    }

    private Map<String, Object> discussVO(Discuss d, User me, boolean child) {
        List<Discuss> kids = comments(d.id);
        Map<String, Object> v = m("type", d.type, "user", basic(user(d.uid)), "content", d.content,
                "images", d.imgs == null || d.imgs.isEmpty() ? new String[0] : Arrays.stream(d.imgs.split(",")).map(this::url).toArray(),
                "discuss_number", kids.size(), "score_number", favCount(d.id), "is_fav", fav(me, d.id) != null ? 1 : 0,
                "zan_number", d.zan, "has_zan", zanned(me, d.id) ? 1 : 0, "view_number", d.views, "ref_id", d.ref_id,
                "status", 2, "unique_id", d.id, "time_str", timeStr(d.time), "at_discuss_id", d.at == null ? "" : d.at,
                "repliedId", d.at == null ? "" : d.at, "is_user_follow", follows(me, d.uid) ? 1 : 0);
        Discuss at = d.at == null ? null : discussOrNull(d.at);
        if (at != null && !at.id.equals(d.parent)) v.put("at_user", basic(user(at.uid)));
        if (child) {
            List<Discuss> sorted = newest(kids, k -> k.time);
            v.put("child", sorted.subList(0, Math.min(2, sorted.size())).stream().map(k -> discussVO(k, me, false)).collect(Collectors.toList()));
        }
        return v;
    }

    private Object detailVO(Discuss d, User me) {
        d.views++;
        Map<String, Object> v = discussVO(d, me, d.parent == null || d.news_id != null && d.parent.equals(d.news_id));
        Circle circle = d.parent == null ? circleOrNull(d.type, d.ref_id) : null;
        v.put("info", circle != null ? circle.title : "");
        v.put("reward_user", List.of());
        v.put("share_url", base + "h5/post_detail?id=" + d.id);
        v.put("share_number", d.share);
        return v;
    }

    /** Lists the children of {@code parent}: top-level comments newest first (with a preview of replies), replies in order. */
    private Object childList(String parent, String last, User me) {
        Discuss p = discussOrNull(parent);
        boolean top = p == null || p.parent == null;
        List<Discuss> all = comments(parent);
        all = top ? newest(all, d -> d.time) : all.stream().sorted(Comparator.comparingLong(d -> d.time)).collect(Collectors.toList());
        return list(page(all, d -> d.id, last).stream().map(d -> discussVO(d, me, top)).collect(Collectors.toList()));
    }

    /** A new comment under a post, news item or comment; {@code at} names what it answers. */
    private Discuss addComment(User me, String target, String at, String content, String imgs) {
        if (content == null || content.trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
        Discuss d = new Discuss();
        d.id = String.valueOf(id()); d.uid = me.uid; d.content = content; d.imgs = imgs == null ? "" : imgs; d.time = System.currentTimeMillis();
        Discuss answered = blank(at) || at.equals(target) ? null : discuss(at);
        d.at = blank(at) ? target : at;
        Discuss top = answered;
        while (top != null && !target.equals(top.parent)) top = discussOrNull(top.parent);
        if (answered != null && top == null) throw new Fail(400, "回复的评论不属于这里");
        d.parent = top == null ? target : top.id;
        Discuss post = discussOrNull(target);
        if (post != null) { d.type = post.type; d.ref_id = post.ref_id; } else { d.news_id = target; }
        s.discussions.add(d);
        String owner = answered != null ? answered.uid : post != null ? post.uid : news(target).uid;
        notice(owner, me, 1, post != null ? "3" : "1", content, post == null ? target : null, post != null ? post.id : null);
        if (post == null) moment(me, 3, target, "评论了文章", d.id);
        return d;
    }

    private Discuss addPost(User me, int type, int circleId, String content, String imgs) {
        if (content == null || content.trim().isEmpty()) throw new Fail(400, "内容不能为空");
        circle(type, circleId);
        Discuss d = new Discuss();
        d.id = String.valueOf(id()); d.uid = me.uid; d.type = type; d.ref_id = circleId; d.content = content;
        d.imgs = imgs == null ? "" : imgs; d.time = System.currentTimeMillis();
        s.discussions.add(d);
        return d;
    }

    private Object toggleZan(User me, String obj, long[] count, String owner, String subType, String newsId, String threadId) {
        boolean on = zans.add(me.uid + ":" + obj);
        if (!on) zans.remove(me.uid + ":" + obj);
        count[0] += on ? 1 : -1;
        if (on) notice(owner, me, 2, subType, "赞了你的内容", newsId, threadId);
        return m("score", 0, "obj_id", obj, "type", on ? 1 : -1);
    }

    private Object zanDiscuss(Call c) {
        User me = me(c);
        Discuss d = discuss(str(c, "id"));
        long[] n = {d.zan};
        Object r = toggleZan(me, d.id, n, d.uid, d.news_id != null ? "1" : "3", d.news_id, d.news_id == null ? d.id : null);
        d.zan = n[0];
        return r;
    }

    private Object toggleFav(User me, String obj, int kind, int subType) {
        Fav f = fav(me, obj);
        if (f != null) { s.favs.remove(f); return m("obj_id", obj, "is_fav", 0); }
        f = new Fav();
        f.id = id(); f.uid = me.uid; f.obj = obj; f.kind = kind; f.sub_type = subType;
        s.favs.add(f);
        return m("obj_id", obj, "is_fav", 1);
    }

    // ---------------------------------------------------------------- circles

    private Circle circleOrNull(int type, int id) {
        for (Circle c : s.circles) if (c.id == id && (type == 0 || c.type == type)) return c;
        return null;
    }

    private Circle circle(int type, int id) {
        Circle c = circleOrNull(type, id);
        if (c == null) throw new Fail(404, "圈子不存在");
        return c;
    }

    private Map<String, Object> circleVO(Circle c, User me) {
        return m("obj_id", c.id, "ref_id", c.id, "cover", url(c.cover), "img", url(c.img), "title", c.title, "en_name", c.en_name,
                "type", c.type, "follow_number", c.members.size(), "has_follow", me != null && c.members.contains(me.uid) ? 1 : 0,
                "users", c.members.stream().limit(3).map(u -> basic(user(u))).collect(Collectors.toList()));
    }

    private Object circleList(Call c, int type) {
        List<Circle> all = s.circles.stream().filter(x -> x.type == type).collect(Collectors.toList());
        return list(page(all, x -> x.id, String.valueOf(num(c, "last_id"))).stream().map(x -> circleVO(x, c.me)).collect(Collectors.toList()));
    }

    private Object circleDetail(Call c, int type) {
        Circle x = circle(type, num(c, "id"));
        return m("obj_id", x.id, "cover", url(x.cover), "img", url(x.img), "follow_number", x.members.size(), "info", x.info,
                "cn_name", x.cn_name, "en_name", x.en_name, "title", x.title, "is_follow", c.me != null && x.members.contains(c.me.uid) ? 1 : 0);
    }

    private Object circleFollow(Call c, int type) {
        User me = me(c);
        Circle x = circle(type, num(c, "id"));
        boolean on = !x.members.remove(me.uid);
        if (on) x.members.add(me.uid);
        return new Msg(on ? "加入成功" : "已退出", m("obj_id", x.id, "type", type == 1 ? 4 : type == 2 ? 3 : 2, "is_follow", on ? 1 : 0));
    }

    private Object circlePosts(Call c, int type) {
        int id = num(c, "id");
        List<Discuss> all = newest(s.discussions.stream().filter(d -> d.parent == null && d.type == type && d.ref_id == id).collect(Collectors.toList()), d -> d.time);
        return list(page(all, d -> d.id, str(c, "last_id")).stream().map(d -> discussVO(d, c.me, false)).collect(Collectors.toList()));
    }

    private Object circlePost(Call c, int type) {
        User me = me(c);
        addPost(me, type, num(c, "id"), str(c, "content"), null);
        return m("score", award(me, 2, "发布动态"));
    }

    // ---------------------------------------------------------------- users

    private Map<String, Object> userHome(User u, User me) {
        long followNum = follows.stream().filter(f -> f.startsWith(u.uid + ">")).count();
        long fans = follows.stream().filter(f -> f.endsWith(">" + u.uid)).count();
        boolean self = me != null && me.uid.equals(u.uid);
        return m("uid", u.uid, "nickname", u.nickname, "avatar", url(u.avatar), "cover", url(u.cover), "introduction", u.introduction,
                "follow_number", String.valueOf(followNum), "fensi_number", String.valueOf(fans), "score", String.valueOf(u.score),
                "is_blacklist", blackType(me, u.uid), "is_followed", follows(me, u.uid) ? 1 : 0, "is_self", self ? 1 : 0,
                "invite_code", self ? u.invite_code : "", "mobile", self ? u.mobile : "", "sex", u.sex, "user", basic(me));
    }

    private User byMobile(String mobile) {
        for (User u : s.users) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    private void checkCode(Call c) {
        String mobile = str(c, "mobile"), code = str(c, "code");
        if (mobile == null || mobile.isEmpty()) throw new Fail(400, "手机号不能为空");
        if (code == null || !code.equals(smsCodes.get(mobile))) throw new Fail(400, "验证码错误");
        smsCodes.remove(mobile);
    }

    private Object signIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return m("token", token, "uid", u.uid);
    }

    private User newUser(String mobile, String password, String inviteCode) {
        User u = new User();
        u.uid = String.valueOf(id()); u.mobile = mobile; u.password = password == null ? "" : password;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4)); u.avatar = "img/avatar-" + u.uid + ".png";
        u.cover = "img/cover-" + u.uid + ".png"; u.invite_code = "YIN" + u.uid; u.time = System.currentTimeMillis();
        for (User inviter : s.users) {
            if (inviteCode != null && inviteCode.equalsIgnoreCase(inviter.invite_code)) {
                u.invited_by = inviter.uid;
                award(inviter, 50, "邀请好友 " + u.nickname);
            }
        }
        s.users.add(u);
        return u;
    }

    /** One user's moments (own when uid is blank or "0"); type 1-4 keeps published articles, posts, comments or likes. */
    private Object moments(Call c) {
        String uid = str(c, "uid");
        String who = blank(uid) || "0".equals(uid) ? me(c).uid : uid;
        int[] kinds = {0, 4, 5, 3, 1};
        int type = num(c, "type"), kind = type > 0 && type < kinds.length ? kinds[type] : 0;
        List<Moment> all = newest(s.moments.stream().filter(m -> m.uid.equals(who) && (kind == 0 || m.type == kind))
                .collect(Collectors.toList()), m -> m.time);
        List<Object> out = new ArrayList<>();
        for (Moment mo : page(all, m -> m.id, String.valueOf(num(c, "last_id")))) {
            Discuss d = mo.discuss_id == null ? null : discussOrNull(mo.discuss_id);
            out.add(m("news", newsVO(news(mo.news_id), c.me), "user", basic(user(mo.uid)), "content", mo.content, "time_str", timeStr(mo.time),
                    "type", mo.type, "flow_id", mo.id, "discuss", d == null ? null : m("content", d.content, "discuss_id", Integer.parseInt(d.id))));
        }
        return list(out);
    }

    private Map<String, Object> threadCell(Discuss d) {
        String[] imgs = d.imgs == null || d.imgs.isEmpty() ? new String[0] : d.imgs.split(",");
        return m("unique_id", d.id, "content", d.content, "cover", imgs.length > 0 ? url(imgs[0]) : "", "type", d.type, "ref_id", d.ref_id);
    }

    private Map<String, Object> newsCell(News n) {
        return m("unique_id", n.id, "title", n.title, "cover", url(n.cover), "content", n.content);
    }

    private Object works(Call c) {
        String uid = blank(str(c, "uid")) ? me(c).uid : str(c, "uid");
        int type = num(c, "type");
        List<Object[]> items = new ArrayList<>();   // {id, time, cell, isNews}
        if (type == 1) {
            for (Discuss d : s.discussions) if (d.parent == null && d.uid.equals(uid)) items.add(new Object[]{d.id, d.time, d, false});
            for (News n : s.news) if (uid.equals(n.uid)) items.add(new Object[]{n.id, n.time, n, true});
        } else {
            for (String z : zans) {
                if (!z.startsWith(uid + ":")) continue;
                String obj = z.substring(uid.length() + 1);
                Discuss d = discussOrNull(obj);
                if (d != null && d.parent == null) items.add(new Object[]{d.id, d.time, d, false});
                for (News n : s.news) if (n.id.equals(obj)) items.add(new Object[]{n.id, n.time, n, true});
            }
        }
        items.sort(Comparator.comparingLong((Object[] o) -> -(long) o[1]));
        List<Object> out = new ArrayList<>();
        for (Object[] o : page(items, o -> o[0], String.valueOf(num(c, "last_id")))) {
            boolean isNews = (boolean) o[3];
            out.add(m("flow_id", Integer.parseInt((String) o[0]), "type", isNews ? 2 : 1,
                    "news", isNews ? newsCell((News) o[2]) : null, "thread", isNews ? null : threadCell((Discuss) o[2])));
        }
        return list(out);
    }

    // ---------------------------------------------------------------- search

    private Object search(Call c) {
        String kw = str(c, "keyword") == null ? "" : str(c, "keyword").toLowerCase();
        int type = num(c, "type");
        int page = blank(str(c, "scroll_id")) ? 0 : Integer.parseInt(str(c, "scroll_id").substring(1));
        Predicate<String> hit = t -> t != null && t.toLowerCase().contains(kw);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean all = type < 1 || type > 8;
        for (String nt : List.of("1", "2", "3", "4")) {
            if (!all && type != 2 && type != 6) break;
            List<Object> l = s.news.stream().filter(n -> n.type.equals(nt) && (hit.test(n.title) || hit.test(n.content)))
                    .map(n -> (Object) m("title", n.title, "cover", url(n.cover), "news_id", n.id, "news_type", n.type, "time_str", timeStr(n.time)))
                    .collect(Collectors.toList());
            data.put("news_" + nt, section(NEWS_NAMES[Integer.parseInt(nt) - 1], 6, l, page));
        }
        if (all || type == 1 || type == 3)
            data.put("user", section("用户", 1, s.users.stream().filter(u -> hit.test(u.nickname)).map(u -> (Object) userHome(u, c.me)).collect(Collectors.toList()), page));
        if (all || type == 4 || type == 5)
            data.put("thread", section("动态", 4, s.discussions.stream().filter(d -> d.parent == null && hit.test(d.content)).map(d -> (Object) discussVO(d, c.me, false)).collect(Collectors.toList()), page));
        String[] keys = {"currency", "market", "topic"};
        String[] names = {"币种", "交易所", "话题"};
        for (int k = 1; k <= 3; k++) {
            final int kind = k;
            if (all || type == 8 && k == 1 || type == 7 && k == 2)
                data.put(keys[k - 1], section(names[k - 1], k == 1 ? 7 : k == 2 ? 8 : 6, s.circles.stream().filter(x -> x.type == kind && (hit.test(x.title) || hit.test(x.en_name)))
                        .map(x -> (Object) circleVO(x, c.me)).collect(Collectors.toList()), page));
        }
        data.put("scroll_id", "p" + (page + 1));
        return data;
    }

    /** The news kinds as the feed tabs name them: 1 新闻, 2 快讯, 3 行情, 4 财经. */
    static final String[] NEWS_NAMES = {"新闻", "快讯", "行情", "财经"};

    /** A result group; the app reads type 6 as topics, 7 as currencies (币种), 8 as exchanges. */
    static Map<String, Object> section(String name, int type, List<Object> all, int page) {
        int from = Math.min(page * PAGE, all.size());
        return m("name", name, "total", all.size(), "type", type, "list", new ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size()))));
    }

    // ---------------------------------------------------------------- uploads

    private Object upload(Call c) throws Exception {
        String ct = c.type;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) throw new Fail(400, "不是文件上传");
        byte[] boundary = ("--" + ct.substring(bi + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String wanted = c.q.getOrDefault("name", "upfile");
        String all = new String(c.raw, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(b))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("name=\"" + wanted + "\"")) continue;
            String headers = part.substring(0, head).toLowerCase();
            String type = "image/jpeg";
            int t = headers.indexOf("content-type:");
            if (t >= 0) type = headers.substring(t + 13).split("\r\n")[0].trim();
            byte[] body = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = "u" + id() + (type.contains("png") ? ".png" : ".jpg");
            files.put(name, body);
            fileTypes.put(name, type);
            return m("url", base + "files/" + name);
        }
        throw new Fail(400, "没有文件 " + wanted);
    }

    // ---------------------------------------------------------------- GET: files, images, H5

    private void get(HttpExchange ex, String path, Call c) throws Exception {
        byte[] file;
        synchronized (this) {
            file = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
        }
        if (file != null) {
            send(ex, 200, fileTypes.get(path.substring(7)), file);
        } else if (path.startsWith("/img/")) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRect(0, 0, 120, 120);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (path.startsWith("/h5/")) {
            String html;
            synchronized (this) {
                c.me = user(tokens.get(c.q.get("token")));
                html = h5(path.substring(4), c);
            }
            log("GET " + path + (html == null ? " -> 404" : " -> 200"));
            if (html == null) send(ex, 404, "text/plain; charset=utf-8", "页面不存在".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "text/html; charset=utf-8", page(html).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    static String esc(String t) { return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>body{font-family:sans-serif;margin:16px;color:#222}h1{font-size:20px}.m{color:#888;font-size:13px}"
                + "li{margin:8px 0}img{max-width:100%}a{margin-right:8px}</style><script>function getToken(t){var u=new URL(location.href);"
                + "if(u.searchParams.get('token')!==t){u.searchParams.set('token',t);location.replace(u.toString());}}"
                // the functions the app calls: the images for its viewer, and a reload after a comment, reply or follow
                + "function AnReturnSrc(){return Array.prototype.map.call(document.querySelectorAll('img.v'),function(i){return i.src}).join(',')}"
                + "function setDiscuss(){location.reload()}function getFollow(o){location.reload()}"
                + "function addComments(o){location.reload()}function addReply(o){location.reload()}</script></head><body>" + body + "</body></html>";
    }

    /** An app link of the article pages: the screens read its host, path and query, whatever the scheme. */
    static String link(String hostPath, String text, Object... query) {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < query.length; i += 2)
            q.append(i == 0 ? "?" : "&").append(query[i]).append('=').append(java.net.URLEncoder.encode(String.valueOf(query[i + 1]), StandardCharsets.UTF_8));
        return "<a href=\"yin://" + hostPath + q + "\">" + text + "</a>";
    }

    /** The images, each opening the app's viewer at its place. */
    private String images(List<String> urls) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < urls.size(); i++) b.append(link("action/viewImages", "<img class=v src=\"" + url(urls.get(i)) + "\">", "position", i));
        return b.toString();
    }

    /** The page's own links: author, comment sheet, more functions, share, and log-in when signed out. */
    private String actions(User author, User me, String kind, Object... commentQuery) {
        return "<p>" + (author == null ? "" : link("user/info", esc(author.nickname), "id", author.uid))
                + link(kind + "/comment", "评论", commentQuery) + link(kind + "/moreFunctions", "更多") + link("action/share", "分享")
                + (me == null ? link("user/login", "登录") : "") + "</p>";
    }

    /** The comments, each with its author, reply, replies, menu and report links; {@code post} is null on a news page. */
    private String comments(List<Discuss> l, User me, String newsId, Discuss post) {
        StringBuilder b = new StringBuilder("<h2>评论 (" + l.size() + ")</h2><ul>");
        for (Discuss d : newest(l, x -> x.time)) {
            User u = user(d.uid);
            int replies = comments(d.id).size();
            b.append("<li>").append(u == null ? "" : link("user/info", "<b>" + esc(u.nickname) + "</b>", "id", u.uid)).append("：").append(esc(d.content))
                    .append(" <span class=m>").append(timeStr(d.time)).append("</span> ")
                    .append(link("post/replyPrimaryComment", "回复", "id", d.id))
                    .append(post == null ? link("news/replySecondaryComment", replies + " 条回复", "id", d.id, "news_id", newsId, "total", replies)
                            : link("post/replySecondaryComment", replies + " 条回复", "id", d.id, "ref_id", post.ref_id, "type", post.type, "total", replies))
                    .append(link("post/commentFunction", "···", "isUserFollowed", follows(me, d.uid) ? 1 : 0, "userId", d.uid))
                    .append(link("action/comments/report", "举报")).append("</li>");
        }
        return b.append("</ul>").toString();
    }

    private String h5(String name, Call c) {
        switch (name) {
            case "agreement": return "<h1>用户协议</h1>" + s.agreement;
            case "privacy": return "<h1>隐私政策</h1>" + s.privacy;
            case "news_detail": {
                News n = s.news.stream().filter(x -> x.id.equals(c.q.get("id"))).findFirst().orElse(null);
                if (n == null) return null;
                User u = user(n.uid);
                List<Discuss> l = comments(n.id);
                return "<h1>" + esc(n.title) + "</h1><p class=m>" + esc(u == null ? n.original_author : u.nickname) + " · " + longTime(n.time)
                        + " · 阅读 " + n.views + " · 赞 " + n.zan + "</p>" + images(n.cover.isEmpty() ? List.of() : List.of(n.cover))
                        + "<p>" + esc(n.content) + "</p>" + actions(u, c.me, "news", "id", n.id, "total", l.size()) + comments(l, c.me, n.id, null);
            }
            case "post_detail": {
                Discuss d = discussOrNull(c.q.get("id"));
                if (d == null) return null;
                User u = user(d.uid);
                Circle x = circleOrNull(d.type, d.ref_id);
                List<Discuss> l = comments(d.id);
                return "<h1>" + esc(u == null ? "" : u.nickname) + "</h1><p class=m>" + esc(x == null ? "" : x.title) + " · " + longTime(d.time)
                        + " · 赞 " + d.zan + "</p><p>" + esc(d.content) + "</p>" + images(d.imgs.isEmpty() ? List.of() : List.of(d.imgs.split(",")))
                        + actions(u, c.me, "post", "id", d.id, "total", l.size(), "typeId", d.ref_id, "type", d.type) + comments(l, c.me, null, d);
            }
            case "mana": {
                User u = c.me;
                if (u == null) return "<h1>我的币圈日志</h1><p>请先登录</p>";
                StringBuilder b = new StringBuilder("<h1>我的币圈日志</h1><p>" + esc(u.nickname) + " 当前积分 <b>" + u.score + "</b> · "
                        + (checkedIn(u) ? "今日已签到" : "今日未签到") + "</p><p class=m>" + esc(String.valueOf(s.mining.get("rule"))) + "</p><ul>");
                for (ScoreLog l : newest(s.score_log, l -> l.time)) if (l.uid.equals(u.uid))
                    b.append("<li>").append(esc(l.title)).append(" <b>+").append(l.score).append("</b> <span class=m>").append(longTime(l.time)).append("</span></li>");
                return b.append("</ul>").toString();
            }
            default: return null;
        }
    }

    private boolean checkedIn(User u) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return s.score_log.stream().anyMatch(l -> l.uid.equals(u.uid) && "每日签到".equals(l.title)
                && new SimpleDateFormat("yyyyMMdd").format(new Date(l.time)).equals(today));
    }

    // ---------------------------------------------------------------- routes

    private void on(String path, Route r) { routes.put(path, r); }

    private void routes() {
        // sign-in
        Route getCode = c -> {
            String mobile = str(c, "mobile") != null ? str(c, "mobile") : str(c, "tel");
            if (mobile == null || !mobile.matches("\\d{5,15}")) throw new Fail(400, "手机号格式不正确");
            String code = String.format("%06d", new Random().nextInt(1000000));
            smsCodes.put(mobile, code);
            log("SMS to " + mobile + ": 您的验证码是 " + code);
            return new Msg("验证码已发送", null);
        };
        on("/user/getcode", getCode);
        on("/user/login", c -> {
            String mobile = str(c, "mobile");
            User u = byMobile(mobile);
            if (!blank(str(c, "code")) || blank(str(c, "password"))) {
                checkCode(c);
                if (u == null) u = newUser(mobile, null, str(c, "invite_code"));
            } else if (u == null || !u.password.equals(str(c, "password"))) {
                throw new Fail(400, "手机号或密码错误");
            }
            return signIn(u);
        });
        on("/user/register", c -> {
            if (byMobile(str(c, "mobile")) != null) throw new Fail(400, "该手机号已注册");
            if (blank(str(c, "password"))) throw new Fail(400, "密码不能为空");
            checkCode(c);
            return signIn(newUser(str(c, "mobile"), str(c, "password"), str(c, "invite_code")));
        });
        on("/user/findpwd", c -> {
            User u = byMobile(str(c, "mobile"));
            if (u == null) throw new Fail(400, "该手机号未注册");
            if (blank(str(c, "password"))) throw new Fail(400, "密码不能为空");
            checkCode(c);
            u.password = str(c, "password");
            return signIn(u);
        });
        // app
        on("/tool/check_app_version", c -> s.app_version);
        on("/tool/upload", this::upload);
        on("/user/myhome", c -> s.mine_home);
        on("/search/tags", c -> list(s.search_tags));
        on("/search/list", this::search);
        on("/market/list", c -> s.market.stream().map(x -> { Map<String, Object> q = new LinkedHashMap<>(x); q.put("icon_url", url((String) q.get("icon_url"))); return q; }).collect(Collectors.toList()));
        // news
        on("/news/list", this::newsList);
        on("/news/v2/recommend", this::recommendations);
        on("/news/detail", c -> newsDetail(news(str(c, "id")), c.me));
        on("/news/zan", c -> {
            User me = me(c);
            News n = news(str(c, "id"));
            long[] z = {n.zan};
            Object r = toggleZan(me, n.id, z, n.uid, "1", n.id, null);
            n.zan = z[0];
            if (zanned(me, n.id)) moment(me, 1, n.id, "赞了这篇文章", null);
            return r;
        });
        on("/news/fav", c -> toggleFav(me(c), news(str(c, "news_id")).id, 2, 0));
        on("/news/share", c -> {
            User me = me(c);
            News n = news(str(c, "news_id"));
            n.share++;
            if (num(c, "type") == 2) moment(me, 2, n.id, "分享了文章", null);
            return m("score", award(me, 5, "分享文章"));
        });
        Route newsComments = c -> {
            String parent = blank(str(c, "discuss_unique_id")) ? news(str(c, "id")).id : str(c, "discuss_unique_id");
            return childList(parent, str(c, "last_discuss_unique_id") != null ? str(c, "last_discuss_unique_id") : str(c, "last_id"), c.me);
        };
        on("/news/discuss_list_v3", newsComments);
        Route comment = c -> {
            User me = me(c);
            String newsId = news(str(c, "id")).id;
            Discuss d = addComment(me, newsId, str(c, "at_discuss_id"), str(c, "content"), str(c, "imgs"));
            award(me, 1, "发表评论");
            return discussVO(d, me, true);
        };
        on("/news/discuss_add_v3", comment);
        on("/news/discuss_zan", this::zanDiscuss);
        on("/news/discuss_detail_v3", c -> detailVO(discuss(str(c, "discuss_unique_id")), c.me));
        // circles and posts
        String[] kinds = {"currency", "market", "topic"};
        for (int k = 1; k <= 3; k++) {
            final int type = k;
            String p = "/biba/" + kinds[k - 1];
            on(p, c -> circleList(c, type));
            on(p + "_detail", c -> circleDetail(c, type));
            on(p + "_follow", c -> circleFollow(c, type));
            on(p + "_discuss", c -> circlePosts(c, type));
            on(p + "_discuss_add", c -> circlePost(c, type));
            on(p + "_discuss_zan", this::zanDiscuss);
        }
        on("/biba/self_select", c -> {
            User me = me(c);
            List<Circle> mine = s.circles.stream().filter(x -> x.members.contains(me.uid)).collect(Collectors.toList());
            return list(page(mine, x -> x.id, String.valueOf(num(c, "last_id"))).stream().map(x -> circleVO(x, me)).collect(Collectors.toList()));
        });
        on("/biba/discuss_list", c -> childList(discuss(str(c, "discuss_unique_id")).id, str(c, "last_discuss_unique_id"), c.me));
        on("/biba/discuss_detail", c -> detailVO(discuss(str(c, "discuss_unique_id")), c.me));
        on("/biba/discuss_add", c -> {
            User me = me(c);
            String at = str(c, "at_discuss_id");
            Discuss d;
            if (blank(at)) {
                d = addPost(me, num(c, "type"), num(c, "ref_id"), str(c, "content"), str(c, "imgs"));
                award(me, 2, "发布动态");
            } else {
                Discuss target = discuss(at);
                while (target.parent != null && discussOrNull(target.parent) != null) target = discuss(target.parent);
                d = addComment(me, target.id, at, str(c, "content"), str(c, "imgs"));
                award(me, 1, "发表评论");
            }
            return discussVO(d, me, true);
        });
        on("/biba/thread_share", c -> {
            User me = me(c);
            discuss(str(c, "discuss_unique_id")).share++;
            return m("score", award(me, 5, "分享动态"));
        });
        Route fav = c -> {
            User me = me(c);
            String id = str(c, "id");
            boolean thread = discussOrNull(id) != null;
            return toggleFav(me, thread ? id : news(id).id, thread ? 1 : 2, num(c, "sub_type"));
        };
        on("/biba/ref_fav", fav);
        on("/homepage/fav", fav);
        on("/biba/ref_fav_list", c -> {
            User me = me(c);
            List<Discuss> l = newest(s.favs, f -> f.id).stream().filter(f -> f.uid.equals(me.uid) && f.kind == 1)
                    .map(f -> discussOrNull(f.obj)).filter(Objects::nonNull).collect(Collectors.toList());
            return list(page(l, d -> d.id, str(c, "last_id")).stream().map(d -> discussVO(d, me, false)).collect(Collectors.toList()));
        });
        on("/user/myfav", c -> {
            User me = me(c);
            List<Fav> l = newest(s.favs, f -> f.id).stream().filter(f -> f.uid.equals(me.uid) && f.kind == 2).collect(Collectors.toList());
            return list(page(l, f -> f.id, str(c, "last_id")).stream().map(f -> newsVO(news(f.obj), me)).collect(Collectors.toList()));
        });
        on("/homepage/fav_list", c -> {
            User me = me(c);
            List<Fav> l = newest(s.favs, f -> f.id).stream().filter(f -> f.uid.equals(me.uid)).collect(Collectors.toList());
            return list(page(l, f -> f.id, String.valueOf(num(c, "last_id"))).stream().map(f -> {
                Discuss d = f.kind == 1 ? discussOrNull(f.obj) : null;
                return m("type", d != null ? 1 : 2, "fav_id", f.id, "sub_type", f.sub_type,
                        "thread", d != null ? threadCell(d) : null, "news", d == null ? newsCell(news(f.obj)) : null);
            }).collect(Collectors.toList()));
        });
        // users
        on("/user/info", c -> {
            User me = me(c);
            return m("uid", me.uid, "mobile", me.mobile, "score", me.score, "nickname", me.nickname, "introduction", me.introduction,
                    "avatar", url(me.avatar), "sex", me.sex, "news_number", String.valueOf(s.discussions.stream().filter(d -> d.parent == null && d.uid.equals(me.uid)).count()),
                    "fav_number", String.valueOf(s.favs.stream().filter(f -> f.uid.equals(me.uid)).count()), "invite_code", me.invite_code);
        });
        on("/user/edit", c -> {
            User me = me(c);
            if (str(c, "avatar") != null) me.avatar = str(c, "avatar");
            if (str(c, "nickname") != null) me.nickname = str(c, "nickname");
            if (str(c, "introduction") != null) me.introduction = str(c, "introduction");
            me.sex = num(c, "sex");
            return new Msg("保存成功", m("score", 0));
        });
        on("/homepage/info", c -> {
            String uid = str(c, "uid");
            User u = blank(uid) ? me(c) : user(uid);
            if (u == null) throw new Fail(404, "用户不存在");
            return userHome(u, c.me);
        });
        on("/user/follow", c -> {
            User me = me(c);
            User u = user(str(c, "uid"));
            if (u == null) throw new Fail(404, "用户不存在");
            if (u == me) throw new Fail(400, "不能关注自己");
            if (num(c, "status") == 1) {
                if (follows.add(me.uid + ">" + u.uid)) notice(u.uid, me, 3, "关注了你", me.nickname + " 关注了你", null, null);
            } else {
                follows.remove(me.uid + ">" + u.uid);
            }
            return m("uid", u.uid, "is_follow", follows(me, u.uid) ? 1 : 0);
        });
        on("/im/add_blacklist", c -> {
            User me = me(c);
            String uid = str(c, "uid");
            if (user(uid) == null) throw new Fail(404, "用户不存在");
            int st = num(c, "status");
            if (st == 1 || st == 3) blocks.remove(me.uid + ">" + uid); else blocks.add(me.uid + ">" + uid);
            int now = blackType(me, uid);
            return new Msg(now % 2 == 1 ? "已拉黑" : "已取消拉黑", m("status", now));
        });
        on("/homepage/works", this::works);
        on("/homepage/flow", this::moments);
        // notices
        on("/notice/redpoint", c -> {
            User me = me(c);
            int[] n = new int[6];
            int total = 0;
            for (Notice x : s.notices) if (x.uid.equals(me.uid) && x.read == 0) { n[x.type]++; total++; }
            return m("discuss_count", n[1], "zan_count", n[2], "follow_count", n[3], "total_count", total);
        });
        on("/notice/group", c -> {
            User me = me(c);
            int type = num(c, "type");
            List<Notice> l = newest(s.notices, x -> x.time).stream().filter(x -> x.uid.equals(me.uid) && (type == 0 || x.type == type)).collect(Collectors.toList());
            List<Object> out = new ArrayList<>();
            for (Notice x : page(l, x -> x.id, String.valueOf(num(c, "last_id")))) {
                User from = user(x.from);
                Discuss t = x.thread_id == null ? null : discussOrNull(x.thread_id);
                News n = x.news_id == null ? null : news(x.news_id);
                out.add(m("type", x.type, "sub_type", x.sub_type, "notice_id", x.id, "content", x.content, "has_read", x.read,
                        "time_str", timeStr(x.time), "user", basic(from), "is_follow", follows(me, x.from) ? 1 : 0,
                        "im", from == null ? null : m("user", basic(me), "is_blacklist", blackType(me, from.uid)),
                        "thread", t == null ? null : m("un_id", t.id, "ref_type", t.type, "ref_id", t.ref_id, "content", t.content),
                        "news", n == null ? null : m("un_id", n.id, "title", n.title, "cover", url(n.cover))));
            }
            return list(out);
        });
        on("/notice/setread", c -> {
            User me = me(c);
            for (Notice x : s.notices) if (x.uid.equals(me.uid) && x.id == num(c, "notice_id")) { x.read = 1; return m("notice_id", x.id, "type", x.type); }
            throw new Fail(404, "消息不存在");
        });
        // mining
        on("/dig/index", c -> m("rmb", s.mining.get("rmb"), "rule", s.mining.get("rule"), "is_checkin", c.me != null && checkedIn(c.me) ? 1 : 0,
                "myscore", c.me == null ? 0 : c.me.score, "list", s.mining.get("list")));
        on("/dig/detail", c -> {
            User me = me(c);
            return m("myscore", me.score, "is_checkin", checkedIn(me) ? 1 : 0, "rmb", s.mining.get("rmb"), "rule", s.mining.get("rule"));
        });
        on("/dig/docheckin", c -> {
            User me = me(c);
            if (checkedIn(me)) throw new Fail(400, "今天已经签到过了");
            return new Msg("签到成功", m("score", award(me, 10, "每日签到")));
        });
        on("/user/myscore", c -> {
            User me = me(c);
            List<ScoreLog> l = newest(s.score_log, x -> x.time).stream().filter(x -> x.uid.equals(me.uid)).collect(Collectors.toList());
            return m("descr", "1币圈日志=" + s.mining.get("rmb") + "元", "list", page(l, x -> x.id, String.valueOf(num(c, "last_id"))).stream()
                    .map(x -> m("score", "+" + x.score, "score_id", x.id, "title", x.title, "time", longTime(x.time))).collect(Collectors.toList()));
        });
        on("/user/myinvite", c -> {
            User me = me(c);
            List<Object> l = s.users.stream().filter(u -> me.uid.equals(u.invited_by))
                    .map(u -> (Object) m("avatar", url(u.avatar), "nickname", u.nickname, "uid", u.uid, "created_at", longTime(u.time))).collect(Collectors.toList());
            int bq = s.score_log.stream().filter(x -> x.uid.equals(me.uid) && x.title.startsWith("邀请好友")).mapToInt(x -> x.score).sum();
            return m("invite_str", String.format(String.valueOf(s.invitation.get("tips")), me.invite_code), "invite", String.valueOf(bq), "list", l,
                    "share_img_url", url(String.valueOf(s.invitation.get("share_img"))));
        });
    }
}

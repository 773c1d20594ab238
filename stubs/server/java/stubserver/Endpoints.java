package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import stubserver.ContentServer.ApiError;
import stubserver.ContentServer.Request;

/**
 * The app's endpoints on the stand-in content server (paths of Urls, CommentUrls and the
 * "interactive" server), each computed from the data folder and from what was posted.
 *
 * Data folder (JSON files, each optional): settings.json (object: the app settings), apps.json
 * [{appId, appSecret, qiniu{accessKey,secretKey,bucket,domain}, oss{accessKeyId,accessKeySecret,bucket}}],
 * channels.json [{id, parentId, nodeName, showCount...}], articles.json (every content item:
 * globalId, channelId, orderIndex, articleType, title, htmlContent, publisherId, isTop,
 * isTurnPiece, contentChannelId (topic/album/programme content), programId (latest reports)...),
 * comments.json [{id, globalId, pid, quoteId, uid, userName, commentContent, createTimeStamp}],
 * users.json [{uid, phone, password (MD5, upper case), userName...}], publishers.json,
 * politics.json, departments.json, programmes.json (programme guide: channelId, ProgramName,
 * StartTime, endTime "yyyy-MM-dd HH:mm:ss"), messages.json, graphics.json, jifen.json (points
 * entries {type, jiFen}), and for the interactive server programs.json, posts.json. What is
 * posted (users, comments, questions) is added to these lists in memory; the files are not written.
 *
 * Rules: list pages are newest first by orderIndex and hold the items after the given
 * orderIndex (0 = the first page); a missing id answers 404; endpoints behind a token answer 401
 * for a missing, unknown or expired token, 403 when they need a logged-in user; a signed request
 * whose timestamp is off by more than 5 minutes answers 403 with the headers
 * x-checksigntimestampexpired: 1 and x-checksigntimestamp: the server time (seconds).
 */
public class Endpoints {

    /** Who may call an endpoint. */
    enum Access { ANYONE, TOKEN, USER }

    interface Api {
        Object handle(Request r, Session s) throws Exception;
    }

    /** A token the server issued: a guest's (uid null) or a user's. */
    static class Session {
        String token, refreshToken, uid, appId, deviceId;
        long expires;

        /** Who likes or reads: the user, or the guest's device. */
        String who() {
            return uid != null ? uid : "device:" + deviceId;
        }
    }

    static final long TOKEN_SECONDS = 7200;
    static final long SIGN_TOLERANCE_SECONDS = 300;
    static final int PAGE_SIZE = 10;

    final ContentServer server;
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Session> refreshTokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Set<String>> likes = new HashMap<>();
    final Map<String, Integer> views = new HashMap<>();
    final Map<String, Map<String, Long>> favourites = new HashMap<>();
    final Map<String, Map<String, Long>> history = new HashMap<>();
    final Map<String, Set<String>> subscriptions = new HashMap<>();
    final Map<String, Set<String>> readMessages = new HashMap<>();
    final Map<String, JsonObject> identities = new HashMap<>();
    final Map<String, List<JsonObject>> posted = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    long clockOffset;

    Endpoints(ContentServer server) {
        this.server = server;
    }

    public static ContentServer install(ContentServer server) {
        attach(server);
        return server;
    }

    /** Installs the endpoints and returns them, for the methods tests use. */
    public static Endpoints attach(ContentServer server) {
        Endpoints endpoints = new Endpoints(server);
        endpoints.content();
        endpoints.comments();
        new UserEndpoints(endpoints).install();
        new Interactive(endpoints).install();
        ServicesEndpoints.install(endpoints);
        FileEndpoints.install(server);
        GDCloudEndpoints.install(endpoints);
        UploadEndpoints.install(endpoints);
        new ShortVideoEndpoints(endpoints).install();
        new PlayerEndpoints(endpoints).install();
        OssEndpoints.install(endpoints);
        return endpoints;
    }

    // ------------------------------------------------------------------ for tests

    /** The last SMS code the server sent to the phone (null when none is pending). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Every access token issued so far expires now (refresh tokens stay valid). */
    public synchronized void expireTokens() {
        for (Session s : tokens.values()) s.expires = 0;
    }

    /** What was posted of the kind and never read back (e.g. "reports"), oldest first. */
    public synchronized List<JsonObject> posted(String kind) {
        return new ArrayList<>(posted.getOrDefault(kind, new ArrayList<>()));
    }

    /** Sets the server clock ahead of (or behind) the machine's, in seconds. */
    public synchronized void setClockOffset(long seconds) {
        clockOffset = seconds;
    }

    /** Makes the user a paying member for the days (the server never does so by itself). */
    public synchronized void grantMember(String uid, int days) {
        JsonObject user = find("users", "uid", uid);
        JsonObject member = new JsonObject();
        member.addProperty("uid", uid);
        member.addProperty("isMember", 1);
        member.addProperty("memberStartTimestamp", nowMillis());
        member.addProperty("memberEndTimestamp", nowMillis() + days * 86400000L);
        user.add("memberInfo", member);
    }

    // ------------------------------------------------------------------ routing and checks

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    long nowMillis() {
        return System.currentTimeMillis() + clockOffset * 1000;
    }

    void on(String path, Access access, Api api) {
        server.route(path, r -> {
            synchronized (this) {
                Reply late = checkTimestamp(r);
                if (late != null) return late;
                checkSign(r);
                return api.handle(r, session(r, access));
            }
        });
    }

    /** For a signed request (timestamp and sign in the query) whose time is too far off. */
    Reply checkTimestamp(Request r) {
        String timestamp = r.query.get("timestamp");
        if (timestamp == null || !r.query.containsKey("sign")) return null;
        long time;
        try {
            time = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            time = 0;
        }
        if (Math.abs(time - now()) <= SIGN_TOLERANCE_SECONDS) return null;
        return new Reply(403, envelope(403, "时间戳已过期", null))
                .header("x-checksigntimestampexpired", "1")
                .header("x-checksigntimestamp", String.valueOf(now()));
    }

    /**
     * The sign is the MD5 of the app's secret, the path and query it was made for (the query
     * before appId, timestamp and sign), the body and the timestamp. Checked when apps.json
     * names apps.
     */
    void checkSign(Request r) throws ApiError {
        String sign = r.query.get("sign");
        if (sign == null || all("apps").isEmpty()) return;
        JsonObject app = find("apps", "appId", r.query.get("appId"));
        if (app == null) throw new ApiError(403, 403, "未知的应用");
        int at = r.rawQuery.lastIndexOf("appId=");
        String ownQuery = at <= 0 ? "" : r.rawQuery.substring(0, at - 1);
        String signed = r.rawPath + (ownQuery.isEmpty() ? "" : "?" + ownQuery);
        if (!md5(str(app, "appSecret") + signed + r.body + r.query.get("timestamp")).equals(sign)) {
            throw new ApiError(403, 403, "签名错误");
        }
    }

    Session session(Request r, Access access) throws ApiError {
        String authorization = r.headers.getOrDefault("authorization", "");
        Session s = tokens.get(authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : authorization);
        if (access == Access.ANYONE) return s != null && s.expires > nowMillis() ? s : null;
        if (s == null) throw new ApiError(401, 401, "未授权");
        if (s.expires <= nowMillis()) throw new ApiError(401, 401, "授权已过期");
        if (access == Access.USER && s.uid == null) throw new ApiError(403, 403, "请先登录");
        return s;
    }

    Session issue(String uid, String appId, String deviceId) {
        Session s = new Session();
        s.token = randomHex();
        s.uid = uid;
        s.appId = appId;
        s.deviceId = deviceId;
        s.expires = nowMillis() + TOKEN_SECONDS * 1000;
        tokens.put(s.token, s);
        if (uid != null) {
            s.refreshToken = randomHex();
            refreshTokens.put(s.refreshToken, s);
        }
        return s;
    }

    JsonObject tokenData(Session s) {
        JsonObject data = new JsonObject();
        data.addProperty("token", s.token);
        if (s.refreshToken != null) data.addProperty("refreshToken", s.refreshToken);
        data.addProperty("expiresIn", TOKEN_SECONDS);
        data.addProperty("role", s.uid == null ? "guest" : "passport");
        if (s.uid != null) data.addProperty("userId", s.uid);
        return data;
    }

    // ------------------------------------------------------------------ shared helpers

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return envelope;
    }

    static ApiError bad(String message) {
        return new ApiError(400, 400, message);
    }

    static JsonObject body(Request r) {
        try {
            JsonElement body = JsonParser.parseString(r.body);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key) {
        String value = str(o, key);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    static long num(Request r, String name) {
        String value = r.query.get(name);
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The records of the data file name.json (added ones included). */
    List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement data = server.data(name);
        if (data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        }
        return list;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(name)) if (test.test(o)) list.add(o);
        return list;
    }

    List<JsonObject> where(String name, String key, String value) {
        return where(name, o -> str(o, key).equals(value));
    }

    JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value == null ? "" : value);
        return found.isEmpty() || value == null || value.isEmpty() ? null : found.get(0);
    }

    /** The record whose key is value, or a 404 answer "what 不存在". */
    JsonObject get(String name, String key, String value, String what) throws ApiError {
        JsonObject o = find(name, key, value);
        if (o == null) throw new ApiError(404, 404, what + "不存在");
        return o;
    }

    void add(String name, JsonObject record) {
        JsonElement data = server.data(name);
        if (data.isJsonArray()) data.getAsJsonArray().add(record);
    }

    void remove(String name, JsonObject record) {
        server.data(name).getAsJsonArray().remove(record);
    }

    /** A record posted to the server that the app never reads back (feedback, reports...). */
    void keep(String kind, JsonObject record) {
        record.addProperty("time", nowMillis());
        posted.computeIfAbsent(kind, k -> new ArrayList<>()).add(record);
    }

    /** The items after the cursor (0 = from the first) by key, newest first, at most size. */
    static List<JsonObject> page(List<JsonObject> items, String key, long after, int size) {
        return page(items, key, after, size, false);
    }

    static List<JsonObject> page(List<JsonObject> items, String key, long after, int size, boolean ascending) {
        List<JsonObject> sorted = new ArrayList<>(items);
        Comparator<JsonObject> order = Comparator.comparingLong(o -> num(o, key));
        sorted.sort(ascending ? order : order.reversed());
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject o : sorted) {
            long value = num(o, key);
            boolean isAfter = after <= 0 || (ascending ? value > after : value < after);
            if (isAfter && page.size() < size) page.add(o);
        }
        return page;
    }

    /** Page pageNo (from 1) of size items. */
    static <T> List<T> pageNo(List<T> items, long pageNo, int size) {
        int from = (int) Math.min(items.size(), (Math.max(pageNo, 1) - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    static int size(Request r, String name) {
        int size = r.intParam(name, PAGE_SIZE);
        return size <= 0 ? PAGE_SIZE : size;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    String time(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    Set<String> likers(String target) {
        return likes.computeIfAbsent(target, k -> new HashSet<>());
    }

    Map<String, Long> records(Map<String, Map<String, Long>> store, Session s) {
        return s == null || s.uid == null ? new LinkedHashMap<>() : store.computeIfAbsent(s.uid, k -> new LinkedHashMap<>());
    }

    // ------------------------------------------------------------------ content views

    JsonArray items(List<JsonObject> articles) {
        JsonArray array = new JsonArray();
        for (JsonObject article : articles) array.add(item(article));
        return array;
    }

    /** A list item: the article without its body, with its counts. */
    JsonObject item(JsonObject article) {
        JsonObject o = article.deepCopy();
        String id = str(article, "globalId");
        o.remove("htmlContent");
        o.addProperty("likeCount", num(article, "likeCount") + likers("a:" + id).size());
        o.addProperty("commentCount", where("comments", c -> target(c).equals(id)).size());
        o.addProperty("viewCount", num(article, "viewCount") + views.getOrDefault(id, 0));
        if (!o.has("extraJson")) o.add("extraJson", new JsonObject());
        return o;
    }

    /** The whole article for its page; counts the view and keeps it in the user's history. */
    JsonObject detail(JsonObject article, Session s) {
        String id = str(article, "globalId");
        views.merge(id, 1, Integer::sum);
        records(history, s).put(id, nowMillis());
        JsonObject o = item(article);
        if (article.has("htmlContent")) o.add("htmlContent", article.get("htmlContent"));
        o.addProperty("isLiked", likers("a:" + id).contains(s.who()) ? 1 : 0);
        o.addProperty("isFavourite", records(favourites, s).containsKey(id) ? 1 : 0);
        JsonObject publisher = find("publishers", "publisherId", str(article, "publisherId"));
        if (publisher != null) o.add("publisher", publisher(publisher, s));
        String channelId = str(article, "channelId");
        o.add("recommendArticles", items(page(where("articles",
                a -> !channelId.isEmpty() && str(a, "channelId").equals(channelId) && !str(a, "globalId").equals(id)),
                "orderIndex", 0, 3)));
        return o;
    }

    JsonObject article(String globalId) throws ApiError {
        return get("articles", "globalId", globalId, "内容");
    }

    List<JsonObject> articlesOf(String channelId) {
        return where("articles", "channelId", channelId);
    }

    List<JsonObject> subChannels(String channelId) {
        List<JsonObject> list = where("channels", c -> str(c, "parentId").equals(channelId)
                || (channelId.isEmpty() && str(c, "parentId").equals("0")));
        list.sort(Comparator.comparingLong(c -> num(c, "orderNumber")));
        return list;
    }

    /** A channel page: its info, on the first page its top and carousel items and its sections. */
    JsonObject channelPage(String channelId, long after, int size) throws ApiError {
        JsonObject channel = get("channels", "id", channelId, "频道");
        List<JsonObject> own = articlesOf(channelId);
        JsonObject data = new JsonObject();
        data.add("menuInfo", channel);
        if (after <= 0) {
            data.add("topArticles", items(page(filter(own, "isTop", true), "orderIndex", 0, Integer.MAX_VALUE)));
            data.add("turnPieceList", items(page(filter(own, "isTurnPiece", true), "orderIndex", 0, Integer.MAX_VALUE)));
            JsonArray sections = new JsonArray();
            for (JsonObject sub : subChannels(channelId)) {
                List<JsonObject> subItems = articlesOf(str(sub, "id"));
                JsonObject section = new JsonObject();
                section.add("navInfo", sub);
                section.addProperty("title", str(sub, "nodeName"));
                section.addProperty("totalCount", subItems.size());
                int showCount = (int) (num(sub, "showCount") > 0 ? num(sub, "showCount") : 4);
                section.add("articles", items(page(subItems, "orderIndex", 0, showCount)));
                sections.add(section);
            }
            data.add("childList", sections);
        }
        List<JsonObject> flow = new ArrayList<>(filter(filter(own, "isTop", false), "isTurnPiece", false));
        data.add("articles", items(page(flow, "orderIndex", after, size)));
        return data;
    }

    static List<JsonObject> filter(List<JsonObject> list, String flag, boolean set) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if ((num(o, flag) != 0) == set) out.add(o);
        return out;
    }

    /** The content of a topic or album: the items of its channel and of the channel's sections. */
    JsonObject channelArticleData(JsonObject article) {
        String channelId = str(article, "contentChannelId");
        JsonObject data = new JsonObject();
        data.addProperty("channelId", channelId);
        data.add("featureChannelArticleData", items(page(articlesOf(channelId), "orderIndex", 0, Integer.MAX_VALUE)));
        JsonArray children = new JsonArray();
        for (JsonObject sub : subChannels(channelId)) {
            JsonObject child = new JsonObject();
            child.addProperty("channelId", str(sub, "id"));
            child.addProperty("channelName", str(sub, "nodeName"));
            child.addProperty("nodeType", num(sub, "nodeType"));
            child.addProperty("ratio", sub.has("ratio") ? sub.get("ratio").getAsDouble() : 0);
            child.addProperty("showCount", num(sub, "showCount") > 0 ? num(sub, "showCount") : 4);
            child.add("featureChannelArticleData", items(page(articlesOf(str(sub, "id")), "orderIndex", 0, Integer.MAX_VALUE)));
            children.add(child);
        }
        data.add("childrenChannels", children);
        return data;
    }

    JsonObject publisher(JsonObject publisher, Session s) {
        JsonObject o = publisher.deepCopy();
        String id = str(publisher, "publisherId");
        boolean subscribed = s != null && s.uid != null && subscriptions.getOrDefault(s.uid, new HashSet<>()).contains(id);
        o.addProperty("isSubscribe", subscribed ? 1 : 0);
        o.addProperty("isFavourite", subscribed ? 1 : 0);
        o.addProperty("totalCount", where("articles", "publisherId", id).size());
        return o;
    }

    /** The programme guide of a live channel, by day, from days - 1 days ago on. */
    JsonObject programmeGuide(String channelId, String channelName, int days) {
        ZoneId zone = ZoneId.systemDefault();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDate first = Instant.ofEpochMilli(nowMillis()).atZone(zone).toLocalDate().minusDays(Math.max(days, 1) - 1);
        Map<LocalDate, List<JsonObject>> byDay = new TreeMap<>();
        for (JsonObject p : where("programmes", "channelId", channelId)) {
            try {
                LocalDateTime start = LocalDateTime.parse(str(p, "StartTime"), format);
                if (start.toLocalDate().isBefore(first)) continue;
                JsonObject e = p.deepCopy();
                e.addProperty("timeStamp", start.atZone(zone).toInstant().toEpochMilli());
                e.addProperty("StartTimeHour", start.toLocalTime().toString());
                e.addProperty("currentDate", start.toLocalDate().toString());
                if (!str(p, "endTime").isEmpty()) {
                    LocalDateTime end = LocalDateTime.parse(str(p, "endTime"), format);
                    e.addProperty("endTimeStamp", end.atZone(zone).toInstant().toEpochMilli());
                    e.addProperty("endTimeHour", end.toLocalTime().toString());
                }
                byDay.computeIfAbsent(start.toLocalDate(), d -> new ArrayList<>()).add(e);
            } catch (Exception ignored) {
                // a programme without a readable start time is not in the guide
            }
        }
        JsonArray guide = new JsonArray();
        for (Map.Entry<LocalDate, List<JsonObject>> day : byDay.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("Date", day.getKey().toString());
            d.addProperty("DateStamp", day.getKey().atStartOfDay(zone).toInstant().toEpochMilli());
            d.addProperty("month", String.valueOf(day.getKey().getMonthValue()));
            d.addProperty("day", String.valueOf(day.getKey().getDayOfMonth()));
            JsonArray data = new JsonArray();
            day.getValue().stream().sorted(Comparator.comparingLong(e -> num(e, "timeStamp"))).forEach(data::add);
            d.add("Data", data);
            guide.add(d);
        }
        JsonObject epg = new JsonObject();
        epg.addProperty("channelId", channelId);
        epg.addProperty("channelName", channelName);
        epg.add("EPG", guide);
        return epg;
    }

    // ------------------------------------------------------------------ app, channels, content

    void content() {
        on("/api/app/setting", Access.TOKEN, (r, s) -> {
            JsonElement settings = server.data("settings");
            return settings.isJsonObject() ? settings : new JsonObject();
        });
        on("/api/token/guest", Access.ANYONE, (r, s) -> {
            JsonObject b = body(r);
            String appId = str(b, "appId");
            if (!all("apps").isEmpty() && find("apps", "appId", appId) == null) throw bad("未知的应用");
            return tokenData(issue(null, appId, str(b, "deviceId")));
        });
        on("/api/token/refresh", Access.ANYONE, (r, s) -> {
            Session old = refreshTokens.get(str(body(r), "refreshToken"));
            if (old == null || find("users", "uid", old.uid) == null) throw new ApiError(401, 401, "登录已失效，请重新登录");
            tokens.remove(old.token);
            old.token = randomHex();
            old.expires = nowMillis() + TOKEN_SECONDS * 1000;
            tokens.put(old.token, old);
            return tokenData(old);
        });

        on("/api/channel/list", Access.TOKEN, (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject channel : subChannels(r.query.getOrDefault("channelId", ""))) {
                JsonObject o = channel.deepCopy();
                List<JsonObject> children = subChannels(str(channel, "id"));
                if (!children.isEmpty()) {
                    JsonArray child = new JsonArray();
                    children.forEach(child::add);
                    o.add("child", child);
                }
                list.add(o);
            }
            return list;
        });
        on("/api/channel/news/*", Access.TOKEN, (r, s) -> channelPage(tail(r, "/api/channel/news/"), num(r, "orderIndex"), size(r, "pageSize")));
        on("/api/channel/services/*", Access.TOKEN, (r, s) -> channelPage(tail(r, "/api/channel/services/"), 0, Integer.MAX_VALUE));
        on("/api/article/detail/*", Access.TOKEN, (r, s) -> detail(article(tail(r, "/api/article/detail/")), s));
        on("/api/article/link/*", Access.TOKEN, (r, s) -> detail(article(tail(r, "/api/article/link/")), s));
        on("/api/article/search", Access.TOKEN, (r, s) -> {
            String key = r.query.getOrDefault("key", "").trim().toLowerCase();
            if (key.isEmpty()) throw bad("请输入搜索内容");
            return items(page(where("articles", a -> str(a, "title").toLowerCase().contains(key)),
                    "orderIndex", num(r, "orderIndex"), size(r, "pageSize")));
        });
        on("/api/topic/detail/*", Access.TOKEN, (r, s) -> {
            JsonObject topic = article(tail(r, "/api/topic/detail/"));
            JsonObject o = detail(topic, s);
            o.add("channelArticleData", channelArticleData(topic));
            return o;
        });
        on("/api/topic/news", Access.TOKEN, (r, s) ->
                items(page(articlesOf(r.query.getOrDefault("channelId", "")), "orderIndex", num(r, "orderIndex"), size(r, "pageSize"))));

        on("/api/video/detail/*", Access.TOKEN, (r, s) -> detail(article(tail(r, "/api/video/detail/")), s));
        on("/api/video/album/*", Access.TOKEN, (r, s) -> {
            JsonObject album = article(tail(r, "/api/video/album/"));
            JsonObject o = detail(album, s);
            o.addProperty("isAlbum", 1);
            o.add("channelArticleData", channelArticleData(album));
            return o;
        });
        on("/api/video/program/*", Access.TOKEN, (r, s) -> {
            JsonObject program = article(tail(r, "/api/video/program/"));
            JsonObject o = detail(program, s);
            if (!o.has("photo")) o.addProperty("photo", str(program, "articleCover"));
            JsonObject channel = find("channels", "id", str(program, "contentChannelId"));
            if (channel != null) {
                JsonObject list = new JsonObject();
                list.add("navInfo", channel);
                list.add("programItems", items(page(articlesOf(str(channel, "id")), "orderIndex", 0, Integer.MAX_VALUE)));
                o.add("programList", list);
            }
            o.add("stripList", items(page(where("articles", "programId", str(program, "globalId")), "orderIndex", 0, Integer.MAX_VALUE)));
            return o;
        });
        on("/api/video/strips/*", Access.TOKEN, (r, s) -> {
            String id = article(tail(r, "/api/video/strips/")).get("globalId").getAsString();
            return items(page(where("articles", "programId", id), "orderIndex", 0, Integer.MAX_VALUE));
        });

        on("/api/audio/detail/*", Access.TOKEN, (r, s) -> detail(article(tail(r, "/api/audio/detail/")), s));
        on("/api/audio/category", Access.TOKEN, (r, s) -> {
            String nodeId = r.query.getOrDefault("nodeId", "");
            get("channels", "id", nodeId, "专辑");
            return items(pageNo(page(articlesOf(nodeId), "orderIndex", 0, Integer.MAX_VALUE), num(r, "pageIndex"), size(r, "pageSize")));
        });
        on("/api/audio/category/detail", Access.TOKEN, (r, s) -> {
            JsonObject channel = get("channels", "id", r.query.getOrDefault("nodeId", ""), "专辑").deepCopy();
            if (!channel.has("title")) channel.addProperty("title", str(channel, "nodeName"));
            channel.addProperty("albumCount", articlesOf(str(channel, "id")).size());
            return channel;
        });
        on("/api/radio/channel", Access.TOKEN, (r, s) -> {
            JsonObject channel = get("channels", "id", r.query.getOrDefault("nodeId", ""), "频道").deepCopy();
            channel.add("articles", items(pageNo(page(articlesOf(str(channel, "id")), "orderIndex", 0, Integer.MAX_VALUE),
                    num(r, "pageIndex"), size(r, "pageSize"))));
            return channel;
        });
        on("/api/live/channel", Access.TOKEN, (r, s) -> {
            String channelId = r.query.getOrDefault("channelId", "");
            JsonObject live = channelId.isEmpty() ? get("articles", "extraId", r.query.get("extraId"), "内容") : article(channelId);
            JsonObject o = detail(live, s);
            o.add("epg", programmeGuide(str(live, "globalId"), str(live, "title"), r.intParam("days", 7)));
            return o;
        });
        on("/api/live/room", Access.TOKEN, (r, s) -> detail(article(r.query.getOrDefault("globalId", r.query.get("id"))), s));
        on("/api/live/message", Access.USER, (r, s) -> {
            JsonObject b = body(r);
            String message = str(b, "message").trim();
            if (message.isEmpty()) throw bad("消息不能为空");
            article(str(b, "globalId"));
            JsonObject user = find("users", "uid", s.uid);
            JsonObject chat = new JsonObject();
            List<JsonObject> chats = posted.computeIfAbsent("chats", k -> new ArrayList<>());
            chat.addProperty("id", chats.size() + 1);
            chat.addProperty("globalId", str(b, "globalId"));
            chat.addProperty("roomId", str(b, "roomId"));
            chat.addProperty("uid", s.uid);
            chat.addProperty("userName", str(user, "userName"));
            chat.addProperty("userAvatar", str(user, "userPortrait"));
            chat.addProperty("commentContent", message);
            chat.addProperty("createTimeStamp", nowMillis());
            chats.add(chat);
            return chat.get("id");
        });
        on("/api/live/messages", Access.TOKEN, (r, s) -> {
            String globalId = r.query.getOrDefault("globalId", "");
            List<JsonObject> chats = new ArrayList<>();
            for (JsonObject chat : posted.getOrDefault("chats", new ArrayList<>())) {
                if (str(chat, "globalId").equals(globalId)) chats.add(chat);
            }
            JsonArray list = new JsonArray();
            page(chats, "id", num(r, "orderIndex"), size(r, "pageSize")).forEach(list::add);
            return list;
        });
        on("/api/live/graphics", Access.TOKEN, (r, s) -> {
            JsonArray list = new JsonArray();
            page(where("graphics", "globalId", r.query.getOrDefault("globalId", "")), "orderIndex", num(r, "orderIndex"),
                    size(r, "pageSize"), num(r, "orderType") == 1).forEach(list::add);
            return list;
        });

        on("/api/publisher/list", Access.TOKEN, (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : all("publishers")) list.add(publisher(p, s));
            return list;
        });
        on("/api/publisher/news", Access.TOKEN, (r, s) -> {
            get("publishers", "publisherId", r.query.get("publisherId"), "发布者");
            return items(page(where("articles", "publisherId", r.query.get("publisherId")), "orderIndex", num(r, "orderIndex"), size(r, "pageSize")));
        });
        on("/api/publisher/subscribe", Access.USER, (r, s) -> {
            String id = str(get("publishers", "publisherId", str(body(r), "publisherId"), "发布者"), "publisherId");
            subscriptions.computeIfAbsent(s.uid, k -> new HashSet<>()).add(id);
            return null;
        });
        on("/api/publisher/unsubscribe", Access.USER, (r, s) -> {
            subscriptions.computeIfAbsent(s.uid, k -> new HashSet<>()).remove(str(body(r), "publisherId"));
            return null;
        });
        on("/api/publisher/subscriptions", Access.USER, (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : all("publishers")) {
                if (subscriptions.getOrDefault(s.uid, new HashSet<>()).contains(str(p, "publisherId"))) list.add(publisher(p, s));
            }
            return list;
        });
        on("/api/publisher/subscriptions/news", Access.USER, (r, s) -> {
            long type = num(r, "articleType");
            boolean onlyLive = num(r, "onlyLive") == 1;
            JsonArray list = new JsonArray();
            for (JsonObject a : page(followed(s, a -> (type == 0 || num(a, "articleType") == type) && (!onlyLive || num(a, "liveStatus") == 1)),
                    "orderIndex", num(r, "orderIndex"), size(r, "pageSize"))) {
                JsonObject item = item(a);
                JsonObject p = find("publishers", "publisherId", str(a, "publisherId"));
                item.addProperty("articleGlobalId", str(a, "globalId"));
                item.addProperty("allName", str(p, "title"));
                item.addProperty("userAvatar", str(p, "photo"));
                list.add(item);
            }
            return list;
        });
        on("/api/publisher/subscriptions/latest", Access.USER, (r, s) -> {
            long latest = 0;
            for (JsonObject a : followed(s, a -> true)) latest = Math.max(latest, num(a, "publishTime"));
            return latest;
        });

        on("/api/politics/list", Access.TOKEN, (r, s) -> {
            boolean mine = num(r, "type") == 2;
            if (mine && s.uid == null) throw new ApiError(403, 403, "请先登录");
            List<JsonObject> questions = where("politics", q -> mine ? str(q, "uid").equals(s.uid) : num(q, "isShow") != 0 || !q.has("isShow"));
            JsonArray list = new JsonArray();
            for (JsonObject q : page(questions, "publishTime", num(r, "orderIndex"), size(r, "pageSize"))) list.add(question(q, s));
            return list;
        });
        on("/api/politics/detail/*", Access.TOKEN, (r, s) -> question(get("politics", "globalId", tail(r, "/api/politics/detail/"), "问政"), s));
        on("/api/politics/departments", Access.TOKEN, (r, s) -> server.data("departments"));
        on("/api/politics/submit", Access.USER, (r, s) -> {
            JsonObject b = body(r);
            if (str(b, "title").trim().isEmpty() || str(b, "content").trim().isEmpty()) throw bad("标题和内容不能为空");
            JsonObject department = get("departments", "id", str(b, "departmentId"), "部门");
            JsonObject q = new JsonObject();
            q.addProperty("globalId", "p" + randomHex().substring(0, 12));
            q.addProperty("articleType", 90);
            q.addProperty("title", str(b, "title").trim());
            q.addProperty("content", str(b, "content").trim());
            q.addProperty("uid", s.uid);
            q.addProperty("nickName", str(find("users", "uid", s.uid), "userName"));
            q.addProperty("departmentId", str(department, "id"));
            q.addProperty("categoryName", str(department, "name"));
            q.addProperty("publishTime", nowMillis());
            q.addProperty("createTime", time(nowMillis()));
            q.addProperty("status", 0);
            q.addProperty("isShow", 0); // public once the department shows it
            add("politics", q);
            return new Reply(200, envelope(200, "提交成功", q.get("globalId")));
        });
        on("/api/politics/ranking", Access.TOKEN, (r, s) -> {
            List<JsonObject> ranking = new ArrayList<>();
            for (JsonObject d : all("departments")) {
                List<JsonObject> asked = where("politics", "departmentId", str(d, "id"));
                long replied = asked.stream().filter(q -> q.has("progressList") && q.get("progressList").isJsonArray()
                        && q.getAsJsonArray("progressList").size() > 0).count();
                double score = asked.stream().filter(q -> num(q, "score") > 0).mapToLong(q -> num(q, "score")).average().orElse(0);
                JsonObject o = d.deepCopy();
                o.addProperty("questionCount", asked.size());
                o.addProperty("replyCount", replied);
                o.addProperty("replyRate", asked.isEmpty() ? 0 : (double) replied / asked.size());
                o.addProperty("score", score);
                ranking.add(o);
            }
            ranking.sort(Comparator.comparingLong((JsonObject o) -> num(o, "replyCount")).reversed());
            JsonArray list = new JsonArray();
            ranking.forEach(list::add);
            return list;
        });
    }

    List<JsonObject> followed(Session s, Predicate<JsonObject> test) {
        Set<String> followed = subscriptions.getOrDefault(s.uid, new HashSet<>());
        return where("articles", a -> followed.contains(str(a, "publisherId")) && test.test(a));
    }

    JsonObject question(JsonObject q, Session s) {
        JsonObject o = item(q);
        String id = str(q, "globalId");
        o.addProperty("isLiked", likers("a:" + id).contains(s.who()) ? 1 : 0);
        o.addProperty("isOwn", s.uid != null && s.uid.equals(str(q, "uid")) ? 1 : 0);
        if (!o.has("progressList")) o.add("progressList", new JsonArray());
        return o;
    }

    static String tail(Request r, String prefix) {
        return r.path.length() > prefix.length() ? r.path.substring(prefix.length()) : "";
    }

    // ------------------------------------------------------------------ comments, likes, favourites

    /** What a comment is on: an article's globalId, or "extra:type:id" for other objects. */
    static String target(JsonObject c) {
        return c.has("extraType") ? "extra:" + str(c, "extraType") + ":" + str(c, "extraId") : str(c, "globalId");
    }

    /** A comment with its counts; replies >= 0 adds that many of its replies (all: MAX_VALUE). */
    JsonObject comment(JsonObject c, Session s, int replies) {
        JsonObject o = c.deepCopy();
        String id = str(c, "id");
        boolean own = s != null && s.uid != null && s.uid.equals(str(c, "uid"));
        o.addProperty("likeCount", num(c, "likeCount") + likers("c:" + id).size());
        o.addProperty("isLiked", s != null && likers("c:" + id).contains(s.who()));
        o.addProperty("canDelete", own);
        o.addProperty("canReport", !own);
        o.addProperty("createTime", time(num(c, "createTimeStamp")));
        JsonObject quoted = find("comments", "id", str(c, "quoteId"));
        if (quoted != null) o.add("quoteComment", comment(quoted, s, -1));
        if (replies >= 0) {
            List<JsonObject> all = page(where("comments", "pid", id), "createTimeStamp", 0, Integer.MAX_VALUE, true);
            JsonArray list = new JsonArray();
            for (JsonObject reply : all.subList(0, Math.min(replies, all.size()))) list.add(comment(reply, s, -1));
            o.addProperty("replyCount", all.size());
            o.add("replyList", list);
        }
        return o;
    }

    /** A page (from 1) of the comments on target; orderType 1 newest first, else most liked. */
    Reply commentList(String target, long pageIndex, int size, long orderType, Session s) {
        List<JsonObject> top = where("comments", c -> target(c).equals(target) && num(c, "pid") == 0);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : top) shown.add(comment(c, s, 3));
        Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject c) -> num(c, "createTimeStamp")).reversed();
        shown.sort(orderType == 1 ? newest : Comparator.comparingLong((JsonObject c) -> num(c, "likeCount")).reversed().thenComparing(newest));
        JsonArray data = new JsonArray();
        pageNo(shown, pageIndex, size).forEach(data::add);
        JsonObject envelope = envelope(200, "success", data);
        envelope.addProperty("totalCount", top.size());
        return new Reply(200, envelope);
    }

    /** Stores a comment (or a reply when commentId is given) of the user; returns its id. */
    long addComment(JsonObject b, Session s) throws ApiError {
        String content = str(b, "commentContent").trim();
        if (content.isEmpty()) throw bad("评论内容不能为空");
        JsonObject c = new JsonObject();
        String replyTo = str(b, "commentId");
        if (!replyTo.isEmpty() && !replyTo.equals("0")) {
            JsonObject to = get("comments", "id", replyTo, "评论");
            long root = num(to, "pid") > 0 ? num(to, "pid") : num(to, "id");
            c.addProperty("pid", root);
            if (root != num(to, "id")) c.addProperty("quoteId", num(to, "id"));
            for (String key : new String[]{"globalId", "extraType", "extraId"}) if (to.has(key)) c.add(key, to.get(key));
        } else if (b.has("extraType")) {
            c.addProperty("extraType", str(b, "extraType"));
            c.addProperty("extraId", str(b, "extraId"));
        } else {
            JsonObject article = article(str(b, "globalId"));
            if (article.has("allowComment") && num(article, "allowComment") == 0) throw bad("该内容不允许评论");
            c.addProperty("globalId", str(article, "globalId"));
        }
        long id = 1;
        for (JsonObject other : all("comments")) id = Math.max(id, num(other, "id") + 1);
        JsonObject user = find("users", "uid", s.uid);
        c.addProperty("id", id);
        c.addProperty("uid", s.uid);
        c.addProperty("userName", str(user, "userName"));
        c.addProperty("userAvatar", str(user, "userPortrait"));
        c.addProperty("isV", num(user, "isV"));
        c.addProperty("commentContent", content);
        c.addProperty("createTimeStamp", nowMillis());
        c.addProperty("status", 1);
        if (b.has("imgs")) c.add("imgs", b.get("imgs"));
        add("comments", c);
        return id;
    }

    void deleteComment(String commentId, Session s) throws ApiError {
        JsonObject c = get("comments", "id", commentId, "评论");
        if (!str(c, "uid").equals(s.uid)) throw new ApiError(403, 403, "只能删除自己的评论");
        for (JsonObject reply : where("comments", "pid", str(c, "id"))) remove("comments", reply);
        remove("comments", c);
    }

    /** Likes the comment commentId, or else the article globalId. */
    Reply like(String globalId, String commentId, Session s) throws ApiError {
        String target;
        if (!commentId.isEmpty() && !commentId.equals("0")) {
            target = "c:" + str(get("comments", "id", commentId, "评论"), "id");
        } else {
            JsonObject article = find("articles", "globalId", globalId);
            if (article == null) article = get("politics", "globalId", globalId, "内容");
            if (article.has("allowLike") && num(article, "allowLike") == 0) throw bad("该内容不允许点赞");
            target = "a:" + globalId;
        }
        boolean added = likers(target).add(s.who());
        return new Reply(200, envelope(200, added ? "点赞成功" : "已经赞过了", null));
    }

    void comments() {
        on("/api/comment/list", Access.TOKEN, (r, s) -> commentList(r.query.getOrDefault("globalId", ""),
                num(r, "pageIndex"), size(r, "pageSize"), num(r, "orderType"), s));
        on("/api/comment/detail", Access.TOKEN, (r, s) ->
                comment(get("comments", "id", r.query.get("commentId"), "评论"), s, Integer.MAX_VALUE));
        on("/api/comment/add", Access.USER, (r, s) -> addComment(body(r), s));
        on("/api/comment/delete", Access.USER, (r, s) -> {
            deleteComment(str(body(r), "commentId"), s);
            return null;
        });
        on("/api/like", Access.TOKEN, (r, s) -> like(str(body(r), "globalId"), str(body(r), "commentId"), s));
        on("/api/user/collection/add", Access.USER, (r, s) -> {
            String id = str(article(str(body(r), "globalId")), "globalId");
            records(favourites, s).put(id, nowMillis());
            return new Reply(200, envelope(200, "收藏成功", null));
        });

        // the comment module of the "statistic" server (CommentUrls): comments on other objects
        String statistic = "/statistic/api/ArticleStatistic/";
        on(statistic + "QueryComments", Access.TOKEN, (r, s) -> commentList("extra:" + r.query.getOrDefault("extraType", "")
                + ":" + r.query.getOrDefault("extraId", ""), num(r, "pageIndex"), size(r, "pageSize"), num(r, "orderType"), s));
        on(statistic + "QueryCommentDetail", Access.TOKEN, (r, s) ->
                comment(get("comments", "id", r.query.get("commentId"), "评论"), s, Integer.MAX_VALUE));
        on(statistic + "Comment", Access.USER, (r, s) -> addComment(body(r), s));
        on(statistic + "DelComment", Access.USER, (r, s) -> {
            deleteComment(str(body(r), "commentId"), s);
            return null;
        });
        on(statistic + "Like", Access.TOKEN, (r, s) -> {
            JsonObject b = body(r);
            if (!str(b, "commentId").isEmpty()) return like("", str(b, "commentId"), s);
            boolean added = likers("post:" + str(b, "postId")).add(s.who());
            return new Reply(200, envelope(200, added ? "点赞成功" : "已经赞过了", null));
        });
        on(statistic + "ReportComment", Access.TOKEN, (r, s) -> {
            JsonObject report = body(r);
            report.addProperty("reporter", s.who());
            keep("reports", report);
            return null;
        });
    }
}

package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.ContentServer.ApiError;

import static stubserver.Endpoints.body;
import static stubserver.Endpoints.str;

/**
 * The 广电云 (GDCloud) open API under /gdcloud/openapi/v1/ (GDCloudConfig's hosts, server map
 * entry "gdcloud") and its H5 page: gdcloud.json {accessId, accessKey} holds the app's credentials.
 * user/access_token?accessId&accessKey gives an access token (expires_in 7200) for the right
 * credentials; client/user/login (header "token" = that access token; body expires_in, openid,
 * nick, avatar, source_from) gives the user's page token, recorded as posted "gdcloud_logins"
 * {openid, nick, token}; /gdcloud/h5?...&token= shows the page to the user of a page token.
 * Answers are GDCloud's envelope {code, msg, data}.
 */
class GDCloudEndpoints {

    static final String BASE = "/gdcloud/openapi/v1/";

    final Endpoints api;
    final Map<String, Long> accessTokens = new HashMap<>();
    final Map<String, JsonObject> pageTokens = new HashMap<>();

    GDCloudEndpoints(Endpoints api) {
        this.api = api;
    }

    static void install(Endpoints api) {
        new GDCloudEndpoints(api).routes();
    }

    private static Reply answer(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return new Reply(code == 200 ? 200 : code, o);
    }

    private void routes() {
        api.server.route(BASE + "user/access_token", r -> {
            JsonObject app = api.server.data("gdcloud").isJsonObject() ? api.server.data("gdcloud").getAsJsonObject() : new JsonObject();
            String id = r.query.getOrDefault("accessId", "");
            if (id.isEmpty() || !id.equals(str(app, "accessId")) || !r.query.getOrDefault("accessKey", "").equals(str(app, "accessKey"))) {
                return answer(401, "accessId 或 accessKey 错误", null);
            }
            String token = UUID.randomUUID().toString();
            synchronized (this) {
                accessTokens.put(token, api.now() + 7200);
            }
            JsonObject data = new JsonObject();
            data.addProperty("access_token", token);
            data.addProperty("expires_in", 7200);
            return answer(200, "success", data);
        });
        api.server.route(BASE + "client/user/login", r -> {
            Long expires;
            synchronized (this) {
                expires = accessTokens.get(r.headers.getOrDefault("token", ""));
            }
            if (expires == null || expires < api.now()) return answer(401, "token 无效", null);
            JsonObject b = body(r);
            if (str(b, "openid").isEmpty()) return answer(400, "缺少 openid", null);
            JsonObject login = new JsonObject();
            login.addProperty("openid", str(b, "openid"));
            login.addProperty("nick", str(b, "nick"));
            login.addProperty("token", UUID.randomUUID().toString());
            synchronized (this) {
                pageTokens.put(str(login, "token"), login);
            }
            api.keep("gdcloud_logins", login.deepCopy());
            JsonObject data = new JsonObject();
            data.addProperty("token", str(login, "token"));
            return answer(200, "success", data);
        });
        api.server.route("/gdcloud/h5", r -> {
            JsonObject user;
            synchronized (this) {
                user = pageTokens.get(r.query.getOrDefault("token", ""));
            }
            if (user == null) throw new ApiError(401, 401, "请先登录");
            String html = "<html><body><p>" + str(user, "nick") + "</p></body></html>";
            return Reply.bytes(200, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
        });
    }
}

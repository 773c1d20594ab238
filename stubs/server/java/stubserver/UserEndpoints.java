/*
 * Registers the app's user calls on Endpoints through install, and answers each from the data and
 * maps that Endpoints holds; SMS codes, identity checks and upload signatures are worked out here
 * rather than by outside services.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.ContentServer.ApiError;
import stubserver.ContentServer.Request;
import stubserver.Endpoints.Access;
import stubserver.Endpoints.Session;

import static stubserver.Endpoints.bad;
import static stubserver.Endpoints.body;
import static stubserver.Endpoints.envelope;
import static stubserver.Endpoints.num;
import static stubserver.Endpoints.str;

/**
 * The user endpoints: SMS codes, register, login, password, user info and edits, phone binding,
 * identity (实名认证), account cancelling, messages, history and favourites, feedback, behaviour
 * records, upload credentials, the government services token, and the points of the "jifen"
 * server. Phones and e-mails come encrypted as the app's HomBiz.encrypt does (AES/ECB/PKCS5 with
 * the MD5 of the app's secret as key, Base64), passwords as their upper-case MD5.
 */
class UserEndpoints {

    private static final String[] EDITABLE = {"userName", "userPortrait", "gender", "birthday", "address"};

    private final Endpoints api;

    UserEndpoints(Endpoints api) {
        this.api = api;
    }

    private JsonObject user(Session s) throws ApiError {
        return api.get("users", "uid", s.uid, "用户");
    }

    /** The secret of the app the request comes from (signed query, else its token's app). */
    private String secret(Request r, Session s) throws ApiError {
        String appId = r.query.containsKey("appId") ? r.query.get("appId") : s == null ? null : s.appId;
        JsonObject app = api.find("apps", "appId", appId);
        if (app == null) throw bad("未知的应用");
        return str(app, "appSecret");
    }

    static String decrypt(String text, String secret) throws ApiError {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw bad("参数错误");
        }
    }

    private String phone(Request r, Session s, String encrypted) throws ApiError {
        String phone = decrypt(encrypted, secret(r, s));
        if (!phone.matches("1\\d{10}")) throw bad("手机号格式不正确");
        return phone;
    }

    private String sendCode(String phone) {
        // No SMS goes out: the zero-padded six-digit code (42 gives 000042) is only kept in
        // api.smsCodes by phone, replacing any earlier one, for checkCode to compare.
        String code = String.format("%06d", api.random.nextInt(1000000));
        api.smsCodes.put(phone, code);
        return code;
    }

    /** The code sent to the phone, used once. */
    private void checkCode(String phone, String code) throws ApiError {
        if (code == null || code.isEmpty() || !code.equals(api.smsCodes.get(phone))) throw bad("验证码错误");
        api.smsCodes.remove(phone);
    }

    private JsonObject newUser(String phone, String password, String userName) {
        long next = api.all("users").size() + 1;
        while (api.find("users", "uid", String.valueOf(10000 + next)) != null) next++;
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(10000 + next));
        user.addProperty("phone", phone);
        user.addProperty("password", password == null ? "" : password.toUpperCase());
        user.addProperty("userName", userName == null || userName.isEmpty() ? "用户" + phone.substring(phone.length() - 4) : userName);
        user.addProperty("isV", 0);
        user.addProperty("createTime", api.nowMillis());
        api.add("users", user);
        return user;
    }

    /** What the app shows of a user (never the password). */
    private JsonObject info(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.addProperty("isIDNumberValid", api.identities.containsKey(str(user, "uid")));
        return o;
    }

    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    static byte[] hmacSha1(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject uploadConfig(Session s, String kind) throws ApiError {
        JsonObject app = api.find("apps", "appId", s.appId);
        if (app == null || !app.has(kind)) throw new ApiError(500, 500, "未配置上传服务");
        return app.getAsJsonObject(kind);
    }

    /** The user's history or favourites, newest first; an item's orderIndex is when it was kept. */
    private JsonArray records(Map<String, Long> records, long after, int size) {
        List<JsonObject> kept = new ArrayList<>();
        for (Map.Entry<String, Long> record : records.entrySet()) {
            JsonObject article = api.find("articles", "globalId", record.getKey());
            if (article == null) continue;
            JsonObject item = api.item(article);
            item.addProperty("orderIndex", record.getValue());
            kept.add(item);
        }
        JsonArray list = new JsonArray();
        Endpoints.page(kept, "orderIndex", after, size).forEach(list::add);
        return list;
    }

    private boolean visible(JsonObject message, Session s) {
        return str(message, "uid").isEmpty() || str(message, "uid").equals(s.uid);
    }

    void install() {
        // the points server ("jifen"): its call names no user, so a type's points are the sum of
        // the entries {type, jiFen} of the data's "jifen" list
        api.on("/jifen/info/jifeninfo", Access.ANYONE, (r, s) -> {
            String type = r.query.getOrDefault("type", "");
            long sum = 0;
            for (JsonObject entry : api.where("jifen", "type", type)) sum += num(entry, "jiFen");
            JsonObject data = new JsonObject();
            data.addProperty("jiFen", sum);
            data.addProperty("type", type);
            return data;
        });
        api.on("/api/user/sms/code", Access.TOKEN, (r, s) -> {
            sendCode(phone(r, s, str(body(r), "phone")));
            return new Reply(200, envelope(200, "验证码已发送", null));
        });
        api.on("/api/geetest/init", Access.TOKEN, (r, s) -> {
            // no Geetest service here: the answer of its offline mode
            JsonObject data = new JsonObject();
            data.addProperty("success", 0);
            data.addProperty("gt", s.appId);
            data.addProperty("challenge", api.randomHex());
            data.addProperty("new_captcha", true);
            return data;
        });
        api.on("/api/user/register", Access.TOKEN, (r, s) -> {
            JsonObject b = body(r);
            String phone = phone(r, s, str(b, "credentials"));
            if (str(b, "password").isEmpty()) throw bad("请输入密码");
            checkCode(phone, str(b, "smsValidateMessage"));
            if (api.find("users", "phone", phone) != null) throw bad("该手机号已注册");
            JsonObject user = newUser(phone, str(b, "password"), str(b, "userName"));
            if (!str(b, "userThumbnail").isEmpty()) user.addProperty("userPortrait", str(b, "userThumbnail"));
            if (!str(b, "invitationCode").isEmpty()) user.addProperty("invitationCode", str(b, "invitationCode"));
            JsonObject data = new JsonObject();
            data.addProperty("userId", str(user, "uid"));
            return data;
        });
        api.on("/api/user/login", Access.TOKEN, (r, s) -> {
            JsonObject b = body(r);
            String phone = phone(r, s, str(b, "credentials"));
            JsonObject user = api.find("users", "phone", phone);
            if (!str(b, "smsValidateMessage").isEmpty()) {
                checkCode(phone, str(b, "smsValidateMessage"));
                if (user == null) user = newUser(phone, null, null);
            } else if (user == null || str(user, "password").isEmpty() || !str(user, "password").equalsIgnoreCase(str(b, "password"))) {
                throw bad("手机号或密码错误");
            }
            return api.tokenData(api.issue(str(user, "uid"), s.appId, s.deviceId));
        });
        api.on("/api/user/password/reset", Access.TOKEN, (r, s) -> {
            JsonObject b = body(r);
            String phone = phone(r, s, str(b, "phone"));
            JsonObject user = api.get("users", "phone", phone, "用户");
            if (str(b, "newPassword").isEmpty()) throw bad("请输入密码");
            checkCode(phone, str(b, "code"));
            user.addProperty("password", str(b, "newPassword").toUpperCase());
            return new Reply(200, envelope(200, "密码已重置", null));
        });
        api.on("/api/user/info", Access.USER, (r, s) -> info(user(s)));
        api.on("/api/user/info/edit", Access.USER, (r, s) -> {
            JsonObject b = body(r);
            JsonObject user = user(s);
            if (b.has("userName") && str(b, "userName").trim().isEmpty()) throw bad("昵称不能为空");
            for (String key : EDITABLE) if (b.has(key)) user.add(key, b.get(key));
            return info(user);
        });
        api.on("/api/user/phone/bind", Access.USER, (r, s) -> {
            JsonObject b = body(r);
            JsonObject user = user(s);
            String phone = phone(r, s, str(b, "credentials"));
            checkCode(phone, str(b, "smsValidateMessage"));
            JsonObject other = api.find("users", "phone", phone);
            if (other != null && other != user) throw bad("该手机号已被其他账号绑定");
            user.addProperty("phone", phone);
            if (!str(b, "password").isEmpty()) user.addProperty("password", str(b, "password").toUpperCase());
            return new Reply(200, envelope(200, "绑定成功", null));
        });
        api.on("/api/user/identity/submit", Access.USER, (r, s) -> {
            JsonObject b = body(r);
            if (api.identities.containsKey(s.uid)) throw bad("已完成实名认证");
            if (str(b, "realName").trim().length() < 2) throw bad("请输入真实姓名");
            if (!validIdNumber(str(b, "idNumber"))) throw bad("身份证号码不正确");
            JsonObject identity = new JsonObject();
            identity.addProperty("realName", str(b, "realName").trim());
            identity.addProperty("idNumber", str(b, "idNumber").toUpperCase());
            api.identities.put(s.uid, identity);
            return new Reply(200, envelope(200, "认证成功", null));
        });
        api.on("/api/user/identity", Access.USER, (r, s) -> {
            JsonObject identity = api.identities.get(s.uid);
            if (identity == null) return null;
            String name = str(identity, "realName");
            String id = str(identity, "idNumber");
            JsonObject masked = new JsonObject();
            masked.addProperty("realName", "*".repeat(name.length() - 1) + name.substring(name.length() - 1));
            masked.addProperty("idNumber", id.substring(0, 3) + "*".repeat(11) + id.substring(14));
            return masked;
        });
        api.on("/api/government/token", Access.USER, (r, s) -> {
            JsonObject identity = api.identities.get(s.uid);
            if (identity == null) throw bad("请先完成实名认证");
            JsonObject data = new JsonObject();
            data.addProperty("token", api.randomHex());
            data.addProperty("uuid", s.uid);
            data.addProperty("realName", str(identity, "realName"));
            return data;
        });
        api.on("/api/user/cancel/sms/code", Access.USER, (r, s) -> {
            String phone = str(user(s), "phone");
            if (phone.isEmpty()) throw bad("账号未绑定手机号");
            sendCode(phone);
            return new Reply(200, envelope(200, "验证码已发送", null));
        });
        api.on("/api/user/cancel", Access.USER, (r, s) -> {
            JsonObject user = user(s);
            checkCode(str(user, "phone"), str(body(r), "smsValidateMessage"));
            api.remove("users", user);
            api.tokens.values().removeIf(t -> s.uid.equals(t.uid));
            api.refreshTokens.values().removeIf(t -> s.uid.equals(t.uid));
            for (Map<String, ?> store : List.of(api.favourites, api.history, api.subscriptions, api.readMessages, api.identities)) {
                store.remove(s.uid);
            }
            return new Reply(200, envelope(200, "账号已注销", null));
        });

        api.on("/api/user/messages", Access.TOKEN, (r, s) -> {
            long type = num(r, "type");
            long since = num(r, "timestamp");
            List<JsonObject> mine = api.where("messages", m -> visible(m, s) && num(m, "messageType") == type
                    && num(m, "createTime") >= since);
            JsonArray list = new JsonArray();
            for (JsonObject m : Endpoints.page(mine, "orderIndex", num(r, "orderindex"), Endpoints.size(r, "pagesize"))) {
                JsonObject o = m.deepCopy();
                o.addProperty("isRead", api.readMessages.getOrDefault(s.who(), new HashSet<>()).contains(str(m, "messageId")) ? 1 : 0);
                list.add(o);
            }
            return list;
        });
        api.on("/api/user/messages/read/*", Access.TOKEN, (r, s) -> {
            JsonObject m = api.get("messages", "messageId", Endpoints.tail(r, "/api/user/messages/read/"), "消息");
            if (!visible(m, s)) throw new ApiError(404, 404, "消息不存在");
            api.readMessages.computeIfAbsent(s.who(), k -> new HashSet<>()).add(str(m, "messageId"));
            return null;
        });
        api.on("/api/user/messages/latest", Access.TOKEN, (r, s) -> {
            long type = num(r, "articleType");
            long latest = 0;
            for (JsonObject m : api.where("messages", m -> visible(m, s) && (type == 0 || num(m, "articleType") == type))) {
                latest = Math.max(latest, num(m, "createTime"));
            }
            return latest;
        });
        api.on("/api/user/history", Access.USER, (r, s) ->
                records(api.records(api.history, s), num(r, "orderIndex"), Endpoints.size(r, "pageSize")));
        api.on("/api/user/collection", Access.USER, (r, s) ->
                records(api.records(api.favourites, s), num(r, "orderIndex"), Endpoints.size(r, "pageSize")));
        api.on("/api/user/records/delete", Access.USER, (r, s) -> {
            JsonObject b = body(r);
            Map<String, Long> records = api.records(num(b, "type") == 2 ? api.history : api.favourites, s);
            if (b.has("globalIds") && b.get("globalIds").isJsonArray()) {
                for (JsonElement id : b.getAsJsonArray("globalIds")) records.remove(id.getAsString());
            }
            return new Reply(200, envelope(200, "删除成功", null));
        });
        api.on("/api/user/feedback", Access.TOKEN, (r, s) -> {
            JsonObject b = body(r);
            if (str(b, "content").trim().isEmpty()) throw bad("请输入反馈内容");
            b.addProperty("from", s.who());
            api.keep("feedback", b);
            return new Reply(200, envelope(200, "提交成功", null));
        });
        api.on("/api/user/behaviour", Access.TOKEN, (r, s) -> {
            JsonObject b = body(r);
            b.addProperty("from", s.who());
            api.keep("behaviours", b);
            return api.posted.get("behaviours").stream().filter(o -> str(o, "globalId").equals(str(b, "globalId"))).count();
        });

        api.on("/api/upload/qiniu/token", Access.TOKEN, (r, s) -> {
            JsonObject qiniu = uploadConfig(s, "qiniu");
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", str(qiniu, "bucket"));
            policy.addProperty("deadline", api.now() + 3600);
            Base64.Encoder base64 = Base64.getUrlEncoder();
            String encoded = base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject data = new JsonObject();
            data.addProperty("token", str(qiniu, "accessKey") + ":"
                    + base64.encodeToString(hmacSha1(str(qiniu, "secretKey"), encoded)) + ":" + encoded);
            data.addProperty("domainName", str(qiniu, "domain"));
            return data;
        });
        api.on("/api/upload/oss/sign", Access.TOKEN, (r, s) -> {
            JsonObject oss = uploadConfig(s, "oss");
            String content = r.query.getOrDefault(r.query.containsKey("fileName") ? "fileName" : "content", "");
            JsonObject data = new JsonObject();
            data.addProperty("token", "OSS " + str(oss, "accessKeyId") + ":"
                    + Base64.getEncoder().encodeToString(hmacSha1(str(oss, "accessKeySecret"), content)));
            return data;
        });
    }
}

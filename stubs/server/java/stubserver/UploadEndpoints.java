package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.Endpoints.num;
import static stubserver.Endpoints.str;

/**
 * Qiniu's form upload at /qiniu (the app's upload zone, server map entry "qiniu"): a multipart
 * POST with the fields token (from /api/upload/qiniu/token: accessKey:sign:policy, the sign
 * being HMAC-SHA1 of the policy with the app's qiniu secretKey, the policy {scope, deadline}), key
 * and file. The file is stored in the data folder as files/KEY, which FileEndpoints serves at
 * /files/KEY (the qiniu "domain" of apps.json may point there). Answers Qiniu's {key, hash}, or
 * 401 {error} for a bad or expired token.
 */
class UploadEndpoints {

    static void install(Endpoints api) {
        api.server.route("/qiniu", r -> {
            Map<String, byte[]> fields = multipart(r);
            String token = text(fields.get("token"));
            String key = text(fields.get("key"));
            byte[] file = fields.get("file");
            if (file == null || key.isEmpty() || key.contains("..")) return error(400, "file or key missing");
            if (!valid(api, token)) return error(401, "bad token");
            File target = new File(new File(api.server.dataDir, "files"), key);
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), file);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            answer.addProperty("hash", Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file)));
            return new Reply(200, answer).header("X-Reqid", UUID.randomUUID().toString());
        });
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Reply(status, o).header("X-Reqid", UUID.randomUUID().toString());
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8).trim();
    }

    /** A token some app's qiniu keys signed, for that app's bucket, not yet past its deadline. */
    private static boolean valid(Endpoints api, String token) throws Exception {
        String[] parts = token.split(":");
        if (parts.length != 3) return false;
        for (JsonObject app : api.all("apps")) {
            if (!app.has("qiniu")) continue;
            JsonObject qiniu = app.getAsJsonObject("qiniu");
            if (!parts[0].equals(str(qiniu, "accessKey"))) continue;
            String sign = Base64.getUrlEncoder().encodeToString(UserEndpoints.hmacSha1(str(qiniu, "secretKey"), parts[2]));
            if (!sign.equals(parts[1])) return false;
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return str(policy, "scope").equals(str(qiniu, "bucket")) && num(policy, "deadline") >= api.now();
        }
        return false;
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(ContentServer.Request r) {
        Map<String, byte[]> fields = new HashMap<>();
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) return fields;
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.bytes;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;   // after the CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            byte[] part = Arrays.copyOfRange(body, partStart, Math.max(partStart, next - 2));   // before the CRLF
            int headersEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headersEnd >= 0) {
                String headers = new String(part, 0, headersEnd, StandardCharsets.UTF_8);
                int name = headers.indexOf("name=\"");
                if (name >= 0) {
                    String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
                    fields.put(field, Arrays.copyOfRange(part, headersEnd + 4, part.length));
                }
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}

package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static stubserver.Endpoints.str;

/**
 * Aliyun OSS as the app's OSS SDK calls a custom domain (CNAME: the server map entry "oss" of
 * config.json, oss.stand-in.invalid, which tests reach with this server as the HTTP proxy). Such a
 * domain is bound to one bucket, so the SDK names none in the URL; here it is the "bucket" of the
 * "oss" keys of apps.json ({accessKeyId, accessKeySecret, bucket}). PUT / (create bucket) answers
 * 409 BucketAlreadyExists; PUT /KEY stores the body as files/BUCKET/KEY of the data folder
 * (FileEndpoints serves it at /files/BUCKET/KEY). Each call carries "Authorization: OSS
 * accessKeyId:signature", checked the OSS V1 way with the accessKeySecret (the one
 * /api/upload/oss/sign signs with): a request signed for another bucket or with another secret
 * answers 403 SignatureDoesNotMatch. Errors are OSS's XML {Code, Message, RequestId, HostId}.
 * Requests without an OSS signature get the usual 404.
 */
class OssEndpoints {

    /** The sub-resources of a query that OSS V1 signs, in the signed (sorted) order. */
    private static final String[] SUB_RESOURCES = {"acl", "append", "cors", "delete", "lifecycle", "location",
            "logging", "partNumber", "position", "referer", "uploadId", "uploads"};

    static void install(Endpoints api) {
        api.server.fallback(r -> {
            String auth = r.headers.getOrDefault("authorization", "");
            if (!auth.startsWith("OSS ")) throw new ContentServer.ApiError(404, 404, "no such endpoint: " + r.path);
            String key = r.path.substring(1);
            JsonObject oss = signer(api, auth.substring(4));
            if (oss == null || !signed(r, oss, auth.substring(4), key)) {
                return error(403, "SignatureDoesNotMatch", "The request signature we calculated does not match");
            }
            if (!"PUT".equals(r.method)) return error(405, "MethodNotAllowed", r.method);
            if (key.isEmpty()) return error(409, "BucketAlreadyExists", "The requested bucket name is not available");
            if (key.contains("..")) return error(400, "InvalidObjectName", key);
            File target = new File(new File(new File(api.server.dataDir, "files"), str(oss, "bucket")), key);
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), r.bytes);
            StringBuilder etag = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(r.bytes)) etag.append(String.format("%02X", b));
            return Reply.bytes(200, new byte[0], "application/xml")
                    .header("x-oss-request-id", UUID.randomUUID().toString()).header("ETag", "\"" + etag + "\"");
        });
    }

    /** The "oss" keys of the app of apps.json whose accessKeyId signed (null when none). */
    private static JsonObject signer(Endpoints api, String credential) {
        String keyId = credential.substring(0, Math.max(0, credential.lastIndexOf(':')));
        for (JsonObject app : api.all("apps")) {
            if (app.has("oss") && keyId.equals(str(app.getAsJsonObject("oss"), "accessKeyId"))) {
                return app.getAsJsonObject("oss");
            }
        }
        return null;
    }

    /**
     * Signature = base64(HMAC-SHA1(secret, VERB\nContent-MD5\nContent-Type\nDate\n + the x-oss-
     * headers, lower case and sorted, "name:value\n" each + /BUCKET/KEY and its signed sub-resources)).
     */
    private static boolean signed(ContentServer.Request r, JsonObject oss, String credential, String key) throws Exception {
        StringBuilder text = new StringBuilder(r.method).append('\n')
                .append(r.headers.getOrDefault("content-md5", "")).append('\n')
                .append(r.headers.getOrDefault("content-type", "")).append('\n')
                .append(r.headers.getOrDefault("date", "")).append('\n');
        for (Map.Entry<String, String> h : new TreeMap<>(r.headers).entrySet()) {
            if (h.getKey().startsWith("x-oss-")) text.append(h.getKey()).append(':').append(h.getValue().trim()).append('\n');
        }
        text.append('/').append(str(oss, "bucket")).append('/').append(key);
        char separator = '?';
        for (String sub : SUB_RESOURCES) {
            if (!r.query.containsKey(sub)) continue;
            String value = r.query.get(sub);
            text.append(separator).append(sub).append(value.isEmpty() ? "" : "=" + value);
            separator = '&';
        }
        String expected = Base64.getEncoder().encodeToString(UserEndpoints.hmacSha1(str(oss, "accessKeySecret"), text.toString()));
        return expected.equals(credential.substring(credential.lastIndexOf(':') + 1));
    }

    private static Reply error(int status, String code, String message) {
        String id = UUID.randomUUID().toString();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + id + "</RequestId><HostId>" + id + "</HostId></Error>";
        return Reply.bytes(status, xml.getBytes(StandardCharsets.UTF_8), "application/xml").header("x-oss-request-id", id);
    }
}

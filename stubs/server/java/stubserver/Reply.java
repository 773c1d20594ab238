package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A whole answer a handler gives instead of a plain "data": its HTTP status, its body (the
 * envelope with extra top-level fields, or another server's envelope) and response headers.
 */
public class Reply {
    public final int status;
    public final JsonObject body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, JsonObject body) {
        this.status = status;
        this.body = body;
    }

    /** Raw bytes (e.g. a file) sent instead of the JSON body when not null, with their type. */
    public byte[] bytes;
    public String contentType;

    public static Reply bytes(int status, byte[] bytes, String contentType) {
        Reply reply = new Reply(status, null);
        reply.bytes = bytes;
        reply.contentType = contentType;
        return reply;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}

package stubserver;

import android.os.Looper;

import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests: the content server on a free loopback port with a data folder the test writes, the
 * app pointed at it (system property "jsbc.apiHost", read when the Application starts), and a
 * way to wait for the app's callbacks, which come on the main looper.
 */
public class ServerFixture {

    public final File dir;
    public final ContentServer server;
    public final Endpoints endpoints;

    public ServerFixture() throws IOException {
        dir = Files.createTempDirectory("data").toFile();
        server = new ContentServer(dir);
        endpoints = Endpoints.attach(server);
    }

    /** Writes dir/name.json (before the server first reads it). */
    public ServerFixture write(String name, String json) throws IOException {
        Files.write(new File(dir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public ServerFixture start() throws IOException {
        server.start(0);
        System.setProperty("jsbc.apiHost", server.url());
        forgetPendingTokenRequest();
        return this;
    }

    /**
     * The app's token singleton outlives a test class, but the main-looper messages that would
     * end a token request in flight when the previous test stopped are dropped between tests: the
     * singleton would wait for that answer for ever, so it is told that no request is running.
     */
    private static void forgetPendingTokenRequest() {
        try {
            TokenUtils tokens = TokenUtils.getInstance();
            Field requesting = TokenUtils.class.getDeclaredField("isRequesting");
            requesting.setAccessible(true);
            requesting.setBoolean(tokens, false);
            tokens.deleteObservers();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a listener was given. */
    public static class Outcome<T> {
        public volatile boolean done;
        public int code;
        public String message;
        public T data;

        public void set(int code, String message, T data) {
            this.code = code;
            this.message = message;
            this.data = data;
            done = true;
        }
    }

    /** Runs the main looper until the listener fired (at most 10 s). */
    public static <T> Outcome<T> await(Outcome<T> outcome) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!outcome.done) throw new AssertionError("the listener was not called");
        return outcome;
    }
}

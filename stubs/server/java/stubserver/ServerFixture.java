package stubserver;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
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
        return this;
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

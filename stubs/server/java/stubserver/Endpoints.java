package stubserver;

/**
 * The app's endpoints on the stand-in content server, each computed from the data folder and
 * from what was posted.
 */
public class Endpoints {

    public static ContentServer install(ContentServer server) {
        return server;
    }
}

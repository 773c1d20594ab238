package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Files of the data folder's "files" directory at /files/NAME, whole or, for a "Range: bytes=a-b"
 * (or "bytes=a-") request, the part asked for (206 with Content-Range), as the app's download
 * manager fetches media in ranges.
 */
public class FileEndpoints {

    public static void install(ContentServer server) {
        server.route("/files/*", r -> serve(new File(new File(server.dataDir, "files"),
                r.path.substring("/files/".length())), r.headers.get("range")));
    }

    /** The reply for a file and a Range header (null for the whole file). */
    public static Reply serve(File file, String range) throws IOException, ContentServer.ApiError {
        if (!file.isFile()) throw new ContentServer.ApiError(404, 404, "no such file: " + file.getName());
        long total = file.length();
        long start = 0;
        long end = total - 1;
        boolean partial = false;
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ends = range.substring("bytes=".length()).split("-", -1);
            try {
                start = Long.parseLong(ends[0].trim());
                if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                    end = Math.min(end, Long.parseLong(ends[1].trim()));
                }
                partial = true;
            } catch (NumberFormatException e) {
                start = 0;
            }
            if (partial && (start >= total || start > end)) {
                return Reply.bytes(416, new byte[0], "application/octet-stream")
                        .header("Content-Range", "bytes */" + total);
            }
        }
        byte[] bytes = new byte[(int) (end - start + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            in.readFully(bytes);
        }
        Reply reply = Reply.bytes(partial ? 206 : 200, bytes, "application/octet-stream")
                .header("Accept-Ranges", "bytes");
        return partial ? reply.header("Content-Range", "bytes " + start + "-" + end + "/" + total) : reply;
    }
}

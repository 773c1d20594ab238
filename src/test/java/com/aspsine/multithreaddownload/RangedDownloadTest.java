/*
 * Checks that a paused multi-threaded download resumes by fetching only the bytes it does not have
 * yet. A 90000-byte file is served in byte ranges. The route records each range and, on the third
 * range of the first round, pauses the download once some bytes have arrived. The second round
 * then runs to completion, and the ranges it asked for must add up to exactly the bytes still
 * missing.
 */
package com.aspsine.multithreaddownload;

import com.aspsine.multithreaddownload.model.MediaInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.FileEndpoints;
import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RangedDownloadTest {

    /**
     * Each test creates its own fixture, and stop shuts it down after every test.
     */
    private ServerFixture fixture;

    /**
     * Records only the callbacks the test waits on. The fields are volatile because the download
     * threads write them while the test thread polls them.
     */
    static class Events implements CallBack {
        volatile boolean paused, completed;
        volatile DownloadException failed;

        public void onStarted() {
        }

        public void onConnecting() {
        }

        public void onConnected(long total, boolean isRangeSupport) {
        }

        public void onProgress(long finished, long total, int progress) {
        }

        public void onCompleted() {
            completed = true;
        }

        public void onDownloadPaused() {
            paused = true;
        }

        public void onDownloadCanceled() {
        }

        public void onFailed(DownloadException e) {
            failed = e;
        }
    }

    @After
    public void stop() {
        fixture.server.stop();
    }

    @Test
    public void aPausedDownloadResumesWithTheRangesNotYetFetched() throws Exception {
        fixture = new ServerFixture();
        byte[] song = new byte[90000];
        // A fixed seed of 7 gives the same content on every run, so the downloaded file can be
        // compared byte for byte.
        new Random(7).nextBytes(song);
        File source = new File(fixture.dir, "song.mp3");
        Files.write(source.toPath(), song);
        DownloadManager manager = DownloadManager.getInstance();
        String url = fixture.start().server.url() + "media/song.mp3";
        List<String> ranges = new CopyOnWriteArrayList<>();
        // A one-element array, so the route lambda reads the flag that the test clears before the
        // second round.
        boolean[] pausing = {true};
        // the server: the file in ranges; on the first round's third range the listener pauses
        fixture.server.route("/media/*", r -> {
            String range = r.headers.get("range");
            // The one-byte request "bytes=0-0" is not recorded, so only the ranges that carry data
            // are counted.
            if (!"bytes=0-0".equals(range)) ranges.add(range);
            // Waits up to 5 seconds for some bytes to be finished before pausing, so the pause
            // lands after real progress was made.
            if (pausing[0] && ranges.size() == 3) {
                long deadline = System.currentTimeMillis() + 5000;
                while (manager.getDownloadInfo(url).getFinished() == 0 && System.currentTimeMillis() < deadline) {
                    Thread.sleep(5);
                }
                manager.pause(url);
            }
            return FileEndpoints.serve(source, range);
        });
        File folder = Files.createTempDirectory("downloads").toFile();
        DownloadRequest request = new DownloadRequest.Builder().setUri(url).setFolder(folder).setName("song.mp3").setPriority(1).build();
        // Configures the manager with the application before any download starts.
        manager.checkConfig(RuntimeEnvironment.getApplication());

        Events first = new Events();
        manager.download(request, url, first);
        Waits.until(() -> first.paused);
        DownloadInfo stopped = manager.getDownloadInfo(url);
        long done = stopped.getFinished();
        assertEquals(MediaInfo.STATUS_PAUSED, stopped.getStatus());
        assertEquals(90000, stopped.getLength());
        assertTrue(done > 0 && done < 90000);
        // 90000 bytes in three parts of 30000 each. The list is sorted because the threads can ask
        // in any order.
        assertEquals(List.of("bytes=0-29999", "bytes=30000-59999", "bytes=60000-89999"),
                ranges.stream().sorted().collect(java.util.stream.Collectors.toList()));

        pausing[0] = false;
        ranges.clear();
        Events second = new Events();
        manager.download(request, url, second);
        // Waits for success or failure, so a failed download fails the assertion below instead of
        // waiting for ever.
        Waits.until(() -> second.completed || second.failed != null);
        assertTrue(second.completed);
        long fetched = 0;
        for (String range : ranges) {
            // For "bytes=30000-59999" the length is 59999 - 30000 + 1 = 30000.
            String[] ends = range.substring("bytes=".length()).split("-");
            fetched += Long.parseLong(ends[1]) - Long.parseLong(ends[0]) + 1;
        }
        // The resumed round fetches exactly the bytes not done before, so no byte is fetched twice
        // and none is skipped.
        assertEquals(90000 - done, fetched);
        assertArrayEquals(song, Files.readAllBytes(new File(folder, "song.mp3").toPath()));
        assertEquals(MediaInfo.STATUS_COMPLETE, manager.getDownloadInfo(url).getStatus());
    }
}

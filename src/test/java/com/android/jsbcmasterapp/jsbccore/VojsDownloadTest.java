/*
 * Drives one audio download end to end and checks how finished downloads are counted per album.
 * The class fixture serves a seeded block of random bytes as an mp3, and every test reopens the
 * LitePal tables first. The first test asks RadioSqlManager to download an episode and takes the
 * service intent that the request produces. It then runs DownloadService by hand and polls the
 * stored state until the record is listed with the served bytes on disk. The second test writes
 * album and media rows directly and calls setMediaCount once per media.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.android.jsbcmasterapp.jsbccore.vojsbase.sql.DownloadService;
import com.android.jsbcmasterapp.jsbccore.vojsbase.sql.RadioSqlManager;
import com.android.jsbcmasterapp.jsbccore.vojsbase.sql.SqlAlbum;
import com.android.jsbcmasterapp.jsbccore.vojsbase.sql.SqlMedia;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Configs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio download manager: a download goes through DownloadService into the LitePal tables. */
@RunWith(RobolectricTestRunner.class)
public class VojsDownloadTest {

    private static ServerFixture fixture;
    /**
     * Filled in startServer from Random(3), so the content is the same on every run and the
     * downloaded file can be compared byte for byte.
     */
    private static final byte[] SONG = new byte[50000];

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture();
        new Random(3).nextBytes(SONG);
        // The server serves fixture.dir, so a file written under files/ is reachable at url() +
        // "files/ep1.mp3", which is the address given to the episode below.
        File files = new File(fixture.dir, "files");
        files.mkdirs();
        Files.write(new File(files, "ep1.mp3").toPath(), SONG);
        // Started only after the file is written, so the first request already finds it.
        fixture.start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs before each test because Robolectric gives each test a new Application, and the tables
     * have to be opened against that one.
     */
    @Before
    public void openTables() {
        // as the app does once the user agreed to its terms (MyApplication.initThirdPartySDK)
        LitePal.initialize(app());
    }

    @Test
    public void aDownloadedEpisodeIsRecordedAndListed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Granted before the request, so the test runs as for a user who has already allowed
        // storage access.
        shadowOf(app()).grantPermissions(Configs.PERMESSION_WRITE);
        NewsListBean episode = new NewsListBean();
        episode.globalId = "m1";
        episode.title = "早班车第1期";
        episode.extraJsonBean = new ExtraJsonBean();
        episode.extraJsonBean.url = fixture.server.url() + "files/ep1.mp3";
        episode.extraJsonBean.duration = 120;
        RadioSqlManager sql = RadioSqlManager.getInstance();

        // The request returns the add_download_lst message and stores a record in state 0, but
        // getDownLoadMedia does not list it yet.
        assertEquals(app().getString(R.string.add_download_lst), sql.downloadMedia(activity, episode));
        assertEquals("recorded, not yet downloaded", 0, sql.getDownLoadState("m1"));
        assertTrue(sql.getDownLoadMedia().isEmpty());

        // The request only starts DownloadService, and Robolectric records that intent without
        // running it, so the test takes the intent and drives the service with startId 1.
        Intent command = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), command.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, command).create().startCommand(0, 1);
        // Polls until the record reaches state 6, because the service works in the background;
        // only after that do the listing and the local path hold the finished file.
        Waits.until(() -> sql.getDownLoadState("m1") == 6);

        List<NewsListBean> downloads = sql.getDownLoadMedia();
        assertEquals(1, downloads.size());
        assertEquals("早班车第1期", downloads.get(0).title);
        assertEquals("m1", downloads.get(0).globalId);
        // The file at getLocalFilePath must hold exactly the 50000 bytes the server sent.
        assertArrayEquals(SONG, Files.readAllBytes(new File(sql.getLocalFilePath("m1")).toPath()));
    }

    @Test
    public void eachFinishedEpisodeRaisesItsAlbumsCount() {
        SqlAlbum album = new SqlAlbum();
        album.GlobalID = "a1";
        album.Title = "早班车";
        // The album row is saved before its media rows, which point to it through AlbumGlobalID
        // "a1".
        album.save();
        for (String id : new String[]{"e1", "e2"}) {
            SqlMedia media = new SqlMedia();
            media.GlobalID = id;
            media.AlbumGlobalID = "a1";
            media.Href4audio = "http://audio.example/" + id + ".mp3";
            media.save();
            // Called once for each saved media with its audio address, so the two calls, for e1
            // and e2, must leave the album with a count of 2.
            RadioSqlManager.getInstance().setMediaCount(media.Href4audio);
        }
        List<SqlAlbum> albums = RadioSqlManager.getInstance().getAllAlbums();
        assertEquals(1, albums.size());
        assertEquals(2, albums.get(0).RadioDownLoadCount);
    }
}

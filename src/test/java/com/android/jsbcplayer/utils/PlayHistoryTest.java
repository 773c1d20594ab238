/*
 * Checks that play history reaches the statistic server and that an album's last play comes back
 * into the local database. A radio listen is recorded through two PlayHistoryUtils calls and read
 * back from the server's stored "playHistory" array. Album progress is then uploaded and synced
 * back through queryPlayhistory. One ServerFixture is shared by the whole class and stopped after
 * its last test.
 */
package com.android.jsbcplayer.utils;

import android.app.Application;

import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;

/** Play history goes to the statistic server; an album's last play comes back into the local database. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    /**
     * The query's starttime of 1000 becomes the first bound of the recorded interval: 1000 plus 30
     * listened seconds gives [[1000,1030]].
     */
    private static final String LIVE = "http://radio.test/r1.m3u8?starttime=1000";
    /**
     * Static so that it lives across the class: started once in startServer and stopped once in
     * stopServer.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture().start();
    }

    @AfterClass
    public static void stopServer() {
        // The player manager is a singleton, so it is released here as well as the server being
        // stopped.
        JSBCMediaPlayerManager.getInstance().release();
        fixture.server.stop();
    }

    /**
     * Adapts a ServerFixture.Outcome to the listener, so a test can block on ServerFixture.await
     * until the asynchronous request reports its code.
     */
    private static OnHttpRequestListener<Object> into(ServerFixture.Outcome<Object> outcome) {
        return new OnHttpRequestListener<Object>() {
            @Override
            public void onResult(int code, String message, Object data) {
                outcome.set(code, message, data);
            }
        };
    }

    @Test
    public void radioListeningAndAlbumProgressAreRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        // the addresses are fixed when the class loads, maybe in an earlier test against another server
        PlayHistoryUtils.ADD_PLAYHISTORY = Urls.serverMap.get("statistic") + "api/AudioCollect/Play";
        // The query address ends in "updateTimestamp=", so the value of that parameter is appended
        // after it.
        PlayHistoryUtils.QUERY_PLAYHISTORY = Urls.serverMap.get("statistic") + "api/AudioCollect/AlbumLastPlay?updateTimestamp=";

        // a radio channel listened to for 30 s from second 1000 of its stream, then its history uploaded
        JSBCMediaPlayerManager.getInstance().setChanelInfo("r1", "", "Radio One", 0, 0, 0);
        // Robolectric's ShadowMediaPlayer needs media info registered for a data source before a
        // player can use it; here the duration is -1 and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), new ShadowMediaPlayer.MediaInfo(-1, 0));
        PlayerBean live = new PlayerBean();
        live.setPlayId("r1");
        live.setPlayUrl(LIVE);
        JSBCMediaPlayerManager.getInstance().setProgram(live);
        // The first call opens the record; moving startTimeStamp back by 30 makes the second call
        // see 30 seconds of listening, hence the asserted duration of 30.
        PlayHistoryUtils.addPlayHistory(app, 0);
        PlayHistoryUtils.startTimeStamp -= 30;
        PlayHistoryUtils.addPlayHistory(app, 9);
        // The same array is read again further down, so the album upload's entry appears at index
        // 1 without a second lookup.
        JsonArray plays = fixture.server.data("playHistory").getAsJsonArray();
        // The upload runs asynchronously, so the test polls until the one radio entry has arrived.
        Waits.until(() -> plays.size() == 1);
        JsonObject radio = plays.get(0).getAsJsonObject();
        assertEquals("r1", radio.get("audioGlobalId").getAsString());
        assertEquals("[[1000,1030]]", radio.get("playList").toString());
        assertEquals(30, radio.get("duration").getAsInt());

        // on-demand progress in an album, then the server's last plays brought into the local database
        ServerFixture.Outcome<Object> sent = new ServerFixture.Outcome<>();
        // The asserted playPercent follows from 300 out of 600: 300 / 600 = 0.5.
        PlayHistoryUtils.addPlayHistory(app, 63, "alb1", "au2", new byte[]{1, 1, 0}, 600, 50, 300, into(sent));
        assertEquals(0, ServerFixture.await(sent).code);
        // No wait is needed here, because await on the listener has already returned after the
        // server answered.
        JsonObject album = plays.get(1).getAsJsonObject();
        assertEquals(0.5, album.get("playPercent").getAsDouble(), 0.001);
        // Before the sync the local time is 0, so uploading alone writes nothing locally.
        assertEquals(0, PlayHistoryUtils.queryLocalPlayTime(app, "alb1", "au2"));

        ServerFixture.Outcome<Object> synced = new ServerFixture.Outcome<>();
        PlayHistoryUtils.queryPlayhistory(app, into(synced));
        assertEquals(0, ServerFixture.await(synced).code);
        // After the sync the local database holds the uploaded position of 300, which can only
        // have come back from the server.
        assertEquals(300, PlayHistoryUtils.queryLocalPlayTime(app, "alb1", "au2"));
        assertEquals("au2", PlayHistoryUtils.queryPlayHistory(app, "alb1"));
    }
}

/*
 * Robolectric tests that drive the TV channel page against a stub server, checking the programme
 * guide rows, the stream the shared player picks and which container holds the player view.
 * startServer seeds two live channels (tv1, tv8) and a clip (v1), and writes programme times
 * around NOW: tv1 gets one programme on now and one coming next, and tv8 gets one that has ended
 * and carries a replay URL. JSBCMediaPlayer and JSBCMediaPlayerManager are singletons shared by
 * every page, so each test follows the player as pages pause, resume and close, and ends by
 * closing its pages. Loading is asynchronous, so the tests poll with Waits.until before they
 * assert.
 */
package com.android.jsbcmasterapp.tvdetail;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.MainActivity;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.Welcome;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.videodetail.VideoDetailActivity;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A TV channel page shows the channel's programme guide and plays the channel live. */
@RunWith(RobolectricTestRunner.class)
public class WatchTVDetailActivityTest {

    /**
     * Stream URLs the stub server hands out; before playing one, a test registers it with
     * ShadowMediaPlayer so the shadow player can prepare it.
     */
    private static final String LIVE = "http://tv.test/one/live.m3u8";
    private static final String NEWS = "http://tv.test/news/live.m3u8";
    private static final String REPLAY = "http://tv.test/news/replay.m3u8";
    private static final String CLIP = "http://video.test/clip.mp4";
    /**
     * Taken once when the class loads, so every programme time is an offset from one instant; e1
     * runs from NOW - 60000 (a minute ago) to NOW + 600000 (ten minutes on), which makes it tv1's
     * current programme.
     */
    private static final long NOW = System.currentTimeMillis();
    private static ServerFixture fixture;

    /**
     * A new SimpleDateFormat picks up the default zone when it is built, so the times come out in
     * whatever zone is default when the server is seeded.
     */
    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(t);
    }

    /**
     * zone is what ServerFixture.useZoneAtMidday returns and is made the default again in
     * stopServer; midday is the default just after that call.
     */
    private static TimeZone zone;
    private static TimeZone midday;

    @BeforeClass
    public static void startServer() throws Exception {
        // Must come before the fixture is built, because time() formats the programme times in the
        // default zone.
        zone = ServerFixture.useZoneAtMidday();
        midday = TimeZone.getDefault();
        // The guide rows are filtered by channelId: e1 and e2 belong to tv1, and n1 (two hours ago
        // until one hour ago, with url REPLAY) belongs to tv8.
        fixture = new ServerFixture()
                .write("articles", "[{\"globalId\":\"tv1\",\"title\":\"Channel One\",\"articleType\":80,"
                        + "\"liveInfo\":{\"defaultUrl\":\"" + LIVE + "\"}},{\"globalId\":\"tv8\",\"title\":\"News Channel\",\"articleType\":80,"
                        + "\"liveInfo\":{\"defaultUrl\":\"" + NEWS + "\"}},{\"globalId\":\"v1\",\"title\":\"Clip\",\"url\":\"" + CLIP + "\",\"articleType\":40}]")
                .write("programmes", "[{\"channelId\":\"tv1\",\"ID\":\"e1\",\"ProgramName\":\"News\",\"StartTime\":\""
                        + time(NOW - 60000) + "\",\"endTime\":\"" + time(NOW + 600000) + "\"},"
                        + "{\"channelId\":\"tv1\",\"ID\":\"e2\",\"ProgramName\":\"Drama\",\"StartTime\":\""
                        + time(NOW + 600000) + "\",\"endTime\":\"" + time(NOW + 4200000) + "\"},"
                        + "{\"channelId\":\"tv8\",\"ID\":\"n1\",\"ProgramName\":\"Morning\",\"StartTime\":\""
                        + time(NOW - 7200000) + "\",\"endTime\":\"" + time(NOW - 3600000) + "\",\"url\":\"" + REPLAY + "\"}]")
                .start();
    }

    /** Robolectric's alarm-manager shadow puts back the zone it first saw after each test. */
    @Before
    public void useMidday() {
        TimeZone.setDefault(midday);
    }

    @AfterClass
    public static void stopServer() {
        // The server stops first, then the default zone is put back.
        fixture.server.stop();
        TimeZone.setDefault(zone);
    }

    /** Opened (as its reminder opens it) over a video's page: the channel plays in its own frame, and back on the video page the picture is there again. */
    @Test
    public void channelPageShowsItsGuideAndPlaysLive() {
        // MediaInfo takes a duration of 3600000 ms and a preparation delay of 0, so the shadow
        // player prepares the stream at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The video page plays the clip first, and the wait makes sure it is really playing before
        // the channel page takes the player over.
        ActivityController<VideoDetailActivity> video = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("globalId_string", "v1")).setup();
        Waits.until(() -> CLIP.equals(JSBCMediaPlayer.getInstance().getCurrentPlayUrl()));
        // Pausing the video page is what happens when another activity opens over it.
        video.pause();
        // The intent names e2, the upcoming programme, but the assertions below expect the current
        // programme "News" and the live URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchTVDetailActivity.class)
                .putExtra("channelId", "tv1").putExtra("globalId_string", "e2");
        ActivityController<WatchTVDetailActivity> page = Robolectric.buildActivity(WatchTVDetailActivity.class, intent).setup();
        WatchTVDetailActivity activity = page.get();
        ListView programmes = activity.findViewById(Res.getWidgetID("rv_content"));
        // The guide arrives asynchronously; an empty adapter means the server has not answered
        // yet.
        Waits.until(() -> programmes.getAdapter().getCount() > 0);

        ListAdapter guide = programmes.getAdapter();
        // Only tv1's two programmes are listed, in start order; tv8's n1 is left out.
        assertEquals(2, guide.getCount());
        assertEquals("News", title(guide.getView(0, null, programmes)));
        assertEquals("Drama", title(guide.getView(1, null, programmes)));
        assertEquals("Channel One", ((TextView) activity.findViewById(Res.getWidgetID("tv_channel_name"))).getText().toString());
        assertEquals("News", ((TextView) activity.findViewById(Res.getWidgetID("tv_program_name"))).getText().toString());
        assertEquals(LIVE, JSBCMediaPlayer.getInstance().getCurrentPlayUrl());
        // Idling the main looper runs any posted work on the main thread before the player view's
        // parent is checked.
        ShadowLooper.idleMainLooper();
        assertSame(activity.findViewById(Res.getWidgetID("tv_player")), JSBCMediaPlayer.getInstance().getPlayerView().getParent());

        // The order follows going back: the channel page pauses, the video page resumes, then the
        // channel page is torn down, and the player view must be back in frame_player_video.
        page.pause();
        video.resume();
        page.stop().destroy();
        assertSame(video.get().findViewById(Res.getWidgetID("frame_player_video")), JSBCMediaPlayer.getInstance().getPlayerView().getParent());
        assertEquals("v1", JSBCMediaPlayerManager.getInstance().getCurrentProgram().getGlobalId());
        // After the channel page is gone the manager's current programme is the clip again, so one
        // toggle starts the clip, not the live stream.
        JSBCMediaPlayerManager.getInstance().playOrPause(); // the video page's play control
        Waits.until(() -> JSBCMediaPlayerManager.getInstance().isPlaying());
        assertEquals(CLIP, JSBCMediaPlayer.getInstance().getCurrentPlayUrl());
        video.pause().stop().destroy();
    }

    @Test
    public void aTvChannelTabBesideTheFirstPlaysOnlyWhileSelected() throws Exception {
        // Root node 1 has three children, ordered by orderNumber: node 11 (defaultSelect) is pager
        // item 0, tv1 is item 1 and tv8 is item 2.
        fixture.write("channels", "[{\"id\":1,\"nodeName\":\"首页\",\"nodeType\":1,\"articleType\":-1,\"orderNumber\":1},"
                + "{\"id\":11,\"parentId\":1,\"nodeName\":\"要闻\",\"nodeType\":1,\"articleType\":-1,\"orderNumber\":1,\"defaultSelect\":1},"
                + "{\"id\":14,\"parentId\":1,\"nodeName\":\"电视\",\"nodeType\":1,\"articleType\":80,\"extraId\":\"tv1\",\"orderNumber\":2},"
                + "{\"id\":15,\"parentId\":1,\"nodeName\":\"新闻台\",\"nodeType\":1,\"articleType\":80,\"extraId\":\"tv8\",\"orderNumber\":3}]");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NEWS), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(REPLAY), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Storing the current version code under guide_init lets Welcome start MainActivity
        // directly, and the next line takes that intent.
        Utils.saveIntData(app, "guide_init", Utils.obtainVersionCode(app)); // a returning user
        ActivityController<Welcome> welcome = Robolectric.buildActivity(Welcome.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        // The tab fragments sit in child fragment managers, so find searches them recursively
        // until tv1's fragment exists.
        Waits.until(() -> find(main.getSupportFragmentManager(), "tv1") != null);
        WatchTVDetailFragment tv = find(main.getSupportFragmentManager(), "tv1");
        ListView programmes = tv.getView().findViewById(Res.getWidgetID("rv_content"));
        Waits.until(() -> programmes.getAdapter().getCount() == 2);
        // The pager builds the page next to the selected one, so tv1's fragment and guide are
        // ready while nothing plays.
        assertFalse(JSBCMediaPlayerManager.getInstance().isPlaying()); // built beside the first tab, not shown

        // The fragment's view is attached directly to the ViewPager, and item 1 is tv1.
        ViewPager pager = (ViewPager) tv.getView().getParent();
        pager.setCurrentItem(1);
        Waits.until(() -> JSBCMediaPlayerManager.getInstance().isPlaying());
        assertEquals(LIVE, JSBCMediaPlayer.getInstance().getCurrentPlayUrl());
        assertFalse(JSBCMediaPlayerManager.getInstance().isLiveBack());
        pager.setCurrentItem(2); // the other channel plays, a past programme of it as a replay, then back on the first, the first live again, in its own frame
        Waits.until(() -> NEWS.equals(JSBCMediaPlayer.getInstance().getCurrentPlayUrl()) && JSBCMediaPlayerManager.getInstance().isPlaying());
        ListView news = find(main.getSupportFragmentManager(), "tv8").getView().findViewById(Res.getWidgetID("rv_content"));
        // tv8 has exactly one programme, n1; its row must be laid out as a child before it can be
        // clicked.
        Waits.until(() -> news.getChildCount() == 1);
        // Clicking an ended programme plays its url as a replay, which is what isLiveBack reports.
        news.getChildAt(0).performClick();
        Waits.until(() -> REPLAY.equals(JSBCMediaPlayer.getInstance().getCurrentPlayUrl()));
        assertTrue(JSBCMediaPlayerManager.getInstance().isLiveBack());
        // Going back to tv1 plays live again rather than keeping tv8's replay, and the player view
        // returns to tv1's own tv_player.
        pager.setCurrentItem(1);
        Waits.until(() -> JSBCMediaPlayerManager.getInstance().isPlaying());
        assertEquals(LIVE, JSBCMediaPlayer.getInstance().getCurrentPlayUrl());
        assertFalse(JSBCMediaPlayerManager.getInstance().isLiveBack());
        assertSame(tv.getView().findViewById(Res.getWidgetID("tv_player")), JSBCMediaPlayer.getInstance().getPlayerView().getParent());
        // Leaving for the first tab stops playback at once; this check runs without waiting.
        pager.setCurrentItem(0);
        assertFalse(JSBCMediaPlayerManager.getInstance().isPlaying());
        controller.pause().stop().destroy(); // its receivers go with it
        welcome.pause().stop().destroy();
        // The manager is a singleton, so it is released so that other tests do not inherit its
        // state.
        JSBCMediaPlayerManager.getInstance().release();
    }

    /**
     * Depth-first search: a WatchTVDetailFragment whose extraId is a different channel is skipped
     * without searching its children, and the result is null when nothing matches, so callers wait
     * on it.
     */
    private static WatchTVDetailFragment find(FragmentManager manager, String channel) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof WatchTVDetailFragment) {
                if (channel.equals(f.getArguments().getString("extraId"))) return (WatchTVDetailFragment) f;
                continue;
            }
            WatchTVDetailFragment found = find(f.getChildFragmentManager(), channel);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Reads the tv_title text of a guide row built by the adapter's getView.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(Res.getWidgetID("tv_title"))).getText().toString();
    }
}

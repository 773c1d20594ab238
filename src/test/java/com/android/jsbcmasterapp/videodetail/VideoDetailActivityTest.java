/*
 * Serves three videos: v1 and v2 in album channel alb with addresses EP1 and EP2, and v3 "Trailer"
 * with no album and no url. Each test first registers media info for the addresses it plays with
 * ShadowMediaPlayer. It then opens VideoDetailActivity for v1 through the "globalId_string" extra,
 * waits with Waits.until for the asynchronous loading, and checks the shared JSBCMediaPlayer and
 * JSBCMediaPlayerManager singletons. These singletons outlive a single test, so each test destroys
 * its activity and the class releases the player in stopServer. count and unit search a view tree
 * for BaseSmallestUnitView controls by key.
 */
package com.android.jsbcmasterapp.videodetail;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.R;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.customviews.JSBCPlayerSkinView;
import com.android.jsbcplayer.customviews.smallUtils.BaseSmallestUnitView;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.widget.FloatingWindowService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's page plays it; its album list plays another video of the album on the same page. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    /**
     * The same strings are written into the article JSON and registered with ShadowMediaPlayer, so
     * the two must match.
     */
    private static final String EP1 = "http://video.test/ep1.mp4";
    private static final String EP2 = "http://video.test/ep2.mp4";
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // isAlbum 1 with channelId alb ties v1 and v2 into one album. v3 has neither and carries
        // no url.
        fixture = new ServerFixture()
                .write("channels", "[{\"id\":\"alb\",\"parentId\":\"0\",\"nodeName\":\"Album\"}]")
                .write("articles", "[{\"globalId\":\"v1\",\"title\":\"Episode 1\",\"articleFrom\":\"Station\",\"channelId\":\"alb\","
                        + "\"isAlbum\":1,\"url\":\"" + EP1 + "\",\"orderIndex\":1,\"articleType\":40},"
                        + "{\"globalId\":\"v2\",\"title\":\"Episode 2\",\"articleFrom\":\"Station\",\"channelId\":\"alb\","
                        + "\"isAlbum\":1,\"url\":\"" + EP2 + "\",\"orderIndex\":2,\"articleType\":40},"
                        + "{\"globalId\":\"v3\",\"title\":\"Trailer\",\"articleFrom\":\"Station\",\"articleType\":40}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        // Releases the shared player before the server stops.
        JSBCMediaPlayerManager.getInstance().release();
        fixture.server.stop();
    }

    @Test
    public void pagePlaysTheVideoAndTheAlbumListSwitchesToAnother() {
        // MediaInfo(60000, 0) is a 60 s duration with no preparation delay, registered so the
        // shadow player can prepare this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EP1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EP2), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("globalId_string", "v1");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        VideoDetailActivity page = controller.get();
        TextView title = page.findViewById(Res.getWidgetID("tv_title"));
        // The title shows up only once the article has loaded.
        Waits.until(() -> "Episode 1".equals(title.getText().toString()));
        assertEquals("Station", ((TextView) page.findViewById(Res.getWidgetID("tv_source"))).getText().toString());
        assertEquals(EP1, JSBCMediaPlayer.getInstance().getCurrentPlayUrl());
        ViewGroup player = page.findViewById(Res.getWidgetID("fl_player"));
        JSBCPlayerSkinView skin = (JSBCPlayerSkinView) player.getChildAt(0);
        // The shared player view must sit inside this page's skin, in its frame_player_video.
        assertSame(skin.findViewById(Res.getWidgetID("frame_player_video")), JSBCMediaPlayer.getInstance().getPlayerView().getParent());

        View albumMore = page.findViewById(Res.getWidgetID("tv_album_more"));
        // Shown because v1 belongs to an album.
        assertEquals(View.VISIBLE, albumMore.getVisibility());
        albumMore.performClick();
        VideoAlbumMoreVideoDialog dialog = (VideoAlbumMoreVideoDialog) ShadowDialog.getLatestDialog();
        // The dialog loads its list asynchronously, and mlist stays null until then. The 2 is v1
        // and v2; v3 is not in the album.
        Waits.until(() -> dialog.getMlist() != null);
        assertEquals(2, dialog.getMlist().size());
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Measure and layout make the RecyclerView create its rows so they can be searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View episode2 = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(Res.getWidgetID("tv_title"));
            // The click target is the row holding the title. episode2 stays null, and the click
            // below throws, if no row shows "Episode 2".
            if (rowTitle != null && "Episode 2".equals(rowTitle.getText().toString())) episode2 = (View) rowTitle.getParent();
        }
        episode2.performClick();
        // The title on this same page changes, so the switch happens in place rather than through
        // a new activity.
        Waits.until(() -> "Episode 2".equals(title.getText().toString()));
        assertEquals(EP2, JSBCMediaPlayer.getInstance().getCurrentPlayUrl());
        controller.pause().stop().destroy(); // its player skin goes with it
    }

    /** Switching to a video that has no address stops the one playing, also once the page is back in front. */
    @Test
    public void switchingToAVideoWithNoAddressStopsThePlayingOne() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EP1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("globalId_string", "v1");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        VideoDetailActivity page = controller.get();
        TextView title = page.findViewById(Res.getWidgetID("tv_title"));
        // Waits for playback as well as the title, so there is a playing video for v3 to stop.
        Waits.until(() -> "Episode 1".equals(title.getText().toString()) && JSBCMediaPlayerManager.getInstance().isPlaying());
        page.loadVideo("v3");
        Waits.until(() -> "Trailer".equals(title.getText().toString()));
        assertFalse(JSBCMediaPlayerManager.getInstance().isPlaying());
        // Runs the page's pause and resume steps, then drains the main looper so any posted
        // restart would have run before the check.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(JSBCMediaPlayerManager.getInstance().isPlaying());
        controller.pause().stop().destroy();
    }

    /** The page's player is the skin with the configured controls; its small-window control opens the floating window. */
    @Test
    public void playerControlsShowAndTheSmallWindowControlOpensTheFloatingWindow() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EP1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("globalId_string", "v1");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        VideoDetailActivity page = controller.get();
        ViewGroup player = page.findViewById(Res.getWidgetID("fl_player"));
        // The controls are added asynchronously, so the test waits until both keyed units exist.
        Waits.until(() -> unit(player, "playOrPause") != null && unit(player, "playSmall") != null);
        View controls = player.findViewById(Res.getWidgetID("frame_player_controller"));
        assertEquals(View.VISIBLE, controls.getVisibility());
        Waits.until(() -> EP1.equals(JSBCMediaPlayer.getInstance().getCurrentPlayUrl()));
        // Clears earlier starts so getNextStartedService returns the one the click makes.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        unit(player, "playSmall").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingWindowService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds it and delivers
        // the Intent with flags 0 and startId 1.
        ServiceController<FloatingWindowService> service = Robolectric.buildService(FloatingWindowService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The view two levels above the player view must be attached to a window, showing the
        // floating window was added.
        View window = (View) JSBCMediaPlayer.getInstance().getPlayerView().getParent().getParent();
        assertTrue(window.isAttachedToWindow());
        // The page's controls are hidden while the video plays in the floating window.
        assertEquals(View.INVISIBLE, controls.getVisibility());

        // A second start with CANCEL set and startId 2 closes the window.
        service.withIntent(new Intent(started).putExtra(FloatingWindowService.CANCEL, true)).startCommand(0, 2); // the window's close
        assertEquals(View.VISIBLE, controls.getVisibility());
        // After closing, the player view is back inside the page's own video frame.
        assertSame(player.findViewById(Res.getWidgetID("frame_player_video")), JSBCMediaPlayer.getInstance().getPlayerView().getParent());
        controller.pause().stop().destroy(); // its player skin goes with it
    }

    /** Going full screen builds the bottom bar again for that screen; it shows its seek bar once. */
    @Test
    public void theFullScreenBottomBarShowsOneSeekBar() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EP1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("globalId_string", "v1");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        ViewGroup player = controller.get().findViewById(Res.getWidgetID("fl_player"));
        Waits.until(() -> unit(player, "fullScreen") != null);
        unit(player, "fullScreen").performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the seek bar comes a second after the buttons
        // Counts across the whole decor view, so a seek bar left behind by the bar that was
        // replaced would make the count 2.
        assertEquals(1, count(controller.get().getWindow().getDecorView(), "seekBar"));
        controller.pause().stop().destroy();
    }

    /** A finger drawn up the left half of the picture brightens the page's window. */
    @Test
    public void aSwipeUpTheLeftHalfBrightensTheScreen() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EP1), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("globalId_string", "v1");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        View gestures = controller.get().findViewById(Res.getWidgetID("frame_player_controller")).findViewById(R.id.linear_center);
        // y falls from 400 to 300 to 100, a move upward, at x = 10 in the left half, 100 ms apart.
        float[] ys = {400, 300, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        // obtain(downTime 0, eventTime, action, x, y, metaState 0) sends a down followed by two
        // moves.
        for (int i = 0; i < 3; i++) gestures.dispatchTouchEvent(MotionEvent.obtain(0, i * 100L, actions[i], 10, ys[i], 0));
        // The window's brightness attribute must end above half.
        assertTrue(controller.get().getWindow().getAttributes().screenBrightness > 0.5f);
        controller.pause().stop().destroy();
    }

    /**
     * Adds 1 if the root itself is a unit with this key, then the counts of all its children,
     * recursively. The loop does not run for a view that is not a ViewGroup.
     */
    private static int count(View root, String key) {
        int n = root instanceof BaseSmallestUnitView && key.equals(((BaseSmallestUnitView) root).getKey()) ? 1 : 0;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            n += count(((ViewGroup) root).getChildAt(i), key);
        }
        return n;
    }

    /**
     * Depth-first search that checks the root before its children and returns the first match, or
     * null when none matches.
     */
    private static BaseSmallestUnitView unit(View root, String key) {
        if (root instanceof BaseSmallestUnitView && key.equals(((BaseSmallestUnitView) root).getKey())) return (BaseSmallestUnitView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            BaseSmallestUnitView found = unit(((ViewGroup) root).getChildAt(i), key);
            if (found != null) return found;
        }
        return null;
    }
}

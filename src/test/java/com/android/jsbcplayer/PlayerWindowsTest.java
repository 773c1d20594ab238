/*
 * Tests the windows and panels around the player skin while the singleton player manager plays an
 * album of three programmes. Before each test, a skin is put on a plain activity and the album is
 * handed to the manager, and after it both are released and the saved screen size is put back. The
 * tests drive the skin by tapping units by key and by clicking rows in its panels, drive the
 * floating-window service and `PlayerService` with intents, and check the current play address,
 * static fields and the intents that were started.
 */
package com.android.jsbcplayer;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentLiveDisplayActivity;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.beans.SmallestUnitBean;
import com.android.jsbcplayer.customviews.JSBCPlayerSkinView;
import com.android.jsbcplayer.customviews.controllerviews.VCAudioTwoView;
import com.android.jsbcplayer.customviews.controllerviews.VCCenterAudioView;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;
import com.android.jsbcplayer.service.PlayerService;
import com.android.jsbcplayer.subscribe.eventmsg.MotionEventMessage;
import com.android.jsbcplayer.widget.AlbumOnDemandFunView;
import com.android.jsbcplayer.widget.FloatingWindowService;
import com.android.jsbcplayer.widget.FunctionView;
import com.android.jsbcplayer.widget.InProjectionFunView;
import com.android.jsbcplayer.widget.ProjectionFunView;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Around a page's player, playing an album of three videos: floating window, side panels, the page of what plays. */
@RunWith(RobolectricTestRunner.class)
public class PlayerWindowsTest {

    /**
     * Robolectric's application for this test, used to build intents and read started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The manager is a singleton shared by all tests, so `tearDown` must release it for the next
     * test to start clean.
     */
    private final JSBCMediaPlayerManager manager = JSBCMediaPlayerManager.getInstance();
    private JSBCPlayerSkinView skin;
    /**
     * Read when each test instance is built, before any test changes the static screen size, and
     * written back in `tearDown`.
     */
    private final int screenWidth = MyApplication.width, screenHeight = MyApplication.height;

    @Before
    public void playAlbumOnAPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The skin is made with the activity as its context and placed on it before `initContext`
        // is called.
        skin = new JSBCPlayerSkinView(page);
        page.setContentView(skin);
        skin.initContext();
        List<PlayerBean> programs = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            String url = "http://video.test/part" + i + ".mp4";
            // Each address gets a 60000 ms media info, without which Robolectric's media player
            // rejects the source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            PlayerBean program = new PlayerBean();
            program.setGlobalId("part" + i);
            program.setPlayUrl(url);
            programs.add(program);
        }
        // Only the fifth argument differs from the later call with `r1`. With 1 here, a
        // notification tap opens the album page; with 0, it opens the live page.
        manager.setChanelInfo("alb", "", "Album", 5, 1, 0);
        // Index 0 makes `part1` the programme that plays first.
        manager.setProgram(programs, 0);
        // Runs what the manager queued on the main thread, so the skin reflects the playing album
        // before any test starts.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The skin is released before the manager.
        skin.release();
        manager.release();
        MyApplication.width = screenWidth;
        MyApplication.height = screenHeight;
    }

    /**
     * A text unit carrying the key is built and clicked; the tests then find, inside the skin, the
     * panel that the key opens.
     */
    private void tapUnit(String key) {
        SmallestUnitBean unit = new SmallestUnitBean();
        unit.key = key;
        unit.viewType = "text";
        unit.getSmallestUnitView().performClick();
    }

    /**
     * Depth-first, parent before children, the root itself included. It returns the first view of
     * the type, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A measure spec of 0 is unspecified with size 0. The layout then sizes the list so rows are
     * bound, and `getChildAt` returns null for an index past the bound rows.
     */
    private static View row(FunctionView<?> panel, int index) {
        RecyclerView rows = panel.findViewById(Res.getWidgetID("reyclerview"));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(index);
    }

    private static void drag(int action, int x, int y) {
        // The event has down and event times of 0 and no meta state. It goes through the player's
        // event bus rather than to a view, as the floating window's drag handling receives it
        // there.
        MediaEventBus.sendMessage(new MotionEventMessage(MotionEvent.obtain(0, 0, action, x, y, 0), true));
    }

    @Test
    public void floatingWindowTakesThePictureFollowsDragsAndCloses() {
        // A known screen size, restored in `tearDown`, so the window position after the drag is
        // fixed.
        MyApplication.width = 1080;
        MyApplication.height = 1920;
        ServiceController<FloatingWindowService> window = Robolectric.buildService(FloatingWindowService.class,
                new Intent(app, FloatingWindowService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The player view's grandparent is taken as the floating window's root, the view added to
        // the window manager.
        View display = (View) JSBCMediaPlayer.getInstance().getPlayerView().getParent().getParent();
        assertTrue(display.isAttachedToWindow());
        drag(MotionEvent.ACTION_DOWN, 500, 500);
        // The move is 50 pixels left and 40 down from the press at 500,500.
        drag(MotionEvent.ACTION_MOVE, 450, 540);
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) display.getLayoutParams();
        // Joining both coordinates into one string checks them in a single assertion and shows
        // both if it fails.
        assertEquals("250,340", at.x + "," + at.y);

        // The same service gets a second start command, with start id 2, carrying the cancel
        // extra.
        window.withIntent(new Intent(app, FloatingWindowService.class).putExtra(FloatingWindowService.CANCEL, true)).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertFalse(display.isAttachedToWindow());
    }

    /** The small-window button tapped again while the window shows: closing then leaves no window behind. */
    @Test
    public void floatingWindowStartedTwiceClosesCompletely() {
        ServiceController<FloatingWindowService> window = Robolectric.buildService(FloatingWindowService.class,
                new Intent(app, FloatingWindowService.class)).create().startCommand(0, 1);
        View first = (View) JSBCMediaPlayer.getInstance().getPlayerView().getParent().getParent();
        // A second plain start while the window already shows must not leave the first window
        // attached once cancel arrives.
        window.withIntent(new Intent(app, FloatingWindowService.class)).startCommand(0, 2);
        window.withIntent(new Intent(app, FloatingWindowService.class).putExtra(FloatingWindowService.CANCEL, true)).startCommand(0, 3);
        ShadowLooper.idleMainLooper();
        assertFalse(first.isAttachedToWindow());
    }

    /** Without the overlay permission (an app op from Android 8) no window is made: the permission's settings page opens. */
    @Test
    public void floatingWindowWithoutOverlayPermissionOpensItsSettingsPage() {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Marks the overlay app op as errored for this app's uid and package, so the permission
        // counts as denied.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Robolectric.buildService(FloatingWindowService.class, new Intent(app, FloatingWindowService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The settings page is started from a service context, and Android requires
        // `FLAG_ACTIVITY_NEW_TASK` for that.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void programListPlaysTheRowTapped() {
        tapUnit("program");
        AlbumOnDemandFunView panel = find(skin, AlbumOnDemandFunView.class);
        // Row 0 is `part1`, which is playing, so its playing marker must be visible.
        assertEquals(View.VISIBLE, row(panel, 0).findViewById(Res.getWidgetID("living_layout")).getVisibility());
        // Tapping row 2 switches playback to the third programme.
        row(panel, 2).performClick();
        assertEquals("http://video.test/part3.mp4", JSBCMediaPlayer.getInstance().getCurrentPlayUrl());
        // A click on the panel itself closes it, and it is removed from the skin.
        panel.performClick();
        assertNull(find(skin, AlbumOnDemandFunView.class));
    }

    @Test
    public void castingToADeviceShowsItsPanelUntilLeft() {
        tapUnit("tvProject");
        ProjectionFunView devices = find(skin, ProjectionFunView.class);
        // The panel is given one device directly instead of by discovery.
        devices.setData(Collections.singletonList(new Device<>("uuid:tv-1", new DeviceDetails("Living room TV"), null)));
        row(devices, 0).performClick();
        // The device id is kept in a static field, and local playback stops while casting.
        assertEquals("uuid:tv-1", ProjectionFunView.connectDeviceId);
        assertFalse(manager.isPlaying());
        InProjectionFunView casting = find(skin, InProjectionFunView.class);
        assertEquals("Living room TV", ((TextView) casting.findViewById(Res.getWidgetID("device_name"))).getText().toString());
        // Changing device shows the device panel again, while the casting panel stays reachable
        // for the exit tap.
        casting.findViewById(Res.getWidgetID("change_device")).performClick();
        assertNotNull(find(skin, ProjectionFunView.class));
        casting.findViewById(Res.getWidgetID("exit_projection")).performClick();
        // Leaving the cast clears the static device id.
        assertNull(ProjectionFunView.connectDeviceId);
    }

    /** The second audio face, rebuilt for full screen, holds only the full-screen layout, with the title. */
    @Test
    public void audioFaceTwoRebuiltForFullScreenHoldsOneLayout() {
        VCCenterAudioView audio = find(skin, VCCenterAudioView.class);
        // Audio face 2 is chosen before the state call that rebuilds it.
        audio.setAudioType(2);
        audio.setAudioTitle("Part one");
        audio.setVideoCurrentState(true, false);
        VCAudioTwoView face = find(audio, VCAudioTwoView.class);
        // Exactly one child means the rebuild replaced the face's layout instead of adding to it.
        assertEquals(1, face.getChildCount());
        assertEquals("Part one", ((TextView) face.findViewById(Res.getWidgetID("tv_audio_title"))).getText().toString());
    }

    /** A tap on the player notification (PlayerService action 101). */
    private Intent tapNotification() {
        Intent tap = new Intent(app, PlayerService.class).putExtra(PlayerService.FLAG_ACTION, 101);
        // A fresh service handles the tap, and the activity it starts is read back from the
        // application.
        Robolectric.buildService(PlayerService.class, tap).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationOpensThePageOfWhatPlays() {
        // Moves to index 1, so the album page must open at `part2` with `play_index` 1.
        manager.setProgramIndex(1);
        Intent album = tapNotification();
        assertEquals("com.vojs.enjoy.listen.album.AlbumPlayActivity", album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("play_index", -1));
        assertEquals("part2", album.getStringExtra("globalId"));

        // Switching to a channel whose fifth argument is 0 makes the same tap open the live page,
        // with the id and type in the `argument` bundle.
        manager.setChanelInfo("r1", "", "Radio One", 5, 0, 0);
        Intent live = tapNotification();
        assertEquals(FragmentLiveDisplayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("r1", live.getBundleExtra("argument").getString("id"));
        assertEquals(5, live.getBundleExtra("argument").getInt("type"));
    }
}

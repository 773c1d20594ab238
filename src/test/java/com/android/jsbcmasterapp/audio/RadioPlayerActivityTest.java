/*
 * Robolectric tests for the radio player page reached from an AudioBean route, against a stub
 * server that holds one audio article. Each test binds a RadioPlayService it built itself as the
 * app's service for that component and registers the audio URL with ShadowMediaPlayer. It then
 * calls Route, takes the intent that Route started and builds RadioPlayerActivity from that
 * intent. After each test the hook exits the player manager and clears its service field, so the
 * next test's binding is the one that gets used.
 */
package com.android.jsbcmasterapp.audio;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.audio.view.RadioDemandDialog;
import com.android.jsbcmasterapp.model.type.AudioBean;
import com.android.jsbcmasterapp.service.RadioPlayService;
import com.android.jsbcmasterapp.utils.RadioPlayManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An audio list item opens the radio player page, which plays it; its button pauses it, its list button lists what it plays. */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayerActivityTest {

    private static final String AUDIO = "http://radio.test/story.mp3";
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture()
                .write("articles", "[{\"globalId\":\"au1\",\"title\":\"Bedtime Story\",\"articleType\":50,\"url\":\"" + AUDIO + "\"}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /** The player manager is a process-wide singleton: later tests bind their own service. */
    @After
    public void unbindPlayer() throws Exception {
        // The playback is exited first; playService is private, so it is set to null by
        // reflection, and getDeclaredField throws NoSuchFieldException if that name no longer
        // exists.
        RadioPlayManager.getInstance().exit();
        Field service = RadioPlayManager.class.getDeclaredField("playService");
        service.setAccessible(true);
        service.set(RadioPlayManager.getInstance(), null);
    }

    @Test
    public void listItemOpensThePlayerWhichPlaysIt() {
        Application app = RuntimeEnvironment.getApplication();
        RadioPlayService service = Robolectric.buildService(RadioPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioPlayService.class), service.onBind(null));
        // MediaInfo(600000, 0) means a 10-minute track with no preparation delay, so it is still
        // playing when the button is tested.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(600000, 0));

        AudioBean item = new AudioBean();
        item.globalId = "au1";
        // Route receives the bean as both target and data, and it starts the player page instead
        // of playing directly.
        item.Route(app, item);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RadioPlayerActivity.class.getName(), opened.getComponent().getClassName());

        RadioPlayerActivity page = Robolectric.buildActivity(RadioPlayerActivity.class, opened).setup().get();
        // Playback begins only after the page is set up, so the test polls for it.
        Waits.until(() -> service.isPlaying());
        assertEquals(AUDIO, RadioPlayManager.getInstance().getUrl());
        TextView title = page.findViewById(Res.getWidgetID("tv_title"));
        // The title is filled in from the server's article, so it may arrive after setup.
        Waits.until(() -> "Bedtime Story".equals(title.getText().toString()));

        // The play button pauses a track that is playing, and the manager records the paused
        // state.
        page.findViewById(Res.getWidgetID("iv_play")).performClick();
        assertFalse(service.isPlaying());
        assertTrue(RadioPlayManager.getInstance().isPause());

        // the launcher measures the screen before any page; the panel takes its width and half its height
        MyApplication.getScreenSize(page);
        // The list button shows a RadioDemandDialog; idling the main looper lets the dialog fill
        // its row.
        page.findViewById(Res.getWidgetID("tv_list")).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list instanceof RadioDemandDialog);
        ShadowLooper.idleMainLooper();
        TextView row = list.findViewById(Res.getWidgetID("radio_title_tv"));
        assertEquals("Bedtime Story", row.getText().toString());
    }

    @Test
    public void itsButtonPlaysTheItemAgainAfterItEnded() {
        Application app = RuntimeEnvironment.getApplication();
        RadioPlayService service = Robolectric.buildService(RadioPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioPlayService.class), service.onBind(null));
        // This time the track lasts 60 s, so the idle below can carry playback past its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(60000, 0));

        AudioBean item = new AudioBean();
        item.globalId = "au1";
        item.Route(app, item);
        ActivityController<RadioPlayerActivity> page = Robolectric.buildActivity(RadioPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Waits.until(() -> service.isPlaying());
        // Advancing the main looper's clock by 61 s, one second past the 60 s duration, lets the
        // completion run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(service.isPlaying());

        // After completion the same button starts the track again instead of pausing it.
        page.get().findViewById(Res.getWidgetID("iv_play")).performClick();
        Waits.until(() -> service.isPlaying());
        // The page is taken through pause, stop and destroy once the check is done.
        page.pause().stop().destroy();
    }
}

/*
 * Tests that one programme played through the player manager reports its states to a subscribed
 * controller, and that `PlayerService` commands seek and pause it. The controller registers on the
 * player's event bus and records each `state` value in order. The manager is given the programme,
 * and the test checks that it plays and that the service was asked to show. The service is then
 * started with a seek action and a pause action, and the position and last state are checked.
 */
package com.android.jsbcplayer.service;

import android.app.Application;
import android.content.Intent;

import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;
import com.android.jsbcplayer.mediaplayer.JSBCMediaPlayer;
import com.android.jsbcplayer.mediaplayer.JSBCPlayState;
import com.android.jsbcplayer.mediaplayer.JSBCSubscribe;
import com.android.jsbcplayer.mediaplayer.MediaEventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A programme played by the manager reports its states to a controller; PlayerService pauses and seeks it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /**
     * Registered with 60000 ms of media info in the test, so Robolectric's media player can
     * prepare it.
     */
    private static final String URL = "http://video.test/news.mp4";

    /** A controller as the skins are: subscribed to the player's events. */
    public static class Controller {
        final List<Integer> states = new ArrayList<>();

        @JSBCSubscribe
        public void onJSBCPlayerEvent(Object event) throws Exception {
            JSONObject msg = new JSONObject(String.valueOf(event));
            if ("state".equals(msg.optString("type"))) states.add(msg.getInt("value"));
        }
    }

    /**
     * A new controller for each test instance, unregistered in `tearDown` so that later tests'
     * events do not reach it.
     */
    private final Controller controller = new Controller();

    @After
    public void tearDown() {
        MediaEventBus.unRegister(controller);
        // The manager is a singleton, so releasing it keeps this programme from playing on into
        // other tests.
        JSBCMediaPlayerManager.getInstance().release();
    }

    /**
     * Each command builds and starts a new service with the action and `progress` extras, then
     * idles the main looper so queued work is done before the assertions.
     */
    private void command(int action, int progress) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerService.class)
                .putExtra(PlayerService.FLAG_ACTION, action).putExtra("progress", progress);
        Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void playsThenPausesAndSeeksThroughTheServiceActions() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaEventBus.register(controller);
        PlayerBean program = new PlayerBean();
        program.setTitle("Evening news");
        program.setPlayUrl(URL);
        program.setCanPlay(true);

        // Handing the manager a programme that can play starts it; idling lets the start reach the
        // player and the bus.
        JSBCMediaPlayerManager.getInstance().setProgram(program);
        ShadowLooper.idleMainLooper();
        assertTrue(JSBCMediaPlayerManager.getInstance().isPlaying());
        assertTrue(controller.states.toString(), controller.states.contains(JSBCPlayState.START));
        // Starting playback is expected to start `PlayerService` itself, with action 1.
        Intent shown = shadowOf(app).getNextStartedService();
        assertEquals(1, shown.getIntExtra(PlayerService.FLAG_ACTION, 0));

        // Action 4 seeks to the `progress` value: 30000 ms, halfway through the 60000 ms of media.
        command(4, 30000);
        assertEquals(30000, JSBCMediaPlayer.getInstance().getCurrentPosition());

        // Action 2 pauses; its `progress` of 0 is not checked, and the pause must also be the last
        // state the controller saw.
        command(2, 0);
        assertFalse(JSBCMediaPlayerManager.getInstance().isPlaying());
        assertEquals(JSBCPlayState.PAUSE, (int) controller.states.get(controller.states.size() - 1));
    }
}

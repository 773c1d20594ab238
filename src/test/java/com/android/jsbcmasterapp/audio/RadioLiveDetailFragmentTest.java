/*
 * Robolectric test that fetches a radio channel's programme list from a stub server through
 * HomBiz, shows it in RadioLiveDetailFragment and drives its two rows: a programme airing now and
 * one starting later. Every programme time is derived from NOW, fixed when the class loads, and
 * formatted with the default time zone; the zone returned by ServerFixture.useZoneAtMidday becomes
 * the default again after the class. A click on the live row has to reach a RadioPlayService, so
 * the test binds a service it built itself and registers the stream with ShadowMediaPlayer. The
 * booking of the later row is then followed through the appointment database, the "jpush_local"
 * preferences, the alarm, the notification and the RadioDetailActivity it opens, and finally
 * cancelled.
 */
package com.android.jsbcmasterapp.audio;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.android.jsbcmasterapp.MainActivity;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.service.RadioPlayService;
import com.android.jsbcmasterapp.utils.RadioPlayManager;
import com.android.jsbcmasterapp.utils.db.AppointmentDBDao;

import org.json.JSONObject;
import org.junit.AfterClass;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A radio channel's programme list plays its live stream, and books a later programme. */
@RunWith(RobolectricTestRunner.class)
public class RadioLiveDetailFragmentTest {

    private static final String LIVE = "http://radio.test/morning.mp3";
    private static ServerFixture fixture;
    /**
     * Captured once, so the server data and the assertions agree on the same instant.
     */
    private static final long NOW = System.currentTimeMillis();
    /**
     * Rounds NOW down to a whole minute and adds 11 minutes; for example 10:03:40 gives 10:14:00.
     * Because the value is a whole minute, the second-precision strings lose nothing and LATER -
     * 300000 can be compared exactly. It also always falls after Morning's end at NOW + 10
     * minutes.
     */
    private static final long LATER = (NOW / 60000 + 11) * 60000;

    /**
     * Formats with second precision in the current default time zone, so the zone must be set
     * before this is first called.
     */
    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(t);
    }

    private static TimeZone zone;

    @BeforeClass
    public static void startServer() throws Exception {
        // The previous default zone is kept here so stopServer can restore it.
        zone = ServerFixture.useZoneAtMidday();
        // p1 began a minute ago, runs ten more minutes and carries the live URL; p2 starts at
        // LATER, lasts an hour and has no URL.
        fixture = new ServerFixture()
                .write("articles", "[{\"globalId\":\"r1\",\"extraId\":\"r1x\",\"title\":\"Radio One\",\"articleType\":40}]")
                .write("programmes", "[{\"channelId\":\"r1\",\"ID\":\"p1\",\"ProgramName\":\"Morning\",\"StartTime\":\""
                        + time(NOW - 60000) + "\",\"endTime\":\"" + time(NOW + 600000) + "\",\"audioLiveUrl\":\"" + LIVE + "\"},"
                        + "{\"channelId\":\"r1\",\"ID\":\"p2\",\"ProgramName\":\"Evening\",\"StartTime\":\""
                        + time(LATER) + "\",\"endTime\":\"" + time(LATER + 3600000) + "\"}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void liveRowPlaysItsStreamAndALaterRowIsBooked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created directly, and registering its binder makes the app's bind to
        // RadioPlayService receive it, so the test can ask this same instance whether it is
        // playing.
        RadioPlayService service = Robolectric.buildService(RadioPlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioPlayService.class), service.onBind(null));
        // MediaInfo(60000, 0) gives the stream a 60 s duration and no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), new ShadowMediaPlayer.MediaInfo(60000, 0));

        ServerFixture.Outcome<ChannelDetailBean> got = new ServerFixture.Outcome<>();
        HomBiz.getInstance().getAudioLiveDetail(app, "r1", "r1x", "1", new OnHttpRequestListener<ChannelDetailBean>() {
            @Override
            public void onResult(int code, String message, ChannelDetailBean data) {
                got.set(code, message, data);
            }
        });
        // await blocks until the listener has set a result and returns its data.
        ChannelDetailBean channel = ServerFixture.await(got).data;

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioLiveDetailFragment fragment = new RadioLiveDetailFragment();
        // commitNow attaches the fragment synchronously, so getView() is already non-null when
        // setData runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setData(channel);
        ListView list = fragment.getView().findViewById(Res.getWidgetID("rv_content"));
        // One row for each programme returned for channel r1.
        assertEquals(2, list.getAdapter().getCount());

        // getView builds a new row view for position 0 and clicks it; idling the main looper then
        // runs the work the click posted.
        list.getAdapter().getView(0, null, list).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(service.isPlaying());
        assertEquals(LIVE, RadioPlayManager.getInstance().getUrl());
        assertEquals("Morning", RadioPlayManager.getInstance().getPlayEpg());
        // The same click also starts the player page, which is taken from the app's queue of
        // started activities.
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.jsbcmasterapp.audio.RadioPlayerActivity", player.getComponent().getClassName());

        // the later programme: booked once, with its notification five minutes before it starts
        View later = list.getAdapter().getView(1, null, list);
        // A programme that has not yet aired gives a disabled row, so booking goes through its
        // tv_appointment child.
        assertFalse(later.isEnabled());
        later.findViewById(Res.getWidgetID("tv_appointment")).performClick();
        // A booking stores a notification id keyed by the programme's ID.
        String nid = new AppointmentDBDao().queryNidByEpgId("p2");
        assertNotNull(nid);
        String stored = app.getSharedPreferences("jpush_local", 0).getString("local_" + nid, null);
        JSONObject push = new JSONObject(stored);
        // The reminder fires 300000 ms (five minutes) before the start; with LATER at 10:14:00
        // that is 10:09:00.
        assertEquals(LATER - 300000, push.getLong("broadcastTime"));
        assertEquals("p2", new JSONObject(push.getString("extras")).getJSONObject("data").getString("ID"));
        later.findViewById(Res.getWidgetID("tv_appointment")).performClick();
        // The second tap leaves the same id in place instead of making a new booking.
        assertEquals(nid, new AppointmentDBDao().queryNidByEpgId("p2"));
        // its reminder, tapped while the app is open, opens the channel's page with its programmes
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Sending the next scheduled alarm's PendingIntent posts the reminder notification.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        // The notification is looked up by the "jpush_local" tag and by the stored id narrowed to
        // an int.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("jpush_local", (int) Long.parseLong(nid)).contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent reminder = shadowOf(app).getNextStartedActivity();
        // The intent the reminder started is used to build the channel page, whose list loads from
        // the server asynchronously.
        ListView guide = Robolectric.buildActivity(RadioDetailActivity.class, reminder).setup().get().findViewById(Res.getWidgetID("rv_content"));
        Waits.until(() -> guide.getAdapter().getCount() == 2);
        main.pause().stop().destroy();

        // Tapping the success label cancels the booking, which removes both the database row and
        // the stored push entry.
        later.findViewById(Res.getWidgetID("tv_appointment_success")).performClick();
        assertEquals(null, new AppointmentDBDao().queryNidByEpgId("p2"));
        assertFalse(app.getSharedPreferences("jpush_local", 0).contains("local_" + nid));
    }
}

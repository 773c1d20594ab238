/*
 * Robolectric tests of the ways the app is opened onto an article — a tapped push notification, a
 * fired local reminder and a pinned shortcut — plus the rule that sets the push alias. startApp
 * brings the app up through Welcome into MainActivity and clears the record of started activities.
 * It also reports the main page as the top running task. Each opening test then calls
 * assertArticleOpened, which checks that the next started activity carries a1 as globalId_string.
 * The stub server serves that one article.
 */
package com.android.jsbcmasterapp.push;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;

import com.android.jsbcmasterapp.MainActivity;
import com.android.jsbcmasterapp.Welcome;
import com.android.jsbcmasterapp.activity.PushCustomActivity;
import com.android.jsbcmasterapp.utils.ShortCutUtils;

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

import java.util.Collections;
import java.util.Date;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Set once in startServer and stopped in stopServer.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // The only article, a1, with the same type and title that the payloads below carry.
        fixture = new ServerFixture().write("articles", "[{\"globalId\":\"a1\",\"articleType\":10,\"title\":\"长江大桥通车\"}]").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app started from the launcher, its main page showing. */
    private static MainActivity startApp() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Robolectric.buildActivity(Welcome.class, launch).setup();
        // The activity that Welcome starts is the one built as the main page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Clears what was started during launch, so assertArticleOpened sees only what the push,
        // reminder or shortcut starts.
        shadowOf(app()).clearNextStartedActivities();
        // the app's page is the top task, as the device reports while the app is in front
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName();
        top.baseActivity = main.getComponentName();
        // Set on the shadow ActivityManager, so code that asks for running tasks sees one task
        // with MainActivity as both its top and its base.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        return main;
    }

    /** What the push service hands over for an article: {"data": "<the article as JSON>"}. */
    private static String articlePayload() throws Exception {
        // The article JSON goes in as a string under data, not as a nested object.
        return new JSONObject().put("data", new JSONObject().put("globalId", "a1").put("articleType", 10)
                .put("title", "长江大桥通车").toString()).toString();
    }

    private static void assertArticleOpened() {
        // Runs pending main-looper work first, then checks only the next started activity.
        // Anything else started earlier would fail the id check.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertTrue("nothing was opened", opened != null);
        assertEquals("a1", opened.getStringExtra("globalId_string"));
    }

    @Test
    public void tappedPushNotificationOpensItsArticle() throws Exception {
        startApp();
        // The message carries a message id and the payload string under n_extras, and it is handed
        // to the activity as the JMessageExtra extra.
        String message = new JSONObject().put("msg_id", "m1").put("n_extras", articlePayload()).toString();
        Intent intent = new Intent(app(), PushCustomActivity.class).putExtra("JMessageExtra", message);
        PushCustomActivity push = Robolectric.buildActivity(PushCustomActivity.class, intent).setup().get();
        // The push activity is already finishing right after setup.
        assertTrue(push.isFinishing());
        assertArticleOpened();
    }

    @Test
    public void aTappedReminderOpensItsArticle() throws Exception {
        startApp();
        // Schedules a reminder one minute ahead, then sends the scheduled alarm's PendingIntent at
        // once instead of waiting for it.
        PushUtils.setLocalPush(app(), "预约提醒", "长江大桥通车", articlePayload(), 7, new Date(System.currentTimeMillis() + 60000));
        shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the first posted notification's content intent stands in for a user tap.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        assertArticleOpened();
    }

    @Test
    public void aliasIsTheUidOfAPassportUserOnly() {
        // A stored uid with role guest must leave the alias unset in jpush_local.
        app().getSharedPreferences("data", 0).edit().putString("uid", "u9").putString("role", "guest").commit();
        new PushInitReceiver().onReceive(app(), new Intent());
        assertNull(app().getSharedPreferences("jpush_local", 0).getString("alias", null));
        // The same uid with role passport is stored as the alias.
        app().getSharedPreferences("data", 0).edit().putString("role", "passport").commit();
        new PushInitReceiver().onReceive(app(), new Intent());
        assertEquals("u9", app().getSharedPreferences("jpush_local", 0).getString("alias", null));
    }

    @Test
    public void pinnedShortcutOpensItsItem() {
        startApp();
        // The 8 by 8 bitmap only serves as the icon. The id a1 and type 10 match the served
        // article.
        ShortCutUtils.addShortCutAboveN(app(), "a1", "长江大桥通车", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 10, "news");
        ShortcutManager shortcuts = app().getSystemService(ShortcutManager.class);
        Intent shortcut = shortcuts.getPinnedShortcuts().get(0).getIntent();
        // The pinned shortcut targets MainActivity, which is then built with the shortcut's intent
        // to open the item.
        assertEquals(MainActivity.class.getName(), shortcut.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, shortcut).setup();
        assertArticleOpened();
    }

    @Test
    public void aShortcutItemOpensOnceThoughTheMainPageIsRecreated() {
        startApp();
        ShortCutUtils.addShortCutAboveN(app(), "a1", "长江大桥通车", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 10, "news");
        Intent shortcut = app().getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shortcut).setup();
        assertArticleOpened();
        // e.g. the screen turned: the same intent comes back to the new page
        main.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app()).getNextStartedActivity());
        main.pause().stop().destroy();
    }
}

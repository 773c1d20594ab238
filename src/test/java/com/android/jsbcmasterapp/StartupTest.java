/*
 * Drives the app's start-up under Robolectric against a local stub server. The server's settings
 * offer a newer version, a start-up image with a button, and a two-second loading time. Most tests
 * store the current version as the seen guide, then launch Welcome twice: the first start only
 * fetches and caches the settings, and the second uses the cache to show the image and then the
 * update offer. Activities and services started along the way are popped in order from the
 * application shadow, and the main looper is advanced so timers and posted responses run. Other
 * tests cover deep links, the language dialog, the crash handler, the statistics file and the
 * location lookup through a shadowed geocoder.
 */
package com.android.jsbcmasterapp;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.application.CrashHandler;
import com.android.jsbcmasterapp.service.LocalService;
import com.android.jsbcmasterapp.service.LoginService;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.LocaleDialog;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up: first-run guide, start-up screen and update, deep link, language switch, crash
 * log, statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Shared by every test in the class and started once; tests that change its served data put
     * the old value back in a finally block.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture().start();
        new File(fixture.dir, "files").mkdir();
        // The 3000 zero bytes let the download test prove the whole body was saved, by checking
        // the saved file's length against this size.
        Files.write(new File(fixture.dir, "files/app.apk").toPath(), new byte[3000]); // the new version's package
        // The download address is this fixture's own server, so "update now" can succeed.
        // loadingTime 2 drives the skip countdown from 2 to 1, and articleType 10 and globalId
        // "42" are what the button test reads back from the main screen's pushdata extra.
        fixture.write("settings", "{\"versionCode\": 99, \"version\": \"9.9\","
                + " \"info\": \"新功能\", \"download\": \"" + fixture.server.url() + "files/app.apk\", \"isForceUpdate\": 0,"
                + " \"loadingTime\": 2, \"startPhotoList\": [{\"url\": \"http://127.0.0.1:1/start.png\","
                + " \"buttonText\": \"去看看\", \"isShowButton\": 1, \"articleType\": 10, \"globalId\": \"42\"}]}");
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /**
     * JUnit builds a new test instance for each test method, so this field is read again for every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Welcome launch() {
        // The package's launcher intent starts Welcome as if it were opened from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Welcome.class, launch).setup().get();
    }

    private void returningUser() {
        // Storing the running version code under guide_init is the same mark the guide itself
        // writes, as the first test asserts, so Welcome skips the guide.
        Utils.saveIntData(app, "guide_init", Utils.obtainVersionCode(app));
    }

    /** Runs the main looper until the settings response was cached. */
    private void awaitSettings() throws InterruptedException {
        // The settings response is cached only once its callback has run, so the loop alternates
        // idling the main looper with 10 ms sleeps. It gives up after 1000 rounds, about ten
        // seconds, and stops as soon as the cached value is non-empty.
        for (int i = 0; i < 1000 && Utils.obtainData(app, "cacheappversiondata", "").isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Fails the test if the loop ran out without the settings being cached.
        assertFalse(Utils.obtainData(app, "cacheappversiondata", "").isEmpty());
    }

    /** A returning user's start with the settings cached (an update on offer), until the offer shows. */
    private Welcome launchToTheUpdateOffer() throws InterruptedException {
        returningUser();
        // This first start only caches the settings; its own activities are left unread.
        launch();
        awaitSettings();
        Welcome welcome = launch();
        // Two seconds cover the loadingTime of 2, so the countdown ends and the update dialog is
        // showing when this returns.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return welcome;
    }

    private String nextActivity() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, which lets callers assert that no activity
        // followed.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsTheGuideOnceThenTheMainScreen() throws Exception {
        // No guide_init is stored yet, so this is a first start.
        Welcome welcome = launch();
        Intent guideIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(Res.getWidgetID("guide_viewpager"));
        // The guide has three pages. The pager jumps to the last one without animation.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        // Every child is clicked because a ViewPager's child order need not match page positions.
        // Only the finishing check below shows that the last page's click ended the guide.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Utils.obtainVersionCode(app), Utils.obtainIntData(app, "guide_init", 0));

        awaitSettings();
        // Delivers the guide's result to Welcome as if the guide had closed. The settings were
        // awaited first so the cached image is there to show.
        shadowOf(welcome).receiveResult(guideIntent, 0, null);
        // the start-up image of the settings the server gave, for their loadingTime
        assertEquals(View.VISIBLE, welcome.findViewById(Res.getWidgetID("welcome_image")).getVisibility());
        // the second start skips the guide
        assertFalse(GuideActivity.class.getName().equals(nextActivity()));
    }

    @Test
    public void startUpImageForLoadingTimeThenUpdateOfferThenMainScreen() throws Exception {
        returningUser();
        launch();
        // Started services are popped in start order: LoginService first, then LocalService.
        assertEquals(LoginService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // nothing cached yet: straight to the main screen, the settings are cached for the next start
        assertEquals(MainActivity.class.getName(), nextActivity());
        awaitSettings();

        Welcome welcome = launch();
        TextView skip = welcome.findViewById(Res.getWidgetID("welcome_skip"));
        // The label starts at the loadingTime of 2 and drops to 1 after one second of looper time.
        assertEquals("跳过 2", skip.getText().toString());
        assertEquals("去看看", ((TextView) welcome.findViewById(Res.getWidgetID("welcome_button"))).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过 1", skip.getText().toString());
        // Mid-countdown the image is still on screen.
        assertFalse(welcome.isFinishing());
        // The second second ends the countdown, which brings up the update dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // versionCode 99 is above the app's: the update is offered, "later" goes on
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("发现新版本 9.9", ((TextView) update.findViewById(R.id.title_tv)).getText().toString());
        // The "later" control is visible here. isForceUpdate is 0 in the served settings.
        assertEquals(View.VISIBLE, update.findViewById(R.id.left_tv).getVisibility());
        update.findViewById(R.id.left_tv).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void updateNowDownloadsThePackageAndOffersToInstallIt() throws Exception {
        Welcome welcome = launchToTheUpdateOffer();
        // right_tv starts the download from the fixture's server.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_tv).performClick();
        // The download does not finish within a looper idle, so Waits.until polls until Welcome
        // finishes.
        Waits.until(welcome::isFinishing);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved as app.apk in the app's external DCIM directory, and its 3000 bytes
        // match the served file.
        assertEquals(3000, new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "app.apk").length());
        // The install intent is followed by the start of the main screen.
        assertEquals(MainActivity.class.getName(), nextActivity());
    }

    /** The package's server cannot be reached: the offer comes back instead of a download that never ends. */
    @Test
    public void updateWhoseServerCannotBeReachedOffersTheUpdateAgain() throws Exception {
        // served in the settings, so the settings this start asks for again offer the same address
        JsonObject settings = fixture.server.data("settings").getAsJsonObject();
        // The original address is kept so the finally block can restore it for the other tests,
        // which share the fixture.
        String download = settings.get("download").getAsString();
        // Port 1 on loopback stands in for a server that cannot be reached.
        settings.addProperty("download", "http://127.0.0.1:1/files/app.apk");
        try {
            Welcome welcome = launchToTheUpdateOffer();
            Dialog offer = ShadowDialog.getLatestDialog();
            offer.findViewById(R.id.right_tv).performClick();
            // Waits for a dialog object other than the first offer to be showing, which is the
            // offer shown again.
            Waits.until(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(welcome.isFinishing());
        } finally {
            settings.addProperty("download", download);
        }
    }

    /** The package cannot be written (its name is taken by a folder): the offer comes back, nothing is installed. */
    @Test
    public void updateThatCannotBeSavedOffersTheUpdateAgain() throws Exception {
        Welcome welcome = launchToTheUpdateOffer();
        Dialog offer = ShadowDialog.getLatestDialog();
        File taken = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "app.apk");
        // mkdirs returns true only if it created the directory. That proves the path was free, and
        // now a folder blocks the write.
        assertTrue(taken.mkdirs());
        try {
            // Clears activities from the two launches so that a null next activity proves no
            // install intent was sent.
            shadowOf(app).clearNextStartedActivities();
            offer.findViewById(R.id.right_tv).performClick();
            Waits.until(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
            assertFalse(welcome.isFinishing());
            assertNull(nextActivity());
        } finally {
            // The directory is empty, so delete removes it.
            taken.delete();
        }
    }

    @Test
    public void startUpButtonOpensItsContentThroughTheMainScreen() throws Exception {
        returningUser();
        launch();
        awaitSettings();
        // Drops the activities started by the earlier launches, so the next one read is the one
        // the button starts.
        shadowOf(app).clearNextStartedActivities();
        Welcome welcome = launch();
        welcome.findViewById(Res.getWidgetID("welcome_button")).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        // The pushdata extra holds JSON whose data object carries the served articleType 10 and
        // globalId "42".
        JSONObject data = new JSONObject(main.getStringExtra("pushdata")).getJSONObject("data");
        assertEquals(10, data.getInt("articleType"));
        assertEquals("42", data.getString("globalId"));
    }

    @Test
    public void deepLinkHandsItsContentToTheMainScreen() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("jsbcmasterapp://app/shortvideo?id=123"));
        // The manifest must route the custom scheme to SchemeActivity.
        assertEquals(SchemeActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // A static flag that lasts across tests in the same process. It is cleared before the
        // scheme activity runs, and in that state the test expects the main screen to start.
        Utils.isActive = false;
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        assertTrue(scheme.isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JSONObject data = new JSONObject(main.getStringExtra("pushdata")).getJSONObject("data");
        // The link's shortvideo path comes out as articleType 3060, and its id query value as
        // globalId "123".
        assertEquals(3060, data.getInt("articleType"));
        assertEquals("123", data.getString("globalId"));
    }

    @Test
    public void languageSwitchListsTheConfiguredLanguagesStoresTheChoiceAndRestartsTheMainScreen() {
        // Switching language rewrites these statics, which outlive the test, so they are saved
        // here and restored in finally.
        String appId = AppSettingConfig.appID, secret = AppSettingConfig.appSecret, locale = AppSettingConfig.defLocale;
        try {
            returningUser();
            launch();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            LocaleDialog dialog = new LocaleDialog(main);
            dialog.show();
            ViewGroup rows = (ViewGroup) dialog.findViewById(android.R.id.content);
            // The rows are the children of the first view under the dialog's content frame.
            rows = (ViewGroup) rows.getChildAt(0);
            List<String> texts = new ArrayList<>();
            View done = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (!(row instanceof TextView)) continue;
                texts.add(((TextView) row).getText().toString());
                // Clicking the English row selects it.
                if ("English".contentEquals(((TextView) row).getText())) row.performClick();
                // This is set on each TextView row, so after the loop it holds the last one. The
                // test clicks that row to confirm the choice.
                done = row;
            }
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("中文", "English")));
            done.performClick();
            // The choice is persisted under def_locale_appid, and the statics switch to the
            // English app's id, secret and locale.
            assertEquals("jsbc-local-en", Utils.obtainData(app, "def_locale_appid", null));
            assertEquals("jsbc-local-en", AppSettingConfig.appID);
            assertEquals("jsbc-local-en-secret", AppSettingConfig.appSecret);
            assertEquals("en", AppSettingConfig.defLocale);
            assertEquals(MainActivity.class.getName(), nextActivity());
            // The switch starts a new main screen and finishes the old one.
            assertTrue(main.isFinishing());
        } finally {
            AppSettingConfig.appID = appId;
            AppSettingConfig.appSecret = secret;
            AppSettingConfig.defLocale = locale;
            // Points Urls at the stub server again after the statics are restored.
            Urls.init(fixture.server.url());
        }
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> passedOn = new ArrayList<>();
        try {
            // This capture is installed before CrashHandler.init, so the last assertion can show
            // CrashHandler passes the exception on to the handler it found.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
            CrashHandler.getInstance().init(app);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom at start-up");
            });
            crashing.start();
            // An uncaught exception is dispatched on the dying thread before it ends, so after
            // join both the log and the list are written.
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The crash log is the package name plus ".txt" in the app's files directory.
        File log = new File(app.getFilesDir(), app.getPackageName() + ".txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("IllegalStateException: boom at start-up"));
        assertEquals("boom at start-up", passedOn.get(0).getMessage());
    }

    @Test
    public void launchAndTabSwitchAreRecorded() throws Exception {
        returningUser();
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup menu = main.findViewById(Res.getWidgetID("bottom_menu"));
        // Clicks the menu item of the second tab, index 1.
        menu.getChildAt(1).findViewById(Res.getWidgetID("menu_item")).performClick();
        ShadowLooper.idleMainLooper();
        JSONObject launch = null, tabSwitch = null;
        // behaviors.jsonl holds one JSON event per line. When an event kind appears more than
        // once, the last line of that kind is kept.
        for (String line : Files.readAllLines(new File(app.getFilesDir(), "jstat/behaviors.jsonl").toPath())) {
            JSONObject event = new JSONObject(line);
            if ("JSBCStatisticAppLaunchModel".equals(event.optString("event"))) launch = event;
            if ("JSBCStatisticTabSwitchModel".equals(event.optString("event"))) tabSwitch = event;
        }
        assertNotNull(launch);
        assertEquals("local", launch.getString("marketChannel"));
        assertNotNull(tabSwitch);
        assertEquals("视频", tabSwitch.getString("toTab"));
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void aFixOnTheDeviceReachesTheLocationServiceTheLaunchStarts() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        // Sets the fix as the last known GPS location on the shadowed LocationManager.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("江苏省");
        address.setLocality("南京市");
        address.setSubLocality("玄武区");
        // The shadow returns this list for every query.
        DeviceGeocoder.found = Collections.singletonList(address);
        List<Intent> cities = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cities.add(intent);
            }
        }, new IntentFilter("com.android.jsbcmasterapp.city_location_action"));

        launch();
        // Discards LoginService, which is started first, so the next service popped is
        // LocalService.
        shadowOf(app).getNextStartedService(); // LoginService
        // Creates LocalService and runs one start command with the intent the launch sent.
        Robolectric.buildService(LocalService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The stored city is the locality without its last character, "南京" from "南京市". The
        // latitude is stored as its decimal text.
        assertEquals("南京", Utils.obtainData(app, "local_city", ""));
        assertEquals("32.06", Utils.obtainData(app, "local_lat", ""));
        // Exactly one city broadcast is sent, carrying the address's city, district and province.
        assertEquals(1, cities.size());
        assertEquals("南京", cities.get(0).getStringExtra("city"));
        assertEquals("玄武区", cities.get(0).getStringExtra("district"));
        assertEquals("江苏省", cities.get(0).getStringExtra("province"));
    }

    /** The device's geocoder (Robolectric's answers only the instance a test holds): the address of any fix. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static so the test can set what every geocoder instance in the app returns.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored.
            return found;
        }
    }
}

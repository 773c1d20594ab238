/*
 * Starts the app from its launcher intent as a returning user, with a local ContentServer standing
 * behind the API, and checks the main screen's bottom menu against ModuleConfig's tabs.
 * startFromLauncher requires Welcome to finish at once and start MainActivity. It then builds that
 * activity and idles the looper, and both tests read the menu from the result.
 */
package com.android.jsbcmasterapp;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.jsbcmasterapp.model.ModuleBean;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;
import stubserver.Endpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server gets its data directory in a new temporary folder, and Endpoints.install
        // registers its routes.
        server = Endpoints.install(new ContentServer(Files.createTempDirectory("data").toFile()));
        server.start(0);
        // The server's address is published as the jsbc.apiHost system property before any test
        // builds an activity.
        System.setProperty("jsbc.apiHost", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private MainActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // a returning user: the first-run guide was seen
        Utils.saveIntData(app, "guide_init", Utils.obtainVersionCode(app));
        Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Welcome must finish at once and hand over to MainActivity.
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs work MainActivity posted during setup, such as building the tabs.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void launcherShowsTheConfiguredTabs() {
        MainActivity main = startFromLauncher();
        ViewGroup menu = main.findViewById(Res.getWidgetID("bottom_menu"));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Reads each menu child's label in display order.
            shown.add(((TextView) menu.getChildAt(i).findViewById(Res.getWidgetID("menu_text"))).getText().toString());
        }
        List<String> configured = new ArrayList<>();
        for (ModuleBean tab : ModuleConfig.moduleBean.tabs) {
            configured.add(tab.title);
        }
        assertEquals(configured, shown);
        // Also pins the configured count at four.
        assertEquals(4, shown.size());
    }

    @Test
    public void tappingATabShowsItsFragment() {
        MainActivity main = startFromLauncher();
        ViewGroup menu = main.findViewById(Res.getWidgetID("bottom_menu"));
        // Clicks the fourth tab, index 3.
        menu.getChildAt(3).findViewById(Res.getWidgetID("menu_item")).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        // The tabs' fragments live in the child manager of the activity's first fragment; the last
        // visible one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f;
        }
        // The expected class is the vcClassName of the module that the fourth configured tab
        // names.
        String expected = ModuleConfig.modulesMap.get(ModuleConfig.moduleBean.tabs.get(3).moduleName).vcClassName;
        assertEquals(expected, shown.getClass().getName());
    }
}

/*
 * Checks that StartupRunnable reads the intent's "appid", derives the host's log tag from it, and
 * registers itself as the host's startup runnable.
 */
package io.dcloud;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Carried library part: the mini-program host's start-up reads the intent's app id, then launches. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramStartupTest {

    @Test
    public void startUpReadsTheAppIdOfTheIntentThenLaunches() {
        Intent intent = new Intent().putExtra("appid", "__UNI__A1");
        // The activity is only built, not set up, so its lifecycle has not run when the runnable
        // is invoked.
        MainActivity host = Robolectric.buildActivity(MainActivity.class, intent).get();
        StartupRunnable startup = new StartupRunnable(host, null);
        startup.run();
        assertEquals("__UNI__A1", host.appId);
        assertEquals("Main_Path___UNI__A1", host.logTag);
        assertSame(startup, host.startupCallback.startupRunnable);
    }
}

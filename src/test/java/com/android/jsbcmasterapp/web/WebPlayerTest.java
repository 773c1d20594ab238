/*
 * Tests players that a web page mounts through the JS bridge on the web screen: the player is
 * placed over the page and plays, the cast dialog lists devices, a signed replay address is
 * checked, and a danmaku with a short hex colour is added. Each test opens `WebJSActivity` on a
 * fixed address, takes the bridge from its web view, and calls `addPlayer` with JSON. It then
 * idles the main looper before looking for the player among the web view's children.
 */
package com.android.jsbcmasterapp.web;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.jsbcmasterapp.activity.common.WebJSActivity;
import com.android.jsbcmasterapp.activity.common.WebJsAssist;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.view.X5WebView;
import com.android.jsbcmasterapp.view.webvideo.AirPlayerDialog;
import com.android.jsbcmasterapp.view.webvideo.WebMountPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPlayerTest {
    /**
     * Robolectric's media player only accepts sources it has media info for, so this address is
     * registered with a duration of 60000 ms and no preparation delay.
     */
    private static final String VIDEO = "http://127.0.0.1/video/p1.mp4";

    @Test
    public void aPagesPlayerIsMountedOverThePageAndPlaysAndTheCastDialogFindsNoDevice() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        WebJSActivity activity = Robolectric.buildActivity(WebJSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebJSActivity.class).putExtra("url", "http://127.0.0.1/page.html"))
                .setup().get();
        X5WebView webView = activity.findViewById(com.android.jsbcmasterapp.R.id.web_view);
        WebJsAssist bridge = (WebJsAssist) shadowOf(webView).getJavascriptInterface(ConstData.WEB_JS);

        bridge.addPlayer("{\"tag\":\"p1\",\"type\":\"1\",\"url\":\"" + VIDEO + "\",\"isAutoPlay\":\"0\",\"x\":0,\"y\":40,\"w\":320,\"h\":180}");
        // Idling runs the tasks queued on the main thread, so what `addPlayer` queued is done
        // before the player is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        WebMountPlayerView player = findPlayer(webView);
        // The player keeps the JSON `tag` as its view tag, which later bridge calls use to address
        // it.
        assertEquals("p1", player.getTag());
        assertEquals(VIDEO, player.getPlayUrl());

        // `isAutoPlay` was `0`, so the player only plays after this explicit call.
        bridge.playerPlay("{\"tag\":\"p1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getPlayer().isPlaying());

        AirPlayerDialog dialog = new AirPlayerDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView devices = dialog.findViewById(com.android.jsbcmasterapp.R.id.listview);
        // No renderer is found; the only device listed can be this app's own media server.
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            // Each listed entry must be the app's own media server. An empty list also passes,
            // because the loop then checks nothing.
            assertTrue(devices.getAdapter().getItem(i).toString().startsWith("MediaServer ("));
        }
        // Closing the dialog keeps it from outliving the test.
        dialog.dismiss();
    }

    /** A replay whose address has a query, signed for Aliyun (encryptType 2), keeps its query and is signed with the replay key. */
    @Test
    public void aSignedReplayKeepsItsQueryAndIsSignedWithTheReplayKey() throws Exception {
        // A provider answers for every source, so the player can prepare whatever `auth_key` ends
        // up appended to the address.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // the signed address changes with the time
        ActivityController<WebJSActivity> controller = Robolectric.buildActivity(WebJSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebJSActivity.class).putExtra("url", "http://127.0.0.1/page.html")).setup();
        X5WebView webView = controller.get().findViewById(com.android.jsbcmasterapp.R.id.web_view);
        WebJsAssist bridge = (WebJsAssist) shadowOf(webView).getJavascriptInterface(ConstData.WEB_JS);

        bridge.addPlayer("{\"tag\":\"p2\",\"type\":\"1\",\"url\":\"" + VIDEO + "?q=1\",\"isAutoPlay\":\"0\",\"isLive\":\"0\","
                + "\"encryptType\":\"2\",\"liveKey\":\"live\",\"replayKey\":\"replay\",\"x\":0,\"y\":40,\"w\":320,\"h\":180}");
        shadowOf(Looper.getMainLooper()).idle();
        String url = findPlayer(webView).getPlayUrl();
        // The address keeps `?q=1`, and the key is joined with `&`, not a second `?`.
        assertTrue(url, url.startsWith(VIDEO + "?q=1&auth_key="));
        // 9 is the length of `auth_key=`, so the substring starts at the key's first field.
        String[] auth = url.substring(url.indexOf("auth_key=") + 9).split("-"); // exp-rand-uid-hash
        // The expected hash is MD5 over the path without the query, the expiry, 0 for both middle
        // fields, and the replay key. So the test also expects those two fields to be zero and the
        // live key to be unused for a replay.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("/video/p1.mp4-" + auth[0] + "-0-0-replay").getBytes(StandardCharsets.UTF_8));
        // `%032x` pads to 32 hex digits, keeping leading zeros that the `BigInteger` would
        // otherwise drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), auth[3]);
        // Runs the rest of the activity's lifecycle so the test ends with the screen destroyed.
        controller.pause().stop().destroy();
    }

    /** A danmaku in a colour Android cannot parse (three-digit hex) is shown, not a crash. */
    @Test
    public void aDanmakuInAShortHexColourDoesNotCrashThePage() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<WebJSActivity> controller = Robolectric.buildActivity(WebJSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebJSActivity.class).putExtra("url", "http://127.0.0.1/page.html")).setup();
        X5WebView webView = controller.get().findViewById(com.android.jsbcmasterapp.R.id.web_view);
        WebJsAssist bridge = (WebJsAssist) shadowOf(webView).getJavascriptInterface(ConstData.WEB_JS);
        bridge.addPlayer("{\"tag\":\"p3\",\"type\":\"1\",\"url\":\"" + VIDEO + "\",\"isAutoPlay\":\"0\",\"x\":0,\"y\":40,\"w\":320,\"h\":180}");
        shadowOf(Looper.getMainLooper()).idle();
        // The player's danmaku display is opened before the danmaku is added.
        findPlayer(webView).onOpenDanmu();

        // The test has no assertion, so it passes as long as adding `#fff`, and running what that
        // queues, throws nothing.
        bridge.addDanmaku("{\"tag\":\"p3\",\"danmaku\":{\"content\":\"Hello\",\"color\":\"#fff\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }

    /**
     * Looks only one level down: it returns the first direct child of the web view that is a group
     * whose first child is a mounted player.
     */
    private static WebMountPlayerView findPlayer(X5WebView webView) {
        for (int i = 0; i < webView.getChildCount(); i++) {
            android.view.View body = webView.getChildAt(i);
            if (body instanceof android.view.ViewGroup && ((android.view.ViewGroup) body).getChildCount() > 0
                    && ((android.view.ViewGroup) body).getChildAt(0) instanceof WebMountPlayerView) {
                return (WebMountPlayerView) ((android.view.ViewGroup) body).getChildAt(0);
            }
        }
        // Throwing here makes a missing player fail with a message instead of a
        // `NullPointerException` in the test.
        throw new AssertionError("no player over the page");
    }
}

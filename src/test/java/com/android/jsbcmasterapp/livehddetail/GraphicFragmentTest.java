/*
 * Tests the text-and-image live feed of GraphicFragment against a stub server holding three posts
 * of room live1, one minute apart. The posts helper lays out the fragment's RecyclerView until it
 * shows the expected number of post texts. The tests check the order before and after the sort
 * button, which of two open feeds the static handler reaches, and that a feed removed while
 * loading stays empty.
 */
package com.android.jsbcmasterapp.livehddetail;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.livehddetail.fragment.GraphicFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The text-and-image live feed shows the room's posts newest first, and oldest first after "sort". */
@RunWith(RobolectricTestRunner.class)
public class GraphicFragmentTest {

    /**
     * Stub server shared by the class and stopped in stopServer.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        StringBuilder graphics = new StringBuilder("[");
        String[] texts = {"开幕", "嘉宾入场", "颁奖"};
        for (int i = 0; i < texts.length; i++) {
            // orderIndex is 1700000000 + i * 60, so 开幕 is the oldest post and 颁奖, one minute later
            // than 嘉宾入场, is the newest. A comma precedes every entry but the first.
            graphics.append(i == 0 ? "" : ",").append("{\"globalId\":\"live1\",\"orderIndex\":").append(1700000000 + i * 60)
                    .append(",\"nickName\":\"主持人\",\"contentJson\":[{\"type\":0,\"content\":\"").append(texts[i]).append("\"}]}");
        }
        fixture = new ServerFixture()
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]")
                .write("articles", "[{\"globalId\":\"live1\",\"channelId\":\"5\",\"articleType\":70,\"orderIndex\":1,\"title\":\"图文直播\"}]")
                .write("graphics", graphics.append("]").toString())
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /**
     * Repeats a measure and layout pass, 1080 wide and up to 20000 high, until exactly count rows
     * with a tv_content text are laid out. texts is cleared before each attempt, so the list
     * returned holds only the last, matching pass, top to bottom.
     */
    private static List<String> posts(RecyclerView list, int count) {
        List<String> texts = new ArrayList<>();
        Waits.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 20000);
            texts.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(Res.getWidgetID("tv_content"));
                // Rows without a tv_content view are skipped and do not count.
                if (content != null) texts.add(content.getText().toString());
            }
            return texts.size() == count;
        });
        return texts;
    }

    @Test
    public void showsThePostsNewestFirstThenOldestFirst() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GraphicFragment fragment = new GraphicFragment();
        // The room and article ids are set before the fragment is added, so its loading uses them.
        fragment.roomId = "r1";
        fragment.globalId = "live1";
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(Arrays.asList("颁奖", "嘉宾入场", "开幕"), posts(fragment.recyclerView, 3));
        fragment.getView().findViewById(Res.getWidgetID("btn_sort")).performClick();
        // The sort may reload the posts, so the test waits until the oldest post is on top.
        Waits.until(() -> "开幕".equals(posts(fragment.recyclerView, 3).get(0)));
        assertEquals(Arrays.asList("开幕", "嘉宾入场", "颁奖"), posts(fragment.recyclerView, 3));
    }

    /** With two feeds open at once, a player's full-screen message reaches the one opened last, also after the first closes. */
    @Test
    public void theFeedOpenedLastGetsThePlayersMessages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GraphicFragment first = new GraphicFragment(), second = new GraphicFragment();
        for (GraphicFragment feed : Arrays.asList(first, second)) {
            feed.roomId = "r1";
            feed.globalId = "live1";
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
            // Waits for each feed's three posts before the next feed is added, so both have
            // loaded.
            posts(feed.recyclerView, 3);
        }
        activity.getSupportFragmentManager().beginTransaction().remove(first).commitNow();

        // GraphicFragment.handler is static and shared by every instance. Message 1 carries the
        // value true.
        GraphicFragment.handler.sendMessage(Message.obtain(null, 1, true));
        ShadowLooper.idleMainLooper();
        assertTrue(second.list_fullscreen);
    }

    /** The page is left before the feed has loaded: its answer arriving later changes nothing. */
    @Test
    public void aFeedClosedWhileLoadingIgnoresItsAnswer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GraphicFragment fragment = new GraphicFragment();
        fragment.roomId = "r1";
        fragment.globalId = "live1";
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // About a second of idling the main looper every 10 ms gives the late answer time to
        // arrive and be handled.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The adapter still has no items after the answer could have been handled.
        assertEquals(0, fragment.newGraphicFragmentAdspter.getItemCount());
    }
}

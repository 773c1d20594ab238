/*
 * Serves an album channel "alb" with one child section "s1", an album article a1 (articleType 63)
 * whose contentChannelId points at alb, and two videos in s1. The test opens VideoAlbumActivity
 * for a1 and waits for the section container to fill. It then checks the album title, the section
 * header followed by its video list, and the video titles in that list.
 */
package com.android.jsbcmasterapp.videodetail;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video album page lists the videos of its sections. */
@RunWith(RobolectricTestRunner.class)
public class VideoAlbumActivityTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // s1's parentId "alb" places the section under the album, and the videos' channelId "s1"
        // places them in that section.
        fixture = new ServerFixture()
                .write("channels", "[{\"id\":\"alb\",\"parentId\":\"0\",\"nodeName\":\"Album\"},"
                        + "{\"id\":\"s1\",\"parentId\":\"alb\",\"nodeName\":\"Episodes\",\"orderNumber\":1}]")
                .write("articles", "[{\"globalId\":\"a1\",\"title\":\"The Album\",\"summary\":\"All episodes\",\"contentChannelId\":\"alb\",\"articleType\":63},"
                        + "{\"globalId\":\"v1\",\"title\":\"Episode 1\",\"channelId\":\"s1\",\"orderIndex\":1,\"articleType\":40},"
                        + "{\"globalId\":\"v2\",\"title\":\"Episode 2\",\"channelId\":\"s1\",\"orderIndex\":2,\"articleType\":40}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Test
    public void albumListsItsVideos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAlbumActivity.class).putExtra("videoalbum_id", "a1");
        VideoAlbumActivity activity = Robolectric.buildActivity(VideoAlbumActivity.class, intent).setup().get();
        ViewGroup sections = activity.findViewById(Res.getWidgetID("ll_sections"));
        // Sections are filled asynchronously, so the test polls until the first child appears
        // before reading anything.
        Waits.until(() -> sections.getChildCount() > 0);
        assertEquals("The Album", ((TextView) activity.findViewById(Res.getWidgetID("tv_title"))).getText().toString());
        // Child 0 is the section's name and child 1 is the RecyclerView of its videos.
        assertEquals("Episodes", ((TextView) sections.getChildAt(0)).getText().toString());
        RecyclerView videos = (RecyclerView) sections.getChildAt(1);
        // A spec of 0 is UNSPECIFIED with size 0. The layout to 1080x1920 makes the RecyclerView
        // bind its rows; without it findViewHolderForAdapterPosition returns null.
        videos.measure(0, 0);
        videos.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < videos.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) videos.findViewHolderForAdapterPosition(i).itemView.findViewById(Res.getWidgetID("tv_title"))).getText().toString());
        }
        assertEquals(2, titles.size());
        // The size check together with containsAll proves exactly these two titles, in either
        // order.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Episode 1", "Episode 2")));
    }
}

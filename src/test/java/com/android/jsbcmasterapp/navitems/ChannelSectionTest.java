/*
 * Drives ItemFragment inside CommonActivity against a stub server. Channel 2 holds one article and
 * a child channel 21, which has showCount 2 and three articles. Channel 3 holds four carousel
 * articles marked isTurnPiece 1. The "fragment_path" extra picks the fragment and the "id" extra
 * picks the channel. One test checks that the child channel renders as a section holder with its
 * title and its first showCount articles. The other changes the server's article data, refreshes
 * the page, and checks the carousel pager. Both poll with until because results arrive after setup
 * returns.
 */
package com.android.jsbcmasterapp.navitems;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.core.holder.SectionHolder;
import com.android.jsbcmasterapp.fragment.ItemFragment;
import com.google.gson.JsonArray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static stubserver.Waits.until;

@RunWith(RobolectricTestRunner.class)
public class ChannelSectionTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        String channels = "[{\"id\":2,\"nodeName\":\"政务\",\"nodeType\":1,\"articleType\":-1},"
                + "{\"id\":21,\"parentId\":2,\"nodeName\":\"专题\",\"nodeType\":1,\"articleType\":-1,\"showCount\":2},"
                + "{\"id\":3,\"nodeName\":\"轮播\",\"nodeType\":1,\"articleType\":-1}]";
        String articles = "[{\"globalId\":\"p1\",\"channelId\":\"2\",\"articleType\":10,\"showType\":0,\"orderIndex\":50,\"title\":\"频道新闻\"},"
                + "{\"globalId\":\"s1\",\"channelId\":\"21\",\"articleType\":10,\"showType\":0,\"orderIndex\":30,\"title\":\"专题一\"},"
                + "{\"globalId\":\"s2\",\"channelId\":\"21\",\"articleType\":10,\"showType\":0,\"orderIndex\":20,\"title\":\"专题二\"},"
                + "{\"globalId\":\"s3\",\"channelId\":\"21\",\"articleType\":10,\"showType\":0,\"orderIndex\":10,\"title\":\"专题三\"},"
                + "{\"globalId\":\"t1\",\"channelId\":\"3\",\"articleType\":10,\"isTurnPiece\":1,\"orderIndex\":4,\"title\":\"轮播一\"},"
                + "{\"globalId\":\"t2\",\"channelId\":\"3\",\"articleType\":10,\"isTurnPiece\":1,\"orderIndex\":3,\"title\":\"轮播二\"},"
                + "{\"globalId\":\"t3\",\"channelId\":\"3\",\"articleType\":10,\"isTurnPiece\":1,\"orderIndex\":2,\"title\":\"轮播三\"},"
                + "{\"globalId\":\"t4\",\"channelId\":\"3\",\"articleType\":10,\"isTurnPiece\":1,\"orderIndex\":1,\"title\":\"轮播四\"}]";
        fixture = new ServerFixture().write("channels", channels).write("articles", articles).start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Test
    public void aChannelWithASectionShowsTheSectionTitleAndItsItems() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment_path", ItemFragment.class.getName()).putExtra("id", "2");
        // setup() takes the activity through create, start and resume, so its fragment is already
        // in the fragment manager when get() returns.
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ItemFragment page = (ItemFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The views are read only after the page's list holds two entries; before that the section
        // holder may not exist yet.
        until(() -> page.list.size() == 2);
        RecyclerView recycler = page.view.findViewById(Res.getWidgetID("item_recycler_view"));
        SectionHolder section = null;
        // Scans only the child views that are laid out. If more than one SectionHolder is found,
        // the last one wins, and assertNotNull fails if there is none.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(i));
            if (holder instanceof SectionHolder) section = (SectionHolder) holder;
        }
        assertNotNull(section);
        assertEquals("专题", ((TextView) section.item.findViewById(Res.getWidgetID("tv_section_title"))).getText().toString());
        // The section holds its own nested RecyclerView, and its rows' tv_title texts are
        // collected in display order.
        RecyclerView items = section.getRecyclerView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            titles.add(((TextView) items.getChildAt(i).findViewById(Res.getWidgetID("tv_title"))).getText().toString());
        }
        // the section's first showCount (2) articles
        assertEquals(Arrays.asList("专题一", "专题二"), titles);
    }

    /** A refresh that brings a shorter carousel, while the last item of the longer one shows, shows the new one. */
    @Test
    public void refreshWithAShorterCarouselShowsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("fragment_path", ItemFragment.class.getName()).putExtra("id", "3");
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        ItemFragment page = (ItemFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        RecyclerView recycler = page.view.findViewById(Res.getWidgetID("item_recycler_view"));
        // The pager count is two more than the number of carousel articles: 6 for four articles
        // here, and 4 after two are removed.
        until(() -> pager(recycler).getAdapter().getCount() == 6);
        ViewPager pager = pager(recycler);
        // With six pages for four articles, position 4 shows the last article, which sets up the
        // case named in the test's description.
        pager.setCurrentItem(4);
        // Removing from the array returned by data changes what the stub serves on the next load,
        // as the later wait for a count of 4 shows.
        JsonArray articles = fixture.server.data("articles").getAsJsonArray();
        articles.remove(articles.size() - 1); // t4 and t3 leave the carousel
        articles.remove(articles.size() - 1);
        // false refreshes the list; the paging test in NodesFragmentTest passes true to append the
        // next page.
        page.loadData(false);
        until(() -> pager.getAdapter().getCount() == 4);
        // After the refresh there are four pages, so the old position 4 is out of range, and the
        // pager is expected to end on position 1.
        assertEquals(1, pager.getCurrentItem());
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }

    /**
     * Searches the view tree depth-first and returns the first ViewPager found, or null. Views
     * that are not ViewGroups skip the loop because of its condition.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}

/*
 * Robolectric tests that run the search page against a stub server seeded with three articles and
 * with app settings that carry the hot-search words. One ServerFixture is started for the whole
 * class and stopped after it. Each test opens SearchActivity through open, which passes an
 * optional "key" extra, then polls until the page's NewsAdapter has a list before reading titles
 * from it. The first test covers a keyed search, the history kept in MyApplication.helper, cancel
 * and clearing the history; the second loads the settings through HomBiz first, then taps a hot
 * word.
 */
package com.android.jsbcmasterapp.activity.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.AppVersionBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.utils.Utils;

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
import stubserver.ServerFixture.Outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.Waits.until;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Two of the three titles contain 长江 and one contains 南京; "hotsearch" is a comma-separated
        // value that the page shows as two tags, in the order given.
        fixture = new ServerFixture()
                .write("articles", "[{\"globalId\":\"a1\",\"articleType\":10,\"orderIndex\":10,\"title\":\"长江大桥通车\"},"
                        + "{\"globalId\":\"a2\",\"articleType\":10,\"orderIndex\":20,\"title\":\"秋天的南京\"},"
                        + "{\"globalId\":\"a3\",\"articleType\":10,\"orderIndex\":30,\"title\":\"长江边的秋天\"}]")
                .write("settings", "{\"appSelfSetting\": [{\"key\": \"hotsearch\", \"value\": \"秋天,南京\"},"
                        + " {\"key\": \"validateCodeType\", \"value\": \"2\"}]}")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /**
     * A null key adds no extra, so the page opens on its history and hot words instead of
     * searching; setup() runs the activity through create, start and resume.
     */
    private static SearchActivity open(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        if (key != null) intent.putExtra("key", key);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of every child of the named group; each child is cast to TextView, so a child
     * of any other view type makes this throw ClassCastException.
     */
    private static List<String> tags(SearchActivity activity, String id) {
        ViewGroup group = activity.findViewById(Res.getWidgetID(id));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void searchShowsMatchingTitlesAndKeepsTheKeyInHistory() {
        // The history is emptied first so that the later check sees only this test's key.
        MyApplication.helper.clearSearchHistory(null);
        SearchActivity activity = open("长江");
        // The search finishes asynchronously, so the test polls until the adapter's list is no
        // longer null.
        until(() -> adapter(activity).list != null);
        List<String> titles = new ArrayList<>();
        for (NewsListBean bean : adapter(activity).list) titles.add(bean.title);
        // a3 (orderIndex 30) is expected before a1 (orderIndex 10), and a2 is left out because its
        // title lacks 长江.
        assertEquals(Arrays.asList("长江边的秋天", "长江大桥通车"), titles);
        assertEquals(Arrays.asList("长江"), MyApplication.helper.querySearchHistory());

        // cancel goes back to the history and hot words, where the key now shows
        activity.onCancel(null);
        assertEquals(View.VISIBLE, activity.findViewById(Res.getWidgetID("search_history")).getVisibility());
        assertEquals(Arrays.asList("长江"), tags(activity, "search_history"));
        // Clearing through the page has to empty the stored history, not just the tags shown on
        // screen.
        activity.onClearHistory(null);
        assertTrue(MyApplication.helper.querySearchHistory().isEmpty());
    }

    @Test
    public void hotWordsComeFromTheAppSettingsAndATapSearches() {
        Outcome<AppVersionBean> settings = new Outcome<>();
        // settings::set is the result callback, and await blocks until it has been called.
        HomBiz.getInstance().appServion(RuntimeEnvironment.getApplication(), null, null, settings::set);
        assertEquals(200, ServerFixture.await(settings).code);
        // the captcha way of getting a code, set by the same settings
        assertEquals(2, Utils.obtainIntData(RuntimeEnvironment.getApplication(), "validateCodeType", 1));
        SearchActivity activity = open(null);
        // The settings value "秋天,南京" is split into exactly these two tags.
        assertEquals(Arrays.asList("秋天", "南京"), tags(activity, "search_recommand"));
        ((ViewGroup) activity.findViewById(Res.getWidgetID("search_recommand"))).getChildAt(1).performClick();
        // The tap on child 1 searched for 南京, which only a2's title contains, so exactly one row
        // is expected.
        until(() -> adapter(activity).list != null);
        assertEquals("秋天的南京", (adapter(activity).list.get(0)).title);
        assertEquals(1, adapter(activity).list.size());
    }

    /**
     * Finds the RecyclerView named "listview" and casts its adapter to NewsAdapter.
     */
    private static NewsAdapter adapter(SearchActivity activity) {
        return (NewsAdapter) ((RecyclerView) activity.findViewById(Res.getWidgetID("listview"))).getAdapter();
    }
}

/*
 * Exercises the topic pages under Robolectric against a stub server seeded once per class. The
 * tests check how TopicDetailActivity turns a topic's child channels into grouped rows, how a
 * title chip opens a channel's full list, how tapping a group title folds the group, and how the
 * page handles a topic with no child channels. They also check the political-situation page
 * started through PolicaticalSituationBean.Route, both on first launch and after recreate. Each
 * test waits for the loaded adapter before reading its NewsListBean rows.
 */
package com.android.jsbcmasterapp.specialdetail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.topic.TopicAllNewsActivity;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.specialdetail.adapter.TopicDetailAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Waits.until;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Topic t1 points at channel tc, whose children c1 (showCount 2, orderNumber 1) and c2
        // (showCount 4, orderNumber 2) become its groups; t2 points at tc2, which has no children.
        // c1 has three articles at orderIndex 10, 20 and 30. p1 sits in tc itself: it is not among
        // the grouped rows, but it is the related news of the political-situation page.
        fixture = new ServerFixture()
                .write("channels", "[{\"id\":\"tc\",\"nodeName\":\"专题\"},"
                        + "{\"id\":\"c1\",\"parentId\":\"tc\",\"nodeName\":\"现场\",\"showCount\":2,\"orderNumber\":1},"
                        + "{\"id\":\"c2\",\"parentId\":\"tc\",\"nodeName\":\"评论\",\"showCount\":4,\"orderNumber\":2},"
                        + "{\"id\":\"tc2\",\"nodeName\":\"无分栏专题\"}]")
                .write("articles", "[{\"globalId\":\"t1\",\"articleType\":60,\"title\":\"大桥通车\",\"summary\":\"通车一周年\",\"contentChannelId\":\"tc\"},"
                        + "{\"globalId\":\"t2\",\"articleType\":60,\"title\":\"地铁开通\",\"summary\":\"首班车\",\"contentChannelId\":\"tc2\"},"
                        + "{\"globalId\":\"a1\",\"channelId\":\"c1\",\"articleType\":10,\"showType\":0,\"orderIndex\":10,\"title\":\"现场一\"},"
                        + "{\"globalId\":\"a2\",\"channelId\":\"c1\",\"articleType\":10,\"showType\":0,\"orderIndex\":20,\"title\":\"现场二\"},"
                        + "{\"globalId\":\"a3\",\"channelId\":\"c1\",\"articleType\":10,\"showType\":0,\"orderIndex\":30,\"title\":\"现场三\"},"
                        + "{\"globalId\":\"p1\",\"channelId\":\"tc\",\"articleType\":10,\"showType\":0,\"orderIndex\":10,\"title\":\"政情要览\"},"
                        + "{\"globalId\":\"b1\",\"channelId\":\"c2\",\"articleType\":10,\"showType\":0,\"orderIndex\":10,\"title\":\"评论一\"}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /**
     * Reduces rows to comparable strings: a row of showType 90001 becomes "more", and any other
     * row becomes its title, so group title rows and article rows read alike.
     */
    private static List<String> titles(List<NewsListBean> rows) {
        List<String> titles = new ArrayList<>();
        for (NewsListBean row : rows) titles.add(row.showType == 90001 ? "more" : row.title);
        return titles;
    }

    @Test
    public void topicShowsItsChannelsAsGroupsAndMoreOpensTheWholeChannel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("globalId_string", "t1");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(Res.getWidgetID("listview"));
        // Waits for both the adapter and its rows, because the adapter's list can only be read
        // once the adapter is set.
        until(() -> list.getAdapter() != null && ((TopicDetailAdapter) list.getAdapter()).list.size() > 0);
        // Worked numbers: c1 shows its top two articles by orderIndex, 30 ("现场三") then 20 ("现场二"),
        // followed by "more" since 3 exceeds showCount 2. c2 shows its single article with no
        // "more", as 1 is within 4.
        TopicDetailAdapter adapter = (TopicDetailAdapter) list.getAdapter();
        // each channel: its title row, its first showCount articles, a "more" row when it has more
        assertEquals(Arrays.asList("现场", "现场三", "现场二", "more", "评论", "评论一"), titles(adapter.list));
        // The description comes from t1's summary.
        assertEquals("通车一周年", ((TextView) activity.findViewById(Res.getWidgetID("dec_textview"))).getText().toString());
        ViewGroup chips = activity.findViewById(Res.getWidgetID("topic_titles"));
        // The chips follow orderNumber, so c2's "评论" is second.
        assertEquals("评论", ((TextView) chips.getChildAt(1)).getText().toString());

        // a channel title chip opens all of that channel's articles
        chips.getChildAt(0).performClick();
        // The chip only records a start of TopicAllNewsActivity. The test builds that activity
        // from the recorded intent, which carries t1 and channel c1.
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals("t1", more.getStringExtra("globalId_string"));
        assertEquals("c1", more.getStringExtra("channelid"));
        TopicAllNewsActivity all = Robolectric.buildActivity(TopicAllNewsActivity.class, more).setup().get();
        RecyclerView allList = all.findViewById(Res.getWidgetID("listview"));
        // All three c1 articles are listed, not showCount's two, in descending orderIndex; the top
        // bar takes the channel's name.
        until(() -> ((NewsAdapter) allList.getAdapter()).list.size() == 3);
        assertEquals(Arrays.asList("现场三", "现场二", "现场一"), titles(((NewsAdapter) allList.getAdapter()).list));
        assertEquals("现场", ((TextView) all.findViewById(Res.getWidgetID("tv_topbar_title"))).getText().toString());
    }

    /** A topic whose channel has no sections (so no title chips) shows its content, not the error view. */
    @Test
    public void aTopicWithoutSectionsShowsItsContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("globalId_string", "t2");
        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(Res.getWidgetID("listview"));
        View error = controller.get().findViewById(Res.getWidgetID("empty_view"));
        // Either outcome ends the wait, so a failed load shows up in the assertion as a visible
        // error view rather than as a timeout.
        until(() -> list.getAdapter() != null || error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        // Tears the activity down after the check.
        controller.pause().stop().destroy();
    }

    @Test
    public void tappingAChannelTitleFoldsItsArticles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("globalId_string", "t1");
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(Res.getWidgetID("listview"));
        until(() -> list.getAdapter() != null && ((TopicDetailAdapter) list.getAdapter()).list.size() > 0);
        TopicDetailAdapter adapter = (TopicDetailAdapter) list.getAdapter();
        // Runs pending main-looper work so the list's rows are laid out as children before they
        // are searched.
        ShadowLooper.idleMainLooper();
        TextView title = null;
        // Finds group c1's title row by its text; rows without a topic_title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(Res.getWidgetID("topic_title"));
            if (row != null && "现场".contentEquals(row.getText())) title = row;
        }
        title.performClick();
        // Tapping "现场" drops its two articles and its "more" row, and leaves group c2 untouched.
        assertEquals(Arrays.asList("现场", "评论", "评论一"), titles(adapter.list));
    }

    /** The political-situation page of topic t1, opened as a topic's item opens it. */
    private static ActivityController<PolicaticalSituatActivity> openPolicySituation() {
        PolicaticalSituationBean bean = new PolicaticalSituationBean();
        bean.globalId = "t1";
        // The host's globalId "none" matches no seeded article. The host only gives Route an
        // activity to start from, and the intent it records is used to build the page.
        TopicDetailActivity host = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("globalId_string", "none")).setup().get();
        bean.Route(host, bean);
        // Returned as a controller so that a test can recreate the page.
        return Robolectric.buildActivity(PolicaticalSituatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** The title of the page's one related news item, once it is listed. */
    private static String relatedNewsTitle(PolicaticalSituatActivity page) {
        // The list is looked up on every poll because it may not exist yet when the page opens;
        // the wait ends at exactly one related item.
        until(() -> {
            RecyclerView related = page.findViewById(Res.getWidgetID("policatical_list_recyclerview"));
            return related != null && related.getAdapter() != null && ((NewsAdapter) related.getAdapter()).list != null
                    && ((NewsAdapter) related.getAdapter()).list.size() == 1;
        });
        // Looked up again after the wait, rather than captured, so that the current activity's
        // view is read.
        RecyclerView related = page.findViewById(Res.getWidgetID("policatical_list_recyclerview"));
        return ((NewsAdapter) related.getAdapter()).list.get(0).title;
    }

    @Test
    public void policySituationPageShowsItsHeaderAndRelatedNews() {
        PolicaticalSituatActivity page = openPolicySituation().get();
        TextView title = page.findViewById(Res.getWidgetID("tv_title"));
        // Waits for the header to show t1's title before checking the summary and the related
        // news.
        until(() -> "大桥通车".contentEquals(title.getText()));
        assertEquals("通车一周年", ((TextView) page.findViewById(Res.getWidgetID("tv_summary"))).getText().toString());
        assertEquals("政情要览", relatedNewsTitle(page));
    }

    /** After rotation the system re-creates the pages: the related news list comes back with its news. */
    @Test
    public void policySituationPageRecreatedShowsItsRelatedNewsAgain() {
        ActivityController<PolicaticalSituatActivity> page = openPolicySituation();
        // Waits until the first instance has built its related list before recreating it.
        until(() -> page.get().findViewById(Res.getWidgetID("policatical_list_recyclerview")) != null);
        // recreate replaces the activity; page.get() then returns the new instance, which must
        // load its related news again.
        page.recreate();
        assertEquals("政情要览", relatedNewsTitle(page.get()));
    }

}

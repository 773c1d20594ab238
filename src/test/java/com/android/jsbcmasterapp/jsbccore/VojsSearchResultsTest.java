/*
 * Searches a seeded article list through HomBiz and renders the results with the module's two
 * search adapters. The first test maps each result title to the holder class that showed it, then
 * checks the keyword colouring and a live footer. The second test checks that a type outside the
 * mapped set falls back to the normal image holder. The third builds sections by hand and checks
 * that a section shows only showCount items and that its enter button opens the section's full
 * results.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentSearchDisplayActivity;
import com.android.jsbcmasterapp.jsbccore.vojshome.VojsSearchResultItemAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsSearchSelectResultAdapter;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.NavInfoBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The module's search results: each kind of item in its own row, the keyword marked, sections capped. */
@RunWith(RobolectricTestRunner.class)
public class VojsSearchResultsTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // orderIndex falls from 60 to 5, and the expected holder order in the first test follows
        // it. x1's title lacks the keyword, and the expected map has no entry for it.
        fixture = new ServerFixture().write("articles", "["
                + "{\"globalId\":\"v1\",\"articleType\":40,\"orderIndex\":60,\"title\":\"长江之声·航拍\"},"
                + "{\"globalId\":\"a1\",\"articleType\":50,\"orderIndex\":50,\"title\":\"长江之声早新闻\"},"
                + "{\"globalId\":\"n1\",\"articleType\":60,\"orderIndex\":40,\"title\":\"长江大桥通车\"},"
                + "{\"globalId\":\"l1\",\"articleType\":220,\"orderIndex\":30,\"title\":\"长江夜话\",\"footer\":\"直播中\"},"
                + "{\"globalId\":\"h1\",\"articleType\":20,\"orderIndex\":20,\"title\":\"长江读书会报名\"},"
                + "{\"globalId\":\"v2\",\"articleType\":40,\"orderIndex\":10,\"title\":\"长江之声·日出\"},"
                + "{\"globalId\":\"x1\",\"articleType\":40,\"orderIndex\":5,\"title\":\"秋天的南京\"}]").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static ArrayList<NewsListBean> search(FragmentActivity activity, String key) {
        Outcome<ArrayList<NewsListBean>> found = new Outcome<>();
        // Page 0 of the results; found::set is the result listener, and await gives back the list
        // it received.
        HomBiz.getInstance().search(activity, key, 0, found::set);
        return ServerFixture.await(found).data;
    }

    private static RecyclerView show(FragmentActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A measure spec of 0 is UNSPECIFIED with size 0. Laying out 20,000 px tall attaches every
        // result row at once, so getChildAt reaches all of them; a screen-sized height could leave
        // later rows unbuilt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void everyKindFoundIsShownByItsHolderWithTheKeywordMarked() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VojsSearchResultItemAdapter adapter = new VojsSearchResultItemAdapter(activity);
        adapter.key = "长江";
        adapter.setData(search(activity, "长江"));
        RecyclerView list = show(activity, adapter);

        // LinkedHashMap keeps row order so its toString matches the expected string. Keying by
        // title would merge two rows with the same title, which these results do not have.
        Map<String, String> holders = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(Res.getWidgetID("tv_title"));
            holders.put(title.getText().toString(), list.getChildViewHolder(row).getClass().getSimpleName());
        }
        // Both articleType 40 items (v1 and v2) use the video holder; each other type maps to its
        // own holder.
        assertEquals("{长江之声·航拍=VojsVideoHolder, 长江之声早新闻=VojsSingleAudioHolder, 长江大桥通车=VojsNormalImageHolder, "
                + "长江夜话=VojsVideoLiveAlbumHolder, 长江读书会报名=VojsHotActivityHolder, 长江之声·日出=VojsVideoHolder}", holders.toString());

        TextView video = list.getChildAt(0).findViewById(Res.getWidgetID("tv_title"));
        // The title must be a Spanned with exactly one ForegroundColorSpan, and that span must
        // cover just the keyword, which occurs once in this title.
        Spanned marked = (Spanned) video.getText();
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("长江", marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
        TextView onAir = list.getChildAt(3).findViewById(Res.getWidgetID("tv_footer"));
        // Text and visibility are joined into one string, so View.VISIBLE (0) makes the expected
        // value "直播中 0".
        assertEquals("直播中 " + View.VISIBLE, onAir.getText() + " " + onAir.getVisibility());
    }

    @Test
    public void aFoundItemOfAnUnlistedKindIsShownAsAnArticle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VojsSearchResultItemAdapter adapter = new VojsSearchResultItemAdapter(activity);
        adapter.key = "长江";
        NewsListBean found = new NewsListBean();
        // Type 70 is not among the seeded types, so the adapter's default path is what renders it.
        found.articleType = 70;
        found.title = "长江之声直播间";
        adapter.setData(new ArrayList<>(Arrays.asList(found)));
        RecyclerView list = show(activity, adapter);

        assertEquals("VojsNormalImageHolder", list.getChildViewHolder(list.getChildAt(0)).getClass().getSimpleName());
        TextView title = list.getChildAt(0).findViewById(Res.getWidgetID("tv_title"));
        assertEquals("长江之声直播间", title.getText().toString());
    }

    @Test
    public void aSectionShowsItsFirstShowCountItemsAndMoreOpensTheWholeSection() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<NewsListBean> videos = new ArrayList<>();
        // The key "之声·" matches both video titles; keeping only articleType 40 must leave exactly
        // those two.
        for (NewsListBean bean : search(activity, "之声·")) if (bean.articleType == 40) videos.add(bean);
        assertEquals(2, videos.size());
        VojsSearchSelectResultAdapter adapter = new VojsSearchSelectResultAdapter(activity);
        adapter.key = "之声";
        // The video section has showCount 1 with two articles; the audio section has showCount 3
        // and no articles.
        adapter.setData(new ArrayList<>(Arrays.asList(section("视频", 40, 1, videos), section("音频", 50, 3, new ArrayList<>()))));
        RecyclerView list = show(activity, adapter);

        View first = list.getChildAt(0);
        // The inner list shows one item, the showCount, not both found articles.
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.vojs_hot_activity_recyclerView)).getAdapter().getItemCount());
        assertEquals("视频", ((TextView) first.findViewById(R.id.vojs_tv_title)).getText().toString());
        // The empty section hides its enter row.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.vojs_rl_enter).getVisibility());

        // The section's enter image starts FragmentSearchDisplayActivity with an "argument" bundle
        // carrying the adapter's key and the section's NavInfoBean under "data".
        first.findViewById(R.id.image_enter).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentSearchDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("之声", next.getBundleExtra("argument").getString("key"));
        assertEquals("视频", ((NavInfoBean) next.getBundleExtra("argument").getSerializable("data")).nodeName);
    }

    /**
     * Builds a section whose NavInfoBean carries the title, the article type and the showCount cap
     * the adapter reads.
     */
    private static ChildListBean section(String name, int articleType, int showCount, ArrayList<NewsListBean> articles) {
        ChildListBean section = new ChildListBean();
        section.navInfo = new NavInfoBean();
        section.navInfo.nodeName = name;
        section.navInfo.articleType = articleType;
        section.navInfo.showCount = showCount;
        section.articles = articles;
        return section;
    }
}

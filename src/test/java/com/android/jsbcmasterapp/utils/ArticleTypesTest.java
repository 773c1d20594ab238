/*
 * Serves one channel holding eight articles, each with a different articleType, from a stub server
 * shared by the whole class. The test opens that channel's list, taps every titled row and records
 * the page each tap starts. page() turns a started Intent into a name: the activity's simple name,
 * or, for CommonDetailActivity, the class of the first fragment it shows once built. A second part
 * checks that a topic deep link sent through SchemeActivity reaches the same page as tapping the
 * topic.
 */
package com.android.jsbcmasterapp.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.SchemeActivity;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.activity.common.CommonDetailActivity;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The article types of the shipped configuration: items of each kind are kept and open their own page. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTypesTest {

    /**
     * Set in startServer and stopped in stopServer, so it serves every test in the class.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Each row holds a globalId, an articleType and a title. Titles key the result map later,
        // so they must differ: a repeated title would overwrite the earlier tap.
        String[][] items = {{"t1", "60", "大桥专题"}, {"v1", "63", "航拍专辑"}, {"l1", "70", "晚会直播"}, {"m1", "121", "城市发布"},
                {"s1", "50", "睡前故事"}, {"g1", "210", "社保查询"}, {"z1", "2400", "政情要览"}, {"b1", "2540", "早班车"}};
        StringBuilder articles = new StringBuilder("[");
        // Writes a comma before every item but the first. For i = 0 the item is
        // {"globalId":"t1","channelId":"5","extraId":"x0","articleType":60,"showType":0,"orderIndex":100,"title":"大桥专题"},
        // and orderIndex runs down from 100 to 93.
        for (int i = 0; i < items.length; i++) {
            articles.append(i > 0 ? "," : "").append("{\"globalId\":\"").append(items[i][0]).append("\",\"channelId\":\"5\",")
                    .append("\"extraId\":\"x").append(i).append("\",\"articleType\":").append(items[i][1])
                    .append(",\"showType\":0,\"orderIndex\":").append(100 - i).append(",\"title\":\"").append(items[i][2]).append("\"}");
        }
        // Channel id 5 matches the channelId written into each article and the "5" the test opens.
        fixture = new ServerFixture().write("channels", "[{\"id\":5,\"nodeName\":\"综合\",\"nodeType\":1,\"articleType\":-1}]")
                .write("articles", articles + "]").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /** The page a start leads to: the activity, or the fragment CommonDetailActivity shows. */
    private static String page(Intent started) {
        // A tap that started no activity gives null. It is reported as "nothing" so the map
        // comparison fails with a readable value instead of throwing.
        if (started == null) return "nothing";
        if (!CommonDetailActivity.class.getName().equals(started.getComponent().getClassName())) {
            // The regex drops everything up to the last dot, so
            // "com.android.jsbcmasterapp.SomeActivity" becomes "SomeActivity".
            return started.getComponent().getShortClassName().replaceAll(".*\\.", "");
        }
        // Builds the detail activity with the same Intent; the fragment it adds tells which page
        // was chosen.
        CommonDetailActivity detail = Robolectric.buildActivity(CommonDetailActivity.class, started).setup().get();
        return detail.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName();
    }

    @Test
    public void aChannelKeepsItemsOfEveryKindAndATapOpensEachOnesPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The 8 matches the number of articles written in startServer.
        RecyclerView recycler = ServerFixture.openChannel("5", 8);

        // LinkedHashMap keeps tap order, so the toString compared below lists pages in row order.
        Map<String, Intent> started = new LinkedHashMap<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(Res.getWidgetID("tv_title"));
            if (title == null) continue; // header and footer
            Thread.sleep(800); // past the double-click guard (wall-clock time)
            ((BaseViewHolder) recycler.getChildViewHolder(recycler.getChildAt(i))).item.performClick();
            // getNextStartedActivity consumes what it returns, so each entry holds only what this
            // tap started (or null).
            started.put(title.getText().toString(), shadowOf(app).getNextStartedActivity());
        }
        Map<String, String> pages = new LinkedHashMap<>();
        for (Map.Entry<String, Intent> tap : started.entrySet()) pages.put(tap.getKey(), page(tap.getValue()));
        assertEquals("{大桥专题=TopicDetailFragment, 航拍专辑=VideoAlbumFragment, 晚会直播=LiveVideoDetailFragment, "
                + "城市发布=LocalMatrixDetailFragment, 睡前故事=RadioPlayerActivity, 社保查询=GovernmentServicesActivity, "
                + "政情要览=PolicaticalSituatActivity, 早班车=FragmentLiveDisplayActivity}", pages.toString());

        // a deep link to a topic opens the topic's page (the app in front, its main page alive)
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // Reports CommonActivity as the top of the only running task.
        top.topActivity = new ComponentName(app, CommonActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // The static flag is saved here and put back after the deep link, so later tests see its
        // earlier value.
        boolean active = Utils.isActive;
        Utils.isActive = true;
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("jsbcmasterapp://app/topic?id=t1"))).setup();
        Utils.isActive = active;
        Intent topic = shadowOf(app).getNextStartedActivity();
        // The started Intent carries the article as the serializable "bean"; its globalId must
        // equal the link's id parameter.
        assertEquals("t1", ((NewsListBean) topic.getSerializableExtra("bean")).globalId);
        assertEquals("TopicDetailFragment", page(topic));
    }
}

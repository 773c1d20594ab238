/*
 * Robolectric tests that drive real screens against a stub server, started once for the class and
 * stopped after the last test. startServer writes users, a gdcloud module, publishers, a channel
 * tree and articles, then an app whose upload domain points at the same server. Each test builds
 * activities, clicks views and polls with Waits.until so background calls can land. Then it checks
 * adapters, started intents, recorded posts or served files. laidOut gives a RecyclerView a fixed
 * 1080-pixel-wide layout so its rows exist as child views to click or search.
 */
package com.android.jsbcmasterapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.activity.fragment.X5WebFragment;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.guangdianyun.GDCloudMainActivity;
import com.android.jsbcmasterapp.guangdianyun.model.GDCloudBean;
import com.android.jsbcmasterapp.listener.OnHttpUpLoadQiNiuListener;
import com.android.jsbcmasterapp.model.NavInfoBean;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.sectionlist.SectionDetailActivity;
import com.android.jsbcmasterapp.sectionlist.adapter.HotspotDetailsListAdapter;
import com.android.jsbcmasterapp.sectionlist.adapter.NewsSectionAdapter;
import com.android.jsbcmasterapp.subscription.LocalMatrixDetailActivity;
import com.android.jsbcmasterapp.subscription.SubscriptionActivity;
import com.android.jsbcmasterapp.subscription.adapter.MediaAdapter;
import com.android.jsbcmasterapp.subscription.adapter.MySubScriptionFragmentAdapter;
import com.android.jsbcmasterapp.user.activity.LoginActivity;
import com.android.jsbcmasterapp.utils.ModuleConfig;
import com.android.jsbcmasterapp.utils.Utils;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;
import stubserver.Waits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GDCloud, subscriptions and government sections, uploads. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Three articles: a1 in channel 50, a2 in channel 60 from publisher p2, and s2 in channel
        // 72, the second government child channel.
        StringBuilder articles = new StringBuilder("[{\"globalId\":\"a1\",\"channelId\":\"50\",\"orderIndex\":2,\"articleType\":20,\"title\":\"订阅新闻\"},"
                + "{\"globalId\":\"a2\",\"channelId\":\"60\",\"publisherId\":\"p2\",\"orderIndex\":1,\"articleType\":20,\"title\":\"苏州新闻\"},"
                + "{\"globalId\":\"s2\",\"channelId\":\"72\",\"orderIndex\":2,\"articleType\":20,\"title\":\"办事一\"}");
        // Nine more articles, h1 to h9, in channel 80 with orderIndex 1 to 9; the hotspot list
        // pages through them in the section test.
        for (int i = 1; i <= 9; i++) articles.append(",{\"globalId\":\"h").append(i).append("\",\"channelId\":\"80\",\"orderIndex\":").append(i).append(",\"articleType\":20}");
        // Channels 71 and 72 are nodeType 2 children of 70 with orderNumber 1 and 2, which give
        // the government section its two groups; publishers p1 and p2 fill the subscription lists.
        fixture = new ServerFixture()
                .write("users", "[{\"uid\":\"u6\",\"phone\":\"13800000006\",\"userName\":\"小钱\"}]")
                .write("gdcloud", "{\"accessId\":\"jsbc-gdcloud\",\"accessKey\":\"jsbc-gdcloud-key\"}")
                .write("publishers", "[{\"publisherId\":\"p1\",\"title\":\"南京发布\",\"publisherType\":2000},"
                        + "{\"publisherId\":\"p2\",\"title\":\"苏州发布\",\"publisherType\":2000}]")
                .write("channels", "[{\"id\":\"50\",\"parentId\":\"0\"},{\"id\":\"70\",\"parentId\":\"0\"},{\"id\":\"80\",\"parentId\":\"0\"},"
                        + "{\"id\":\"71\",\"parentId\":\"70\",\"nodeName\":\"政策\",\"nodeType\":2,\"orderNumber\":1},"
                        + "{\"id\":\"72\",\"parentId\":\"70\",\"nodeName\":\"办事\",\"nodeType\":2,\"orderNumber\":2}]")
                .write("articles", articles + "]").start();
        // Written after start because the upload domain uses fixture.server.url(), so the uploaded
        // file's url points back at this server, as the upload test checks.
        fixture.write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\",\"qiniu\":{\"accessKey\":\"ak\","
                + "\"secretKey\":\"sk\",\"bucket\":\"pics\",\"domain\":\"" + fixture.server.url() + "files\"}}]");
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /**
     * Measures and lays out list at 1080 by 100000 pixels so rows up to that height are bound as
     * children; getChildAt and row lookups in the tests depend on this, and the same list is
     * returned for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    @Test
    public void gdCloudOpensItsPageAfterTheLoginWithTheUsersToken() {
        GDCloudBean bean = new GDCloudBean(); // its credentials come from the "gdcloud" module of config.json
        bean.href = fixture.server.url() + "gdcloud/h5?room=9";
        bean.Route(RuntimeEnvironment.getApplication(), bean);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentActivity page = (FragmentActivity) Robolectric.buildActivity(GDCloudMainActivity.class, open).setup().get();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The stub user is logged in before RESULT_OK is delivered, so the page finds a uid when
        // it carries on.
        fixture.logInByCode("13800000006");
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);

        Fragment cloud = page.getSupportFragmentManager().getFragments().get(0);
        Waits.until(() -> !cloud.getChildFragmentManager().getFragments().isEmpty());
        X5WebFragment web = (X5WebFragment) cloud.getChildFragmentManager().getFragments().get(0);
        // The first post recorded at gdcloud_logins: its openid must be the stored uid, and its
        // token is the one the page appends to the url.
        JsonObject gdLogin = fixture.endpoints.posted("gdcloud_logins").get(0);
        assertEquals(Utils.obtainData(page, "uid", ""), gdLogin.get("openid").getAsString());
        Waits.until(() -> shadowOf(web.getWebView()).getLastLoadedUrl() != null);
        // href already has a query (room=9), so the token is joined with an ampersand.
        assertEquals(bean.href + "&token=" + gdLogin.get("token").getAsString(), shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void anUnsubscribedPublisherIsSubscribedListedAndOpened() throws Exception {
        fixture.logInByCode("13800000006");
        // The fragment class is whatever the subscription entry of ModuleConfig names, created by
        // reflection.
        Fragment module = (Fragment) Class.forName(ModuleConfig.modulesMap.get("subscription").vcClassName).newInstance();
        Bundle args = new Bundle();
        args.putString("id", "50");
        module.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, module).commitNow();
        RecyclerView list = module.getView().findViewById(R.id.recyclerView);
        // Channel 50 holds only a1, hence a single item.
        Waits.until(() -> ((NewsAdapter) list.getAdapter()).list != null && ((NewsAdapter) list.getAdapter()).list.size() == 1);
        MediaAdapter strip = (MediaAdapter) ((RecyclerView) laidOut(list).findViewById(R.id.rv_media)).getAdapter();
        // The two publishers, p1 and p2, fill the media strip.
        Waits.until(() -> strip.list.size() == 2);

        laidOut(list).findViewById(R.id.rl_media_order).performClick();
        SubscriptionActivity page = Robolectric.buildActivity(SubscriptionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View mine = page.getSupportFragmentManager().findFragmentById(R.id.fl_sub_mine).getView();
        // Nothing is subscribed yet, so mine shows its empty state.
        Waits.until(() -> mine.findViewById(R.id.ll_no_subscription).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.tv_check_all_sub).performClick();
        RecyclerView all = page.findViewById(R.id.rv_sub_all);
        Waits.until(() -> ((MySubScriptionFragmentAdapter) all.getAdapter()).list.size() == 2);
        TextView subscribe = laidOut(all).getChildAt(1).findViewById(R.id.tv_sub_subscribe);
        subscribe.performClick();
        // The wait ends once the button's text has turned to the subscribed label.
        Waits.until(() -> "已订阅".equals(subscribe.getText().toString()));

        page.findViewById(R.id.tv_sub_tab_mine).performClick();
        RecyclerView mineList = mine.findViewById(R.id.my_recyclerView);
        Waits.until(() -> ((MySubScriptionFragmentAdapter) mineList.getAdapter()).list.size() == 1);
        laidOut(mineList).getChildAt(1).performClick();   // row 0 is the pull-to-refresh header
        Intent open = shadowOf(page).getNextStartedActivity();
        // The opened row must be p2, the publisher subscribed above.
        assertEquals("p2", open.getStringExtra("extraId"));
        LocalMatrixDetailActivity publisher = Robolectric.buildActivity(LocalMatrixDetailActivity.class, open).setup().get();
        // Runs the main looper's pending tasks before waiting on the publisher's list.
        ShadowLooper.idleMainLooper();
        NewsAdapter news = (NewsAdapter) ((RecyclerView) publisher.findViewById(R.id.news_listview)).getAdapter();
        Waits.until(() -> news.list != null && news.list.size() == 1);
        // Only a2 has publisherId p2, so its title is the single item.
        assertEquals("苏州新闻", news.list.get(0).title);
        // the publisher's header comes from a call of its own: let it land before the page is left
        ViewGroup bar = publisher.findViewById(R.id.matrix_appbar);
        ArrayList<View> header = new ArrayList<>();
        // header keeps the matches of every poll, because findViewsWithText appends to it; the
        // wait ends as soon as any poll finds the publisher's title.
        Waits.until(() -> {
            bar.findViewsWithText(header, "苏州发布", View.FIND_VIEWS_WITH_TEXT); // only visible rows are searched
            return !header.isEmpty();
        });
    }

    /** The page SectionDetailActivity shows for a section's "more". */
    private static Fragment section(int id, int nodeType) {
        // id and nodeType pick the section, and articleType is set to -1.
        NavInfoBean bean = new NavInfoBean();
        bean.id = id;
        bean.nodeType = nodeType;
        bean.articleType = -1;
        Intent more = new Intent(RuntimeEnvironment.getApplication(), SectionDetailActivity.class).putExtra("bean", bean);
        // Returns the fragment that the built activity holds in R.id.content.
        return Robolectric.buildActivity(SectionDetailActivity.class, more).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void governmentSectionListsShowTheirItems() {
        RecyclerView sections = section(70, 309).getView().findViewById(R.id.recyclerView_news_section);
        NewsSectionAdapter adapter = (NewsSectionAdapter) sections.getAdapter();
        Waits.until(() -> adapter.childList.size() == 2);
        assertEquals("办事一", adapter.childList.get(1).articles.get(0).title);
        assertEquals("办事", ((TextView) laidOut(sections).getChildAt(1).findViewById(R.id.txt_section)).getText().toString());

        RecyclerView hotspots = section(80, 308).getView().findViewById(R.id.recyclerView_host_list);
        HotspotDetailsListAdapter hot = (HotspotDetailsListAdapter) hotspots.getAdapter();
        Waits.until(() -> hot.articles != null && hot.articles.size() == 7);
        // An idle scroll state on the laid-out list asks for the next page, which brings the count
        // to 9.
        laidOut(hotspots).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Waits.until(() -> hot.articles.size() == 9);
    }

    @Test
    public void aPictureUploadedToQiniuIsStoredOnTheServer() throws Exception {
        File picture = File.createTempFile("photo", ".jpg");
        byte[] bytes = new byte[3000];
        // Each byte is i*7 cut to a byte, so the content varies and a partial or altered copy
        // fails the array check.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        Files.write(picture.toPath(), bytes);
        MyApplication.uploadManager = null;   // built once a process: by an earlier test class, for its server
        Outcome<String> uploaded = new Outcome<>();
        MeBiz.getInstance().upLoadImageQiNiu(RuntimeEnvironment.getApplication(), 1, picture.getPath(), "feedback",
                new OnHttpUpLoadQiNiuListener<String>() {
                    @Override
                    public void onResult(int code, String message, String token, String domainName, String url, String data) {
                        // Outcome keeps the callback's code, message and data; here data is the
                        // uploaded file's url.
                        uploaded.set(code, message, data);
                    }

                    @Override
                    public void onProgress(double progress) {
                    }
                });
        // Blocks until the listener has set the outcome.
        ServerFixture.await(uploaded);
        // The url itself is the failure message, shown if it lies outside the stub's
        // files/feedback/ path.
        assertTrue(uploaded.data, uploaded.data.startsWith(fixture.server.url() + "files/feedback/"));
        try (InputStream in = new URL(uploaded.data).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}

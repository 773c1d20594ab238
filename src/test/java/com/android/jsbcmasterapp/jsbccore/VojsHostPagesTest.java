/*
 * Checks the presenter pages and the sections of the live-interaction hall against a fixture with
 * two publishers, p1 and p2. The fixture has three articles (a1 and a2 by p1, a3 by p2) and three
 * programmes (g1 and g2 for p1, g3 for p2). The follow test logs in and follows p1, then expects
 * the feed and the topic cards to show only p1's content. The home-page tests open the activities,
 * run the main looper, and count tabs, sections and album items. The hall test builds the on-air,
 * upcoming and ranking sections from the programme list and binds them to the hall adapter. The
 * helpers layOut and texts lay a list out at a fixed size and collect its labels in view-tree
 * order.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsHomBiz;
import com.android.jsbcmasterapp.jsbccore.vojshost.VojsHostAlbumActivity;
import com.android.jsbcmasterapp.jsbccore.vojshost.VojsHostFocusActivity;
import com.android.jsbcmasterapp.jsbccore.vojshost.VojsHostFocusFragment;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.VojsNewsLiveInteractionAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.BroadCastLive;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsNewBroadCastLiveItemBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VOJSDataBiz;
import com.android.jsbcmasterapp.jsbccore.vojsranking.VoJsRankingBean;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.AppSettingConfig;
import com.android.jsbcmasterapp.jsbccore.vojshost.VojsHostHomePageActivity;
import com.android.jsbcmasterapp.jsbccore.vojshost.VojsHostVideoLiveActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerFixture.await;

/** The presenter pages (home page, followed feed, topic cards) and the sections of the live-interaction hall. */
@RunWith(RobolectricTestRunner.class)
public class VojsHostPagesTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // a1 is a live item (liveStatus 1, orderIndex 20) and a2 an ordinary post (orderIndex 10),
        // both by p1. Of p1's programmes, g1 is on air with a topic and a host, and g2 is not.
        fixture = new ServerFixture()
                .withUser("听众")
                .write("publishers", "[{\"publisherId\":\"p1\",\"title\":\"李华\",\"photo\":\"\"},{\"publisherId\":\"p2\",\"title\":\"张三\"}]")
                .write("articles", "[{\"globalId\":\"a1\",\"publisherId\":\"p1\",\"articleType\":2540,\"orderIndex\":20,"
                        + "\"title\":\"李华\",\"subtitle\":\"早班车\",\"content\":\"今晚聊聊城市记忆\",\"liveStatus\":1},"
                        + "{\"globalId\":\"a2\",\"publisherId\":\"p1\",\"articleType\":50,\"orderIndex\":10,\"title\":\"李华\",\"content\":\"新专辑\"},"
                        + "{\"globalId\":\"a3\",\"publisherId\":\"p2\",\"articleType\":50,\"orderIndex\":5,\"title\":\"张三\"}]")
                .write("programs", "[{\"programId\":\"g1\",\"id\":1,\"publisherId\":\"p1\",\"title\":\"早班车\",\"heat\":88,\"collectTopic\":\"城市记忆\","
                        + "\"liveBroadcastStatus\":1,\"host\":[{\"presenterId\":\"h1\",\"name\":\"李华\"}]},"
                        + "{\"programId\":\"g2\",\"id\":2,\"publisherId\":\"p1\",\"title\":\"夜话\",\"liveBroadcastStatus\":0},"
                        + "{\"programId\":\"g3\",\"id\":3,\"publisherId\":\"p2\",\"title\":\"张三说\"}]")
                .start();
    }

    /** The app's id and secret are known once the application runs (not yet in @BeforeClass). */
    @Before
    public void registerTheApp() throws Exception {
        fixture.write("apps", "[{\"appId\":\"" + AppSettingConfig.appID + "\",\"appSecret\":\"" + AppSettingConfig.appSecret + "\"}]");
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /** Logs in with the module's own login, loads the user (as the VOJS login service does) and follows p1. */
    private static void logInAndFollowP1() throws Exception {
        // await blocks until hostSubscribe calls back, so the follow of p1 is stored before any
        // page asks for the followed content.
        android.app.Application app = RuntimeEnvironment.getApplication();
        ServerFixture.logInToVojs("13800000001", "secret");
        Outcome<BaseBean> followed = new Outcome<>();
        VojsHomBiz.getInstance().hostSubscribe(app, "p1", 1, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String message, BaseBean data) {
                followed.set(code, message, data);
            }
        });
        await(followed);
    }

    @Test
    public void theFollowPagesShowOnlyTheFollowedPresentersPostsAndProgrammes() throws Exception {
        logInAndFollowP1();
        VojsHostFocusActivity page = Robolectric.buildActivity(VojsHostFocusActivity.class).setup().visible().get();
        RecyclerView feed = page.findViewById(Res.getWidgetID("host_recyclerview"));
        // The feed loads asynchronously, so the test polls until the adapter holds at least the
        // two rows expected for p1.
        Waits.until(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() >= 2);
        layOut(feed);
        // Two action labels means a1 and a2 are shown and p2's a3 is left out, because only p1 is
        // followed.
        assertEquals(2, texts(feed, Res.getWidgetID("vojs_host_action")).size());
        // The first row is a1, the live item: its action reads as a live post, and its content is
        // shown in tv_title.
        assertEquals("发布了live互动", texts(feed, Res.getWidgetID("vojs_host_action")).get(0).getText().toString());
        assertEquals("今晚聊聊城市记忆", texts(feed, Res.getWidgetID("tv_title")).get(0).getText().toString());
        assertEquals("早班车", texts(feed, Res.getWidgetID("vojs_program_name")).get(0).getText().toString());

        // VojsHostFocusFragment is opened through the module's fragment host, the same way
        // VojsPagesTest opens pages.
        FragmentActivity host = VojsPagesTest.openHosted(VojsHostFocusFragment.class.getName(), null);
        RecyclerView cards = host.findViewById(Res.getWidgetID("host_recyclerview"));
        Waits.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() >= 2);
        layOut(cards);
        List<TextView> titles = texts(cards, Res.getWidgetID("cover_title"));
        // Two cards are g1 and g2, p1's programmes; g3 belongs to p2, which is not followed.
        assertEquals(2, titles.size());
        assertEquals("早班车", titles.get(0).getText().toString());
        // The first card's content line shows g1's collectTopic.
        assertEquals("城市记忆", texts(cards, Res.getWidgetID("vojs_content")).get(0).getText().toString());
        // The live tag is visible for g1, whose liveBroadcastStatus is 1, and hidden for g2, whose
        // status is 0.
        assertEquals(View.VISIBLE, texts(cards, Res.getWidgetID("vojs_tv_live_type")).get(0).getVisibility());
        assertEquals(View.GONE, texts(cards, Res.getWidgetID("vojs_tv_live_type")).get(1).getVisibility());
        // The user is cleared so that the static login state does not reach the other tests.
        VojsUserBiz.get().clearVojsUserInfo();
    }

    @Test
    public void theHomePageHasThreeTabsItsAlbumShowsThePhotosAndFollowToggles() {
        VojsHostHomePageActivity page = Robolectric.buildActivity(VojsHostHomePageActivity.class).setup().visible().get();
        // Runs the work posted during setup, so the tabs and pager fragments exist before they are
        // looked up.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = page.findViewById(Res.getWidgetID("vojs_host_tablayout"));
        assertEquals(3, tabs.getTabCount());
        assertEquals("主页 相册 朋友圈", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        ViewPager pager = page.findViewById(Res.getWidgetID("vojs_host_viewpager"));
        // Switching to page 1 and idling again creates the album fragment, and its list only
        // exists after that.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View album = page.findViewById(Res.getWidgetID("vojs_host_album_recyclerView"));
        layOut(album);
        List<TextView> captions = texts(album, Res.getWidgetID("vojs_album_title"));
        // The album list must hold nine items, and the first caption is checked as text.
        assertEquals(9, ((RecyclerView) album).getAdapter().getItemCount());
        assertEquals("咪豆星球原创音乐计划 发光吧 未来可期！", captions.get(0).getText().toString());

        TextView follow = page.findViewById(Res.getWidgetID("tv_host_fouse"));
        // Each tap on the follow area flips the label: the first tap shows 已关注 and the second
        // shows 关注 again.
        page.findViewById(Res.getWidgetID("rl_host_fouse")).performClick();
        assertEquals("已关注", follow.getText().toString());
        page.findViewById(Res.getWidgetID("rl_host_fouse")).performClick();
        assertEquals("关注", follow.getText().toString());
    }

    @Test
    public void theHomeTabShowsItsSectionsAndASectionOpensThePresentersProgrammes() {
        VojsHostHomePageActivity page = Robolectric.buildActivity(VojsHostHomePageActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView home = page.findViewById(Res.getWidgetID("vojs_home_page_recyclerview"));
        layOut(home);
        // The home tab's list holds seven sections, and the first title is TA的广播节目.
        assertEquals(7, home.getAdapter().getItemCount());
        TextView title = texts(home, Res.getWidgetID("vojs_tv_title")).get(0);
        assertEquals("TA的广播节目", title.getText().toString());
        ((View) title.getParent()).performClick();
        assertEquals(VojsHostAlbumActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theVideoLivePageShowsItsSections() {
        VojsHostVideoLiveActivity page = Robolectric.buildActivity(VojsHostVideoLiveActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView sections = page.findViewById(Res.getWidgetID("vojs_home_page_recyclerview"));
        layOut(sections);
        // The video-live page's list must hold three sections once the looper has run.
        assertEquals(3, sections.getAdapter().getItemCount());
    }

    @Test
    public void theHallShowsTheProgrammesOnAirTheUpcomingOnesAndTheRankingBoards() {
        Outcome<BroadCastLive> live = new Outcome<>();
        VOJSDataBiz.getSearchProgramAccountList(RuntimeEnvironment.getApplication(), 1, 10, new OnHttpRequestListener<BroadCastLive>() {
            @Override
            public void onResult(int code, String message, BroadCastLive data) {
                live.set(code, message, data);
            }
        });
        List<VojsLJBean> onAir = new ArrayList<>();
        List<VojsLJBean> upcoming = new ArrayList<>();
        // Programmes with liveBroadcastStatus 1 go to the on-air list, and every other programme
        // goes to the upcoming list.
        for (VojsLJBean programme : await(live).data.programList) {
            (programme.liveBroadcastStatus == 1 ? onAir : upcoming).add(programme);
        }
        // The board gets one entry per programme, in list order, so it ends up with three entries.
        VoJsRankingBean board = new VoJsRankingBean();
        board.title = "互动榜";
        board.articles = new ArrayList<>();
        for (VojsLJBean programme : live.data.programList) {
            NewsListBean entry = new NewsListBean();
            entry.title = programme.title;
            board.articles.add(entry);
        }
        // Three sections of types 2, 3 and 4, with the on-air list, the upcoming list and the
        // board. The test expects these to become the on-air block, the upcoming block and the
        // rankings.
        List<VojsNewBroadCastLiveItemBean> sections = new ArrayList<>();
        sections.add(section(2, onAir, null));
        sections.add(section(3, upcoming, null));
        sections.add(section(4, null, Collections.singletonList(board)));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView hall = new RecyclerView(activity);
        hall.setLayoutManager(new LinearLayoutManager(activity));
        VojsNewsLiveInteractionAdapter adapter = new VojsNewsLiveInteractionAdapter(activity);
        hall.setAdapter(adapter);
        activity.setContentView(hall);
        // The data is set after the adapter is attached, and layOut then binds every row at once.
        adapter.setListBeans(sections);
        layOut(hall);

        assertEquals("正在直播", texts(hall, Res.getWidgetID("vojs_tv_icon")).get(0).getText().toString());
        // Exactly one cover title means only the on-air programme gets a cover card.
        assertEquals(1, texts(hall, Res.getWidgetID("cover_title")).size());
        assertEquals("早班车", texts(hall, Res.getWidgetID("cover_title")).get(0).getText().toString());
        // texts returns labels in view-tree order, so the two upcoming titles come first and the
        // ranking section's heading 排行榜 comes third.
        List<TextView> soon = texts(hall, Res.getWidgetID("vojs_tv_title"));
        assertEquals("夜话", soon.get(0).getText().toString());
        assertEquals("张三说", soon.get(1).getText().toString());
        assertEquals("开播提醒", texts(hall, Res.getWidgetID("vojs_tv_warn")).get(0).getText().toString());
        assertEquals("排行榜", soon.get(2).getText().toString());
        assertEquals("互动榜", texts(hall, Res.getWidgetID("vojs_ranking_name")).get(0).getText().toString());
        ViewGroup entries = hall.findViewById(Res.getWidgetID("vojs_ranking_entries"));
        // One child per board entry. The second reads "2  夜话", which is its rank, two spaces and
        // the title of the second programme.
        assertEquals(3, entries.getChildCount());
        assertEquals("2  夜话", ((TextView) entries.getChildAt(1)).getText().toString());
    }

    /**
     * Fills only the fields the hall adapter reads. The list the caller does not use is passed and
     * left as null.
     */
    private static VojsNewBroadCastLiveItemBean section(int type, List<VojsLJBean> programmes, List<VoJsRankingBean> boards) {
        VojsNewBroadCastLiveItemBean section = new VojsNewBroadCastLiveItemBean();
        section.type = type;
        section.listdata = programmes;
        section.vojsrankList = boards;
        return section;
    }

    /**
     * The width is fixed at 1080 and the height is allowed up to 4000, so a RecyclerView lays out
     * all of a short list instead of only one screenful.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * Walks the tree depth first and adds the root before its children. A view with the id that is
     * not a TextView is skipped, and an empty list means no match.
     */
    static List<TextView> texts(View root, int id) {
        List<TextView> found = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}

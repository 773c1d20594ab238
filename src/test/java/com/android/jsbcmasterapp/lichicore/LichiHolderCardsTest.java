/*
 * Robolectric tests that serve three channels of articles from a stub server, open each one as a
 * RecyclerView, and check the cards the Lichi view holders draw for each show type. startServer
 * builds the articles from CHANNELS and sets MyApplication.width to 1080, and stopServer restores
 * the saved width. The row, find, card and text helpers look up laid-out rows, nested views and
 * their texts. The two radio tests share the JSBCMediaPlayerManager singleton and release it at
 * their end so no playback carries over.
 */
package com.android.jsbcmasterapp.lichicore;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.vojshome.VojsSearchResultItemAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder.LichiGridTwoSlideViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder.LichiLeftImageRightTextViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder.LichiLiveViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.viewholder.LichiTopicViewHolder;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CarouselLayoutManager;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.MarqueeTextView;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiBroadcastRollerSkatingItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiHotListItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiShowTypeTopVideoBottomTextItem;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcplayer.JSBCMediaPlayerManager;
import com.android.jsbcplayer.beans.PlayerBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerFixture.openChannel;
import static stubserver.Waits.until;

/** Cards of the Lichi show types drawn by their own holders, in a channel of such items. */
@RunWith(RobolectricTestRunner.class)
public class LichiHolderCardsTest {

    /**
     * The stub server, started once for the class in startServer and stopped in stopServer.
     */
    private static ServerFixture fixture;
    /**
     * Holds the real MyApplication.width while the tests run at 1080, so stopServer can put it
     * back.
     */
    private static int width;
    /** Show types of the items of channels 30, 31, 32 (a page each): every type with a holder or card, two-side ones twice (they pair). */
    private static final String RADIO = "http://radio.test/";
    /**
     * Index c is channel 30 + c. Each pair of equal types shares one row, so channel 30 has 10
     * items in 8 rows (the 23013 and 23010 pairs), channel 31 has 10 items in 8 rows (the 23011
     * and 23012 pairs), and channel 32 has 2 items in 2 rows, matching the counts the first test
     * asserts.
     */
    private static final int[][] CHANNELS = {{23013, 23013, 23107, 23116, 23113, 23110, 23010, 23010, 23119, 23120},
            {23011, 23011, 23012, 23012, 23108, 23109, 23111, 23112, 23114, 23115}, {23117, 23118}};

    @BeforeClass
    public static void startServer() throws Exception {
        width = MyApplication.width;
        MyApplication.width = 1080; // the screen width the cards size from
        // A JSON fragment that starts with a comma so it can follow the title field. It gives each
        // article an extraJson with roomStatus 2 and four sub-articles, x1 to x4, titled 一 to 四.
        String list = ",\"extraJson\":{\"roomStatus\":2,\"list\":[{\"globalId\":\"x1\",\"articleType\":10,\"title\":\"一\"},"
                + "{\"globalId\":\"x2\",\"articleType\":10,\"title\":\"二\"},{\"globalId\":\"x3\",\"articleType\":10,\"title\":\"三\"},"
                + "{\"globalId\":\"x4\",\"articleType\":10,\"title\":\"四\"}]}";
        // the radio carousel's channels carry their live address in their own extraJson
        String radios = list.replaceAll("\"globalId\":\"(x\\d)\"", "\"globalId\":\"$1\",\"extraJson\":{\"url\":\"" + RADIO + "$1\"}")
                .replace(RADIO + "x4", ""); // the fourth channel has no address (off air)
        // The JSON array of all articles, filled channel by channel and closed with "]" when
        // written to the server.
        StringBuilder articles = new StringBuilder("[");
        for (int c = 0; c < CHANNELS.length; c++) {
            for (int i = 0; i < CHANNELS[c].length; i++) {
                int type = CHANNELS[c][i];
                // The first 23013 of a run is titled 左格 and any 23013 right after another is
                // titled 右格; for example, channel 30 gets 左格 at index 0 and 右格 at index 1. Other
                // types are titled "卡片" plus the type, such as 卡片23107.
                String title = type == 23013 ? (i > 0 && CHANNELS[c][i - 1] == 23013 ? "右格" : "左格") : "卡片" + type;
                // No comma is added while the builder holds only "[". The globalId is "g" + c + i,
                // so the right cell of channel 30 is g01. Type 23116 gets articleType 3060 and the
                // rest get 10. orderIndex falls from 300 along a channel, and only the 23115 item
                // gets the radio list with addresses.
                articles.append(articles.length() == 1 ? "" : ",").append("{\"globalId\":\"g").append(c).append(i).append("\",\"channelId\":\"")
                        .append(30 + c).append("\",\"articleType\":").append(type == 23116 ? 3060 : 10).append(",\"showType\":").append(type)
                        .append(",\"orderIndex\":").append(300 - i).append(",\"title\":\"").append(title).append("\"").append(type == 23115 ? radios : list).append("}");
            }
        }
        // The channel list names channels 30, 31 and 32, and the articles refer to them by
        // channelId.
        fixture = new ServerFixture()
                .write("channels", "[{\"id\":30,\"nodeName\":\"卡片\",\"nodeType\":1,\"articleType\":-1},{\"id\":31,\"nodeName\":\"卡片2\",\"nodeType\":1,"
                        + "\"articleType\":-1},{\"id\":32,\"nodeName\":\"卡片3\",\"nodeType\":1,\"articleType\":-1}]")
                .write("articles", articles + "]").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
        // Runs after the server stops, so every test in the class sees width 1080.
        MyApplication.width = width;
    }

    /**
     * Returns the first attached row whose view holder is an instance of holder, or null. Only
     * laid-out children are searched, so a row scrolled off the screen is not found.
     */
    private static View row(RecyclerView recycler, Class<?> holder) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (holder.isInstance(recycler.getChildViewHolder(recycler.getChildAt(i)))) return recycler.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search that checks the root itself before its children, in child order. It
     * returns the first view of the given type, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches each attached row in turn and returns the first view of the type inside any of
     * them, or null.
     */
    private static <T extends View> T card(RecyclerView recycler, Class<T> type) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            T found = find(recycler.getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Looks the id up by name through Res.getWidgetID. It throws a NullPointerException if the
     * view has no such id, and a ClassCastException if that view is not a TextView.
     */
    private static String text(View root, String id) {
        return ((TextView) root.findViewById(Res.getWidgetID(id))).getText().toString();
    }

    @Test
    public void aChannelShowsTheCardsOfItsShowTypesAndTheRightCellOpensItsArticle() {
        // The second argument to openChannel equals the row count this test expects for that
        // channel.
        RecyclerView recycler = openChannel("30", 8);
        RecyclerView[] channels = {recycler, openChannel("31", 8), openChannel("32", 2)};
        int[] rows = {8, 8, 2};
        // Counts only rows whose holder class lives in a package containing ".lichicore.", so a
        // row drawn by any other holder lowers the count.
        for (int c = 0; c < channels.length; c++) { // each item drawn by its Lichi holder
            int lichiRows = 0;
            for (int i = 0; i < channels[c].getChildCount(); i++) {
                if (channels[c].getChildViewHolder(channels[c].getChildAt(i)).getClass().getName().contains(".lichicore.")) lichiRows++;
            }
            assertEquals(rows[c], lichiRows);
        }
        View pair = row(recycler, LichiGridTwoSlideViewHolder.class);
        assertEquals("左格", text(pair.findViewById(Res.getWidgetID("rl_left")), "tv_title"));
        assertEquals("右格", text(pair.findViewById(Res.getWidgetID("rl_right")), "tv_title"));
        assertEquals("直播", text(row(recycler, LichiLiveViewHolder.class), "tv_live_type"));
        RecyclerView topic = row(recycler, LichiTopicViewHolder.class).findViewById(Res.getWidgetID("recyclerView_topic"));
        // The extraJson list of the topic has four articles, x1 to x4, and the adapter reports
        // only 3 of them.
        assertEquals(3, topic.getAdapter().getItemCount()); // a topic lists its first three articles
        MarqueeTextView ticker = card(recycler, LichiHotListItem.class)
                .findViewById(Res.getWidgetID("top_article_textview"));
        // The ticker shows the title of the first sub-article, x1.
        assertEquals("一", ticker.getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        pair.findViewById(Res.getWidgetID("rl_right")).performClick();
        // The click starts an activity, and Robolectric records it on the application rather than
        // launching it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // g01 is channel 30 (c = 0), index 1: the right cell of the pair.
        assertEquals("g01", ((NewsListBean) next.getSerializableExtra("bean")).globalId);
    }

    @Test
    public void aTapOnTheRadioCarouselPlaysTheCentredChannelAndASecondTapPauses() {
        // Registers media for x1 to x4 with ShadowMediaPlayer: 60000 ms long with no preparation
        // delay, so data sources with those URLs can be prepared and played.
        for (int i = 1; i <= 4; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RADIO + "x" + i), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Only channel 31 holds the 23115 item, which carries the radio list with addresses.
        LichiBroadcastRollerSkatingItem carousel = card(openChannel("31", 8), LichiBroadcastRollerSkatingItem.class);
        View play = carousel.findViewById(Res.getWidgetID("civ_tag"));
        play.performClick();
        // Runs the tasks the tap queued on the main looper before the player is checked.
        ShadowLooper.idleMainLooper();
        PlayerBean playing = JSBCMediaPlayerManager.getInstance().getCurrentProgram();
        // The play URL of the current program is RADIO + its globalId, as set by the extraJson
        // rewrite in startServer.
        assertEquals(RADIO + playing.getGlobalId(), playing.getPlayUrl());
        assertTrue(JSBCMediaPlayerManager.getInstance().isPlaying());
        play.performClick();
        assertFalse(JSBCMediaPlayerManager.getInstance().isPlaying());
        play.performClick(); // playing again, the carousel is turned to the channel without an address
        ShadowLooper.idleMainLooper();
        RecyclerView channels = carousel.lichi_recyclerview_channel; // a finger turns it three channels on
        // A drag must travel more than the touch slop before the RecyclerView scrolls, so the
        // first move goes one pixel beyond the slop from x = 500.
        float x = 500 - ViewConfiguration.get(channels.getContext()).getScaledTouchSlop() - 1; // past the slop, then three steps
        // Subtracts the CarouselLayoutManager's scroll distance for position 3, so the finger
        // moves left by that much.
        float turned = x - ((CarouselLayoutManager) channels.getLayoutManager()).getScrollToPosition(3);
        float[] path = {500, x, turned, turned};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Each event is built with down time 0 at y = 50, and the events are one second apart.
        for (int i = 0; i < 4; i++) channels.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, actions[i], path[i], 50, 0));
        // The fourth channel (四) has its address replaced by "", so turning to it leaves a current
        // program with an empty URL.
        until(() -> "四".equals(text(carousel, "tv_frequency_title")) && "".equals(JSBCMediaPlayerManager.getInstance().getCurrentProgram().getPlayUrl()));
        assertFalse(JSBCMediaPlayerManager.getInstance().isPlaying());
        // Releases the shared player singleton so a later test does not start with a program
        // loaded.
        JSBCMediaPlayerManager.getInstance().release();
    }

    @Test
    public void aTopicRowReboundWithoutAListShowsNoneOfTheFormerTopicsArticles() {
        RecyclerView recycler = openChannel("30", 8);
        View topicRow = row(recycler, LichiTopicViewHolder.class);
        RecyclerView topic = topicRow.findViewById(Res.getWidgetID("recyclerView_topic"));
        // A bean with no extraJson list, bound in place of the served topic.
        NewsListBean bare = new NewsListBean();
        bare.globalId = "t0";
        bare.articleType = 10;
        bare.title = "空专题";
        ((LichiTopicViewHolder) recycler.getChildViewHolder(topicRow)).refreshUi(0, bare);
        assertEquals("空专题", text(topicRow, "tv_title"));
        // Passes if the list is hidden or if it shows no items; either way none of the four former
        // sub-articles stays visible.
        assertTrue(topic.getVisibility() != View.VISIBLE || topic.getAdapter().getItemCount() == 0);
    }

    @Test
    public void turningTheRadioCarouselWhileNothingPlaysStartsNoChannel() {
        for (int i = 1; i <= 4; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RADIO + "x" + i), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Releases the player first, so an earlier radio test cannot leave it playing.
        JSBCMediaPlayerManager.getInstance().release();
        LichiBroadcastRollerSkatingItem carousel = card(openChannel("31", 8), LichiBroadcastRollerSkatingItem.class);
        RecyclerView channels = carousel.lichi_recyclerview_channel; // a finger turns it one channel on
        float x = 500 - ViewConfiguration.get(channels.getContext()).getScaledTouchSlop() - 1;
        // The same drag as in the radio play test, but one position on, which lands on channel x2
        // (二).
        float turned = x - ((CarouselLayoutManager) channels.getLayoutManager()).getScrollToPosition(1);
        float[] path = {500, x, turned, turned};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) channels.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, actions[i], path[i], 50, 0));
        until(() -> "二".equals(text(carousel, "tv_frequency_title")));
        // Lets any playback the turn might queue run before asserting that nothing plays.
        ShadowLooper.idleMainLooper();
        assertFalse(JSBCMediaPlayerManager.getInstance().isPlaying());
        JSBCMediaPlayerManager.getInstance().release();
    }

    @Test
    public void likingAFeedVideoMarksItLiked() {
        RecyclerView recycler = openChannel("30", 8);
        LichiShowTypeTopVideoBottomTextItem video = card(recycler, LichiShowTypeTopVideoBottomTextItem.class);
        ImageView like = video.findViewById(Res.getWidgetID("image_prise"));
        // getCreatedFromResId reports the resource the drawable was loaded from, which lets the
        // test compare icons by id.
        assertEquals(Res.getMipMapID("lichi_item_un_prise"), shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        // Waits, because the liked icon may appear only after the like request returns.
        until(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == Res.getMipMapID("lichi_item_prise"));
    }

    @Test
    public void anArticleFoundBySearchIsShownByTheLichiNewsCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The search adapter is used on its own, outside any channel, with a one-item list.
        VojsSearchResultItemAdapter adapter = new VojsSearchResultItemAdapter(activity);
        NewsListBean found = new NewsListBean();
        found.articleType = 10;
        found.title = "搜到的新闻";
        adapter.setData(new ArrayList<>(Collections.singletonList(found)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measures and lays the list out by hand at 1080 × 2000, so it creates its first row
        // without waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertTrue(list.getChildViewHolder(list.getChildAt(0)) instanceof LichiLeftImageRightTextViewHolder);
        assertEquals("搜到的新闻", text(list.getChildAt(0), "lichi_news_title"));
    }
}

/*
 * Tests the lichi home cards, partly through a seeded channel and partly on single views and
 * layout managers built directly. Channel 20 holds one article for each showType from 23101 to
 * 23106, opened with openChannel. Channel 21 holds the articles the swap-batch block loads. find
 * walks a view tree depth-first for a view of a given type, and card returns the card inside a
 * LichiFlexViewHolder that contains such a view. Several tests advance the main looper, to get
 * past the click guard or to let auto-play, loading and smooth scrolls finish. Two tests change or
 * rely on the static screen width, and one restores it afterwards.
 */
package com.android.jsbcmasterapp.lichicore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.LichiCardViewPagerAdapter;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.CarouselLayoutManager;
import com.android.jsbcmasterapp.lichicore.lichinewhome.scroll.LichiMarqueeView;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiChangeDataItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiPinnedTextItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiRightImageNewsItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.LichiSlideThreeTopicItem;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.ViewPagerCardSkip;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.ViewPagerDot;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.YogaViewPager;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerFixture.openChannel;
import static stubserver.Waits.until;

@RunWith(RobolectricTestRunner.class)
public class LichiCardsTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Channel 20's articles are built as one JSON array. Their orderIndex falls from 300 to
        // 295, which sets the card order in the list.
        StringBuilder articles = new StringBuilder("[");
        // channel 20: an article card, a ticker block, a swap-batch block of node 21
        articles.append("{\"globalId\":\"c1\",\"channelId\":\"20\",\"articleType\":10,\"showType\":23101,\"orderIndex\":300,\"title\":\"卡片新闻\"},")
                .append("{\"globalId\":\"t1\",\"channelId\":\"20\",\"articleType\":10,\"showType\":23102,\"orderIndex\":299,\"title\":\"快讯\",")
                .append("\"extraJson\":{\"list\":[{\"globalId\":\"h1\",\"articleType\":10,\"title\":\"头条一\"},{\"globalId\":\"h2\",\"articleType\":10,\"title\":\"头条二\"}]}},")
                .append("{\"globalId\":\"s1\",\"channelId\":\"20\",\"articleType\":10,\"showType\":23103,\"orderIndex\":298,\"title\":\"换一批\",")
                .append("\"extraJson\":{\"id\":\"21\",\"list\":[{\"globalId\":\"b1\",\"articleType\":10,\"orderIndex\":900,\"title\":\"批次1\"},")
                .append("{\"globalId\":\"b2\",\"articleType\":10,\"orderIndex\":899,\"title\":\"批次2\"}]}},")
                .append("{\"globalId\":\"f1\",\"channelId\":\"20\",\"articleType\":10,\"showType\":23104,\"orderIndex\":297,\"title\":\"直播预告\",")
                .append("\"extraJson\":{\"list\":[{\"globalId\":\"live1\",\"articleType\":10,\"channelId\":\"20\",\"title\":\"晚会直播\",")
                .append("\"extraJson\":{\"startTime\":\"2099-01-01 20:00:00\"}}]}},")
                .append("{\"globalId\":\"k1\",\"channelId\":\"20\",\"articleType\":10,\"showType\":23105,\"orderIndex\":296,\"title\":\"轮播\",\"bannerAutoPlay\":1,")
                .append("\"extraJson\":{\"list\":[{\"globalId\":\"p1\",\"articleType\":10,\"title\":\"图一\"},{\"globalId\":\"p2\",\"articleType\":10,\"title\":\"图二\"}]}},")
                .append("{\"globalId\":\"z1\",\"channelId\":\"20\",\"articleType\":10,\"showType\":23106,\"orderIndex\":295,\"title\":\"专题\",\"extraJson\":{\"list\":[")
                .append("{\"globalId\":\"topicA\",\"articleType\":10,\"title\":\"专题A\",\"extraJsonBean\":{\"list\":[{\"globalId\":\"a1\",\"articleType\":10,\"title\":\"A的文章\"}]}},")
                .append("{\"globalId\":\"topicB\",\"articleType\":10,\"title\":\"专题B\",\"extraJsonBean\":{\"list\":[{\"globalId\":\"b9\",\"articleType\":10,\"title\":\"B的文章\"}]}}]}}");
        // b1 to b8 join channel 21 with orderIndex 900 down to 893 (901 - i), so b1 sorts first.
        // The swap block already holds b1 and b2, so the next batch is b3 to b6.
        for (int i = 1; i <= 8; i++) {
            articles.append(",{\"globalId\":\"b").append(i).append("\",\"channelId\":\"21\",\"articleType\":10,\"showType\":0,\"orderIndex\":")
                    .append(901 - i).append(",\"title\":\"批次").append(i).append("\"}");
        }
        fixture = new ServerFixture()
                .write("channels", "[{\"id\":20,\"nodeName\":\"荔枝\",\"nodeType\":1,\"articleType\":-1},{\"id\":21,\"nodeName\":\"推荐\",\"nodeType\":1,\"articleType\":-1}]")
                .write("articles", articles + "]").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // For ViewPager only an exact class match counts, so a search for ViewPager skips any of
        // its subclasses; for any other type, isInstance also accepts subclasses.
        if (type == ViewPager.class ? root.getClass() == type : type.isInstance(root)) return type.cast(root);
        // Pre-order search in child order: the first match wins, and null means no view of that
        // type is in the tree.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The card of the list whose view holds a view of type part. */
    private static View card(RecyclerView recycler, Class<? extends View> part) {
        // Only rows the RecyclerView has currently laid out are searched, so a card scrolled out
        // of view is not found.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recycler.getChildViewHolder(recycler.getChildAt(i));
            if (holder instanceof LichiFlexViewHolder) {
                // The card view is the first child of the holder's lichi_flex_container.
                View card = ((ViewGroup) holder.itemView.findViewById(Res.getWidgetID("lichi_flex_container"))).getChildAt(0);
                if (find(card, part) != null) return card;
            }
        }
        return null;
    }

    /**
     * Each headline gets articleType 10 and a title made from its id, so a rebinding can be
     * checked by its text.
     */
    private static ChildListBean headlines(String... ids) {
        ChildListBean block = new ChildListBean();
        block.articles = new ArrayList<>();
        for (String id : ids) {
            NewsListBean bean = new NewsListBean();
            bean.globalId = id;
            bean.articleType = 10;
            bean.title = "标题" + id;
            block.articles.add(bean);
        }
        return block;
    }

    @Test
    public void aTickerReboundWithFewerHeadlinesShowsAndOpensTheNewOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LichiPinnedTextItem ticker = new LichiPinnedTextItem(activity);
        // Two showText calls move the ticker to the third headline, index 2. Rebinding with a
        // one-item block must reset it, since index 2 would lie past the new list.
        ticker.setData(headlines("h1", "h2", "h3"), 0);
        ticker.showText();
        ticker.showText(); // turned on to the third headline
        ticker.setData(headlines("n1"), 0); // the recycled card gets a block of one
        assertEquals("标题n1", ticker.tv_pinned_text.getText().toString());
        // The click is repeated until a start is recorded, because a click can be dropped by the
        // double-tap guard. peekNextStartedActivity leaves the intent for getNextStartedActivity
        // below.
        until(() -> {
            ticker.tv_pinned_text.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("n1", ((NewsListBean) next.getSerializableExtra("bean")).globalId);
    }

    @Test
    public void aTickerBlockWithoutAListBindsWithoutCrashing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LichiPinnedTextItem ticker = new LichiPinnedTextItem(activity);
        // A block whose articles are never set must bind to empty text without throwing.
        ticker.setData(new ChildListBean(), 0);
        assertEquals("", ticker.tv_pinned_text.getText().toString());
    }

    @Test
    public void pageDotsRedrawnWithFewerPagesFollowTheNextPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPagerDot dots = new ViewPagerDot(activity);
        // Five dots with the last selected, then rebuilt with two and the second selected; the
        // second dot must show the selected mipmap, checked by the resource id its drawable was
        // created from.
        dots.setOvalLayout(5);
        dots.chooseedCurrentPage(4); // on the last of five pages
        dots.setOvalLayout(2); // the card is rebound with two pages
        dots.chooseedCurrentPage(1);
        ViewGroup row = dots.findViewById(Res.getWidgetID("ll_dot"));
        ImageView second = row.getChildAt(1).findViewById(Res.getWidgetID("iv_dot"));
        assertEquals(Res.getMipMapID("wheel_casting_indicator"), shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aChannelOfLichiTypesShowsItsCardsAndATapOpensTheArticle() {
        RecyclerView recycler = openChannel("20", 6);
        // Finds the card holding a LichiRightImageNewsItem; the article card's title must show,
        // and the ticker must start on its first headline.
        View article = card(recycler, LichiRightImageNewsItem.class);
        assertNotNull(article);
        assertEquals("卡片新闻", ((TextView) article.findViewById(Res.getWidgetID("tv_title"))).getText().toString());
        View ticker = card(recycler, LichiPinnedTextItem.class);
        assertEquals("头条一", ((TextView) ticker.findViewById(Res.getWidgetID("tv_pinned_text"))).getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-tap guard
        // The click opens the article with the card's bean, so the started intent's bean is c1.
        article.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("c1", ((NewsListBean) next.getSerializableExtra("bean")).globalId);
    }

    @Test
    public void theSwapBatchBlockLoadsTheNodesNextArticles() {
        RecyclerView recycler = openChannel("20", 6);
        View block = card(recycler, LichiChangeDataItem.class);
        YogaViewPager pager = find(block, YogaViewPager.class);
        // Before any swap the pager holds the two articles from the block's extraJson list.
        assertEquals(2, pager.articles.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        find(block, LichiChangeDataItem.class).performClick();
        // The click loads asynchronously, so the test polls until the first article becomes b3.
        until(() -> "b3".equals(pager.articles.get(0).globalId));
        List<String> ids = new ArrayList<>();
        for (NewsListBean bean : pager.articles) ids.add(bean.globalId);
        assertEquals(Arrays.asList("b3", "b4", "b5", "b6"), ids);
        // the page shows the new batch
        ShadowLooper.idleMainLooper();
        // Idling the main looper lets the pager rebind its pages to the new batch, so the first
        // row shows the batch-3 title.
        LichiRightImageNewsItem row = find(pager, LichiRightImageNewsItem.class);
        assertEquals("批次3", ((TextView) row.findViewById(Res.getWidgetID("tv_title"))).getText().toString());
    }

    @Test
    public void theLivePreviewCarouselOffersItsLiveForBooking() {
        RecyclerView recycler = openChannel("20", 6);
        // Because find matches ViewPager by exact class, this picks the card that holds a plain
        // ViewPager and not one whose pager is a subclass.
        View block = card(recycler, ViewPager.class);
        // A fixed 1080 x 240 layout makes the pager create its pages. The booking toggle then
        // shows the booking label, since the live's startTime lies in the future.
        block.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        block.layout(0, 0, 1080, 240);
        TextView toggle = block.findViewById(Res.getWidgetID("tv_appointment"));
        assertEquals("预约", toggle.getText().toString());
    }

    @Test
    public void theHeaderCarouselTurnsByItselfAndATapOpensThePagesArticle() {
        RecyclerView recycler = openChannel("20", 6);
        ViewPagerCardSkip pager = find(card(recycler, ViewPagerCardSkip.class), ViewPagerCardSkip.class);
        int first = pager.getCurrentItem();
        // 20,000 is even, so 20,000 % 2 = 0 points at article 0 of the two.
        assertEquals(20000, first); // 2 articles, started far from 0 on article 0
        // Three seconds of main-looper time must turn the pager by exactly one page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(first + 1, pager.getCurrentItem());
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 600);
        View page = null;
        // The pager keeps its neighbouring pages as children, so the page showing the second
        // picture's title is among them after layout.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(Res.getWidgetID("tv_title"));
            if ("图二".contentEquals(title.getText())) page = pager.getChildAt(i);
        }
        page.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("p2", ((NewsListBean) next.getSerializableExtra("bean")).globalId);
    }

    @Test
    public void theTopicCarouselListsTheCentredTopicsArticles() {
        // MyApplication.width is static and read when the cards size themselves; the finally block
        // restores it even when an assertion fails, so other tests see the old value.
        int width = MyApplication.width;
        MyApplication.width = 1080; // the screen width the cards size from
        try {
            topicCarousel();
        } finally {
            MyApplication.width = width;
        }
    }

    private static void topicCarousel() {
        RecyclerView recycler = openChannel("20", 6);
        // Scrolling down 2,000 px brings the topic card, last in the channel, into the laid-out
        // rows so card can find it.
        recycler.scrollBy(0, 2000);
        View card = card(recycler, LichiSlideThreeTopicItem.class);
        RecyclerView topics = card.findViewById(Res.getWidgetID("banner"));
        RecyclerView articles = card.findViewById(Res.getWidgetID("three_topic_list"));
        layout(topics, 1080, 400);
        layout(articles, 1080, 400);
        // Before any scroll the centred topic is A, so the article list shows A's only article.
        assertEquals("A的文章", ((TextView) articles.getChildAt(0).findViewById(Res.getWidgetID("tv_title"))).getText().toString());
        // Scrolling half an item width plus 10 px moves the centre past the midpoint toward topic
        // B; for example a 540 px item gives a 280 px scroll.
        topics.smoothScrollBy(topics.getChildAt(0).getWidth() / 2 + 10, 0);
        // Two seconds of main-looper time let the smooth scroll and its snap settle before the
        // article list is laid out again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        layout(articles, 1080, 400);
        assertEquals("B的文章", ((TextView) articles.getChildAt(0).findViewById(Res.getWidgetID("tv_title"))).getText().toString());
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Five blank items, each 100 px wide, in a 500 x 100 RecyclerView; the selection listener
     * appends each centred position to centred.
     */
    private static RecyclerView carousel(boolean circle, List<Integer> centred) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        CarouselLayoutManager manager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, circle);
        manager.addOnItemSelectionListener(centred::add);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        // The view is both attached to the activity and measured and laid out by hand, so scrollBy
        // acts on real child positions.
        activity.setContentView(recycler, new FrameLayout.LayoutParams(500, 100));
        recycler.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 500, 100);
        return recycler;
    }

    /** A card pager of two views shows a view on each page beside the current one. */
    @Test
    public void aCardPagerOfTwoViewsLeavesNoNeighbourPageBlank() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        LichiCardViewPagerAdapter adapter = new LichiCardViewPagerAdapter();
        // Two plain views; the pager starts on item 1 with no animation.
        adapter.add(Arrays.asList(new View(activity), new View(activity)));
        pager.setAdapter(adapter);
        pager.setCurrentItem(1, false);
        activity.setContentView(pager, new FrameLayout.LayoutParams(500, 100));
        pager.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 500, 100);
        int pages = Math.min(adapter.getCount(), 3); // pages 0, 1 and, when there is one, 2
        List<Integer> lefts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) lefts.add(pager.getChildAt(i).getLeft());
        // Every page up to pages needs a child placed at the first view's left plus page × 500,
        // the pager width; for example page 1 at left0 + 500.
        for (int page = 0; page < pages; page++) assertTrue("page " + page, lefts.contains(adapter.list.get(0).getLeft() + page * 500));
    }

    @Test
    public void aMarqueeDrawnInItsParentDrawsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] drawn = {false};
        // ViewGroups skip onDraw unless willNotDraw is cleared, so the flag shows whether the
        // marquee draws itself.
        LichiMarqueeView marquee = new LichiMarqueeView(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn[0] = true;
                super.onDraw(canvas);
            }
        };
        TextView text = new TextView(activity);
        text.setText("滚动");
        marquee.addView(text);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(marquee);
        parent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 500, 100);
        // Drawing the parent into a 500 x 100 bitmap runs the normal draw pass down to the
        // marquee.
        parent.draw(new Canvas(Bitmap.createBitmap(500, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(drawn[0]);
    }

    @Test
    public void aCircleCarouselWrapsAroundBothWays() {
        List<Integer> centred = new ArrayList<>();
        RecyclerView recycler = carousel(true, centred);
        CarouselLayoutManager manager = (CarouselLayoutManager) recycler.getLayoutManager();
        // The first 0 in centred is the centred item after layout, before any scroll.
        assertEquals(0, manager.getCenterItemPosition());
        // Five 100 px steps go 0→1→2→3→4 and then wrap back to 0; one step back from 0 wraps to 4.
        for (int i = 0; i < 5; i++) recycler.scrollBy(100, 0);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 0), centred);
        recycler.scrollBy(-100, 0);
        assertEquals(4, manager.getCenterItemPosition());
        // a part step snaps back to the nearest item
        recycler.scrollBy(30, 0);
        // A 30 px scroll from a centred item leaves getOffsetCenterView at -30.
        assertEquals(-30, manager.getOffsetCenterView());
    }

    @Test
    public void aCarouselWithoutCircleStopsAtItsEnds() {
        List<Integer> centred = new ArrayList<>();
        RecyclerView recycler = carousel(false, centred);
        CarouselLayoutManager manager = (CarouselLayoutManager) recycler.getLayoutManager();
        // Without circle mode a step back at item 0 stays on 0, and a 1,000 px scroll forward
        // stops at the last item, 4.
        recycler.scrollBy(-100, 0);
        assertEquals(0, manager.getCenterItemPosition());
        recycler.scrollBy(1000, 0);
        assertEquals(4, manager.getCenterItemPosition());
    }
}

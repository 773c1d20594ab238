/*
 * Robolectric tests of article reading against a stub server seeded with article a1, one comment
 * on it and a user. They cover the detail page's HTML, top bar and text-size picker, and the
 * comment list's login, posting, reporting, liking, deleting and failing load-more. They also
 * cover the full-screen gallery, the like animations and relative comment times. openArticle opens
 * a1 in CommonActivity. comments and comment call HomBiz directly and block on an Outcome through
 * await, so a test can check the server state behind the UI. Tests change global state — the saved
 * role, the login, Urls.COMMENT_LIST and the active network — and only the URL is put back, in a
 * finally block.
 */
package com.android.jsbcmasterapp.reading;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommentListActivity;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.activity.common.FullImagesActivity;
import com.android.jsbcmasterapp.fragment.CommentListFragment;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.Const;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.newsdetail.NewsDetailNewShareFragment;
import com.android.jsbcmasterapp.newsdetail.model.NewsTopBarAssist;
import com.android.jsbcmasterapp.utils.Configs;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.view.LottieDialog;
import com.android.jsbcmasterapp.view.ReplyDialog;
import com.android.jsbcmasterapp.view.ReportDialog;
import com.android.jsbcmasterapp.view.TextSizeSetDialog;
import com.android.jsbcmasterapp.view.Timeutil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerFixture.await;

/** An article, its comments, the image gallery and the relative comment times. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Set once in startServer and stopped in stopServer, so a comment posted by one test stays on
     * the server until the same test deletes it.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // a1 allows comments and has one comment, which the detail page's count shows as 1.
        fixture = new ServerFixture()
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]")
                .write("articles", "[{\"globalId\":\"a1\",\"channelId\":\"5\",\"articleType\":10,\"orderIndex\":10,"
                        + "\"title\":\"春天来了\",\"htmlContent\":\"<p>燕子归来</p>\",\"allowComment\":1}]")
                .write("comments", "[{\"id\":1,\"globalId\":\"a1\",\"uid\":\"u9\",\"userName\":\"老王\",\"commentContent\":\"写得好\"}]")
                .withUser("读者")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The article a1 opened with its top bar, as a news list opens it. */
    private static CommonActivity openArticle() {
        // isShowTop asks for the top bar, which the tests reach through the fragment's assist.
        Intent intent = new Intent(app(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, NewsDetailNewShareFragment.class.getName())
                .putExtra("id", "a1").putExtra("isShowTop", true);
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    private static List<CommentBean> comments() {
        Outcome<List<CommentBean>> outcome = new Outcome<>();
        // Fetches a1's comments straight from the business layer. The callback stores the code,
        // message and list in the Outcome, and await blocks until it is set, then yields the list.
        HomBiz.getInstance().commentList(app(), "a1", 1, 1, new OnHttpRequestListListener<CommentBean>() {
            @Override
            public void onResult(int code, String message, ArrayList<CommentBean> list) {
                outcome.set(code, message, list);
            }
        });
        return await(outcome).data;
    }

    private static CommentBean comment(String content) {
        // Returns the first comment with exactly this content, or null when none is listed.
        for (CommentBean bean : comments()) if (content.equals(bean.commentContent)) return bean;
        return null;
    }

    @Test
    public void articleShowsItsTitleAndHtml() {
        CommonActivity activity = openArticle();
        // The detail fragment is the activity's first fragment. Its assist holds the loaded detail
        // and the web view.
        NewsDetailNewShareFragment fragment = (NewsDetailNewShareFragment) activity.getSupportFragmentManager().getFragments().get(0);
        NewsTopBarAssist assist = (NewsTopBarAssist) fragment.assist;
        // detailBean is set once the article has arrived, so the page is read only after that.
        Waits.until(() -> assist.detailBean != null);
        // The page goes in through loadDataWithBaseURL, so the shadow web view's last such call
        // holds the full HTML with the title and the body.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(assist.getWebView()).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<title>春天来了</title>"));
        assertTrue(page.data.contains("<p>燕子归来</p>"));
        TextView count = activity.findViewById(Res.getWidgetID("news_comment_count"));
        assertEquals("1", count.getText().toString());
        // the top bar's listen control shows its icon
        ImageView listen = activity.findViewById(Res.getWidgetID("radio_play"));
        assertTrue(listen.isShown());
        assertNotNull(listen.getDrawable());
    }

    @Test
    public void theSharePanelsTextSizePickerResizesTheArticle() {
        CommonActivity activity = openArticle();
        NewsTopBarAssist assist = (NewsTopBarAssist) ((NewsDetailNewShareFragment) activity.getSupportFragmentManager().getFragments().get(0)).assist;
        Waits.until(() -> assist.detailBean != null);
        // The share control opens the share panel. Idling the main looper lets the panel show
        // before it is taken as the latest dialog.
        activity.findViewById(Res.getWidgetID("image_share")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView functions = ShadowDialog.getLatestDialog().findViewById(Res.getWidgetID("share_function_list"));
        // Scans the laid-out function cells for the one labelled 字体大小 and clicks its item, which
        // opens the picker.
        for (int i = 0; i < functions.getChildCount(); i++) {
            View item = functions.getChildAt(i);
            if ("字体大小".contentEquals(((TextView) item.findViewById(Res.getWidgetID("share_platform_text"))).getText())) {
                item.findViewById(Res.getWidgetID("sahreplatfotm_item")).performClick();
            }
        }
        TextSizeSetDialog picker = (TextSizeSetDialog) ShadowDialog.getLatestDialog();
        SeekBar bar = picker.findViewById(Res.getWidgetID("textsize_seekbar"));
        // The picker opens at 33, which fontIndex maps to step 1.
        assertEquals(33, bar.getProgress());
        // After the bar is set to 100 (step 3) and the picker is closed, the reloaded page links
        // news-part-fontsize-sb.css.
        bar.setProgress(100);
        picker.findViewById(Res.getWidgetID("image_cancle")).performClick();
        assertFalse(picker.isShowing());
        assertTrue(shadowOf(assist.getWebView()).getLastLoadDataWithBaseURL().data.contains("news-part-fontsize-sb.css"));
    }

    @Test
    public void textSizeStepsPickTheStylesheet() {
        // Progress falls into four steps: 0 and 16 give 0, 33 and 50 give 1, 66 and 88 give 2, and
        // 100 gives 3.
        assertEquals(Arrays.asList(0, 0, 1, 1, 2, 2, 3), Arrays.asList(NewsTopBarAssist.fontIndex(0), NewsTopBarAssist.fontIndex(16),
                NewsTopBarAssist.fontIndex(33), NewsTopBarAssist.fontIndex(50), NewsTopBarAssist.fontIndex(66),
                NewsTopBarAssist.fontIndex(88), NewsTopBarAssist.fontIndex(100)));
    }

    @Test
    public void commentingAsksForLoginThenPostsLikesAndDeletes() throws Exception {
        // With the saved role guest, tapping the comment box starts a login page whose action
        // extra reads 发表评论.
        Utils.saveData(app(), "role", "guest");
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(app(), CommentListActivity.class).putExtra("globalId", "a1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(Res.getWidgetID("reply_edittext")).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull("logged out, the login page is asked for", login);
        assertEquals("发表评论", login.getStringExtra("action"));

        // Once logged in through the fixture, the same tap opens a ReplyDialog instead.
        ServerFixture.logIn("13800000001", "secret");
        activity.findViewById(Res.getWidgetID("reply_edittext")).performClick();
        ReplyDialog reply = (ReplyDialog) ShadowDialog.getLatestDialog();
        reply.reply_edittext.setText("我也来说两句");
        // comment() posts the text. The loop then polls the server for up to 10 seconds until the
        // new comment is listed.
        reply.comment();
        CommentBean posted = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (posted == null && System.currentTimeMillis() < deadline) posted = comment("我也来说两句");
        assertNotNull(posted);
        // the comment's thread, opened from its row: the header's report control reads 举报 and reports
        RecyclerView list = activity.findViewById(Res.getWidgetID("comment_recyclerView"));
        // Measures each time with spec 0, an unspecified height, so rows keep appearing as the
        // list fills. The wait ends at the first laid-out row.
        Waits.until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > 0;
        });
        ((View) list.getChildAt(0).findViewById(Res.getWidgetID("comment")).getParent()).performClick(); // the row
        TextView report = ShadowDialog.getLatestDialog().findViewById(Res.getWidgetID("tv_report"));
        assertEquals("举报", report.getText().toString());
        report.performClick();
        // Tapping report replaces the latest dialog with a ReportDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);

        Outcome<BaseBean> like = new Outcome<>();
        // Likes the posted comment by its id through HomBiz. Afterwards the server reports a
        // likeCount of 1 for it.
        HomBiz.getInstance().prise(app(), "a1", posted.id, 0, false, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String message, BaseBean data) {
                like.set(code, message, data);
            }
        });
        assertEquals(200, await(like).code);
        assertEquals(1, comment("我也来说两句").likeCount);

        Outcome<BaseBean> delete = new Outcome<>();
        // Deleting by id removes the comment, so comment() no longer finds it and returns null.
        HomBiz.getInstance().deleteComment(app(), posted.id, new OnHttpRequestListener<BaseBean>() {
            @Override
            public void onResult(int code, String message, BaseBean data) {
                delete.set(code, message, data);
            }
        });
        assertEquals(200, await(delete).code);
        assertEquals(null, comment("我也来说两句"));
    }

    /** A load-more that fails keeps the comments and asks for the same page next time; offline, the footer ends at once. */
    @Test
    public void commentsLoadMoreEndsWhenItFailsOrFindsNoNetwork() {
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class,
                new Intent(app(), CommentListActivity.class).putExtra("globalId", "a1")).setup().get();
        // Found in the content container. Its pageIndex holds the page number for the next
        // load-more.
        CommentListFragment fragment = (CommentListFragment) activity.getSupportFragmentManager().findFragmentById(Res.getWidgetID("content"));
        XRecyclerView list = activity.findViewById(Res.getWidgetID("comment_recyclerView"));
        // Waits until the loading footer is laid out and the first row holds a comment.
        Waits.until(() -> loadingFooter(list) != null && list.getChildAt(0).findViewById(Res.getWidgetID("comment")) != null);
        // Points the comment-list URL at a path under /missing so the next load-more fails. The
        // finally block puts the URL back even when an assertion throws.
        String commentList = Urls.COMMENT_LIST;
        Urls.COMMENT_LIST = commentList + "/missing";
        try {
            // Reporting an idle scroll starts load-more, which shows as the footer turning
            // visible. The footer's hiding marks the end of the failed request.
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            assertEquals(View.VISIBLE, loadingFooter(list).getVisibility());
            Waits.until(() -> loadingFooter(list).getVisibility() == View.GONE);
        } finally {
            Urls.COMMENT_LIST = commentList;
        }
        // The failed page leaves pageIndex at 1.
        assertEquals(1, fragment.pageIndex);

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, load-more ends at once, so the footer is already gone without
        // any wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(View.GONE, loadingFooter(list).getVisibility());
    }

    /** The list's loading footer, once the list has laid out its comments. */
    private static TextView loadingFooter(RecyclerView list) {
        // Measured with spec 0, an unspecified height, so every row, footer included, is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The footer is the list's TextView child that reads 正在加载...; the method returns null
            // while no such child is laid out.
            if (row instanceof TextView && "正在加载...".contentEquals(((TextView) row).getText())) return (TextView) row;
        }
        return null;
    }

    @Test
    public void galleryCountsItsPages() {
        // Three image URLs with index 1 selected, so the counter starts at 2/3: the index plus
        // one, over the count.
        Intent intent = new Intent(app(), FullImagesActivity.class)
                .putExtra("images", new ArrayList<>(Arrays.asList("http://img/1.jpg", "http://img/2.jpg", "http://img/3.jpg")))
                .putExtra("select_index", 1);
        FullImagesActivity activity = Robolectric.buildActivity(FullImagesActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(Res.getWidgetID("pagenum_textview"));
        assertEquals("2/3", counter.getText().toString());
        ((ViewPager) activity.findViewById(Res.getWidgetID("viewpager"))).setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(Res.getWidgetID("download_tv")).getVisibility());
    }

    @Test
    public void gallerySavesThePictureShown() throws Exception {
        // The bytes written as spring.png under the fixture's files folder, and later compared
        // byte for byte with the saved copy.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        File files = new File(fixture.dir, "files");
        files.mkdirs();
        Files.write(new File(files, "spring.png").toPath(), png);
        // Write permission is granted before the page is built, so the save can go ahead.
        shadowOf(app()).grantPermissions(Configs.PERMESSION_WRITE);
        // A single image extra, pointing at the file under the server's files/ path.
        Intent intent = new Intent(app(), FullImagesActivity.class).putExtra("image", fixture.server.url() + "files/spring.png");
        FullImagesActivity activity = Robolectric.buildActivity(FullImagesActivity.class, intent).setup().get();
        activity.findViewById(Res.getWidgetID("download_tv")).performClick();
        // The saved copy should carry the same file name as the URL's last segment, under
        // Const.APP_IMAGES.
        File saved = new File(Const.APP_IMAGES, "spring.png");
        // The success toast marks the end of the save, so the bytes are read only after it.
        Waits.until(() -> ShadowToast.showedToast("保存成功"));
        assertTrue(Arrays.equals(png, Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void likeAnimationsPlayOnceAndClose() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // flag 0 and flag 1 select the two animations. Each dialog must load its composition, play
        // and then close itself.
        for (int flag = 0; flag < 2; flag++) {
            LottieDialog dialog = new LottieDialog(activity);
            dialog.flag = flag;
            dialog.show();
            LottieAnimationView view = dialog.findViewById(Res.getWidgetID("lottie_indicator"));
            // Advances the main looper 50 ms at a time for up to 500 rounds, 25 s of looper time
            // in all. Each round sleeps 10 ms so that background loading can finish, and the loop
            // stops as soon as the dialog closes.
            for (int i = 0; i < 500 && dialog.isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertNotNull("love.json / thumb.json load", view.getComposition());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void commentTimesAreRelative() {
        long now = System.currentTimeMillis();
        // 30 seconds ago, and any time in the future, both read 刚刚.
        assertEquals("刚刚", Timeutil.getTime(now - 30 * 1000L));
        assertEquals("刚刚", Timeutil.getTime(now + 3600 * 1000L));
        // 5 minutes and 500 ms ago reads 5分钟前. 7300 s is 2 h 1 min 40 s, which reads 2小时前.
        assertEquals("5分钟前", Timeutil.getTime(now - 5 * 60 * 1000L - 500));
        assertEquals("2小时前", Timeutil.getTime(now - 7300 * 1000L));
        // Three days back, the time is no longer shown as relative, so it does not end in 前.
        assertFalse(Timeutil.getTime(now - 3L * 24 * 3600 * 1000).endsWith("前"));
    }
}

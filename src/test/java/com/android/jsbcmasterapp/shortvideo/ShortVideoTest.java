/*
 * Drives the app's short-video screens under Robolectric against a local stub server whose
 * collections are seeded once per class. It covers the posts grid, publishing, the editor's
 * failure path, the viewer's comment dialog, the community comment dialog and the feed strip
 * filled at start-up. Pages are opened as fragments hosted by CommonActivity through the
 * FRAGMENT_PATH extra, and the short-video and comment addresses are re-pointed at the server
 * before each test. Results arrive asynchronously, so each check first waits for an adapter count
 * or a text and then, for RecyclerViews, forces a measure and layout so the rows exist as
 * children. All tests share the server's data, so a post published by one test can show up in
 * another test's list.
 */
package com.android.jsbcmasterapp.shortvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.fragment.ItemFragment;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.modules.comment.CommentUrls;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.service.ShortVideoBroadcastReceiver;
import com.android.jsbcmasterapp.shortvideo.utils.ShortVideoUrls;
import com.android.jsbcmasterapp.shortvideo.views.CommentLongPressedDialog;
import com.android.jsbcmasterapp.view.CommunityCommentDialog;
import com.android.jsbcmasterapp.view.DialogLoading;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The posts grid, newest first, and a published post that appears in it and in its topic. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // The orderIndex values 2 and 1 put "雨后彩虹" above "江边散步 #春游" in the newest-first grid, and
        // only post 1 carries topic 5. Post 1's comments are stamped 4000 (uid u1, the logged-in
        // user's) and 3000, so the user's own comment is listed first. Comment 2 has pid 1, which
        // makes it a reply, so post 2 lists one top-level comment. Channel 30 holds the single
        // showType 90005 article that the feed test reads.
        fixture = new ServerFixture()
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]")
                .withUser("小张")
                .write("shortvideoTopics", "[{\"id\":5,\"topicId\":5,\"title\":\"春游\"}]")
                .write("shortvideos", "[{\"id\":1,\"orderIndex\":1,\"uid\":\"u9\",\"userName\":\"老王\",\"content\":\"江边散步 #春游\","
                        + "\"mediaType\":3,\"topics\":[{\"topicId\":5,\"title\":\"春游\"}]},"
                        + "{\"id\":2,\"orderIndex\":2,\"uid\":\"u8\",\"userName\":\"小李\",\"content\":\"雨后彩虹\",\"mediaType\":3}]")
                // post 2 has a comment (extraType 2: a short-video post) with one reply
                .write("comments", "[{\"id\":1,\"extraType\":\"2\",\"extraId\":\"2\",\"uid\":\"u9\",\"userName\":\"老王\","
                        + "\"commentContent\":\"真美\",\"createTimeStamp\":1000,\"status\":1,\"levelName\":\"Lv3\",\"levelShowName\":\"达人\"},"
                        + "{\"id\":2,\"pid\":1,\"extraType\":\"2\",\"extraId\":\"2\",\"uid\":\"u8\",\"userName\":\"小李\","
                        + "\"commentContent\":\"谢谢\",\"createTimeStamp\":2000,\"status\":1,\"levelName\":\"Lv1\",\"levelShowName\":\"新人\"},"
                        // post 1: a comment of the user (u1) and an older one of another user
                        + "{\"id\":3,\"extraType\":\"2\",\"extraId\":\"1\",\"uid\":\"u1\",\"userName\":\"小张\",\"commentContent\":\"我也去过\","
                        + "\"createTimeStamp\":4000,\"status\":1},{\"id\":4,\"extraType\":\"2\",\"extraId\":\"1\",\"uid\":\"u9\",\"userName\":\"老王\","
                        + "\"commentContent\":\"路过\",\"createTimeStamp\":3000,\"status\":1}]")
                .write("channels", "[{\"id\":30,\"nodeName\":\"推荐\",\"nodeType\":1,\"articleType\":-1}]")
                .write("articles", "[{\"globalId\":\"sv\",\"channelId\":\"30\",\"articleType\":10,\"showType\":90005,"
                        + "\"orderIndex\":1,\"title\":\"短视频推荐\"}]")
                .start();
    }

    /**
     * ShortVideoUrls joins its addresses when it is first loaded, and Robolectric keeps loaded
     * classes from one test class to the next: point them at this class's server.
     */
    @Before
    public void pointShortVideoUrlsAtTheServer() {
        // server_url is assigned first because each short-video address below is built from it.
        ShortVideoUrls.server_url = fixture.server.url() + "shortvideo/";
        ShortVideoUrls.video_list = ShortVideoUrls.server_url + "video/getVideoPostingList";
        ShortVideoUrls.video_detail = ShortVideoUrls.server_url + "video/getVideoPostingDetail";
        ShortVideoUrls.video_topics = ShortVideoUrls.server_url + "video/getVideoTopics";
        ShortVideoUrls.video_publish = ShortVideoUrls.server_url + "video/videoPostingSave";
        String statistic = fixture.server.url() + "statistic/api/ArticleStatistic/"; // CommentUrls, built once like these
        CommentUrls.POST_LIKE = statistic + "Like";
        CommentUrls.POST_COMMENT_ADD = statistic + "Comment";
        CommentUrls.POST_COMMENT_LIST = statistic + "QueryComments";
        CommentUrls.POST_COMMENT_REPLY_LIST = statistic + "QueryCommentDetail";
        CommentUrls.POST_COMMENT_DELETE = statistic + "DelComment";
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test of the class, so all tests use the same server and the
        // same accumulated data.
        fixture.server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Hosts the given fragment class in CommonActivity and brings it to the resumed state with
     * setup(). A topicId above zero adds topicId and the fixed topic name "春游"; zero opens the
     * unfiltered page.
     */
    private static Activity open(Class<?> fragment, int topicId) {
        Intent intent = new Intent(app(), CommonActivity.class).putExtra(CommonActivity.FRAGMENT_PATH, fragment.getName());
        if (topicId > 0) intent.putExtra("topicId", topicId).putExtra("topicName", "春游");
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** The contents shown by the grid, top to bottom, once count of them arrived. */
    private static List<String> grid(Activity activity, int count) {
        RecyclerView list = activity.findViewById(Res.getWidgetID("videos_listview"));
        // Waits until at least count items are in the adapter; more may be present, and only the
        // laid-out children are read below.
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // A width of exactly 1080 and a height of up to 20000 leave room for every row, so the
        // RecyclerView creates a child for each item and not only for the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<String> contents = new ArrayList<>();
        // Children are read in adapter order, and a child without a video_title view is skipped
        // instead of failing the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(Res.getWidgetID("video_title"));
            if (title != null) contents.add(title.getText().toString());
        }
        return contents;
    }

    @Test
    public void gridListsPostsAndAPublishedPostJoinsItAndItsTopic() throws Exception {
        // Topic 0 opens the whole grid: post 2 (orderIndex 2) comes first, then post 1.
        Activity grid = open(ShortVideoFragment.class, 0);
        assertEquals(Arrays.asList("雨后彩虹", "江边散步 #春游"), grid(grid, 2));
        assertEquals("2个内容", ((TextView) grid.findViewById(Res.getWidgetID("contentnum_tv"))).getText().toString());

        ServerFixture.logIn("13800000001", "secret");
        Activity publish = open(ShortVideoPublishFragment.class, 0);
        ((EditText) publish.findViewById(Res.getWidgetID("content_edittext"))).setText("踏青 #春游 ");
        // The text carries the #春游 tag and a trailing space; the grids below compare it exactly,
        // so the space must survive publishing.
        publish.findViewById(Res.getWidgetID("publish_tv")).performClick();
        // Each poll advances the main looper's clock by 100 ms, which lets delayed posts such as
        // the page's close run; after three or more polls the 300 ms close has fired and
        // isFinishing turns true.
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the page closes 300 ms after "发布成功"
            return publish.isFinishing();
        });
        // The publish page reports success to its caller through RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // A fresh grid now holds three posts, with the published one on top because the grid is
        // newest first.
        assertEquals("踏青 #春游 ", grid(open(ShortVideoFragment.class, 0), 3).get(0));
        // Topic 5's grid holds the new post and post 1, both tagged #春游. Post 2 has no topic and
        // is left out, so only two items are awaited.
        List<String> topic = grid(open(ShortVideoFragment.class, 5), 2);
        assertEquals(Arrays.asList("踏青 #春游 ", "江边散步 #春游"), topic);
    }

    /** The LanSong editor refuses to run here (no licence, no native code): the page says editing failed. */
    @Test
    public void aRecordingThatCannotBeEditedShowsTheFailure() {
        Activity take = open(ShortVideoTakeFragment.class, 0);
        // Tapping next starts editing; the test then waits only for the failure toast.
        take.findViewById(Res.getWidgetID("next_tv")).performClick();
        Waits.until(() -> "视频编辑失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Once editing failed, its loading dialog is gone, so the page can be used again. */
    @Test
    public void aFailedEditTakesItsLoadingDialogAway() {
        // Built through an ActivityController rather than open() so the activity can be driven
        // through pause, stop and destroy at the end.
        ActivityController<CommonActivity> take = Robolectric.buildActivity(CommonActivity.class, new Intent(app(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, ShortVideoTakeFragment.class.getName())).setup();
        take.get().findViewById(Res.getWidgetID("next_tv")).performClick();
        Waits.until(() -> "视频编辑失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is still the loading dialog, so no other dialog replaced it; isShowing
        // being false means it was dismissed and not left on screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLoading);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tears the page down once the assertions pass.
        take.pause().stop().destroy();
    }

    /**
     * Uses the same wait-then-layout as grid, but only 5000 tall, which is enough for the few rows
     * these tests read. The list is returned so that calls can chain.
     */
    private static RecyclerView laidOut(RecyclerView list, int count) {
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static TextView text(RecyclerView list, int position, String id) {
        // The row at that position must already be laid out, for example by laidOut; otherwise
        // findViewHolderForAdapterPosition yields null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(Res.getWidgetID(id));
    }

    /** The comment dialog of post id, opened from the viewer's comment button (posts: how many the viewer lists). */
    private static Dialog commentsInViewer(int id, int posts) {
        // The viewer receives the post id twice: as "id", and widened to long as "orderIndex".
        Intent intent = new Intent(app(), CommonActivity.class).putExtra(CommonActivity.FRAGMENT_PATH, ShortVideoDetailFragment.class.getName())
                .putExtra("id", id).putExtra("orderIndex", (long) id);
        Activity viewer = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // findViewById on the list returns its first matching descendant, which is the reply_tv of
        // the first laid-out post; the comment dialog it opens becomes the latest dialog.
        laidOut(viewer.findViewById(Res.getWidgetID("shortvideo_detail_listview")), posts).findViewById(Res.getWidgetID("reply_tv")).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** From the viewer's comment button, a comment written on the post is listed first; the older one's reply loads; a like counts. */
    @Test
    public void aCommentWrittenInTheViewerIsListedAndRepliesAndLikesWork() throws Exception {
        ServerFixture.logIn("13800000001", "secret");
        // Post 2 is viewed. Its one top-level comment (id 1) is awaited before writing, because
        // comment 2 is listed as its reply.
        Dialog comments = commentsInViewer(2, 2);
        RecyclerView list = laidOut(comments.findViewById(Res.getWidgetID("reply_listview")), 1);

        // Tapping the input area opens a second dialog for typing; it becomes the latest dialog,
        // and its send_tv posts the text.
        comments.findViewById(Res.getWidgetID("content_layout")).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(Res.getWidgetID("content_edittext"))).setText("好地方");
        input.findViewById(Res.getWidgetID("send_tv")).performClick();
        // Two rows are expected: the new comment at position 0 and comment 1 below it. The header
        // reads "2条评论", counting those two and not the reply.
        laidOut(list, 2);
        assertEquals("好地方", text(list, 0, "content_tv").getText().toString());
        assertEquals("2条评论", ((TextView) comments.findViewById(Res.getWidgetID("replynum_tv"))).getText().toString());

        // Comment 1 now sits at position 1; its more-replies control loads reply 2 into that row's
        // nested list.
        text(list, 1, "morereply_tv").performClick();
        RecyclerView replies = laidOut(list.findViewHolderForAdapterPosition(1).itemView.findViewById(Res.getWidgetID("reply_listview")), 1);
        assertEquals("谢谢", text(replies, 0, "content_tv").getText().toString());
        // The outer list is laid out again after the replies loaded, and only then is row 1's like
        // button fetched; the wait passes once its label reads "1".
        TextView like = text(laidOut(list, 2), 1, "like_tv");
        like.performClick();
        Waits.until(() -> "1".equals(like.getText().toString()));
    }

    /** A long press on the user's own comment offers delete, which takes it off the list and the server; on another's, report instead. */
    @Test
    public void onlyTheUsersOwnCommentCanBeDeletedFromItsLongPress() {
        ServerFixture.logIn("13800000001", "secret");
        MeBiz.getInstance().getUserInfo(app(), null); // as the app does after a login: the sheet asks MyApplication.userInfoBean
        // Waits until the fetched profile carries uid u1, the author of comment 3, so that the
        // long-press sheet can tell the user's own comment from the others.
        Waits.until(() -> MyApplication.userInfoBean != null && "u1".equals(MyApplication.userInfoBean.uid));
        // Post 1's list: comment 3 (stamp 4000, uid u1) is at position 0 and comment 4 (stamp
        // 3000, uid u9) at position 1.
        RecyclerView list = laidOut(commentsInViewer(1, 1).findViewById(Res.getWidgetID("reply_listview")), 2);
        // Long-pressing another user's comment makes the sheet's report_tv read "举报".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(Res.getWidgetID("list_item")).performLongClick();
        Dialog others = ShadowDialog.getLatestDialog();
        assertEquals("举报", ((TextView) others.findViewById(Res.getWidgetID("report_tv"))).getText().toString());
        others.dismiss();

        // On the user's own comment the same report_tv view reads "删除", and clicking it deletes
        // the comment instead of reporting it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(Res.getWidgetID("list_item")).performLongClick();
        Dialog own = ShadowDialog.getLatestDialog();
        assertTrue(own instanceof CommentLongPressedDialog);
        TextView delete = own.findViewById(Res.getWidgetID("report_tv"));
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The count drops from 2 to 1 once the deletion succeeds; the toast and the remaining row
        // are checked afterwards.
        Waits.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("路过", text(laidOut(list, 1), 0, "content_tv").getText().toString());

        // A second viewer loads post 1's comments from the server again. Only comment 4 remains,
        // which shows the deletion reached the server and not just the adapter.
        RecyclerView reloaded = laidOut(commentsInViewer(1, 1).findViewById(Res.getWidgetID("reply_listview")), 1);
        assertEquals(1, reloaded.getAdapter().getItemCount());
        assertEquals("路过", text(reloaded, 0, "content_tv").getText().toString());
    }

    /** The community comment dialog, as a caller opens it, shows the comment and its reply, each with its level labels. */
    @Test
    public void theCommunityCommentDialogShowsTheCommentItsReplyAndTheirLevels() {
        // The dialog is built on a bare Activity with false as its second argument, and commentId
        // is set before show() so that the dialog loads comment 1.
        CommunityCommentDialog dialog = new CommunityCommentDialog(Robolectric.buildActivity(Activity.class).setup().get(), false);
        dialog.commentId = "1";
        dialog.show();
        ListView list = dialog.findViewById(Res.getWidgetID("listview_comment_dialog"));
        // The pid of comment 2 ties it to comment 1: row 0 is the comment as header, row 1 is the
        // reply.
        Waits.until(() -> list.getAdapter().getCount() == 2); // the header (the comment) and the reply
        String[][] shown = {{"真美", "Lv3", "达人"}, {"谢谢", "Lv1", "新人"}};
        for (int i = 0; i < 2; i++) {
            // getView with a null convertView inflates a fresh row for each position, so no view
            // is reused between the two checks.
            View row = list.getAdapter().getView(i, null, list);
            String[] ids = {"tv_content", "tv_user_level", "tv_user_levelname"};
            // ids[j] pairs with shown[i][j]: content, level, then level name. Each label must be
            // visible and match, e.g. row 1 gives "谢谢", "Lv1" and "新人".
            for (int j = 0; j < 3; j++) {
                TextView label = row.findViewById(Res.getWidgetID(ids[j]));
                assertEquals(View.VISIBLE, label.getVisibility());
                assertEquals(shown[i][j], label.getText().toString());
            }
        }
    }

    /** Once the start-up broadcast reached the receiver, a feed item of showType 90005 shows the prefetched posts; a tap opens the viewer. */
    @Test
    public void feedItem90005ShowsThePrefetchedPostsAndOpensTheViewer() {
        ShortVideoBroadcastReceiver.videoList = null; // the app's start sent "<package>.init"; it is delivered when the looper runs
        // Because the list was cleared just above, the wait passes only once the receiver has set
        // it again during this test.
        Waits.until(() -> ShortVideoBroadcastReceiver.videoList != null);
        List<ShortVideoBean> prefetched = ShortVideoBroadcastReceiver.videoList; // newest first; the other test may have published one
        Intent intent = new Intent(app(), CommonActivity.class).putExtra(CommonActivity.FRAGMENT_PATH, ItemFragment.class.getName()).putExtra("id", "30");
        CommonActivity feed = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ItemFragment channel = (ItemFragment) feed.getSupportFragmentManager().getFragments().get(0);
        // Channel 30 holds one article, the showType 90005 item.
        Waits.until(() -> channel.list.size() == 1);
        // Laid out so that the item's row, and the strip inside it, exist as views.
        laidOut(channel.view.findViewById(Res.getWidgetID("item_recycler_view")), 1);
        assertEquals("短视频推荐", ((TextView) channel.view.findViewById(Res.getWidgetID("title_tv"))).getText().toString());
        // Waits for every prefetched post to be in the strip. The count is 2 or 3, depending on
        // whether the publish test ran first, so the check indexes from the end, where the oldest
        // post (orderIndex 1) sits.
        RecyclerView strip = laidOut(channel.view.findViewById(Res.getWidgetID("shortvideo_listview")), prefetched.size());
        assertEquals("江边散步 #春游", text(strip, prefetched.size() - 1, "videodesc_tv").getText().toString());

        // Position 1 exists whether two or three posts were prefetched. The started intent carries
        // the viewer fragment and that post's id.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(Res.getWidgetID("list_item")).performClick();
        Intent viewer = shadowOf(feed).getNextStartedActivity();
        assertEquals(ShortVideoDetailFragment.class.getName(), viewer.getStringExtra(CommonActivity.FRAGMENT_PATH));
        assertEquals(prefetched.get(1).id, viewer.getIntExtra("id", 0));
    }
}

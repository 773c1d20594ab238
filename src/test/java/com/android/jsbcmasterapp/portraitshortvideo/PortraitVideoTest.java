/*
 * Robolectric tests that run against a stub server seeded with one portrait-video channel, its two
 * videos and the comments on the first video, and that check the comment dialog and the channel
 * grid through their real views. startServer runs once before every test: it writes the apps,
 * channels, articles and comments collections and starts the fixture with a named user. stopServer
 * stops the fixture after all tests. Both comment tests get their dialog from openComments, which
 * hosts it in a fresh activity, waits until the two top-level comments are in and lays the list
 * out so that view holders exist. text then reads a TextView from a laid-out row by its resource
 * id name.
 */
package com.android.jsbcmasterapp.portraitshortvideo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.portraitshortvideo.views.VideoCommentDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A portrait video channel's grid opens the player; a video's comments and all replies of one. */
@RunWith(RobolectricTestRunner.class)
public class PortraitVideoTest {

    /**
     * Shared by all tests in the class: set once in startServer and stopped in stopServer, so
     * every test sees the same seeded data.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Two top-level comments on pv1: id 1 is the older one (timestamp 1000) and id 2 is the
        // newer one (timestamp 2000).
        StringBuilder comments = new StringBuilder("[{\"id\":1,\"globalId\":\"pv1\",\"uid\":\"u9\",\"userName\":\"老王\","
                + "\"commentContent\":\"拍得好\",\"createTimeStamp\":1000},"
                + "{\"id\":2,\"globalId\":\"pv1\",\"uid\":\"u8\",\"userName\":\"小李\",\"commentContent\":\"在哪里\",\"createTimeStamp\":2000}");
        // Appends five replies with ids 10 to 14 and timestamps 3000 to 3004. Each has pid 1, so
        // all of them hang under the older comment 拍得好. The closing bracket is appended where the
        // comments collection is written below.
        for (int i = 0; i < 5; i++) {
            comments.append(",{\"id\":").append(10 + i).append(",\"globalId\":\"pv1\",\"pid\":1,\"uid\":\"u7\",\"userName\":\"R\","
                    + "\"commentContent\":\"回复").append(i).append("\",\"createTimeStamp\":").append(3000 + i).append("}");
        }
        // Channel id 11 matches both articles' channelId and the id extra used by the grid test.
        // pv2 has the larger orderIndex.
        fixture = new ServerFixture()
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]")
                .write("channels", "[{\"id\":\"11\",\"parentId\":\"0\",\"nodeName\":\"竖视频\",\"nodeType\":11}]")
                .write("articles", "[{\"globalId\":\"pv1\",\"channelId\":\"11\",\"articleType\":3060,\"orderIndex\":1,\"title\":\"江南雨\"},"
                        + "{\"globalId\":\"pv2\",\"channelId\":\"11\",\"articleType\":3060,\"orderIndex\":2,\"title\":\"塞北雪\"}]")
                .write("comments", comments.append("]").toString())
                .withUser("小王")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Test
    public void listsTheCommentsNewestFirstAndShowsAllReplies() {
        // pv1's dialog, with its two top-level rows laid out.
        VideoCommentDialog dialog = openComments();
        RecyclerView list = dialog.findViewById(Res.getWidgetID("reply_listview"));
        // Newest first: comment 2 (timestamp 2000) is at position 0 and comment 1 (timestamp 1000)
        // is at position 1.
        assertEquals("在哪里", text(list, 0, "content_tv"));
        assertEquals("拍得好", text(list, 1, "content_tv"));

        // The list holds 3 of the 5 replies; "more replies" fetches and shows all 5.
        View older = list.findViewHolderForAdapterPosition(1).itemView;
        // The nested reply list reuses the id reply_listview, so it must be looked up from the
        // row's itemView. Looked up from the dialog, that id finds the outer list instead.
        RecyclerView replies = older.findViewById(Res.getWidgetID("reply_listview"));
        TextView more = older.findViewById(Res.getWidgetID("morereply_tv"));
        // The click starts a fetch. The label changing to 收起 marks that the full set has arrived,
        // so the count is checked only after that.
        more.performClick();
        Waits.until(() -> more.getText().toString().equals("收起"));
        assertEquals(5, replies.getAdapter().getItemCount());
    }

    /** A reply by a logged-in user whose profile has not been loaded yet is listed under the comment. */
    @Test
    public void aReplyIsListedUnderItsComment() {
        // Logs in through the fixture, then clears the cached profile so that the reply path runs
        // with no user info loaded.
        ServerFixture.logIn("13800000001", "secret");
        MyApplication.userInfoBean = null;
        VideoCommentDialog dialog = openComments();
        RecyclerView list = dialog.findViewById(Res.getWidgetID("reply_listview"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the row at position 0 (comment 2, which has no replies) opens an input dialog.
        // The test picks that dialog up as the latest dialog shown.
        row.findViewById(Res.getWidgetID("list_item")).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(Res.getWidgetID("content_edittext"))).setText("西湖边");
        // Sending posts the reply. The row's more-replies control turning visible is the sign that
        // the reply is now listed under the comment.
        input.findViewById(Res.getWidgetID("send_tv")).performClick();
        TextView more = row.findViewById(Res.getWidgetID("morereply_tv"));
        Waits.until(() -> more.getVisibility() == View.VISIBLE);
        dialog.dismiss();
    }

    @Test
    public void channelGridOpensThePlayerAtTheTappedVideo() {
        // Opens the channel fragment inside CommonActivity by its class name, passing channel id
        // 11 as seeded above together with the channel name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, PortraitShortVideoFragment.class.getName())
                .putExtra("id", "11").putExtra("channel_name", "竖视频");
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(Res.getWidgetID("portraitshortvideo_listview"));
        // Waits for the network load to fill the grid with both seeded videos.
        Waits.until(() -> grid.getAdapter().getItemCount() == 2);
        // Measured 1080 wide and laid out, so both cells get view holders before their titles are
        // read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 5000);
        // pv2 (orderIndex 2) comes before pv1 (orderIndex 1).
        assertEquals("塞北雪", text(grid, 0, "video_title"));
        assertEquals("江南雨", text(grid, 1, "video_title"));

        // Tapping position 1, which holds pv1, should start the player fragment with that video's
        // id and its grid position.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(Res.getWidgetID("list_item")).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PortraitShortVideoPlayFragment.class.getName(), player.getStringExtra(CommonActivity.FRAGMENT_PATH));
        assertEquals("pv1", player.getStringExtra("id"));
        assertEquals(1, player.getIntExtra("position", -1));
    }

    /**
     * The position must already have a laid-out view holder; otherwise
     * findViewHolderForAdapterPosition returns null and this line throws.
     */
    private static String text(RecyclerView list, int position, String id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(Res.getWidgetID(id))).getText().toString();
    }

    /** Opens pv1's comment dialog and lays out its two comments. */
    private static VideoCommentDialog openComments() {
        // A bare FragmentActivity is enough to host the dialog. Building a new one on each call
        // keeps the tests from sharing a window.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoCommentDialog dialog = new VideoCommentDialog(activity, "pv1");
        dialog.show();
        RecyclerView list = dialog.findViewById(Res.getWidgetID("reply_listview"));
        // Replies are not rows of this list, so a count of 2 means both top-level comments have
        // loaded.
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        // Measured and laid out so that rows 0 and 1 have view holders for the callers.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        return dialog;
    }
}

/*
 * Drives the live-interaction post views of a logged-in listener against a server fixture. The
 * fixture is seeded once per class with one programme, a user post with an audio attachment and an
 * official vote post. The post helper reads a post and its comments back from the server through
 * VOJSDataBiz, so assertions can check what was stored as well as what the views show. The first
 * test runs as one chain: like, comment, delete that comment, report, show in a list, then vote.
 * Each step relies on the counts the step before it left. The second test binds a hand-built bean
 * and makes no request.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.VojsLJBean;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VOJSDataBiz;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostByOfficialView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostByUserView;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.views.PostListByUserView;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.utils.AppSettingConfig;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static stubserver.ServerFixture.await;

/** Community and official posts of the live interaction: like, comment, delete, report, vote. */
@RunWith(RobolectricTestRunner.class)
public class VojsPostsTest {

    /**
     * Started once for the class, so any change a test makes to the seeded posts, such as a like
     * or a comment, stays visible to every later read in the same class.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Post 7 starts with likeNum 2 and no comments, which is why the like step expects "2" and
        // then "3". Post 9 has postType 9 and two vote options, indexed 0 and 1.
        fixture = new ServerFixture()
                .withUser("听众")
                .write("programs", "[{\"programId\":\"p1\",\"title\":\"早班车\",\"publisherId\":\"h1\"}]")
                .write("posts", "[{\"id\":7,\"postId\":\"7\",\"programId\":\"p1\",\"postType\":1,\"summary\":\"今晚的节目真好听\","
                        + "\"submitterNickname\":\"小王\",\"appUserId\":\"u9\",\"likeNum\":2,\"sourceType\":2,"
                        + "\"sourcePath\":[{\"url\":\"http://audio.example/a.mp3\",\"type\":\"audio\",\"duration\":\"12\"}]},"
                        + "{\"id\":9,\"postId\":\"9\",\"programId\":\"p1\",\"postType\":9,\"title\":\"你最喜欢哪个节目？\","
                        + "\"voteOptions\":{\"voteOptions\":[{\"index\":0,\"name\":\"早班车\"},{\"index\":1,\"name\":\"夜话\"}]}}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The post with its comments, as the server has it now. */
    private static VojsLJBean post(String id) {
        // Asks for page 1 of programme p1's comments on the given post, passing the post id twice.
        // The result comes from what the listener hands to Outcome.set, collected through await,
        // so the bean reflects the server's current data and not any view's copy.
        Outcome<VojsLJBean> post = new Outcome<>();
        VOJSDataBiz.getPostCommentChildCommentList(app(), "p1", id, 1, DictionaryValues.thirdUserId, id, new OnHttpRequestListener<VojsLJBean>() {
            @Override
            public void onResult(int code, String message, VojsLJBean bean) {
                post.set(code, message, bean);
            }
        });
        return await(post).data;
    }

    private static void layOut(View view) {
        // An exact 1080 px width and up to 1920 px of height, followed by layout, make a
        // RecyclerView create its rows; before this, getChildAt has no rows to return.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 1920);
    }

    private static void tap(Dialog dialog, String idName) {
        // Res.getWidgetID turns the id name into the view id, and the click acts as the user
        // picking that entry in the dialog.
        dialog.findViewById(Res.getWidgetID(idName)).performClick();
    }

    @Test
    public void postsAreLikedCommentedDeletedReportedAndVotedOn() throws Exception {
        // Puts the app's own id and secret into the server's apps data so the fixture holds the
        // credentials the client sends with these requests.
        fixture.write("apps", "[{\"appId\":\"" + AppSettingConfig.appID + "\",\"appSecret\":\"" + AppSettingConfig.appSecret + "\"}]");
        ServerFixture.logInToVojs("13800000001", "secret");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VojsLJBean bean = post("7");
        PostByUserView view = new PostByUserView(activity);
        activity.setContentView(view);
        // Show type 0 and position 0 are set before binding, so setUserPost renders the post in
        // that mode.
        view.setPostShowType(0);
        view.setUserPost(0, bean);
        TextView zan = view.findViewById(Res.getWidgetID("post_interact_zan"));
        assertEquals("2", zan.getText().toString());

        // The like goes to the server asynchronously, so the test polls for the bean's alreadyLike
        // flag and only then reads the counter, which has moved from the seeded 2 to 3.
        zan.performClick();
        Waits.until(() -> bean.alreadyLike == 1);
        assertEquals("3", zan.getText().toString());

        // The comment is a JSON object with grade -1 and the text under msg, passed to the view as
        // a string.
        view.sendNewComment(new JSONObject().put("grade", -1).put("msg", "说得好").toString());
        RecyclerView comments = view.findViewById(Res.getWidgetID("post_comment"));
        // The comment list has no adapter until it first fills, hence the null check inside the
        // wait.
        Waits.until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        // Re-reading from the server checks persistence: one comment, and the like count of 3 from
        // the earlier step is kept.
        VojsLJBean stored = post("7");
        assertEquals(1, stored.commentNum);
        assertEquals(3, stored.likeNum);
        assertEquals("说得好", stored.postChildCommentList.get(0).commentContent);

        // A long press on the user's own comment offers to delete it.
        layOut(view);
        // The list is laid out first so the new comment exists as child 0; the long press on the
        // user's own comment opens a menu whose report_tv entry carries the delete label.
        comments.getChildAt(0).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("删除", ((TextView) menu.findViewById(Res.getWidgetID("report_tv"))).getText().toString());
        tap(menu, "report_tv");
        // Both the view (zero rows) and the server (commentNum 0) must show the deletion.
        Waits.until(() -> comments.getAdapter().getItemCount() == 0);
        assertEquals(0, post("7").commentNum);

        // Someone else's post is reported with the reasons picked (the 2nd and the 4th).
        view.performLongClick();
        // Long pressing the post itself opens a menu; tapping its report_tv opens the reasons
        // dialog, which then becomes the latest dialog.
        tap(ShadowDialog.getLatestDialog(), "report_tv");
        Dialog report = ShadowDialog.getLatestDialog();
        RecyclerView reasons = report.findViewById(Res.getWidgetID("report_listview"));
        layOut(reasons);
        // Rows 1 and 3 are the second and fourth reasons. The click goes to the parent of item_tv,
        // the row's own layout, which toggles that reason.
        for (int row : new int[]{1, 3}) {
            ((View) reasons.getChildAt(row).findViewById(Res.getWidgetID("item_tv")).getParent()).performClick();
        }
        // Tapping cancel_tv sends the report, and the test waits until the fixture has recorded a
        // post to reports before reading its body.
        tap(report, "cancel_tv");
        Waits.until(() -> !fixture.endpoints.posted("reports").isEmpty());
        // The reason field carries the zero-based row indices that were picked, joined by a comma:
        // rows 1 and 3 give "1,3".
        assertEquals("1,3", fixture.endpoints.posted("reports").get(0).get("reason").getAsString());

        // The same post in a programme's list (an audio post).
        PostListByUserView inList = new PostListByUserView(activity, 0);
        // A fresh read feeds the list view. Post 7's sourceType 2 with an audio entry is what
        // shows the volume block, which must be VISIBLE.
        inList.setUserPost(0, post("7"));
        assertEquals("今晚的节目真好听", ((TextView) inList.findViewById(Res.getWidgetID("post_publish_content"))).getText().toString());
        assertEquals(View.VISIBLE, inList.findViewById(Res.getWidgetID("linear_volume_on")).getVisibility());

        // An official vote post, on its detail page: the user's vote is counted and shown.
        VojsLJBean vote = post("9");
        // Detail mode is switched on before the post is bound. The vote is placed by tapping
        // option 1's vote text and then ctv_ensure in the confirm dialog.
        PostByOfficialView official = new PostByOfficialView(activity);
        activity.setContentView(official);
        official.setShowActivityDetail(true);
        official.setOfficialPost(0, vote);
        RecyclerView options = official.findViewById(Res.getWidgetID("post_wait_selected_list"));
        layOut(options);
        options.getChildAt(1).findViewById(Res.getWidgetID("post_vote_text")).performClick();
        tap(ShadowDialog.getLatestDialog(), "ctv_ensure");
        // Only the chosen option's voteResult rises to 1; option 0 stays at 0.
        Waits.until(() -> vote.voteOptions.get(1).voteResult == 1);
        assertEquals(0, vote.voteOptions.get(0).voteResult);
        // A second layout rebinds the rows after the vote, so row 1's count text reads "1人".
        layOut(options);
        assertEquals("1人", ((TextView) options.getChildAt(1).findViewById(Res.getWidgetID("post_vote_number"))).getText().toString());
    }

    /**
     * The bean has no inline comment list, so both views must fall back to commentNum and show 5
     * in the chat counter; no server or login is involved.
     */
    @Test
    public void aPostWithoutInlineCommentsShowsItsCommentCount() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VojsLJBean bean = new VojsLJBean();
        bean.id = 8;
        bean.postId = "8";
        bean.programId = "p1";
        bean.postType = 1;
        bean.summary = "早上好";
        bean.submitterNickname = "小李";
        bean.commentNum = 5;
        PostByUserView view = new PostByUserView(activity);
        view.setPostShowType(0);
        view.setUserPost(0, bean);
        assertEquals("5", ((TextView) view.findViewById(Res.getWidgetID("post_social_chat_number"))).getText().toString());

        PostListByUserView inList = new PostListByUserView(activity, 0);
        inList.setUserPost(0, bean);
        assertEquals("5", ((TextView) inList.findViewById(Res.getWidgetID("post_social_chat_number"))).getText().toString());
    }
}

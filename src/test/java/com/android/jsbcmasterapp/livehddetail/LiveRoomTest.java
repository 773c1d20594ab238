/*
 * Tests LiveVideoActivity against a stub API server (app credentials, user 小张, three live articles
 * and their graphic posts) and a ChatServer that shares the API server's endpoints. Before each
 * test, pointTheChatAtTheChatServer sets Urls.NODE_SERVER to the chat server's address. The tests
 * open a room from an Intent with globalId_string, roomId and, for the text-and-image rooms,
 * liveShowType 3. They read chat rows from the ChatAdapter's list and laid-out post texts from the
 * feed, and end by destroying the room.
 */
package com.android.jsbcmasterapp.livehddetail;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.livehddetail.adapter.ChatAdapter;
import com.android.jsbcmasterapp.livehddetail.fragment.LiveDescFragment;
import com.android.jsbcmasterapp.model.home.CommentBean;
import com.android.jsbcmasterapp.model.me.MeBiz;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.web.VideoEnabledWebChromeClient;
import com.google.gson.JsonObject;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.ChatServer;
import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerFixture.await;

/** A live room shows its room info and description, joins its chat and lists the messages of others and the user's own; liveShowType chooses the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * API server for articles, graphics, users and chat posts, started once for the class.
     */
    private static ServerFixture fixture;
    /**
     * Chat server built on the same endpoints as fixture; the tests read what it receives and push
     * messages through it.
     */
    private static ChatServer chat;

    @BeforeClass
    public static void startServers() throws Exception {
        // live1 is a video room (liveShowType 0) with its description in the inroduction field.
        // live2 and live3 are text-and-image rooms (liveShowType 3) with an empty imageUrl.
        fixture = new ServerFixture()
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]")
                .withUser("小张")
                .write("articles", "[{\"globalId\":\"live1\",\"channelId\":\"5\",\"articleType\":70,\"orderIndex\":1,"
                        + "\"title\":\"江边音乐会\",\"roomStatus\":2,\"liveShowType\":0,\"inroduction\":\"江边的夏夜音乐会\"},"
                        + "{\"globalId\":\"live2\",\"channelId\":\"5\",\"articleType\":70,\"orderIndex\":2,\"title\":\"图文直播\","
                        + "\"roomStatus\":2,\"liveShowType\":3,\"imageUrl\":\"\"},"
                        + "{\"globalId\":\"live3\",\"channelId\":\"5\",\"articleType\":70,\"orderIndex\":3,\"title\":\"长图文直播\","
                        + "\"roomStatus\":2,\"liveShowType\":3,\"imageUrl\":\"\"}]")
                .write("graphics", "[{\"globalId\":\"live2\",\"orderIndex\":1700000000,\"nickName\":\"主持人\",\"contentJson\":[{\"type\":0,\"content\":\"开幕\"}]},"
                        + "{\"globalId\":\"live2\",\"orderIndex\":1700000060,\"nickName\":\"主持人\",\"contentJson\":[{\"type\":0,\"content\":\"颁奖\"}]}"
                        + longRoomPosts() + "]")
                .start();
        // Sharing fixture.endpoints is what lets the chat test read the sent message from
        // fixture.endpoints.posted("chats").
        chat = new ChatServer(fixture.endpoints).start();
    }

    /** Twelve posts of room live3, "帖子1" (oldest) to "帖子12", one a minute: more than one page. */
    private static String longRoomPosts() {
        // Each entry starts with a comma because it follows the two live2 posts inside the array.
        // orderIndex is 1700000000 + i * 60, so 帖子12 is the newest post.
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            posts.append(",{\"globalId\":\"live3\",\"orderIndex\":").append(1700000000 + i * 60)
                    .append(",\"nickName\":\"主持人\",\"contentJson\":[{\"type\":0,\"content\":\"帖子").append(i).append("\"}]}");
        }
        return posts.toString();
    }

    @AfterClass
    public static void stopServers() {
        // Stops the chat server before the API server whose endpoints it uses.
        chat.stop();
        fixture.server.stop();
    }

    /** The chat server's address, where the app's configuration (Urls.init, at start) gives the API host. */
    @Before
    public void pointTheChatAtTheChatServer() {
        Urls.NODE_SERVER = chat.url();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Logs in as 13800000001, then fetches the user's info and waits for the result. The name must
     * be 小张, the user given to withUser.
     */
    private static void logIn() throws Exception {
        ServerFixture.logIn("13800000001", "secret");
        Outcome<UserInfoBean> user = new Outcome<>();
        MeBiz.getInstance().getUserInfo(app(), new OnHttpRequestListener<UserInfoBean>() {
            @Override
            public void onResult(int code, String message, UserInfoBean data) {
                user.set(code, message, data);
            }
        });
        assertEquals("小张", await(user).data.userName);
    }

    /** "name：message" of each row of the room's chat list, oldest first. */
    private static List<String> chatRows(LiveVideoActivity activity) {
        RecyclerView list = activity.findViewById(Res.getWidgetID("livemsg_listview"));
        List<String> rows = new ArrayList<>();
        // Reads the adapter's list field directly; a null list yields no rows.
        List<CommentBean> messages = ((ChatAdapter) list.getAdapter()).list;
        if (messages != null) {
            // The separator is a full-width colon (：), so expected rows must use it too.
            for (CommentBean message : messages) rows.add(message.userName + "：" + message.commentContent);
        }
        return rows;
    }

    @Test
    public void roomJoinsItsChatAndListsMessagesOfOthersAndTheUsersOwn() throws Exception {
        // Logs in first, so the room connects to the chat as user u1.
        logIn();
        Intent intent = new Intent(app(), LiveVideoActivity.class).putExtra("globalId_string", "live1").putExtra("roomId", "live1");
        ActivityController<LiveVideoActivity> room = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup();
        LiveVideoActivity activity = room.get();
        TextView title = activity.findViewById(Res.getWidgetID("title_tv"));
        // The title arrives from the room-info request, so the test waits for it.
        Waits.until(() -> "江边音乐会".equals(title.getText().toString()));
        assertEquals("直播中", ((TextView) activity.findViewById(Res.getWidgetID("livetype_tv"))).getText().toString());

        activity.findViewById(Res.getWidgetID("desc_btn")).performClick();
        LiveDescFragment desc = (LiveDescFragment) activity.getSupportFragmentManager().findFragmentById(Res.getWidgetID("liveDescFragment"));
        // Summary holds the article's inroduction text.
        assertEquals("江边的夏夜音乐会", desc.Summary);
        // The description's WebView is the first child of the desc_content container.
        WebView descPage = (WebView) ((ViewGroup) desc.getView().findViewById(Res.getWidgetID("desc_content"))).getChildAt(0);
        // the page keeps the chrome client that lets it grow with its content
        assertTrue(shadowOf(descPage).getWebChromeClient() instanceof VideoEnabledWebChromeClient);
        // a tapped link to another site opens without the app's JavaScript bridge
        shadowOf(descPage).getWebViewClient().shouldOverrideUrlLoading(descPage, tappedLink("https://example.org/"));
        // Checks that the JavaScript interface named ConstData.WEB_JS is absent after the tapped
        // link.
        assertNull(shadowOf(descPage).getJavascriptInterface(ConstData.WEB_JS));
        // Closes the latest open dialog before the chat steps begin.
        ShadowDialog.getLatestDialog().dismiss();

        // the room is joined (type 1011, signed) two seconds after connecting and authenticating
        Waits.until(() -> chat.authenticated("u1"));
        // Advances the main looper clock by the two seconds the room waits before sending its
        // join.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waits.until(() -> chat.online("live1") == 1);
        // The first message the chat server received is the join, sent as user u1.
        JsonObject join = chat.received().get(0);
        assertEquals("u1", join.get("userId").getAsString());
        TextView people = activity.findViewById(Res.getWidgetID("livepeople_tv"));
        Waits.until(() -> "1人在线".equals(people.getText().toString()));

        // The server pushes a message into room live1 from user u9, named 老王, with the text 大家好.
        chat.push("live1", "live1", "u9", "老王", "", "大家好");
        Waits.until(() -> chatRows(activity).contains("老王：大家好"));

        // The input tap opens the reply dialog, which then becomes the latest dialog.
        activity.findViewById(Res.getWidgetID("input_tv")).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(Res.getWidgetID("reply_edittext"))).setText("开场了");
        reply.findViewById(Res.getWidgetID("tv_send")).performClick();
        Waits.until(() -> chatRows(activity).contains("小张：开场了"));
        // The sent text also reached the API server as the first posted chat.
        assertEquals("开场了", fixture.endpoints.posted("chats").get(0).get("commentContent").getAsString());
        room.pause().stop().destroy(); // leaves the chat
    }

    /** liveShowType (as the feed's VideoLiveBean passes it) chooses the room: 3 is the text-and-image room. */
    @Test
    public void liveShowType3OpensTheTextAndImageRoomWithItsPostsNewestFirst() {
        // liveShowType 3 chooses the text-and-image room for live2.
        Intent intent = new Intent(app(), LiveVideoActivity.class).putExtra("globalId_string", "live2").putExtra("roomId", "live2")
                .putExtra("liveShowType", 3);
        ActivityController<LiveVideoActivity> room = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup();
        RecyclerView feed = room.get().findViewById(Res.getWidgetID("graphic_recyclerView"));
        List<String> posts = new ArrayList<>();
        // Lays out the feed, 1080 wide and up to 20000 high, until exactly its two posts show, and
        // keeps the texts from the last pass.
        Waits.until(() -> {
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            feed.layout(0, 0, 1080, 20000);
            posts.clear();
            for (int i = 0; i < feed.getChildCount(); i++) {
                TextView content = feed.getChildAt(i).findViewById(Res.getWidgetID("tv_content"));
                if (content != null) posts.add(content.getText().toString());
            }
            return posts.size() == 2;
        });
        // Newest first: 颁奖 (1700000060) comes before 开幕 (1700000000).
        assertEquals(Arrays.asList("颁奖", "开幕"), posts);
        // the header comes from the room info, a call of its own
        Waits.until(() -> "直播中".equals(((TextView) room.get().findViewById(Res.getWidgetID("livetype_tv"))).getText().toString()));
        room.pause().stop().destroy();
    }

    /** The text-and-image room shows its posts a page at a time: scrolled to the end, it adds the older ones. */
    @Test
    public void theTextAndImageRoomLoadsItsOlderPostsAtTheEndOfTheList() {
        Intent intent = new Intent(app(), LiveVideoActivity.class).putExtra("globalId_string", "live3").putExtra("roomId", "live3")
                .putExtra("liveShowType", 3);
        ActivityController<LiveVideoActivity> room = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup();
        RecyclerView feed = room.get().findViewById(Res.getWidgetID("graphic_recyclerView"));
        // The first page holds 10 posts, newest first: 帖子12 down to 帖子3, so 帖子3 is at index 9.
        Waits.until(() -> postsShown(feed).size() == 10);
        assertEquals("帖子3", postsShown(feed).get(9));
        // Calls the feed's scroll-state hook with IDLE, as when a scroll comes to rest at the end
        // of the list.
        feed.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Waits.until(() -> postsShown(feed).size() == 12);
        // The older page adds the remaining two posts after the first ten, still newest first.
        assertEquals(Arrays.asList("帖子2", "帖子1"), postsShown(feed).subList(10, 12));
        room.pause().stop().destroy();
    }

    /** A navigation to url that the user started by tapping a link. */
    private static WebResourceRequest tappedLink(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** The texts of the posts the feed lays out, top to bottom. */
    private static List<String> postsShown(RecyclerView feed) {
        // A single layout pass of the feed, 1080 wide and up to 20000 high; rows without a
        // tv_content view are left out. Callers poll it with Waits.until.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        feed.layout(0, 0, 1080, 20000);
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView content = feed.getChildAt(i).findViewById(Res.getWidgetID("tv_content"));
            if (content != null) posts.add(content.getText().toString());
        }
        return posts;
    }
}

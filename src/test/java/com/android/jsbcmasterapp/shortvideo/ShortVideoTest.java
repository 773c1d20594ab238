package com.android.jsbcmasterapp.shortvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.model.home.HomBiz;
import com.android.jsbcmasterapp.shortvideo.utils.ShortVideoUrls;
import com.android.jsbcmasterapp.utils.MD5;
import com.android.jsbcmasterapp.utils.Urls;
import com.android.jsbcmasterapp.utils.Utils;
import com.android.jsbcmasterapp.utils.retrofit.ApiRequest;
import com.android.jsbcmasterapp.utils.retrofit.token.TokenUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerFixture.await;

/** S1 + S4: the posts grid, newest first, and a published post that appears in it and in its topic. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        fixture = new ServerFixture()
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]")
                .write("users", "[{\"uid\":\"u1\",\"phone\":\"13800000001\",\"password\":\"" + MD5.Md5("secret").toUpperCase()
                        + "\",\"userName\":\"小张\"}]")
                .write("shortvideoTopics", "[{\"id\":5,\"topicId\":5,\"title\":\"春游\"}]")
                .write("shortvideos", "[{\"id\":1,\"orderIndex\":1,\"uid\":\"u9\",\"userName\":\"老王\",\"content\":\"江边散步 #春游\","
                        + "\"mediaType\":3,\"topics\":[{\"topicId\":5,\"title\":\"春游\"}]},"
                        + "{\"id\":2,\"orderIndex\":2,\"uid\":\"u8\",\"userName\":\"小李\",\"content\":\"雨后彩虹\",\"mediaType\":3}]")
                .start();
    }

    /**
     * ShortVideoUrls joins its addresses when it is first loaded, and Robolectric keeps loaded
     * classes from one test class to the next: point them at this class's server.
     */
    @Before
    public void pointShortVideoUrlsAtTheServer() {
        ShortVideoUrls.server_url = fixture.server.url() + "shortvideo/";
        ShortVideoUrls.video_list = ShortVideoUrls.server_url + "video/getVideoPostingList";
        ShortVideoUrls.video_detail = ShortVideoUrls.server_url + "video/getVideoPostingDetail";
        ShortVideoUrls.video_topics = ShortVideoUrls.server_url + "video/getVideoTopics";
        ShortVideoUrls.video_publish = ShortVideoUrls.server_url + "video/videoPostingSave";
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity open(Class<?> fragment, int topicId) {
        Intent intent = new Intent(app(), CommonActivity.class).putExtra(CommonActivity.FRAGMENT_PATH, fragment.getName());
        if (topicId > 0) intent.putExtra("topicId", topicId).putExtra("topicName", "春游");
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** The contents shown by the grid, top to bottom, once count of them arrived. */
    private static List<String> grid(Activity activity, int count) {
        RecyclerView list = activity.findViewById(Res.getWidgetID("videos_listview"));
        Waits.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(Res.getWidgetID("video_title"));
            if (title != null) contents.add(title.getText().toString());
        }
        return contents;
    }

    private static void logIn() throws Exception {
        JSONObject body = new JSONObject().put("appId", Utils.obtainData(app(), "appId", "")).put("platform", 1)
                .put("credentials", HomBiz.encrypt("13800000001")).put("password", MD5.Md5("secret").toUpperCase());
        Outcome<String> outcome = new Outcome<>();
        ApiRequest.getInstace().postJsonCall(app(), Urls.LOGIN, body, true, new ApiRequest.OnResponeListener() {
            @Override
            public void onFailure(int errorType, String error) {
                outcome.set(errorType, error, null);
            }

            @Override
            public void onSuccess(int errno, String response) {
                outcome.set(TokenUtils.getInstance().parseToken(app(), response, 1), null, response);
            }
        });
        assertEquals(0, await(outcome).code);
    }

    @Test
    public void gridListsPostsAndAPublishedPostJoinsItAndItsTopic() throws Exception {
        Activity grid = open(ShortVideoFragment.class, 0);
        assertEquals(Arrays.asList("雨后彩虹", "江边散步 #春游"), grid(grid, 2));
        assertEquals("2个内容", ((TextView) grid.findViewById(Res.getWidgetID("contentnum_tv"))).getText().toString());

        logIn();
        Activity publish = open(ShortVideoPublishFragment.class, 0);
        ((EditText) publish.findViewById(Res.getWidgetID("content_edittext"))).setText("踏青 #春游 ");
        publish.findViewById(Res.getWidgetID("publish_tv")).performClick();
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the page closes 300 ms after "发布成功"
            return publish.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        assertEquals("踏青 #春游 ", grid(open(ShortVideoFragment.class, 0), 3).get(0));
        List<String> topic = grid(open(ShortVideoFragment.class, 5), 2);
        assertEquals(Arrays.asList("踏青 #春游 ", "江边散步 #春游"), topic);
    }

    /** S3: the LanSong editor refuses to run here (no licence, no native code): the page says editing failed. */
    @Test
    public void aRecordingThatCannotBeEditedShowsTheFailure() {
        Activity take = open(ShortVideoTakeFragment.class, 0);
        take.findViewById(Res.getWidgetID("next_tv")).performClick();
        Waits.until(() -> "视频编辑失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}

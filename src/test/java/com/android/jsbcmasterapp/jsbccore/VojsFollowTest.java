/*
 * Checks following a presenter from the presenters grid and adding up the user's points. The class
 * fixture serves one publisher p1, one article by p1, and three point entries for the user 听众. The
 * follow test clicks the same follow view twice. As a guest the click opens the login page and
 * stores nothing. After logInToVojs the click stores the follow, and the followed feed then
 * returns p1's article. At the end the test clears the VOJS user so that the static login state
 * does not leak into other tests.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.mediaorder.model.PubLishBean;
import com.android.jsbcmasterapp.jsbccore.vojsbase.VojsUserBiz;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsHomBiz;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.AllFouseBean;
import com.android.jsbcmasterapp.jsbccore.vojshost.adapter.VojsHostFouseAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.user.activity.LoginActivity;
import com.android.jsbcmasterapp.utils.AppSettingConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.ServerFixture.await;

/** Following a presenter from the presenters grid (a guest is sent to the login page first); the user's points. */
@RunWith(RobolectricTestRunner.class)
public class VojsFollowTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // The jifen table has two entries of type "100" and one of type "7", which the points test
        // uses to check that only one type is added up.
        fixture = new ServerFixture()
                .withUser("听众")
                .write("publishers", "[{\"publisherId\":\"p1\",\"title\":\"李华\",\"photo\":\"\"}]")
                .write("articles", "[{\"globalId\":\"a1\",\"publisherId\":\"p1\",\"channelId\":\"5\",\"articleType\":50,"
                        + "\"orderIndex\":10,\"title\":\"李华的早班车\"}]")
                .write("jifen", "[{\"type\":\"100\",\"jiFen\":20},{\"type\":\"100\",\"jiFen\":5},{\"type\":\"7\",\"jiFen\":9}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void registerTheApp() throws Exception {
        // Rewritten before each test because AppSettingConfig only holds the app's id and secret
        // once the application is running, and the apps row must carry the same values the app
        // sends.
        fixture.write("apps", "[{\"appId\":\"" + AppSettingConfig.appID + "\",\"appSecret\":\"" + AppSettingConfig.appSecret + "\"}]");
    }

    @Test
    public void aGuestIsSentToTheLoginPageAndAUsersFollowIsStoredAndFeedsTheFollowList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        VojsHostFouseAdapter adapter = new VojsHostFouseAdapter(activity);
        adapter.hashMap = new HashMap<>();
        NewsListBean host = new NewsListBean();
        host.publisher = new PubLishBean();
        host.publisher.publisherId = "p1";
        host.publisher.title = "李华";
        adapter.setData(new ArrayList<>(Collections.singletonList(host)));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        // measure(0, 0) leaves both sizes unspecified, and the layout over 1080 by 1920 creates
        // the single row, so its follow view can be found.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        View follow = grid.getChildAt(0).findViewById(Res.getWidgetID("vojs_image_edit"));
        follow.performClick();
        // As a guest, the click starts an activity for result instead of following. Resolving the
        // intent through the package manager checks the target class without relying on the intent
        // naming it directly.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), app().getPackageManager().resolveActivity(login, 0).activityInfo.name);
        // Nothing is recorded for the guest click.
        assertTrue(adapter.hashMap.isEmpty());

        // Logging in fills the static DictionaryValues fields that the interaction calls read.
        ServerFixture.logInToVojs("13800000001", "secret");
        assertEquals("the interaction calls now name the user", "u1", DictionaryValues.thirdUserId);
        assertEquals("听众", DictionaryValues.thirdUserName);
        // The same view is clicked again, this time as a logged-in user. The follow is stored
        // asynchronously, so the test polls until host.isFavourite turns 1 and p1 then appears in
        // hashMap.
        follow.performClick();
        Waits.until(() -> host.isFavourite == 1);
        assertNotNull(adapter.hashMap.get("p1"));

        Outcome<ArrayList<AllFouseBean>> feed = new Outcome<>();
        // focusList reports through feed::set. Its result holds only a1, p1's one article, in the
        // shape of an AllFouseBean that carries the article's title and id.
        VojsHomBiz.getInstance().focusList(app(), 0, 0, false, feed::set);
        assertEquals(1, await(feed).data.size());
        assertEquals("李华的早班车", feed.data.get(0).title);
        assertEquals("a1", feed.data.get(0).articleGlobalId);

        // Clearing the user resets thirdUserId to null, so later tests start as a guest.
        VojsUserBiz.get().clearVojsUserInfo();
        assertTrue(DictionaryValues.thirdUserId == null);
    }

    @Test
    public void thePointsAreTheSumOfTheEntriesOfTheirType() {
        Outcome<Integer> points = new Outcome<>();
        VojsUserBiz.get().getJiFen(app(), new OnHttpRequestListener<Integer>() {
            @Override
            public void onResult(int code, String message, Integer jiFen) {
                points.set(code, message, jiFen);
            }
        });
        // The two type "100" entries give 20 + 5 = 25; the type "7" entry of 9 is not counted.
        assertEquals(Integer.valueOf(25), await(points).data);
    }
}

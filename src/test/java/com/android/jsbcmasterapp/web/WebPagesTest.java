/*
 * Tests the app's web pages against a local test server: pages opened by article id or by address,
 * the JS bridge, the list of granted pages, the map page and the PDF preview. One server is
 * started for the whole class, and it serves the single article `w1` whose link is `pageUrl`, so
 * every test that loads that article expects to reach the same page. Each test first starts the
 * launcher screen. A test then drives a screen through Robolectric, calls the bridge object that
 * the screen put on its web view, and reads what the shadow web view recorded.
 */
package com.android.jsbcmasterapp.web;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.Welcome;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.activity.fragment.X5WebFragment;
import com.android.jsbcmasterapp.activity.common.JSBCPdfPreviewActivity;
import com.android.jsbcmasterapp.activity.common.MapActivity;
import com.android.jsbcmasterapp.activity.common.WebJSActivity;
import com.android.jsbcmasterapp.activity.common.WebJsAssist;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.model.JsSdkUrlBean;
import com.android.jsbcmasterapp.model.me.UserInfoBean;
import com.android.jsbcmasterapp.utils.ClassPathUtils;
import com.android.jsbcmasterapp.utils.ConstData;
import com.android.jsbcmasterapp.view.X5WebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages with the JS bridge, the granted pages, the map page and the PDF preview. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Static, so one server serves every test in the class; it is set in `startServer` and stopped
     * in `stopServer`.
     */
    private static ServerFixture fixture;
    /**
     * Computed from the server's own address once it has started, so it is only known after
     * `start()`.
     */
    private static String pageUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the server starts, it is given its `apps` entry (one app id with its secret) and
        // a user name.
        fixture = new ServerFixture().write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]")
                .withUser("读者").start();
        // the page's address on the stand-in server, written before the server first reads the articles
        pageUrl = fixture.server.url() + "pages/signup.html";
        // The only article is `w1`, of article type 20, and its `href` is `pageUrl`. The title
        // here is the one that later tests expect the page headers to show.
        fixture.write("articles", "[{\"globalId\":\"w1\",\"articleType\":20,\"title\":\"报名页\",\"href\":\""
                + pageUrl + "\"}]");
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /** The app is started by its launcher screen, which sets up the database and the screen size. */
    @Before
    public void startApp() {
        // Only `create()` is run, with no start or resume, which is enough for the set-up the
        // later screens rely on.
        Robolectric.buildActivity(Welcome.class).create();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static X5WebView webView(WebJSActivity activity) {
        // The view is found by the generated `R` id, while other lookups go through
        // `Res.getWidgetID` by name.
        return activity.findViewById(com.android.jsbcmasterapp.R.id.web_view);
    }

    @Test
    public void aPageFromTheServerLoadsAndItsBridgeCallsReachTheApp() {
        // Only the article id is passed, so the screen must fetch `w1` from the server to learn
        // its link. Loading therefore happens later, and the test polls instead of asserting at
        // once.
        WebJSActivity activity = Robolectric.buildActivity(WebJSActivity.class,
                new Intent(app(), WebJSActivity.class).putExtra("globalId_string", "w1")).setup().get();
        ShadowWebView web = shadowOf(webView(activity));
        Waits.until(() -> pageUrl.equals(web.getLastLoadedUrl()));
        assertEquals("报名页", ((TextView) activity.findViewById(com.android.jsbcmasterapp.R.id.web_title)).getText().toString());

        // The bridge is the object the screen registered on the web view under `ConstData.WEB_JS`;
        // calling its methods directly acts as the page would.
        WebJsAssist bridge = (WebJsAssist) web.getJavascriptInterface(ConstData.WEB_JS);
        bridge.getSystemInfo("{}");
        // Bridge answers reach the page as evaluated JavaScript, and the shadow keeps only the
        // latest script. The script is also used as the assertion message, so a failure shows it.
        String answer = web.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("jsbcJSSDKCallBack(\"getSystemInfo\"") && answer.contains("\"errMsg\":\"getSystemInfo:ok\"")
                && answer.contains("\"platform\":\"android\""));

        // Opening an article of type 20 by `sourceid` is expected to start another web screen,
        // with the id passed on as `globalId_string`.
        bridge.openArticle("{\"type\":20,\"sourceid\":\"w1\"}");
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebJSActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("w1", opened.getStringExtra("globalId_string"));

        bridge.openLocation("{\"latitude\":32.06,\"longitude\":118.79,\"name\":\"新街口\"}");
        opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), opened.getComponent().getClassName());
        // The longitude from the JSON goes out as the double extra `lon`. It is compared within
        // 1e-9, and 0 is the default if the extra is missing.
        assertEquals(118.79, opened.getDoubleExtra("lon", 0), 1e-9);

        bridge.closePage("{}");
        // `closePage` finishes the screen rather than only hiding the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWebFragmentOfTypes20And3080LoadsTheLinkOfItsContent() {
        // `CommonActivity` hosts the fragment whose class path it is given; here the id `w1` is
        // passed as the `id` extra instead of `globalId_string`.
        CommonActivity host = Robolectric.buildActivity(CommonActivity.class, new Intent(app(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, ClassPathUtils.X5FRAGMENT_PATH).putExtra("id", "w1")).setup().get();
        // Assumes the hosted web fragment is the first, and only, fragment in the manager.
        X5WebFragment fragment = (X5WebFragment) host.getSupportFragmentManager().getFragments().get(0);
        ShadowWebView web = shadowOf(fragment.getWebView());
        Waits.until(() -> pageUrl.equals(web.getLastLoadedUrl()));
        assertEquals("报名页", fragment.tv_title.getText().toString());
        // The fragment must register the same bridge type, under the same name, as the web screen
        // does.
        assertTrue(web.getJavascriptInterface(ConstData.WEB_JS) instanceof WebJsAssist);
    }

    @Test
    public void playerStateEventsGoOnlyToPlayersThePageListensTo() {
        // Given an address directly, the screen needs no article fetch.
        WebJSActivity activity = Robolectric.buildActivity(WebJSActivity.class,
                new Intent(app(), WebJSActivity.class).putExtra("url", pageUrl)).setup().get();
        ShadowWebView web = shadowOf(webView(activity));
        WebJsAssist bridge = (WebJsAssist) web.getJavascriptInterface(ConstData.WEB_JS);
        bridge.setPlayerStateListener("{\"tag\":\"p1\"}");

        // The page listens only to `p1`, so this `p2` event must evaluate nothing. The last script
        // is then still the listener's own `ok` reply.
        bridge.callPlayerStateChanged("p2", "http://host/b.m3u8", 60000, 5, 1);
        assertTrue(web.getLastEvaluatedJavascript().contains("setPlayerStateListener:ok"));
        // The fourth and fifth arguments, 12 and 2, are what must appear as `currentTime` and
        // `state` in the event for `p1`.
        bridge.callPlayerStateChanged("p1", "http://host/a.m3u8", 60000, 12, 2);
        String event = web.getLastEvaluatedJavascript();
        assertTrue(event, event.contains("jsbcJSSDKCallBack(\"playerStateChanged\"") && event.contains("\"tag\":\"p1\"")
                && event.contains("\"currentTime\":12") && event.contains("\"state\":2"));
    }

    @Test
    public void aGrantedPageIsStoredListedAndDeletedByLongPress() throws Exception {
        // The test logs in through the fixture and, separately, sets the app's current user in
        // memory, since the stored row and the reply are keyed by uid `u1` and user name.
        ServerFixture.logIn("13800000001", "secret");
        UserInfoBean user = new UserInfoBean();
        user.uid = "u1";
        user.userName = "读者";
        MyApplication.userInfoBean = user;
        WebJSActivity activity = Robolectric.buildActivity(WebJSActivity.class,
                new Intent(app(), WebJSActivity.class).putExtra("url", pageUrl)).setup().get();
        ShadowWebView web = shadowOf(webView(activity));
        WebJsAssist bridge = (WebJsAssist) web.getJavascriptInterface(ConstData.WEB_JS);

        bridge.getUserInfo("{}");
        // User info is only given after the user grants it in a dialog, which may appear later, so
        // the test waits for the dialog and then taps its confirm button.
        Waits.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(Res.getWidgetID("image_sure")).performClick();
        assertTrue(web.getLastEvaluatedJavascript().contains("\"userName\":\"读者\""));
        // Granting stores the page's address once for the user; a second row would fail the size
        // check.
        List<JsSdkUrlBean> stored = LitePal.where("uid=?", "u1").find(JsSdkUrlBean.class);
        assertEquals(1, stored.size());
        assertEquals(pageUrl, stored.get(0).url);

        // The granted pages are listed by a fragment hosted through its class path.
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, new Intent(app(), CommonActivity.class)
                .putExtra(CommonActivity.FRAGMENT_PATH, "com.android.jsbcmasterapp.modules.user.fragment.AuthWebFragment"))
                .setup().get();
        RecyclerView rows = list.findViewById(Res.getWidgetID("listview"));
        // Rows only appear once the list is measured and laid out, and Robolectric gives no layout
        // pass here, so each poll lays the list out again.
        Waits.until(() -> laidOut(rows).findViewById(Res.getWidgetID("weburl_tv")) != null);
        assertEquals(pageUrl, ((TextView) rows.findViewById(Res.getWidgetID("weburl_tv"))).getText().toString());

        // A long press on a row opens a dialog, and its `left_tv` button deletes the grant from
        // the database. The row disappears from the list only on a later layout.
        rows.findViewById(Res.getWidgetID("list_item")).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(Res.getWidgetID("left_tv")).performClick();
        assertEquals(0, LitePal.where("uid=?", "u1").find(JsSdkUrlBean.class).size());
        Waits.until(() -> laidOut(rows).findViewById(Res.getWidgetID("weburl_tv")) == null);
    }

    /**
     * Gives the list an exact 1080 by 1920 size and lays it out at the origin, so the adapter
     * binds the rows that fit.
     */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    @Test
    public void theMapPageShowsItsPlace() {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent(app(), MapActivity.class)
                .putExtra("name", "新街口").putExtra("lat", 32.06).putExtra("lon", 118.79)).setup();
        // Runs the tasks queued on the main looper after setup, so work posted by the map screen
        // is done before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        MapActivity activity = controller.get();
        assertEquals("新街口", ((TextView) activity.findViewById(com.android.jsbcmasterapp.R.id.tv_title)).getText().toString());
    }

    @Test
    public void aTwoPagePdfShowsOneOfTwoThenTwoOfTwo() throws Exception {
        // The file holds a minimal PDF: a catalog, a page tree with `/Count 2`, and two pages of
        // 200 by 300. That is enough for a page count of two.
        File pdf = File.createTempFile("two", ".pdf");
        Files.write(pdf.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >> endobj\n"
                + "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 300] >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n")
                .getBytes(StandardCharsets.US_ASCII));
        JSBCPdfPreviewActivity activity = Robolectric.buildActivity(JSBCPdfPreviewActivity.class,
                new Intent(app(), JSBCPdfPreviewActivity.class).putExtra("filepath", pdf.getPath())).setup().get();
        TextView label = activity.findViewById(Res.getWidgetID("page_textview"));
        // The label shows a one-based current page over the total, so item 0 of 2 reads `1/2`.
        assertEquals("1/2", label.getText().toString());
        ((ViewPager) activity.findViewById(Res.getWidgetID("pdf_viewpager"))).setCurrentItem(1, false);
        assertEquals("2/2", label.getText().toString());
    }
}

/*
 * Checks the home data requests against a local stub server seeded once for the class: channel 5
 * holds five articles, n1 to n5, with orderIndex 10 to 50, and n3 has two comments. Each request
 * goes through the HomBiz singleton. Its listener copies code, message and data into an Outcome,
 * and the test reads that Outcome once await returns it. The tests cover paging by orderIndex, a
 * detail lookup with its comment count, and a refused connection. The failure test points
 * Urls.init at a new base URL before it makes its request.
 */
package com.android.jsbcmasterapp.model.home;

import android.content.Context;

import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.type.WebBean;
import com.android.jsbcmasterapp.utils.Urls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static stubserver.ServerFixture.await;

@RunWith(RobolectricTestRunner.class)
public class HomBizTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Article i gets orderIndex i * 10, so n1 has 10 and n5 has 50, the highest.
        StringBuilder articles = new StringBuilder("[");
        for (int i = 1; i <= 5; i++) {
            articles.append(i > 1 ? "," : "").append("{\"globalId\":\"n").append(i).append("\",\"channelId\":\"5\",")
                    .append("\"articleType\":10,\"orderIndex\":").append(i * 10).append(",\"title\":\"第").append(i).append("条新闻\"}");
        }
        fixture = new ServerFixture()
                .write("channels", "[{\"id\":5,\"nodeName\":\"要闻\"}]")
                .write("articles", articles.append("]").toString())
                .write("comments", "[{\"id\":1,\"globalId\":\"n3\",\"commentContent\":\"好\"},"
                        + "{\"id\":2,\"globalId\":\"n3\",\"commentContent\":\"赞\"}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Asks channel 5 for two articles that follow the given orderIndex; 0 asks for the first page.
     */
    private static Outcome<NavChildBean> channelPage(long orderIndex) {
        Outcome<NavChildBean> outcome = new Outcome<>();
        HomBiz.getInstance().obtainNavNews(context(), "5", orderIndex, 2, new OnHttpRequestListener<NavChildBean>() {
            @Override
            public void onResult(int code, String message, NavChildBean data) {
                outcome.set(code, message, data);
            }
        });
        return await(outcome);
    }

    private static List<String> ids(List<NewsListBean> items) {
        List<String> ids = new ArrayList<>();
        for (NewsListBean item : items) ids.add(item.globalId);
        return ids;
    }

    @Test
    public void channelPagesFollowOrderIndex() {
        // With a page size of 2, page one is n5 (50) and n4 (40). Passing n4's orderIndex of 40
        // returns the next two, n3 (30) and n2 (20).
        NavChildBean first = channelPage(0).data;
        assertEquals(Arrays.asList("n5", "n4"), ids(first.articles));
        NavChildBean second = channelPage(first.articles.get(1).orderIndex).data;
        assertEquals(Arrays.asList("n3", "n2"), ids(second.articles));
    }

    @Test
    public void detailByIdCarriesItsCommentCount() {
        Outcome<WebBean> outcome = new Outcome<>();
        HomBiz.getInstance().obtainLink(context(), "n3", new OnHttpRequestListener<WebBean>() {
            @Override
            public void onResult(int code, String message, WebBean data) {
                outcome.set(code, message, data);
            }
        });
        WebBean detail = await(outcome).data;
        assertEquals(200, outcome.code);
        assertEquals("第3条新闻", detail.title);
        // The count of 2 matches the two seeded comments whose globalId is n3.
        assertEquals(2, detail.commentCount);
    }

    @Test
    public void networkFailureReachesTheCallerAsFailure() throws Exception {
        int closedPort;
        // Binding to port 0 makes the OS pick a free port. The socket closes when the try block
        // ends, so nothing listens there and the request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Urls.init("http://127.0.0.1:" + closedPort + "/");
        Outcome<NavChildBean> outcome = channelPage(0);
        // A failed request reaches the listener as code -1 with no data.
        assertEquals(-1, outcome.code);
        assertNull(outcome.data);
    }
}

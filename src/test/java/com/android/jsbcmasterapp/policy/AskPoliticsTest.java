package com.android.jsbcmasterapp.policy;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.RedirectUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AskPoliticsTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        StringBuilder questions = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            questions.append("{\"globalId\":\"q").append(i).append("\",\"articleType\":90,\"title\":\"问题").append(i)
                    .append("\",\"publishTime\":").append(i * 1000).append(",\"orderIndex\":").append(i * 1000).append("},");
        }
        questions.append("{\"globalId\":\"hidden\",\"articleType\":90,\"title\":\"未公开\",\"isShow\":0,\"publishTime\":99000}]");
        fixture = new ServerFixture().write("politics", questions.toString()).start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Test
    public void theQuestionListIsPagedByPublishTime() {
        ChannelItem item = new ChannelItem();
        item.articleType = 90;
        item.articleId = "0";
        Fragment page = RedirectUtil.redirectByArticleType(item);
        assertEquals(AskPoliticsFragment.class, page.getClass());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        XRecyclerView list = page.getView().findViewById(Res.getWidgetID("xRecyclerView"));
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        Waits.until(() -> adapter.list != null && adapter.list.size() == 10);
        // newest first; the question not made public is left out
        assertEquals("问题12", adapter.list.get(0).title);
        assertEquals("问题3", adapter.list.get(9).title);

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Waits.until(() -> adapter.list.size() == 12);
        assertEquals("问题1", adapter.list.get(11).title);

        // the user's own questions need a login
        page.getView().findViewById(Res.getWidgetID("tv_tab_mine")).performClick();
        Fragment mine = page.getChildFragmentManager().findFragmentByTag("politics_2");
        assertEquals(View.VISIBLE, mine.getView().findViewById(Res.getWidgetID("rl_unlogin")).getVisibility());
    }
}

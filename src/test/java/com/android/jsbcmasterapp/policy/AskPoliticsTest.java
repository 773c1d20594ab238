/*
 * Covers the ask-politics feature, reached through RedirectUtil by article type 90. The stub
 * server holds twelve public questions, one question with isShow 0, two departments, an app entry
 * and a user. openAskPolitics hosts the routed fragment in a bare FragmentActivity, and the tests
 * poll the list inside its XRecyclerView through the NewsAdapter list. The tests check paging by
 * publishTime and the login prompt on the mine tab, the detail page a tapped question opens, and a
 * question submitted by a logged-in user. The submitted question must be stored on the server and
 * listed under mine. Only the submit test logs in, through ServerFixture.logIn.
 */
package com.android.jsbcmasterapp.policy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonDetailActivity;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.utils.RedirectUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskPoliticsTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        StringBuilder questions = new StringBuilder("[");
        // Question i gets publishTime and orderIndex of i * 1000, so q11 is the newest of these
        // eleven.
        for (int i = 1; i <= 11; i++) {
            questions.append("{\"globalId\":\"q").append(i).append("\",\"articleType\":90,\"title\":\"问题").append(i)
                    .append("\",\"publishTime\":").append(i * 1000).append(",\"orderIndex\":").append(i * 1000).append("},");
        }
        // q12 has publishTime 12000, the newest public question, and carries the fields the detail
        // test reads: status 2 and two progress entries.
        questions.append("{\"globalId\":\"q12\",\"articleType\":90,\"title\":\"问题12\",\"publishTime\":12000,\"nickName\":\"张三\","
                + "\"createTime\":\"2024-05-01 10:00\",\"categoryName\":\"交通局\",\"status\":2,\"content\":\"路灯坏了\","
                + "\"progressList\":[{\"content\":\"已转交\",\"createTime\":\"05-02\"},{\"content\":\"已修好\",\"createTime\":\"05-03\"}]},");
        // This question has the largest publishTime, 99000. It would head the list if shown, so
        // seeing q12 first shows it was left out.
        questions.append("{\"globalId\":\"hidden\",\"articleType\":90,\"title\":\"未公开\",\"isShow\":0,\"publishTime\":99000}]");
        fixture = new ServerFixture().write("politics", questions.toString())
                .write("departments", "[{\"id\":\"d1\",\"name\":\"交通局\"},{\"id\":\"d2\",\"name\":\"教育局\"}]")
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]").withUser("提问者").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Test
    public void theQuestionListIsPagedByPublishTime() {
        Fragment page = openAskPolitics();
        XRecyclerView list = page.getView().findViewById(Res.getWidgetID("xRecyclerView"));
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        // The first page holds ten items: q12, then q11 down to q3. Index 9 is therefore 问题3.
        Waits.until(() -> adapter.list != null && adapter.list.size() == 10);
        // newest first; the question not made public is left out
        assertEquals("问题12", adapter.list.get(0).title);
        assertEquals("问题3", adapter.list.get(9).title);

        layOut(list);
        // With every row laid out, the idle scroll state loads the next page. It adds q2 and q1
        // for twelve in all, with q1 last, and the hidden question is still absent.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Waits.until(() -> adapter.list.size() == 12);
        assertEquals("问题1", adapter.list.get(11).title);

        // the user's own questions need a login
        page.getView().findViewById(Res.getWidgetID("tv_tab_mine")).performClick();
        // The mine tab is a child fragment tagged "politics_2". Without a login, its rl_unlogin
        // view is visible.
        Fragment mine = page.getChildFragmentManager().findFragmentByTag("politics_2");
        assertEquals(View.VISIBLE, mine.getView().findViewById(Res.getWidgetID("rl_unlogin")).getVisibility());
    }

    @Test
    public void aTappedQuestionOpensItsDetailWithItsReplies() {
        Fragment page = openAskPolitics();
        XRecyclerView list = page.getView().findViewById(Res.getWidgetID("xRecyclerView"));
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        Waits.until(() -> adapter.list.size() == 10);
        layOut(list);
        BaseViewHolder row = null;
        // Children whose holder is not a BaseViewHolder are skipped. Since the list is newest
        // first, the first match is q12, the title waited for below.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof BaseViewHolder) row = (BaseViewHolder) holder;
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-click guard
        row.item.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail fragment fills its views after setup, so the title is polled before the other
        // fields are read.
        CommonDetailActivity detail = Robolectric.buildActivity(CommonDetailActivity.class, next).setup().get();
        View view = detail.getSupportFragmentManager().getFragments().get(0).getView();
        TextView title = view.findViewById(Res.getWidgetID("tv_question_title"));
        Waits.until(() -> "问题12".contentEquals(title.getText()));
        // The user line is the nickName, two spaces, then createTime. Status 2 is shown as "已回复".
        assertEquals("张三  2024-05-01 10:00", text(view, "tv_question_user"));
        assertEquals("交通局", text(view, "tv_question_department"));
        assertEquals("已回复", text(view, "tv_question_status"));
        assertEquals("路灯坏了", text(view, "tv_question_content"));
        ViewGroup progress = view.findViewById(Res.getWidgetID("ll_question_progress"));
        assertEquals(2, progress.getChildCount());
        // Each progress entry becomes a child TextView holding createTime, a newline, then
        // content. Child 1 is the second entry.
        assertEquals("05-03\n已修好", ((TextView) progress.getChildAt(1)).getText().toString());
    }

    @Test
    public void aLoggedInUserAsksAQuestionThatShowsUnderMine() {
        // Logging in first makes the mine tab show the user's question list instead of the login
        // prompt.
        ServerFixture.logIn("13800000001", "secret");
        Fragment page = openAskPolitics();
        page.getView().findViewById(Res.getWidgetID("tv_tab_mine")).performClick();
        View mine = page.getChildFragmentManager().findFragmentByTag("politics_2").getView();
        // ll_no_question shows once the user's empty list has loaded. Clicking rl_question then
        // starts SubmitQuestionActivity.
        Waits.until(() -> mine.findViewById(Res.getWidgetID("ll_no_question")).getVisibility() == View.VISIBLE);
        mine.findViewById(Res.getWidgetID("rl_question")).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SubmitQuestionActivity ask = Robolectric.buildActivity(SubmitQuestionActivity.class, next).setup().get();
        Spinner departments = ask.findViewById(Res.getWidgetID("sp_department"));
        // Departments reach the spinner after setup. Index 1 is 教育局 (d2), which is later found
        // stored as the new question's categoryName.
        Waits.until(() -> departments.getAdapter().getCount() == 2);
        departments.setSelection(1);
        ((EditText) ask.findViewById(Res.getWidgetID("et_title"))).setText("校门口拥堵");
        // an empty content is refused before anything is sent
        ask.findViewById(Res.getWidgetID("tv_submit")).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The server still holds its 13 seeded entries, so nothing was posted.
        assertEquals(13, fixture.server.data("politics").getAsJsonArray().size());

        ((EditText) ask.findViewById(Res.getWidgetID("et_content"))).setText("上学时段能否加派交警");
        ask.findViewById(Res.getWidgetID("tv_submit")).performClick();
        // The activity finishes after a successful submit. The new entry is the 14th in the server
        // array, at index 13, and it also appears in the mine list.
        Waits.until(ask::isFinishing);
        XRecyclerView list = mine.findViewById(Res.getWidgetID("xRecyclerView"));
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        Waits.until(() -> adapter.list.size() == 1);
        assertEquals("校门口拥堵", adapter.list.get(0).title);
        assertEquals("教育局", fixture.server.data("politics").getAsJsonArray().get(13).getAsJsonObject().get("categoryName").getAsString());
    }

    private static String text(View view, String id) {
        return ((TextView) view.findViewById(Res.getWidgetID(id))).getText().toString();
    }

    /**
     * The fragment is routed from a ChannelItem with articleType 90 and articleId "0". commitNow
     * runs the transaction right away, so getView is ready when this returns.
     */
    private static Fragment openAskPolitics() {
        ChannelItem item = new ChannelItem();
        item.articleType = 90;
        item.articleId = "0";
        Fragment page = RedirectUtil.redirectByArticleType(item);
        assertEquals(AskPoliticsFragment.class, page.getClass());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * An exact 1080 by 100000 measure and layout makes every loaded row a child view, including
     * the last one.
     */
    private static void layOut(XRecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
    }
}

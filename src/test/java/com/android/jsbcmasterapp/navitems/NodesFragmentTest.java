/*
 * Exercises the home screen NodesFragment and its child ItemFragment lists against a stub server.
 * Channel 1 has six child channels ordered 要闻 to 科技, and the first of them holds thirteen
 * articles. openHome hosts the fragment in CommonActivity and waits for its channels. page finds
 * the visible list, and tabs lays out the bar so its labels can be read. The tests cover the tab
 * bar and the paged list, opening a tapped item, routing an unknown article type, editing the
 * channel set through the dialog, and picking a view holder by showType. Two tests first reset the
 * stored channel choice so the bar starts from the server's list.
 */
package com.android.jsbcmasterapp.navitems;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.activity.common.CommonDetailActivity;
import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.core.holder.ImagesHolder;
import com.android.jsbcmasterapp.core.holder.NormalImageHolder;
import com.android.jsbcmasterapp.core.holder.NormalNoImageHolder;
import com.android.jsbcmasterapp.fragment.ItemFragment;
import com.android.jsbcmasterapp.fragment.NotFoundFragment;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.sort.ChannelManage;
import com.android.jsbcmasterapp.view.SetChannelTextDialog;
import com.android.jsbcmasterapp.view.channel.DragGridView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Waits.until;

@RunWith(RobolectricTestRunner.class)
public class NodesFragmentTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // The child channels get ids 11 to 16 and orderNumber 1 to 6 in array order, so the
        // expected tab order is the array order.
        StringBuilder channels = new StringBuilder("[{\"id\":1,\"nodeName\":\"首页\",\"nodeType\":1,\"articleType\":-1}");
        String[] names = {"要闻", "本地", "文化", "体育", "财经", "科技"};
        for (int i = 0; i < names.length; i++) {
            channels.append(",{\"id\":").append(11 + i).append(",\"parentId\":1,\"nodeName\":\"").append(names[i])
                    .append("\",\"nodeType\":1,\"articleType\":-1,\"orderNumber\":").append(i + 1).append("}");
        }
        StringBuilder articles = new StringBuilder("[");
        // orderIndex is 1000 - i, so a1 has 999 and a13 has 987. a1 is therefore the highest and
        // is expected first as "新闻1".
        for (int i = 1; i <= 13; i++) {
            articles.append(i > 1 ? "," : "").append("{\"globalId\":\"a").append(i).append("\",\"channelId\":\"11\",")
                    .append("\"articleType\":10,\"showType\":0,\"orderIndex\":")
                    .append(1000 - i).append(",\"title\":\"新闻").append(i).append("\"}");
        }
        fixture = new ServerFixture().write("channels", channels + "]").write("articles", articles + "]").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static NodesFragment openHome() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CommonActivity.class)
                .putExtra("fragment_path", NodesFragment.class.getName()).putExtra("id", "1");
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        NodesFragment nodes = (NodesFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Channels arrive after setup, so the helper returns only once the fragment has at least
        // one.
        until(() -> !nodes.channels.isEmpty());
        return nodes;
    }

    private static ItemFragment page(NodesFragment nodes) {
        // Child fragments appear only after the channels load. The visible ItemFragment is chosen
        // by getUserVisibleHint, and the first child is the fallback.
        until(() -> !nodes.getChildFragmentManager().getFragments().isEmpty());
        for (Fragment f : nodes.getChildFragmentManager().getFragments()) {
            if (f instanceof ItemFragment && f.getUserVisibleHint()) return (ItemFragment) f;
        }
        return (ItemFragment) nodes.getChildFragmentManager().getFragments().get(0);
    }

    private static List<String> tabs(NodesFragment nodes) {
        RecyclerView bar = nodes.view.findViewById(Res.getWidgetID("nodes_tabs"));
        // RecyclerView creates child views only for items that fit. An exact 4000-pixel-wide
        // measure and layout lets all six tabs become children before their names are read.
        bar.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 4000, 100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(((TextView) bar.getChildAt(i).findViewById(Res.getWidgetID("nodes_tabs_textview"))).getText().toString());
        }
        return names;
    }

    @Test
    public void channelBarShowsTheChannelsAndItsListPagesWithLoadMore() {
        // Calls deleteAllChannel with two empty lists on table type "1" before opening, so this
        // test expects the six server channels in the bar.
        ChannelManage.getManage(MyApplication.helper).setTableType("1").deleteAllChannel(new ArrayList<>(), new ArrayList<>());
        NodesFragment nodes = openHome();
        assertEquals(Arrays.asList("要闻", "本地", "文化", "体育", "财经", "科技"), tabs(nodes));
        ItemFragment list = page(nodes);
        // The first load stops at PAGE_SIZE of the thirteen articles. loadData(true) then fetches
        // the rest, and the thirteenth entry is "新闻13".
        until(() -> list.list.size() == ItemFragment.PAGE_SIZE);
        assertEquals("新闻1", list.list.get(0).title);
        list.loadData(true);
        until(() -> list.list.size() == 13);
        assertEquals("新闻13", list.list.get(12).title);
    }

    @Test
    public void tappingAnItemOpensItsPageAndAnUnknownTypeReachesNotFound() {
        NodesFragment nodes = openHome();
        ItemFragment list = page(nodes);
        until(() -> list.list.size() > 0);
        RecyclerView recycler = list.view.findViewById(Res.getWidgetID("item_recycler_view"));
        View row = null;
        // Rows without a tv_title view are skipped; the row whose title reads 新闻1 is kept.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView title = recycler.getChildAt(i).findViewById(Res.getWidgetID("tv_title"));
            if (title != null && "新闻1".contentEquals(title.getText())) row = recycler.getChildAt(i);
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // no double-click guard
        ((com.android.jsbcmasterapp.base.BaseViewHolder) recycler.getChildViewHolder(row)).item.performClick();
        // The click starts the detail activity, and its intent carries the tapped article as the
        // "bean" extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", ((NewsListBean) next.getSerializableExtra("bean")).globalId);

        // an article type no configuration names: its page is NotFoundFragment
        NewsListBean unknown = new NewsListBean();
        unknown.globalId = "x1";
        unknown.articleType = 7777;
        // Route starts an activity for the bean. Building that activity from the started intent
        // shows which fragment the article type maps to.
        unknown.Route(nodes.getActivity(), unknown);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonDetailActivity detail = Robolectric.buildActivity(CommonDetailActivity.class, next).setup().get();
        assertTrue(detail.getSupportFragmentManager().getFragments().get(0) instanceof NotFoundFragment);
    }

    @Test
    public void removingAChannelIsSavedAndReachesTheBar() {
        ChannelManage.getManage(MyApplication.helper).setTableType("1").deleteAllChannel(new ArrayList<>(), new ArrayList<>());
        NodesFragment nodes = openHome();
        // The edit-channel button opens the dialog, and ShadowDialog gives the latest dialog
        // shown.
        nodes.view.findViewById(Res.getWidgetID("nodes_edit_channel")).performClick();
        SetChannelTextDialog dialog = (SetChannelTextDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The first click on edit turns on editing. Removals are then made through the dialog's
        // item listener instead of touching the grid.
        dialog.findViewById(Res.getWidgetID("edit")).performClick();
        DragGridView grid = dialog.findViewById(Res.getWidgetID("m_gridchannel"));
        dialog.onItemClickedListener.onItemClick(5); // 科技 out
        dialog.onItemClickedListener.onItemClick(4); // only five left: kept
        GridView more = dialog.findViewById(Res.getWidgetID("gridViewMore"));
        // After one removal, the other grid holds only 科技 and the user grid holds five channels.
        // The refused second click changed neither.
        assertEquals(1, more.getAdapter().getCount());
        assertEquals(5, grid.getAdapter().getCount());
        dialog.findViewById(Res.getWidgetID("edit")).performClick(); // complete: saved
        // Saving reaches the open fragment; its channel list shrinks to five.
        until(() -> nodes.channels.size() == 5);
        List<String> stored = new ArrayList<>();
        // The stored user channels keep the original orderNumber order with 科技 removed.
        for (ChannelItem item : ChannelManage.getManage(MyApplication.helper).setTableType("1").getUserChannel()) {
            stored.add(item.getName());
        }
        assertEquals(Arrays.asList("要闻", "本地", "文化", "体育", "财经"), stored);
        assertEquals("科技", ChannelManage.getManage(MyApplication.helper).getOtherChannel().get(0).getName());
        // the server's channels come back in the user's choice
        assertEquals(5, openHome().channels.size());
    }

    @Test
    public void theHolderIsChosenByShowType() {
        // A plain FrameLayout gives the holders a parent and a context to inflate with; no list is
        // needed.
        ViewGroup parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        ViewHolderUtils utils = new ViewHolderUtils();
        assertTrue(utils.getViewHolderByViewType(parent.getContext(), parent, 0) instanceof NormalNoImageHolder);
        assertTrue(utils.getViewHolderByViewType(parent.getContext(), parent, 12) instanceof NormalImageHolder);
        assertTrue(utils.getViewHolderByViewType(parent.getContext(), parent, 80) instanceof ImagesHolder);
        // a showType without holder gets the one-image item
        assertTrue(utils.getViewHolderByViewType(parent.getContext(), parent, 123456) instanceof NormalImageHolder);
    }
}

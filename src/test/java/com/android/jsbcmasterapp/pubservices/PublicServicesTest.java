/*
 * Robolectric tests of the public-services tab against a stub server that serves a parent channel
 * 服务 with one child section holding three link services. openServicesTab walks the real launch
 * path from Welcome into MainActivity and picks the third bottom-menu item. It then waits until
 * the services page has published the three services into the static
 * PublicSearchServiceActivity.allDatas. The my-apps test adds a service from a section grid, saves
 * it with the edit control and checks the stored id list. It then reopens the tab as after a
 * restart and removes the service again. The other tests check the letter side bar of the
 * all-services page and the pinyin helpers directly.
 */
package com.android.jsbcmasterapp.pubservices;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.MainActivity;
import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.Welcome;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.pubservices.views.SideBarSortView;
import com.android.jsbcmasterapp.utils.Utils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicServicesTest {

    /**
     * Set once in startServer and stopped in stopServer; shared by every test.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Channel 31 is a child of channel 3 and has showCount 8. Its three articles s1, s2 and s3
        // have orderIndex 3, 2 and 1.
        fixture = new ServerFixture()
                .write("channels", "[{\"id\":\"3\",\"parentId\":\"0\",\"nodeName\":\"服务\"},"
                        + "{\"id\":\"31\",\"parentId\":\"3\",\"nodeName\":\"便民\",\"showCount\":8,\"orderNumber\":1}]")
                .write("articles", "["
                        + "{\"globalId\":\"s1\",\"channelId\":\"31\",\"orderIndex\":3,\"articleType\":20,\"title\":\"公交查询\",\"href\":\"http://127.0.0.1/bus\"},"
                        + "{\"globalId\":\"s2\",\"channelId\":\"31\",\"orderIndex\":2,\"articleType\":20,\"title\":\"水费缴纳\",\"href\":\"http://127.0.0.1/water\"},"
                        + "{\"globalId\":\"s3\",\"channelId\":\"31\",\"orderIndex\":1,\"articleType\":20,\"title\":\"ETC办理\",\"href\":\"http://127.0.0.1/etc\"}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher, then the "服务" tab; returns the services page once its sections are in. */
    private static View openServicesTab(ArrayList<ActivityController<?>> opened) {
        // Cleared so that the wait below cannot pass on a list left over from an earlier open or
        // an earlier test.
        PublicSearchServiceActivity.allDatas = null; // set again when this page's sections are in
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Stored before Welcome is built. The intent that Welcome starts next is then the one used
        // to build MainActivity.
        Utils.saveIntData(app(), "guide_init", Utils.obtainVersionCode(app()));
        // Each controller is added to opened so that the caller can tear all of them down in
        // reverse order.
        opened.add(Robolectric.buildActivity(Welcome.class, launch).setup());
        Intent next = shadowOf(app()).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        ViewGroup menu = main.findViewById(Res.getWidgetID("bottom_menu"));
        // The third child of the bottom menu is the item tapped to reach the services page.
        menu.getChildAt(2).findViewById(Res.getWidgetID("menu_item")).performClick();
        ShadowLooper.idleMainLooper();
        PublicServiceFragment page = null;
        // The services page is a child fragment of the main activity's first fragment. If none is
        // found, page stays null and getView below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof PublicServiceFragment) page = (PublicServiceFragment) f;
        }
        View view = page.getView();
        // Returns only once exactly the three seeded services are in.
        Waits.until(() -> PublicSearchServiceActivity.allDatas != null && PublicSearchServiceActivity.allDatas.size() == 3);
        return view;
    }

    /** The cells of a grid, laid out. */
    private static RecyclerView laidOut(RecyclerView grid) {
        // Measures 1080 wide and at most 2000 high, then lays out at the measured height, so every
        // cell that fits has a child view.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        return grid;
    }

    private static String titleAt(RecyclerView grid, int i) {
        // Lays the grid out again before each read, because after its contents change, child i
        // only reflects the change after a new layout.
        return ((TextView) laidOut(grid).getChildAt(i).findViewById(Res.getWidgetID("ctv_item_title"))).getText().toString();
    }

    @Test
    public void myAppsAddedAndRemovedAreKeptAcrossARestart() {
        // Starts with an empty saved my-apps value, so only the add tile shows.
        Utils.saveData(app(), "my_app_key", "");
        ArrayList<ActivityController<?>> opened = new ArrayList<>();
        View page = openServicesTab(opened);
        RecyclerView myApps = page.findViewById(Res.getWidgetID("xrlv_items"));
        // only the add tile
        assertEquals(1, laidOut(myApps).getChildCount());
        // Tapping the add tile turns on edit mode, which shows as image_edit becoming visible.
        myApps.getChildAt(0).findViewById(Res.getWidgetID("relate_item")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.findViewById(Res.getWidgetID("image_edit")).getVisibility());

        // the section grid is the xrlv_items inside the section view of the main list
        RecyclerView list = page.findViewById(Res.getWidgetID("recyclerView"));
        // An exact height of 4000 gives the section rows room to lay out, so their inner grids
        // have cells to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ArrayList<View> grids = new ArrayList<>();
        // Takes the last view whose text matches 水费缴纳 and walks up its parents to the clickable
        // relate_item cell. The loop expects such a parent to exist.
        list.findViewsWithText(grids, "水费缴纳", View.FIND_VIEWS_WITH_TEXT);
        View waterCell = grids.get(grids.size() - 1);
        while (waterCell.getId() != Res.getWidgetID("relate_item")) waterCell = (View) waterCell.getParent();
        // Tapping the service in edit mode puts it first in my apps.
        waterCell.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("水费缴纳", titleAt(myApps, 0));
        // Tapping the edit control again leaves edit mode and saves. The stored value lists each
        // added id followed by a comma; here that is s2 for 水费缴纳.
        page.findViewById(Res.getWidgetID("image_edit")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("s2,", Utils.obtainData(app(), "my_app_key", ""));

        // a restart shows it again; then it is removed in edit mode
        View again = openServicesTab(opened);
        RecyclerView myApps2 = again.findViewById(Res.getWidgetID("xrlv_items"));
        assertEquals("水费缴纳", titleAt(myApps2, 0));
        // A long press enters edit mode, which shows the remove control on each cell.
        myApps2.getChildAt(0).findViewById(Res.getWidgetID("relate_item")).performLongClick();
        ShadowLooper.idleMainLooper();
        // Laid out again so the remove control is a child view, then clicked to remove the only
        // item.
        laidOut(myApps2).getChildAt(0).findViewById(Res.getWidgetID("civ_remove")).performClick();
        ShadowLooper.idleMainLooper();
        again.findViewById(Res.getWidgetID("image_edit")).performClick();
        ShadowLooper.idleMainLooper();
        // Saving after the removal leaves the stored value empty.
        assertEquals("", Utils.obtainData(app(), "my_app_key", ""));
        // Tears down every opened activity, newest first.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    @Test
    public void theLetterIndexJumpsToTheFirstServiceOfTheLetter() {
        ArrayList<NewsListBean> all = new ArrayList<>();
        // Twelve titles whose pinyin initials give the letters C, D, E, G, R, S and Y.
        String[] titles = {"水费缴纳", "公交查询", "ETC办理", "挂号", "社保", "出行", "地铁", "电费", "燃气", "医保", "税务", "公积金"};
        for (int i = 0; i < titles.length; i++) {
            NewsListBean b = new NewsListBean();
            b.globalId = "g" + i;
            b.title = titles[i];
            b.articleType = 20;
            all.add(b);
        }
        // Seeds the static list directly, bypassing the server, before the all-services page is
        // created.
        PublicSearchServiceActivity.allDatas = all;
        ActivityController<PublicAllServiceActivity> c = Robolectric.buildActivity(PublicAllServiceActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        RecyclerView list = c.get().findViewById(Res.getWidgetID("service_list_view"));
        SideBarSortView bar = c.get().findViewById(Res.getWidgetID("slide_sort_view"));
        // A side bar 60 by 700 gives each letter a 100 px band when seven letters are present.
        bar.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 60, 700);
        // letters present: C D E G R S Y -> "E" is the 3rd of 7
        float y = 700f / 7 * 2.5f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point. Idling the main looper afterwards applies the list's
        // scroll before the first visible row is read.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, y, 0));
        ShadowLooper.idleMainLooper();
        // The first visible row should be the first E service, and that row shows its letter
        // header.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        TextView letter = list.findViewHolderForAdapterPosition(first).itemView.findViewById(Res.getWidgetID("tv_letter"));
        assertEquals("E", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void pinyinFormsOfATitle() {
        // Full pinyin without tones or spaces, then each syllable's first letter. getAlpha gives
        // the upper-case first letter, or # for a title that starts with a digit.
        assertEquals("shuifeijiaona", PinYinStringHelper.getPingYin("水费缴纳"));
        assertEquals("sfjn", PinYinStringHelper.getPinYinHeadChar("水费缴纳"));
        assertEquals("E", PinYinStringHelper.getAlpha("ETC办理"));
        assertEquals("#", PinYinStringHelper.getAlpha("12345热线"));
        // Under SortComparator, a title filed under # sorts after a title filed under a letter.
        assertTrue(new SortComparator().compare(bean("12345热线"), bean("众筹")) > 0);
    }

    private static PublicServiceBean bean(String title) {
        // Fills a bean with the same four pinyin forms that the helper derives from its title, as
        // SortComparator compares them.
        PublicServiceBean b = new PublicServiceBean();
        b.title = title;
        b.setPJW(PinYinStringHelper.getPingYin(title), PinYinStringHelper.getPinYinHeadChar(title),
                PinYinStringHelper.getAlpha(title), PinYinStringHelper.getHeadChar(title));
        return b;
    }
}

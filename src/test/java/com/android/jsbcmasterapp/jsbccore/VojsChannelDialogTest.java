/*
 * Robolectric tests for the channel management dialog VojsSetChannelDialogDefault, opened with
 * type "7" over a stub server that serves four channels. Each test first empties the
 * "channel_vojshome" table for type 7 through ChannelManage, so the dialog starts from the
 * server's list. It then opens the dialog in a new FragmentActivity and waits for the top grid to
 * fill. Edits are driven by the "edit" button, by item clicks and by synthetic drags sent to the
 * dialog's decor view. The grids' ChannelAdapter lists are read back, and after saving so are the
 * stored user and other channels and the local broadcasts.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.ChannelAdapter;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.jsbccore.channel.VojsSetChannelDialogDefault;
import com.android.jsbcmasterapp.model.ChannelItem;
import com.android.jsbcmasterapp.sort.ChannelManage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Waits.until;

/** The channel management dialog: drag to reorder, tap to move between "mine" and "more", kept. */
@RunWith(RobolectricTestRunner.class)
public class VojsChannelDialogTest {

    private static ServerFixture fixture;
    /**
     * JUnit makes a new test instance for each test method, so the list starts empty each time;
     * the receiver that fills it is registered only in the first test.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // the dialog reads the channels' "name" (not "nodeName")
        StringBuilder channels = new StringBuilder("[");
        String[] names = {"要闻", "本地", "文化", "体育"};
        // Each element after the first is preceded by a comma; i = 1, for example, appends
        // ,{"id":2,"nodeName":"本地","name":"本地","nodeType":1}.
        for (int i = 0; i < names.length; i++) {
            channels.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"nodeName\":\"").append(names[i])
                    .append("\",\"name\":\"").append(names[i]).append("\",\"nodeType\":1}");
        }
        fixture = new ServerFixture().write("channels", channels + "]").start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    private VojsSetChannelDialogDefault open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // "7" has to match the table type used to clear and read the stored channels, or the tests
        // would look at a different table.
        VojsSetChannelDialogDefault dialog = new VojsSetChannelDialogDefault(activity, "7");
        dialog.show();
        // The channels load asynchronously, so the dialog is returned only once the top grid has
        // child views.
        until(() -> grid(dialog, "topgridview").getChildCount() > 0);
        return dialog;
    }

    private static GridView grid(VojsSetChannelDialogDefault dialog, String id) {
        return dialog.findViewById(Res.getWidgetID(id));
    }

    private static List<String> names(GridView grid) {
        // Names come from the adapter's data list instead of the visible children, so they show
        // the order the dialog holds.
        return names(((ChannelAdapter) grid.getAdapter()).list);
    }

    /** Drags the item at from (of grid) to the centre of target, through the dialog's window. */
    private static void drag(VojsSetChannelDialogDefault dialog, GridView grid, int from, View target) {
        // Events go through the decor view so the dialog's own touch handling sees them, and
        // centre uses window coordinates to match.
        View root = dialog.getWindow().getDecorView();
        float[] start = centre(grid.getChildAt(from)), end = centre(target);
        long t = SystemClock.uptimeMillis();
        // Down at the source, a single move straight onto the target 50 ms later, and up there 100
        // ms later; idling afterwards runs what the drop posted.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end[0], end[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end[0], end[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (40, 200) of size 100 by 60 gives the point (90, 230).
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    @Test
    public void reorderedAndRemovedChannelsAreKeptAndAnnounced() {
        // Both list arguments are empty, so no stored channel is left for type 7.
        ChannelManage.getManage(MyApplication.helper).setTableName("channel_vojshome").setTableType("7")
                .deleteAllChannel(new ArrayList<>(), new ArrayList<>());
        // The receiver listens for both actions; the test expects one broadcast on saving and a
        // second one on picking a channel.
        IntentFilter filter = new IntentFilter("com.android.jsbcmasterapp.fragment.update_channel_action");
        filter.addAction("com.android.jsbcmasterapp.localbroadcast_action");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        VojsSetChannelDialogDefault dialog = open();
        GridView mine = grid(dialog, "topgridview"), more = grid(dialog, "bottomgridview");
        // nothing stored yet: the server's channels
        assertEquals(Arrays.asList("要闻", "本地", "文化", "体育"), names(mine));

        dialog.findViewById(Res.getWidgetID("edit")).performClick();
        drag(dialog, mine, 3, mine.getChildAt(1)); // 体育 to second place
        assertEquals(Arrays.asList("要闻", "体育", "本地", "文化"), names(mine));
        drag(dialog, mine, 2, mine.getChildAt(0)); // the first channel is fixed: no move
        assertEquals(Arrays.asList("要闻", "体育", "本地", "文化"), names(mine));
        // The arguments are view, position and id; in edit mode a tap moves the item from "mine"
        // to "more".
        mine.performItemClick(mine.getChildAt(2), 2, 2); // 本地 flies to "more"
        // One second of idle time lets the flying move finish before the lists are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("要闻", "体育", "文化"), names(mine));
        assertEquals(Arrays.asList("本地"), names(more));
        // A drop onto the "more" grid as a whole also moves the channel there, appended after 本地.
        drag(dialog, mine, 2, more); // 文化 dragged onto "more"
        assertEquals(Arrays.asList("要闻", "体育"), names(mine));
        assertEquals(Arrays.asList("本地", "文化"), names(more));

        // A second click on "edit" completes the edit and saves.
        dialog.findViewById(Res.getWidgetID("edit")).performClick(); // complete: saved
        until(() -> broadcasts.size() == 1);
        ChannelManage manage = ChannelManage.getManage(MyApplication.helper).setTableName("channel_vojshome").setTableType("7");
        // The saved lists must match what the grids showed at the end of the edit.
        assertEquals(Arrays.asList("要闻", "体育"), names(manage.getUserChannel()));
        assertEquals(Arrays.asList("本地", "文化"), names(manage.getOtherChannel()));

        // opened again: the kept order; a tap (not editing) picks the channel and closes
        dialog = open();
        assertEquals(Arrays.asList("要闻", "体育"), names(grid(dialog, "topgridview")));
        // Outside edit mode, position 1 picks 体育; no child view is passed.
        grid(dialog, "topgridview").performItemClick(null, 1, 1);
        until(() -> broadcasts.size() == 2);
        // The pick broadcast carries action 100 and the picked position as "index".
        assertEquals(100, broadcasts.get(1).getIntExtra("action", 0));
        assertEquals(1, broadcasts.get(1).getIntExtra("index", -1));
        assertEquals(false, dialog.isShowing());
    }

    @Test
    public void aSecondTapWhileAChannelMovesLeavesTheFirstMoveAlone() {
        ChannelManage.getManage(MyApplication.helper).setTableName("channel_vojshome").setTableType("7")
                .deleteAllChannel(new ArrayList<>(), new ArrayList<>());
        VojsSetChannelDialogDefault dialog = open();
        GridView mine = grid(dialog, "topgridview"), more = grid(dialog, "bottomgridview");
        dialog.findViewById(Res.getWidgetID("edit")).performClick();
        // The server order is 要闻, 本地, 文化, 体育, so position 2 is 文化.
        mine.performItemClick(mine.getChildAt(2), 2, 2); // 文化 starts to fly to "more"
        mine.performItemClick(mine.getChildAt(1), 1, 1); // tapped before it lands
        // While 文化 is still moving, the second tap has no effect, so after the move 本地 stays in
        // "mine".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("要闻", "本地", "体育"), names(mine));
        assertEquals(Arrays.asList("文化"), names(more));
    }

    private static List<String> names(List<ChannelItem> items) {
        // Maps each ChannelItem to its getName() value, keeping list order.
        return items.stream().map(ChannelItem::getName).collect(Collectors.toList());
    }
}

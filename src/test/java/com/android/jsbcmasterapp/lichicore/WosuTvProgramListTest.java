/*
 * Starts a stub server with a TV channel article tv1 and one programme for it tomorrow from 20:00
 * to 21:00. It then opens WosuDialogTvProgramList for tv1, waits until the dialog's list has
 * loaded, and checks that the first row of the ListView shows the programme's name.
 */
package com.android.jsbcmasterapp.lichicore;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.WosuDialogTvProgramList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static stubserver.Waits.until;

@RunWith(RobolectricTestRunner.class)
public class WosuTvProgramListTest {

    /**
     * Stub server shared by the class and stopped in stopServer.
     */
    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // Tomorrow's ISO date (yyyy-MM-dd), so the programme always lies in the future whenever
        // the test runs.
        String day = LocalDate.now().plusDays(1).toString();
        fixture = new ServerFixture()
                .write("articles", "[{\"globalId\":\"tv1\",\"channelId\":\"30\",\"articleType\":7,\"title\":\"新闻频道\",\"orderIndex\":1}]")
                .write("programmes", "[{\"ID\":\"prog1\",\"channelId\":\"tv1\",\"ProgramName\":\"晚间新闻\",\"StartTime\":\"" + day
                        + " 20:00:00\",\"endTime\":\"" + day + " 21:00:00\"}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    /**
     * Asks the adapter for the row at position 0 directly, which needs no layout pass of the
     * ListView.
     */
    private static View row(ListView programmes) {
        return programmes.getAdapter().getView(0, null, programmes);
    }

    @Test
    public void theScheduleListsTheChannelsComingProgrammeToBook() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WosuDialogTvProgramList dialog = new WosuDialogTvProgramList(activity, new TextView(activity));
        // The programme request is for channel tv1, the globalId of the served article.
        dialog.initData("tv1", "");
        dialog.show();
        // Waits until the dialog's list field holds the loaded programmes.
        until(() -> !dialog.list.isEmpty());
        ListView programmes = dialog.findViewById(Res.getWidgetID("rv_content"));
        View row = row(programmes);
        assertEquals("晚间新闻", ((TextView) row.findViewById(Res.getWidgetID("tv_title"))).getText().toString());
    }
}

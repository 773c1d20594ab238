package com.android.jsbcmasterapp.lichicore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.lichicore.lichinewhome.view.WosuDialogTvProgramList;
import com.android.jsbcmasterapp.utils.db.AppointmentDBDao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubserver.ServerFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.Waits.until;

@RunWith(RobolectricTestRunner.class)
public class WosuTvProgramListTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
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

    private static View row(ListView programmes) {
        return programmes.getAdapter().getView(0, null, programmes);
    }

    @Test
    public void bookingAComingProgrammeStoresItAndASecondTapCancelsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WosuDialogTvProgramList dialog = new WosuDialogTvProgramList(activity, new TextView(activity));
        dialog.initData("tv1", "");
        dialog.show();
        until(() -> !dialog.list.isEmpty());
        ListView programmes = dialog.findViewById(Res.getWidgetID("rv_content"));
        View row = row(programmes);
        assertEquals("晚间新闻", ((TextView) row.findViewById(Res.getWidgetID("tv_title"))).getText().toString());
        AppointmentDBDao dao = new AppointmentDBDao();
        assertTrue(TextUtils.isEmpty(dao.queryNidByEpgId("prog1")));

        row.findViewById(Res.getWidgetID("tv_appointment")).performClick();
        assertFalse(TextUtils.isEmpty(dao.queryNidByEpgId("prog1")));
        row = row(programmes);
        assertEquals(View.GONE, row.findViewById(Res.getWidgetID("tv_appointment")).getVisibility());

        row.findViewById(Res.getWidgetID("tv_appointment_success")).performClick();
        assertTrue(TextUtils.isEmpty(dao.queryNidByEpgId("prog1")));
    }
}

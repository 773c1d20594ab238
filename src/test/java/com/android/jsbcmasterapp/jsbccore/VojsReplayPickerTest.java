/*
 * Checks the programme look-back dialog against a one-day schedule built around the current clock,
 * with one programme finished, one on air and one still to come. The channel is handed to the
 * dialog before show, a click listener records the programme picked, and the date and programme
 * lists are measured and laid out by hand so their rows exist. The second test gives the dialog a
 * channel with no schedule days and expects an empty date list.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.biz.SystemBiz;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs.ProgramReplayDialog;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The programme look-back picker: today's programmes marked as replay, on air or to come. */
@RunWith(RobolectricTestRunner.class)
public class VojsReplayPickerTest {

    /**
     * Only the id, the name and the start and end times in milliseconds are set; the dialog's
     * marks are expected to come from the two timestamps.
     */
    private static EPGDetailBean programme(String id, String name, long start, long end) {
        EPGDetailBean bean = new EPGDetailBean();
        bean.ID = id;
        bean.ProgramName = name;
        bean.timeStamp = start;
        bean.endTimeStamp = end;
        return bean;
    }

    private static View row(RecyclerView list, int position, String idName) {
        // Looks the id up by name with Resources.getIdentifier in the app's package, then searches
        // the row at that position.
        return list.getChildAt(position).findViewById(list.getResources().getIdentifier(idName, "id", list.getContext().getPackageName()));
    }

    @Test
    public void todaysProgrammesAreMarkedAndAPastOneIsPicked() {
        // With hour = 3,600,000 ms, programme 1 runs from now-2h to now-1h (finished), programme 2
        // from now-1h to now+1h (on air), and programme 3 from now+1h to now+2h (not yet started).
        long now = SystemBiz.currentTimeMillis();
        long hour = 3600_000L;
        EPGBean today = new EPGBean();
        today.Date = "today";
        today.DateStamp = now;
        today.Data = new ArrayList<>(Arrays.asList(programme("1", "早新闻", now - 2 * hour, now - hour),
                programme("2", "正午", now - hour, now + hour), programme("3", "晚高峰", now + hour, now + 2 * hour)));
        ChannelDetailBean channel = new ChannelDetailBean();
        channel.epg = new EPGInfoBean();
        channel.epg.EPG = new ArrayList<>(Arrays.asList(today));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgramReplayDialog dialog = new ProgramReplayDialog(activity);
        // A one-element array, because a lambda can only capture effectively final locals but must
        // still pass back the picked bean.
        EPGDetailBean[] picked = new EPGDetailBean[1];
        dialog.setProgramItemClickListener((view, position, bean) -> picked[0] = bean);
        // The listener and channel are set before show, so the lists are filled from this
        // schedule.
        dialog.setChannelDetailBean(channel);
        dialog.show();

        RecyclerView dates = dialog.findViewById(R.id.date_rv);
        RecyclerView programmes = dialog.findViewById(R.id.program_rv);
        for (RecyclerView list : new RecyclerView[]{dates, programmes}) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 1920);
        }
        // The single day, stamped with now, is labelled as today in its week field.
        assertEquals("今天", ((TextView) row(dates, 0, "week")).getText().toString());
        assertEquals(3, programmes.getChildCount());
        assertEquals("早新闻", ((TextView) row(programmes, 0, "program_name")).getText().toString());
        // The marks follow the times: the finished programme shows tv_back, the running one shows
        // tv_live, and the upcoming one shows neither.
        assertEquals(View.VISIBLE, row(programmes, 0, "tv_back").getVisibility());
        assertEquals(View.VISIBLE, row(programmes, 1, "tv_live").getVisibility());
        assertEquals(View.GONE, row(programmes, 2, "tv_back").getVisibility());
        assertEquals(View.GONE, row(programmes, 2, "tv_live").getVisibility());

        programmes.getChildAt(0).performClick();
        // assertSame requires the very bean object from the schedule list, not an equal copy.
        assertSame(today.Data.get(0), picked[0]);
    }

    @Test
    public void aChannelWithoutScheduleDaysOpensAnEmptyPicker() {
        ChannelDetailBean channel = new ChannelDetailBean();
        channel.epg = new EPGInfoBean();
        // An empty but non-null EPG list: the dialog must open and build a date adapter with zero
        // items.
        channel.epg.EPG = new ArrayList<>();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgramReplayDialog dialog = new ProgramReplayDialog(activity);
        dialog.setChannelDetailBean(channel);
        dialog.show();

        RecyclerView dates = dialog.findViewById(R.id.date_rv);
        assertEquals(0, dates.getAdapter().getItemCount());
    }
}

/*
 * Loads the programme list of the live-interaction hall from the fixture and binds it to
 * VojsInteractionLivingAdapter. The fixture has two programmes: p1 has a heat of 88 and one host,
 * and p2 has no host array. The test waits for getSearchProgramAccountList to call back and lays
 * the list out at a fixed size. It then checks each row's title, heat and nested host list,
 * including that p2 shows an empty host list.
 */
package com.android.jsbcmasterapp.jsbccore;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.adapters.VojsInteractionLivingAdapter;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model.BroadCastLive;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.VOJSDataBiz;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerFixture;
import stubserver.ServerFixture.Outcome;

import static org.junit.Assert.assertEquals;
import static stubserver.ServerFixture.await;

/** The live-interaction hall lists the programmes of the interactive server with their hosts. */
@RunWith(RobolectricTestRunner.class)
public class VojsLiveHallTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        // p1 is live, with heat 88 and one host h1. p2 has only a title and a heat of 5, which
        // covers a programme without hosts.
        fixture = new ServerFixture()
                .write("programs", "[{\"programId\":\"p1\",\"id\":1,\"title\":\"早班车\",\"heat\":88,\"channelName\":\"新闻广播\","
                        + "\"liveBroadcastStatus\":1,\"host\":[{\"presenterId\":\"h1\",\"name\":\"李华\"}]},"
                        + "{\"programId\":\"p2\",\"id\":2,\"title\":\"夜话\",\"heat\":5}]")
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Test
    public void programmesAreListedWithTheirHostsAndOneWithoutHostsToo() {
        Outcome<BroadCastLive> live = new Outcome<>();
        VOJSDataBiz.getSearchProgramAccountList(RuntimeEnvironment.getApplication(), 1, 10, new OnHttpRequestListener<BroadCastLive>() {
            @Override
            public void onResult(int code, String message, BroadCastLive data) {
                live.set(code, message, data);
            }
        });
        // await blocks until the callback, so both programmes are present before the adapter is
        // filled.
        assertEquals(2, await(live).data.programList.size());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VojsInteractionLivingAdapter adapter = new VojsInteractionLivingAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The list is filled from the same programmeList the server returned, and the rows are
        // then laid out.
        adapter.setList(live.data.programList);
        // An exact width and a height of up to 4000 leave room for both rows, so getChildCount
        // below counts every programme.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);

        assertEquals(2, list.getChildCount());
        assertEquals("早班车", text(list.getChildAt(0), "cover_title"));
        // The heat 88 is shown as the text "88" in tv_hot_number.
        assertEquals("88", text(list.getChildAt(0), "tv_hot_number"));
        // Each row holds its own RecyclerView of hosts. p1's holds one item for h1.
        RecyclerView hosts = list.getChildAt(0).findViewById(R.id.hostList);
        assertEquals(1, hosts.getAdapter().getItemCount());
        assertEquals("夜话", text(list.getChildAt(1), "cover_title"));
        // p2 has no host array, and its row still binds, with a host list of zero items.
        assertEquals(0, ((RecyclerView) list.getChildAt(1).findViewById(R.id.hostList)).getAdapter().getItemCount());
    }

    /**
     * Looks the id up by name at run time in the row's own package. The cast requires that the
     * view found is a TextView.
     */
    private static String text(View row, String idName) {
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

package com.android.jsbcmasterapp.portraitshortvideo;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.portraitshortvideo.views.VideoCommentDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerFixture;
import stubserver.Waits;

import static org.junit.Assert.assertEquals;

/** P4: the comments of a portrait video, and all replies of one on "more replies". */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentDialogTest {

    private static ServerFixture fixture;

    @BeforeClass
    public static void startServer() throws Exception {
        StringBuilder comments = new StringBuilder("[{\"id\":1,\"globalId\":\"pv1\",\"uid\":\"u9\",\"userName\":\"老王\","
                + "\"commentContent\":\"拍得好\",\"createTimeStamp\":1000},"
                + "{\"id\":2,\"globalId\":\"pv1\",\"uid\":\"u8\",\"userName\":\"小李\",\"commentContent\":\"在哪里\",\"createTimeStamp\":2000}");
        for (int i = 0; i < 5; i++) {
            comments.append(",{\"id\":").append(10 + i).append(",\"globalId\":\"pv1\",\"pid\":1,\"uid\":\"u7\",\"userName\":\"R\","
                    + "\"commentContent\":\"回复").append(i).append("\",\"createTimeStamp\":").append(3000 + i).append("}");
        }
        fixture = new ServerFixture()
                .write("apps", "[{\"appId\":\"jsbc-local\",\"appSecret\":\"jsbc-local-secret\"}]")
                .write("articles", "[{\"globalId\":\"pv1\",\"channelId\":\"5\",\"articleType\":3060,\"orderIndex\":1,\"title\":\"竖视频\"}]")
                .write("comments", comments.append("]").toString())
                .start();
    }

    @AfterClass
    public static void stopServer() {
        fixture.server.stop();
    }

    @Test
    public void listsTheCommentsNewestFirstAndLoadsAllReplies() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoCommentDialog dialog = new VideoCommentDialog(activity, "pv1");
        dialog.show();
        RecyclerView list = dialog.findViewById(Res.getWidgetID("reply_listview"));
        Waits.until(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        assertEquals("在哪里", text(list, 0, "content_tv"));
        assertEquals("拍得好", text(list, 1, "content_tv"));

        // The list holds 3 of the 5 replies; "more replies" fetches them all.
        View older = list.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView replies = older.findViewById(Res.getWidgetID("reply_listview"));
        older.findViewById(Res.getWidgetID("morereply_tv")).performClick();
        Waits.until(() -> replies.getAdapter().getItemCount() == 5);
    }

    private static String text(RecyclerView list, int position, String id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(Res.getWidgetID(id))).getText().toString();
    }
}

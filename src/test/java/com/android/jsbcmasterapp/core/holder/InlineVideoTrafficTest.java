/*
 * Robolectric test of the mobile-data warning on an inline video item. videoItem sets the active
 * network to a connected one of the given type, builds the holder for view type 61, binds a video
 * bean and taps play. The test then reads whether the warning panel or the video view is visible.
 * MyApplication.automaticallPlay is static state that the "continue" button sets to 1, so the test
 * puts it back to 0 before the Wi-Fi case, and the hook resets it afterwards.
 */
package com.android.jsbcmasterapp.core.holder;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.application.MyApplication;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.ExtraJsonBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mobile-data warning of an inline video shows only on mobile data with autoplay off. */
@RunWith(RobolectricTestRunner.class)
public class InlineVideoTrafficTest {

    @After
    public void resetAutoplay() {
        // Resetting to 0 means the next test starts with autoplay off, whatever this test left.
        MyApplication.automaticallPlay = 0;
    }

    private BaseViewHolder videoItem(Activity activity, int networkType) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available, and state; only
        // the type differs between calls.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        // View type 61 must give a VideoImageHolder, which the next line asserts.
        BaseViewHolder holder = new ViewHolderUtils().getViewHolderByViewType(activity, new FrameLayout(activity), 61);
        assertTrue(holder instanceof VideoImageHolder);
        NewsListBean bean = new NewsListBean();
        bean.globalId = "v1";
        bean.title = "Flood report";
        // The play button plays the URL carried in extraJsonBean.
        bean.extraJsonBean = new ExtraJsonBean();
        bean.extraJsonBean.url = "http://video.test/flood.mp4";
        // The item is bound at position 0 before play is tapped, because the tap reads this bean
        // and the current network.
        holder.refreshUi(0, bean);
        holder.itemView.findViewById(Res.getWidgetID("iv_play")).performClick();
        return holder;
    }

    private static int visibility(BaseViewHolder holder, String id) {
        return holder.itemView.findViewById(Res.getWidgetID(id)).getVisibility();
    }

    @Test
    public void warningOnlyOnMobileDataWithAutoplayOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Mobile data with autoplay at 0 shows the warning and keeps the video view gone.
        BaseViewHolder onMobile = videoItem(activity, ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.VISIBLE, visibility(onMobile, "rl_traffic_tips"));
        assertEquals(View.GONE, visibility(onMobile, "videoview"));
        // "continue" plays it and turns autoplay on for later taps
        onMobile.itemView.findViewById(Res.getWidgetID("tv_keep_play")).performClick();
        assertEquals(View.GONE, visibility(onMobile, "rl_traffic_tips"));
        assertEquals(View.VISIBLE, visibility(onMobile, "videoview"));
        assertEquals(1, MyApplication.automaticallPlay);

        // Autoplay is now 1, so a new item on mobile data plays without the warning.
        BaseViewHolder autoplayOn = videoItem(activity, ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.GONE, visibility(autoplayOn, "rl_traffic_tips"));
        assertEquals(View.VISIBLE, visibility(autoplayOn, "videoview"));

        MyApplication.automaticallPlay = 0;
        // Wi-Fi never shows the warning, even with autoplay back at 0.
        BaseViewHolder onWifi = videoItem(activity, ConnectivityManager.TYPE_WIFI);
        assertEquals(View.GONE, visibility(onWifi, "rl_traffic_tips"));
        assertEquals(View.VISIBLE, visibility(onWifi, "videoview"));
    }
}

/*
 * Opens the portrait short-video player for a list item in a shared host activity, which loads the
 * fragment named in its extras.
 */
package com.android.jsbcmasterapp.portraitshortvideo.model;

import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.portraitshortvideo.PortraitShortVideoPlayFragment;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;

public class PortraitShortVideoBean extends NewsListBean {

    @Override
    public void Route(Context mContext, NewsListBean item) {
        // Passes the fragment class name, finish direction 1, the item's global id and channel id,
        // and slides the screen in with the push_bottom_in2 animation.
        ActivityRedirectUtils.startActivity(mContext, new Intent(mContext, CommonActivity.class).putExtra("fragment_path", PortraitShortVideoPlayFragment.class.getName()).putExtra("finish_direction", 1).putExtra("id", item.getGlobalId()).putExtra("channelId", item.channelId), Res.getAnimID("push_bottom_in2"), 0);
    }
}

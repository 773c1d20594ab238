/*
 * Before the base class fills the bundle, adds the channel id and load type for this item's opened
 * screen, using null when the item has no content connection.
 */
package com.android.jsbcmasterapp.portraitshortvideo.model;

import android.os.Bundle;

import com.android.jsbcmasterapp.model.NewsListBean;

public class LitchiNewsPortraitShortVideoBean extends NewsListBean {


    @Override
    public void setParams(Bundle bundle, NewsListBean item) {
        if (item.contentConnection == 0) {
            item.channelId = null;
        }
        // A channel id of "0" is passed on as null, the same as a missing id.
        bundle.putString("channelId", "0".equals(item.channelId) ? null : item.channelId);
        bundle.putInt("loadType", item.loadType);
        super.setParams(bundle, item);
    }
}

/*
 * News-list bean that groups broadcast item beans in a list.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import android.content.Context;

import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class VojsNewBroadCastLive extends NewsListBean{

    public List<VojsNewBroadCastLiveItemBean> list;
    /**
     * Empty override: routing this item does nothing.
     */
    @Override
    public void Route(Context context, NewsListBean ItemData) {

    }
}

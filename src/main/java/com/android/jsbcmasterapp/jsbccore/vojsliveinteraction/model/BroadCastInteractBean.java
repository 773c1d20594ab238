/*
 * Broadcast program list item that adds activity and host lists, frequency, channel data,
 * recommend type and program name to the NewsListBean fields. Route opens the broadcast player
 * detail for the clicked item's globalId, passing 0 and null as the remaining arguments.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import android.content.Context;

import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.utils.DictionaryValues;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.io.Serializable;
import java.util.List;

public class BroadCastInteractBean extends NewsListBean implements Serializable {

    public List<NewsListBean> activitys;
    public String frequency;
    public List<NewsListBean> hosts;
    public VojsChannelData channelData;
    public int recommendType;
    public String programName;

    @Override
    public void Route(Context context, NewsListBean bean4RecyclerBean) {

        DictionaryValues.startBCPlayerDetail(context,bean4RecyclerBean.globalId, 0, null);
    }
}

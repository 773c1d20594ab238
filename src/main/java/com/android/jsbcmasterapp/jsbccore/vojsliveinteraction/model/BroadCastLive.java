/*
 * Live broadcast list item carrying a program count, program and FM activity lists, and channel
 * data. Route opens FragmentDisplayActivity with the live interaction fragment's class name and a
 * Bundle. The Bundle holds the clicked item's globalId under "id" and its title under "title".
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import android.content.Context;
import android.os.Bundle;

import com.android.jsbcmasterapp.jsbccore.vojsbase.FragmentDisplayActivity;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class BroadCastLive extends NewsListBean {
    public int programTotalCount;
    public List<VojsLJBean> programList;
    public List<VojsLJBean> fmActiveList;
    public VojsChannelData channelData;

    @Override
    public void Route(Context context, NewsListBean bean4RecyclerBean)
    {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean4RecyclerBean.globalId);
        bundle.putString("title",bean4RecyclerBean.title);

        FragmentDisplayActivity.start(context
                , "com.vojs.broadcast.interaction.fragments.LiveInteractionActivityFragment"
                , bundle
                , true);
    }
}

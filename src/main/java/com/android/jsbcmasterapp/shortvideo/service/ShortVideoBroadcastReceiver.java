/*
 * On every broadcast, registers the recommendation holder type, calls HttpProxyCacheUtils.getProxy
 * and requests a list of videos. The result is stored in the static videoList for other code to
 * read. The request is asynchronous, so the list stays unset until the first response arrives.
 */
package com.android.jsbcmasterapp.shortvideo.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.listener.OnHttpRequestListListener;
import com.android.jsbcmasterapp.shortvideo.adapter.holder.ShortVideoRecommandHolder;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;
import com.android.jsbcmasterapp.shortvideo.utils.HttpProxyCacheUtils;
import com.android.jsbcmasterapp.shortvideo.utils.ShortVideoBiz;

import java.util.ArrayList;

public class ShortVideoBroadcastReceiver extends BroadcastReceiver {
    /**
     * Replaced on each response whatever the request code, so it may be null before the first
     * callback or if a response carries no list.
     */
    public static ArrayList<ShortVideoBean> videoList;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs again on every broadcast, registering the same view type 90005 each time.
        ViewHolderUtils.addViewHolder(90005, ShortVideoRecommandHolder.class, "shortvideo_recommand");
        HttpProxyCacheUtils.getProxy(context);
        ShortVideoBiz.getVideoList(context, 1, -1, 0, 10, new OnHttpRequestListListener<ShortVideoBean>() {
            @Override
            public void onResult(int requestCode, String msg, ArrayList<ShortVideoBean> list) {
                videoList = list;
            }
        });
    }
}

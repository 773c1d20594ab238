package com.android.jsbcmasterapp.modules.tvlive.adapter;

import android.content.Context;

import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.WosuTvLiveTimeAdapter;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;

import java.util.List;

/**
 * Day strip above a channel's programme list: the same items as WosuTvLiveTimeAdapter, used by
 * the radio and TV channel pages.
 */
public class TvLiveTimeAdapter extends WosuTvLiveTimeAdapter {

    public TvLiveTimeAdapter(Context context, List<EPGBean> list) {
        super(context, list);
    }
}

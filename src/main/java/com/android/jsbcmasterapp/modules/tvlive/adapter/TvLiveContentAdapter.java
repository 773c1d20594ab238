package com.android.jsbcmasterapp.modules.tvlive.adapter;

import android.content.Context;

import com.android.jsbcmasterapp.lichicore.lichinewhome.adapter.WosuTvLiveContentAdapter;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;

import java.util.List;

/**
 * Programme list of a TV or radio channel (one day of its guide): the same rows as
 * WosuTvLiveContentAdapter (playing now, live, replay, not started with booking), used by the
 * radio and TV channel pages, where the list is always shown (isShowEpg).
 */
public class TvLiveContentAdapter extends WosuTvLiveContentAdapter {

    public TvLiveContentAdapter(Context context, List<EPGDetailBean> right_list, OnPlayListener onPlayListener, AppointMentListener appointMentListener) {
        super(context, right_list, onPlayListener, appointMentListener);
        // these pages always show the programme list, so its rows play when clicked
        isShowEpg = true;
    }
}

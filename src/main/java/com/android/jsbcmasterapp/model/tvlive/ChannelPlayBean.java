/*
 * Holds a channel's default play URL alongside a list of PlayInfosBean entries.
 */
package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

/**
 * 电视直播的播放地址
 */
public class ChannelPlayBean extends BaseBean {
    public String defaultUrl;
    public List<PlayInfosBean> data;
}

package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

/**
 * The programme guide of a channel, day by day (ChannelDetailBean.epg).
 */
public class EPGInfoBean extends BaseBean {
    public String channelId;
    public String channelName;
    public List<EPGBean> EPG;
    public int nowPlayDateIndex; //今天在 EPG 中的位置
}

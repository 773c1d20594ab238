/*
 * Extends the news list item with the fields a TV live channel needs: images, guide data,
 * introduction, share data, play info and comment and replay switches.
 */
package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * 电视直播频道实体类
 */
public class ChannelDetailBean extends NewsListBean{
    public String channelImg;
    public String liveImgHref;
    public EPGInfoBean epg;//epg开始时间与节目名称的键值对
    public String introduction;//频道介绍
    public String shareUrl;
    public String shareImg;
    public ChannelPlayBean liveInfo;//播放需要的信息
    public int isAllowComment;//是否允许评论
    public int isAllowReplay;//是否允许回放
    /**
     * Starts at -1 and nothing in this class changes it.
     */
    public int today_index = -1;
}

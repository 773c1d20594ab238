package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

/**
 * The programme guide of one day of a channel.
 */
public class EPGBean extends BaseBean {
    public String Date; //日期
    public long DateStamp; //日期的时间戳（毫秒）
    public String month;
    public String day;
    public List<EPGDetailBean> Data; //当天的节目
    public List<BlockTimeBean> blockTime; //当天的禁播时段
    public int nowPlayEpgIndex; //正在播放的节目位置
    public boolean isSelected; //是否为当前日期
}

/*
 * Holds one program guide entry for TV or radio, with its times kept both as strings and as long
 * timestamps, plus UI flags for selection, review and clickability. Both getPlayBackUrl methods
 * build a replay link by appending start and end times, divided by 1000, to audioReplayUrl through
 * Utils.getUrlAppendParam.
 */
package com.android.jsbcmasterapp.model.tvlive;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.utils.Utils;

/**
 * epg数据的bean
 */
public class EPGDetailBean extends BaseBean {
    public String currentDate;
    public String channelName;
    public String channelId;
    public int articletype;
    public String nid;
    public String StartTimeHour;
    public String endTimeHour;
    public String ID;//节目单的ID
    public String SubTitle;//节目单描述
    public String ProgramName;//节目单名称
    public String StartTime;
    public String TimePeriod;
    public String extraId;//电台节目用到的id
    public String endTime;
    public String url;//电台播放路径
    public String audioLiveUrl;//电台直播地址
    public String audioReplayUrl;//电台回放地址
    public long startHourTimeStamp;
    public long endHourTimeStamp;
    public long timeStamp;//节目单开始时间戳
    public long endTimeStamp;//节目单结束时间戳
    public boolean isSelected = false;//节目单是否选中
    public boolean isVisible = false;//回顾的标志
    public boolean isRadio;//是否来源于电台
    public boolean isLichiLive;//是否当前是荔枝fm直播间
    public boolean isClickable;//是否可点击（电台用到）

    /***
     * 获取回看的连接
     * @return
     */
    public String getPlayBackUrl(){
        // Integer division by 1000 drops the last three digits, e.g. a timeStamp of 1600000000500
        // becomes starttime=1600000000; find=0 is always appended.
        return Utils.getUrlAppendParam(audioReplayUrl, "starttime=" + timeStamp/1000 + "&endtime=" + endTimeStamp/1000 + "&find=0");
    }

    /***
     * 获取回看的连接
     * @return
     */
    public String getPlayBackUrl(long startTime,long endTime){
        // Builds the same query as the no-argument form, but from the passed bounds instead of
        // this entry's timeStamp and endTimeStamp.
        return Utils.getUrlAppendParam(audioReplayUrl, "starttime=" + startTime/1000 + "&endtime=" + endTime/1000 + "&find=0");
    }


}

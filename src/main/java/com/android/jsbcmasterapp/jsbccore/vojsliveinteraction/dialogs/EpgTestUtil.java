/*
 * Builds a ChannelDetailBean filled with fixed sample data: a single play entry whose URL bean has
 * only its type set to hls, and an EPG of 20 days that each hold 15 programmes named with their
 * index. All times are offsets from the current clock, which is read afresh at each use.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.dialogs;

import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.ChannelPlayBean;
import com.android.jsbcmasterapp.model.tvlive.ChannelUrlBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGInfoBean;
import com.android.jsbcmasterapp.model.tvlive.PlayInfosBean;

import java.util.ArrayList;
import java.util.List;

public class EpgTestUtil {

    /**
     * This is 24 hours in milliseconds, 86,400,000. The product is computed in int and fits, and
     * because the field is long, (i-12)*DAY_MILLIS is done in long arithmetic.
     */
    static final long DAY_MILLIS = 1000 * 60 * 60 * 24;

    public List<EPGBean> mStartDateData = new ArrayList<>();
    private List<EPGDetailBean> mEndProgramData = new ArrayList<>();

    public static ChannelDetailBean getEpgBean(){
        ChannelDetailBean bean = new ChannelDetailBean();
        ChannelPlayBean channelPlayBean = new ChannelPlayBean();
        ArrayList<PlayInfosBean> liveInfo = new ArrayList<>();
        PlayInfosBean playInfosBean = new PlayInfosBean();
        List<ChannelUrlBean> playInfos = new ArrayList<>();
        ChannelUrlBean channelUrlBean = new ChannelUrlBean();
        channelUrlBean.type = "hls";
        playInfos.add(channelUrlBean);
        playInfosBean.playInfos = playInfos;
        liveInfo.add(playInfosBean);

        channelPlayBean.data = liveInfo;
        bean.liveInfo = channelPlayBean;


        List<EPGBean> mStartDateData = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            EPGBean epgBean =  new EPGBean();
            // Day offsets run from i-12, so i=0 is 12 days back and i=19 is 7 days ahead.
            epgBean.DateStamp = System.currentTimeMillis() + (i-12)*DAY_MILLIS;
            ArrayList<EPGDetailBean> mEndProgramData = new ArrayList<>();
            epgBean.Data = mEndProgramData;
            for (int j = 0; j < 15; j++) {
                EPGDetailBean epgDetailBean = new EPGDetailBean();
                // Each programme adds an offset of (j-4)*10*60 to a millisecond clock, so j=0
                // gives now-2400 and j=14 gives now+6000. StartTime holds the text form and
                // timeStamp the number, and each comes from its own clock read.
                epgDetailBean.StartTime = System.currentTimeMillis()+(j-4)*10*60+"";
                epgDetailBean.ProgramName = "洪泽湖大闸蟹节"+j;
                epgDetailBean.timeStamp = System.currentTimeMillis()+(j-4)*10*60;
                mEndProgramData.add(epgDetailBean);
            }
            mStartDateData.add(epgBean);
        }
        EPGInfoBean epgInfoBean = new EPGInfoBean();
        epgInfoBean.EPG = mStartDateData;
        // Index 0 is the earliest generated day, 12 days back, so index 12 is the current day.
        epgInfoBean.nowPlayDateIndex = 12;
        bean.epg = epgInfoBean;
        return bean;
    }

}

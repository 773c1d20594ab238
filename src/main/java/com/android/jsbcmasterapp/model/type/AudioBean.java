/*
 * Audio item of the news list that opens the radio player screen and can name its current program.
 * getEpgTitle prefers the guide entry's ProgramName, then title, then channelName. Route builds
 * the player intent from the clicked item, and setParams adds the audio flags before the parent
 * fills the bundle.
 */
package com.android.jsbcmasterapp.model.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.tvlive.ChannelDetailBean;
import com.android.jsbcmasterapp.model.tvlive.EPGBean;
import com.android.jsbcmasterapp.model.tvlive.EPGDetailBean;
import com.android.jsbcmasterapp.utils.JsonUtils;

/**
 * 音频的实体类
 */
public class AudioBean extends NewsListBean {
    public String url;
    public ChannelDetailBean channelDetailBean;//电台直播双刷详情
    public EPGDetailBean epg;//节目单
    public EPGBean epgBean;
    public long fileSize;
    public int duration;

    public String getEpgTitle(){
        if(epg == null){
            // With no guide entry, title is returned when checkStringIsNull accepts it, otherwise
            // channelName.
            return JsonUtils.checkStringIsNull(title) ? title : channelName;
        }
        // Returns null when the guide entry has no ProgramName.
        return epg.ProgramName;
    }

    /**
     * Reads everything from item rather than this bean, so any NewsListBean can be routed to the
     * radio player this way.
     */
    @Override
    public void Route(Context context, NewsListBean item) {
        // The target is named by a string, so renaming or moving RadioPlayerActivity breaks this
        // launch without a compile error.
        Intent intent = new Intent().setClassName(context.getPackageName(), "com.android.jsbcmasterapp.audio.RadioPlayerActivity");
        intent.putExtra("globalId_string", item.getGlobalId());
        intent.putExtra("from_list", true);
        // NEW_TASK lets this start work when context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the first thumbnail is passed as the cover; a null or empty list sends no cover.
        if(item.thumbnailsJson != null && !item.thumbnailsJson.isEmpty())
            intent.putExtra("list_cover", item.thumbnailsJson.get(0));

        context.startActivity(intent);
        // The slide-in animation runs only when the caller is an Activity.
        if (context instanceof Activity)
            ((Activity)context).overridePendingTransition(Res.getAnimID("right_slide_in"), 0);
    }

    @Override
    public void setParams(Bundle bundle, NewsListBean bean) {
        bundle.putBoolean("from_list", true);
        bundle.putBoolean("isImageTranslucentTheme", true);
        super.setParams(bundle, bean);
    }
}

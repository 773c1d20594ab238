/*
 * Holds the detail fields of one live room: share texts, room status, comment flag, ad and chat
 * background URLs, music list and stream lines. When a list item is opened, it puts the room id
 * and display type into the launch Bundle ahead of the parent class's own parameters.
 */
package com.android.jsbcmasterapp.livehddetail.model;

import android.os.Bundle;

import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.livevideo.FlowInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoLiveBean extends NewsListBean {

    public String id;
    public String startTime;
    public int roomStatus;
    public String shareHref;
    public String shareTitle;
    public String shareSubTitle;
    public String shareImg;
    public String inroduction;//简介

    public int liveShowType;
    public int isComment;
    public String messageUrl;
    public String message;
    public String adUrl;
    public String adBanner;
    public String textLiveDesc;//图文直播信息描述

    public String chatBgImage;//聊天区背景图片url

    public int liveType;

    public List<MusicBean> musics;//音乐列表

    public ArrayList<FlowInfoBean> lineInfos;//线路信息

    @Override
    public void setParams(Bundle b, NewsListBean bean) {
        // The room id comes from the passed bean's extraId, not from this object's id field.
        b.putString("roomId", bean.extraId);
        // liveShowType is written only when extraJsonBean exists; otherwise the key is absent and
        // getInt on it returns 0.
        if(bean.extraJsonBean!=null){
            b.putInt("liveShowType",bean.extraJsonBean.liveShowType);
        }
        // The parent call runs last, so any key it writes with the same name replaces the values
        // put above.
        super.setParams(b, bean);
    }
}

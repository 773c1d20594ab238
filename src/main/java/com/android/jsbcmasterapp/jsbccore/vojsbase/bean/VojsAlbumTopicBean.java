/*
 * Adds two things to the column topic detail model: a list of album media beans and one
 * ChannelArticleData block. Both are null until set.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.jsbccore.vojshome.model.VojsColumnTopicDetailBean;

import java.util.List;

public class VojsAlbumTopicBean extends VojsColumnTopicDetailBean {
    /**
     * 专辑列表
     */
    private  List<VojsBaseMediaBean> albumList  ;


    /**
     * 专题订阅栏目
     */
    private ChannelArticleData channelArticleData;

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up here.
     */
    public List<VojsBaseMediaBean> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<VojsBaseMediaBean> albumList) {
        this.albumList = albumList;
    }

    public ChannelArticleData getChannelArticleData() {
        return channelArticleData;
    }

    public void setChannelArticleData(ChannelArticleData channelArticleData) {
        this.channelArticleData = channelArticleData;
    }
}

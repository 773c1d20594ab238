/*
 * Holds one channel block: its id, name and counts, an untyped list of child channels, and the
 * list of media beans shown under it. All of these are reached only through getters and setters.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

public class ChannelArticleData extends BaseBean {

    /**
     * The id and counts are primitive ints behind Integer accessors. They read as 0 until set, the
     * getters never return null, and passing null to any Integer setter throws
     * NullPointerException on unboxing.
     */
    private int channelId;
    private String channelName;
    private int isMore;
    private int showCount;
    private int totalCount;
    /**
     * The element type is left open as List<?>, so callers must cast each element themselves.
     */
    private List<?> childrenChannels;
    private List<VojsBaseMediaBean> featureChannelArticleData;

    public List<VojsBaseMediaBean> getFeatureChannelArticleData() {
        return featureChannelArticleData;
    }

    public void setFeatureChannelArticleData(List<VojsBaseMediaBean> featureChannelArticleData) {
        this.featureChannelArticleData = featureChannelArticleData;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getIsMore() {
        return isMore;
    }

    public void setIsMore(Integer isMore) {
        this.isMore = isMore;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<?> getChildrenChannels() {
        return childrenChannels;
    }

    public void setChildrenChannels(List<?> childrenChannels) {
        this.childrenChannels = childrenChannels;
    }

}

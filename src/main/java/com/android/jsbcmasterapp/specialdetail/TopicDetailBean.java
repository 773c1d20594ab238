/*
 * Topic detail model that also serves as an expandable group whose children are in topicList.
 * topicDetail fills the topic's topicList with per-channel title entries and each title entry's
 * topicList with its articles. titleList collects only the titles and policaticalList the feature
 * articles. setParams marks the launch bundle for the translucent image theme before the parent
 * fills it.
 */
package com.android.jsbcmasterapp.specialdetail;

import android.os.Bundle;

import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.view.expandablerecycler.model.ExpandableListItem;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailBean extends NewsListBean implements ExpandableListItem {

    public List<NewsListBean>  topicList;
    public List<NewsListBean>  titleList;
    public List<NewsListBean>  policaticalList;
    public String  shareThumbnail;
    /**
     * Collapsed by default; topicDetail expands every title entry it builds.
     */
    private boolean mExpand = false;

    public void addTitle(NewsListBean bean) {
        // Created on first add, so titleList stays null for a topic with no titled channels.
        if (titleList==null) {
            titleList=new ArrayList<NewsListBean> ();
        }
        titleList.add(bean);
    }

    @Override
    public List<?> getChildItemList() {
        return topicList;
    }

    @Override
    public boolean isExpanded() {
        return mExpand;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        mExpand = isExpanded;
    }

    @Override
    public void setParams(Bundle bundle, NewsListBean newsListBean) {
        bundle.putBoolean("isImageTranslucentTheme", true);
        super.setParams(bundle, newsListBean);
    }
}

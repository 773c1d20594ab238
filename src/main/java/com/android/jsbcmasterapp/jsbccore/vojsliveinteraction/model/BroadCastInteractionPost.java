/*
 * Data holder for a broadcast program interaction post, extending NewsListBean with an answer,
 * activity, comment and winner lists, a picture-text item and several counts. The comment, like
 * and VIP flags start as false, and so do activeTop and activeOver by field default.
 */
package com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.model;

import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**
 * <p>
 * Description:
 * 广播节目参与点击
 * </p>
 */

public class BroadCastInteractionPost extends NewsListBean {
    public String answer;
    public List<NewsListBean> activities;
    public List<NewsListBean> comments;//评论
    public List<NewsListBean> winnings;//中奖
    public NewsListBean postGood;//图文
    public int joinNumber;
    public int postPublishType;
    public int postType;
    public int store;
    public boolean hasComment = false;//是否评论
    public boolean isLike = false;//是否点赞
    public boolean isVip = false;
    public boolean activeTop;//活动是否最上
    public boolean activeOver;//活动是否结束
}

/*
 * Data model for a host's moment post, adding author details, text, image, video and audio fields
 * and an embedded list of reply beans to NewsListBean. getCommentSize picks the comment total to
 * display, and Route opens the moment's detail screen inside CommonActivity.
 */
package com.android.jsbcmasterapp.jsbccore.vojsanchor;

import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.jsbccore.vojsliveinteraction.IntentCheckRepeatClickUtil;
import com.android.jsbcmasterapp.model.BaseImagesBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class HostMomentBean extends NewsListBean {
    public int id;
    
    public String uid;
    public String userName;
    public int isMember;
    public int isV;
    public String fansTitle;
    public String userAvatar;
    public String content;
    public List<HostMomentReplyBean> comment;
    public int commentNumber;
    public int type;
    public List<BaseImagesBean> images;
    public String videoUrl;
    public String videoImageUrl;
    public int videoWidth;
    public int videoHeight;
    public int audioDuration;
    public String audioUrl;
    public String appId;
    public int topicId, createTime;
    public String postingDetailUrl;
    public boolean isLiked;

    public int getCommentSize() {
        // Falls back to the inherited commentCount when commentNumber is zero or negative; for
        // example, commentNumber 0 and commentCount 5 gives 5.
        return commentNumber <= 0 ? commentCount : commentNumber;
    }

    @Override
    public void Route(Context context, NewsListBean newsListBean) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("fragment_path", "com.vojs.host.HostMomentDetailFragment");
        // The id passed on is the argument's globalId, not this bean's id field, and the launch
        // goes through IntentCheckRepeatClickUtil rather than context.startActivity directly.
        intent.putExtra("id", newsListBean.globalId);
        IntentCheckRepeatClickUtil.startActivity(context, intent);
    }


}

/*
 * Holds one short video post, adding poster, media and topic fields to NewsListBean. getTopicNames
 * builds a title-to-topic map on its first call and caches it in topicNames. Later edits to topics
 * are not reflected unless topicNames is reset to null. Route opens the video list screen or a
 * detail screen, depending on the articleType it is given.
 */
package com.android.jsbcmasterapp.shortvideo.model;

import android.content.Context;
import android.content.Intent;

import com.android.jsbcmasterapp.activity.common.CommonActivity;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.shortvideo.ShortVideoDetailFragment;
import com.android.jsbcmasterapp.shortvideo.ShortVideoFragment;
import com.android.jsbcmasterapp.utils.ActivityRedirectUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *ShortVideoMode
 *
 */
public class ShortVideoBean extends NewsListBean {
    public int id; //ID
    public String position; //位置描述
    public String uid; //帖子发帖用户uid
    public String userName; //用户名
    public int createTime; //创建时间
    public int type; //帖子类型
    public String userAvatar; //用户头像Url
    public String content; //帖子内容
    public List<ShortVideoImageBean> images; //帖子图像
    public List<ShortVideoTopicBean> topics; //帖子话题
    public int videoWidth; //视频宽
    public int videoHeight; //视频高
    public String videoImageUrl; //视频封面地址
    public String videoUrl; //视频地址
    public int readCount; //阅读次数
    public boolean isLiked; //是否点赞
    public String videoDetailUrl;
    public String videoPostingDetailUrl;
    public int mediaType; // 附件类型
    public Map<String, ShortVideoTopicBean> topicNames;
    /**
     * The map is built only while the field is null. Topics sharing a title keep the last one in
     * list order. A null or empty topics list yields an empty map rather than null, so callers
     * need not null-check the result.
     */
    public Map<String, ShortVideoTopicBean> getTopicNames() {
        if (topicNames == null) {
            topicNames = new HashMap<>();
            if (topics != null && !topics.isEmpty()) {
                for (ShortVideoTopicBean topic : topics) {
                    topicNames.put(topic.title, topic);
                }
            }
        }
        return topicNames;
    }

    @Override
    public void Route(Context mContext, NewsListBean bean) {
        // The switch reads the argument's articleType, but the detail case passes this object's
        // id. Types other than 230 and 231 open nothing.
        switch (bean.articleType) {
            case 230:
                ActivityRedirectUtils.startActivity(mContext, new Intent(mContext, CommonActivity.class).putExtra("fragment_path",
                        ShortVideoFragment.class.getName()));
                break;
            case 231:
                ActivityRedirectUtils.startActivity(mContext, new Intent(mContext, CommonActivity.class).putExtra
                        ("fragment_path", ShortVideoDetailFragment.class.getName()).putExtra("id", id));
                break;
        }
    }
}

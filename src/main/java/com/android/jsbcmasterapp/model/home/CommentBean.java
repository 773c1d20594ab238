/*
 * Holds one comment: its author, level badge, text, images, counts and the flags that decide
 * whether delete and report entries are shown. It can also carry nested replies and an optional
 * quoted comment.
 */
package com.android.jsbcmasterapp.model.home;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

public class CommentBean extends BaseBean{
    public int pid;
    public String id;
    public String uid;
    public String globalId;
    public int communityPostId;
    public String userName;
    public String ipAddr;
    public String commentContent;
    public String userAvatar;
    public String createTime;
    public long createTimeStamp;
    public int likeCount;
    public int replyCount;
    public boolean isLiked;
    //是否显示删除入口
    public boolean canDelete;
    //是否显示举报入口
    public boolean canReport;

    public int isV;
    public String levelName;
    public String levelShowName;
    public String levelThemeColour;

    //点赞状态改变统一标志，-1:无变化，0：当前为不喜欢状态，1喜欢状态
    public int status = -1;
    /**
     * ReplyBean extends this class, so each reply carries every comment field, including its own
     * replyList.
     */
    public List<ReplyBean> replyList;
    public List<String> imgs;

    /**
     * Uses a flat type with no flags, level fields or replies.
     */
    public QuoteCommentBean quoteComment;
}

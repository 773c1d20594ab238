package com.android.jsbcmasterapp.modules.comment.model;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

/**
 * A comment of the comment module (CommentBiz): numeric id, its replies as comments of the same
 * kind, and whether the replies are shown.
 */
public class CommentBean extends BaseBean {
    public int id;
    public String uid;
    public String globalId;
    public int communityPostId;
    public String userName;
    public String userAvatar;
    public String ipAddr;
    public String commentContent;
    public long createTimeStamp;
    public int likeCount;
    public boolean isLiked;
    public int replyCount;
    public int status; //0 审核中
    public List<CommentBean> replyList;
    public CommentBean quoteComment; //被回复的评论
    /**
     * 1 while the replies are unfolded (local state).
     */
    public int showReply;
}

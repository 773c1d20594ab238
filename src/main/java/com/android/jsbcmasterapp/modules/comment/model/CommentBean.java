package com.android.jsbcmasterapp.modules.comment.model;

import com.android.jsbcmasterapp.model.BaseBean;

import java.util.List;

/**
 * A comment of the comment module (CommentBiz): numeric id, its replies as comments of the same
 * kind, and whether the replies are shown.
 * <p>
 * Same JSON as model.home.CommentBean, but it cannot extend or be replaced by it: this module's
 * callers (CommentBiz.postLike/deleteComment/postComment, the short-video comment adapters) take
 * the id as an int, store CommentBean lists in replyList and read quoteComment as a CommentBean,
 * where model.home.CommentBean has a String id, ReplyBean replies and a QuoteCommentBean; Gson
 * refuses a subclass that redeclares id, replyList or quoteComment.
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

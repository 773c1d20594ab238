/*
 * Holds the author, text, counts and times of the comment quoted inside CommentBean.quoteComment.
 */
package com.android.jsbcmasterapp.model.home;

public class QuoteCommentBean {
    public int pid;
    public String id;
    public String uid;
    public String globalId;
    public String userName;
    public String commentContent;
    public String userAvatar;
    public int likeCount;
    public String ipAddr;
    public String createTime;
    public long createTimeStamp;
    public int replyCount;
}

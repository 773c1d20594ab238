/*
 * Replies reuse every CommentBean field unchanged; CommentBean.replyList holds them.
 */
package com.android.jsbcmasterapp.model.home;

public class ReplyBean extends CommentBean {
}

package com.android.jsbcmasterapp.modules.comment;

import com.android.jsbcmasterapp.jsbccore.vojsanchor.HostUrls;

/**
 * Addresses of the comment module (likes, comment lists, replies, add, delete) on the "statistic"
 * server. They are the comment addresses of HostUrls: POST_LIKE, POST_COMMENT_LIST,
 * POST_COMMENT_REPLY_LIST, POST_COMMENT_ADD, POST_COMMENT_DELETE.
 */
public class CommentUrls extends HostUrls {
}

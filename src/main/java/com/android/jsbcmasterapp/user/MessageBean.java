package com.android.jsbcmasterapp.user;

import com.android.jsbcmasterapp.model.NewsListBean;

/**
 * A message of "my messages" (articleType 110 in TypeUtils). title, summary, globalId,
 * articleType, extraId and orderIndex are the NewsListBean fields; isRead is 1 once read
 * (system messages, messageType 0, always count as read).
 */
public class MessageBean extends NewsListBean {
    public long messageId;
    public long createTime;
    public int messageType;
    public int isRead;
}

package com.android.jsbcmasterapp.jsbccore.vojsanchor;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * A reply under a presenter's moment.
 */
public class HostMomentReplyBean extends BaseBean {
    public String userAvatar;
    public String userName;
    public String commentContent;
    /**
     * When the reply was made, in seconds.
     */
    public long createTimeStamp;
    /**
     * 1 for a verified user.
     */
    public int isV;
    /**
     * 1 for a member.
     */
    public int isMember;
    /**
     * Image of the user's fan-group badge.
     */
    public String fansTitle;
}

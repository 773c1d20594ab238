/*
 * Holds one user's membership record: ids, a nullable membership state, and the membership period
 * both as timestamps and as preformatted strings. isVip reduces the state to a boolean.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * member info
 *
 */
public class VojsMemberInfo extends BaseBean {
    private static final int STATE_NOT_MEMBER = 0;
    /**
     * The only isMember value that isVip treats as a member.
     */
    private static final int STATE_IS_MEMBER = 1;
    /**用户id    */
    private String uid;
    /**应用id    */
    private String appId;
    /**是否vip会员*/
    private Integer isMember;
    /**vip会员开始时间     */
    private long memberStartTimestamp;
    /**vip会员截至时间     */
    private long memberEndTimestamp;
    /**vip会员开始时间     */
    private String memberStartTimeStr;
    /**vip会员截至时间     */
    private String memberEndTimeStr;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * May return null, because the field is a boxed Integer and stays unset when the source data
     * had no membership value.
     */
    public Integer getIsMember() {
        return isMember;
    }

    public void setIsMember(Integer isMember) {
        this.isMember = isMember;
    }

    /**
     * The timestamp and string forms of the period are set separately, and nothing here keeps them
     * in step.
     */
    public long getMemberStartTimestamp() {
        return memberStartTimestamp;
    }

    public void setMemberStartTimestamp(long memberStartTimestamp) {
        this.memberStartTimestamp = memberStartTimestamp;
    }

    public long getMemberEndTimestamp() {
        return memberEndTimestamp;
    }

    public void setMemberEndTimestamp(long memberEndTimestamp) {
        this.memberEndTimestamp = memberEndTimestamp;
    }

    public String getMemberStartTimeStr() {
        return memberStartTimeStr;
    }

    public void setMemberStartTimeStr(String memberStartTimeStr) {
        this.memberStartTimeStr = memberStartTimeStr;
    }

    public String getMemberEndTimeStr() {
        return memberEndTimeStr;
    }

    public void setMemberEndTimeStr(String memberEndTimeStr) {
        this.memberEndTimeStr = memberEndTimeStr;
    }

    /**
     * A null isMember gives false instead of the NullPointerException that unboxing would throw.
     * The == against an int constant compares values, so 1 gives true while 0, 2 or null give
     * false.
     */
    public boolean isVip(){
        Integer member = getIsMember();
        return member != null && member == STATE_IS_MEMBER;
    }
}

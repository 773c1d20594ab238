/*
 * Extends UserInfoBean with three nested parts: daily quest data, extended user data and the
 * membership record, whose isVip check callers reach through getMemberInfo. Each accessor stores
 * or returns the reference as it is, so any part may be null.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase.bean;

import com.android.jsbcmasterapp.model.me.UserInfoBean;

/**
 * 会员信息
 *
 */
public class VojsUserInfoBean extends UserInfoBean {
    private DailyQuestInfo dailyQuestInfo;
    private UserExtendInfo extendInfo;
    private VojsMemberInfo memberInfo;

    public DailyQuestInfo getDailyQuestInfo() {
        return dailyQuestInfo;
    }

    public void setDailyQuestInfo(DailyQuestInfo dailyQuestInfo) {
        this.dailyQuestInfo = dailyQuestInfo;
    }

    public UserExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(UserExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public VojsMemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(VojsMemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }
}

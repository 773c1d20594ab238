package com.android.jsbcmasterapp.model.me;

import com.android.jsbcmasterapp.model.BaseBean;

/**
 * The logged-in user (MyApplication.userInfoBean), as the user info request returns it.
 */
public class UserInfoBean extends BaseBean {
    public String uid;
    public String userName;
    public String userPortrait; //头像
    public String unauditedUserPortrait; //审核中的头像
    public String phone;
    public String gender; //"男" / "女"
    public String birthday;
    public String address;
    public String ipAddr; //IP 归属地
    public int isV; //1 认证用户
    public boolean isIDNumberValid; //是否已实名认证
    public String token;
    public String refreshToken;
}

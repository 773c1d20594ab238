// Stand-in for the JSBC statistics SDK (com.jstv.mystat): user profile sent by uploadUserInfo.
package com.jstv.mystat.model;

public class JSBCStatisticUserModel {
    public String uid;
    public String userGender;
    public String userName;
}

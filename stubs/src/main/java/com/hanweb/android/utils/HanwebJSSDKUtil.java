// Stand-in for the Hanweb government-services JS-SDK (com.hanweb.android): hands the logged-in
// user's details (a JSON string) to the SDK's pages; here they are kept in memory.
package com.hanweb.android.utils;

public class HanwebJSSDKUtil {
    private static String userInfo;
    private static int userInfoType;

    public static void TransmittingUserInfo(String userInfoJson, int type) {
        userInfo = userInfoJson;
        userInfoType = type;
    }

    public static String getUserInfo() {
        return userInfo;
    }
}

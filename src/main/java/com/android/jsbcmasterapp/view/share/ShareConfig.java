/*
 * Holds the integer ids that identify share targets and the extra actions offered next to them,
 * plus the package names of two external apps. The ids are not in declaration order: 0 is the
 * moments target, 1 to 6 are the other targets, 25 to 32 are actions such as refresh, collect,
 * font size and post delete, and 50 stands for more.
 */
package com.android.jsbcmasterapp.view.share;

public class ShareConfig {

    /*************************************** [分享平台] *****************************************/
    public static final int SHARE_PLATFORM_WX_FRIENDS = 1;//微信好友
    public static final int SHARE_PLATFORM_QQ = 2;//QQ好友
    public static final int SHARE_PLATFORM_SINA = 3;//新浪微博
    public static final int SHARE_PLATFORM_POSTER = 4;//海报
    public static final int SHARE_PLATFORM_FACEBOOK = 6;//facebook
    /**
     * Android package name paired with the target id above it; PKG_X plays the same role for
     * SHARE_PLATFORM_X.
     */
    public static final String PKG_FACEBOOK = "com.facebook.katana";
    public static final int SHARE_PLATFORM_X = 5;//x
    public static final String PKG_X = "com.twitter.android";

    public static final int SHARE_PLATFORM_WX_MOMENTS = 0;//微信朋友圈
    public static final int SHARE_PLATFORM_REFRESH = 25;//刷新
    public static final int SHARE_PLATFORM_COLLECT = 26;//收藏
    public static final int SHARE_PLATFORM_FONTSIZE = 27;//字体大小
    public static final int SHARE_PLATFORM_ADD_SCREEN = 28;//添加桌面
    public static final int SHARE_PLATFORM_REPORT = 30;//举报
    public static final int SHARE_PLATFORM_URL = 29;//复制网址
    public static final int SHARE_POST_DELETE = 31;//贴子删除接口
    public static final int OPEN_WXMINIPROGRAM = 32;


    /*************************************** [分享关系] *****************************************/
    public static final int SHARE_MORE = 50;//更多
}

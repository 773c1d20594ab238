/*
 * Collects string action names for local broadcasts and a set of integer codes, as compile-time
 * constants that senders and receivers reference in common.
 */
package com.android.jsbcmasterapp.utils;

public class LocalBroadcastAction {
    /**
     * Every action string in this class is distinct and starts with the app package name; a
     * receiver filtering on one of them matches only broadcasts sent with that exact string.
     */
    public static final String JSBC_LOCALBROADCAST_ACTION="com.android.jsbcmasterapp.localbroadcast_action";
    public static final String JSBC_LOCALPUSH_SHOWPATH_ACTION="com.android.jsbcmasterapp.localpush_showpath";//推送内容
    public static final String JSBC_LOCALBROADCAST_ACTION_CHOOSE_INDEX="com.android.jsbcmasterapp.localbroadcast_action_choose_index";
    public static final String JSBC_LOCALBROADCASTGETUSERDATA_ACTION="com.android.jsbcmasterapp.localbroadcast_getuserdata_action";
    public static final String JSBC_LOCALBROADCAST_SYNCHRONOUSUSERDATA_ACTION="com.android.jsbcmasterapp.localbroadcast_synchronous_user_data_action"; //同步用户数据
    public static final String JSBC_CITY_LOCATION_ACTION="com.android.jsbcmasterapp.city_location_action"; // 定位
    public static final String JSBC_CITY_LOCATION_CHANGED_ACTION="com.android.jsbcmasterapp.city_location_changed_action"; // 监听用户地点的变化
    public static final String JSBC_LOCALBROADCAST_ACTION_ANCHOR_NUMBER="com.android.jsbcmasterapp.localbroadcast_anchor_number";

    /**
     * The UPDATE_* actions share a ".fragment." segment and differ only in the final part, so a
     * typo there silently creates a new action that no receiver matches.
     */
    public static final String UPDATE_ACTION="com.android.jsbcmasterapp.fragment.update_list_data_action";
    public static final String UPDATE_GOVERNMENT_TOP_MENU_ACTION="com.android.jsbcmasterapp.fragment.update_government_top_menu_data_action";
    public static final String UPDATE_TOP_MENU_ACTION="com.android.jsbcmasterapp.fragment.update_top_menu_data_action";
    public static final String UPDATE_CHANNEL_ACTION="com.android.jsbcmasterapp.fragment.update_channel_action";
    public static final String UPDATE_GET_COLOR_ACTION="com.android.jsbcmasterapp.fragment.update_color_action";
    public static final String UPDATE_GET_SLIDE_COLOR_ACTION="com.android.jsbcmasterapp.fragment.update_slide_color_action";
    public static final String UPDATE_GET_RECYCLING_COLOR_ACTION="com.android.jsbcmasterapp.fragment.update_recycling_color_action";
    public static final String UPDATE_PLAYER_STATE_ACTION="com.android.jsbcmasterapp.fragment.update_player_state_data_action";
    public static final String UPDATE_BookShelf_ACTION="com.android.jsbcmasterapp.fragment.update_book_shelf_data_action";

    public static final String INDEX_BOTTOM_AD_ACTION="com.android.jsbcmasterapp.index_bottom_ad_action";

    /**
     * The integer codes are all distinct but not contiguous: most lie in 100 to 121, while
     * INDEX_CHANGESTYLE (1110), TAB_SHOWCIRCLE (1002) and VIDEO_FULLSCREEN (1003) lie outside that
     * run, so a new code must be checked against all of them.
     */
    public static final int INDEX_SETCURRENTITEM=100;
    public static final int INDEX_SHOWCIRCLE=101;
    public static final int INDEX_CHANGESTYLE=1110;
    public static final int FOCUS_REFRESH=109;
    public static final int TAB_CHANGESTYLE=111;
    public static final int TAB_SHOWCIRCLE=1002;
    public static final int USER_SHOWCIRCLE=113;
    public static final int USER_REFRESH=112;
    public static final int SUBSCRIPTION_REFRESH =114;
    public static final int PUBLISHSEARCH_REFRESH=115;
    public static final int LIVE_VIDEO_PLAY_PAUSE = 116;
    public static final int WATCH_VIDEO_PLAY_PAUSE = 117;
    public static final int CIRCLE_VISIIBLE = 118;
    public static final int REFRESH = 119;
    public static final int REFRESHNAVS = 120;
    public static final int REFRESTHEME = 121;
    /**
     * As static final primitive constants, these values are copied into the classes that use them
     * at compile time, so changing one means rebuilding those classes too.
     */
    public static final int VIDEO_FULLSCREEN = 1003;
}

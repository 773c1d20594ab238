/*
 * Holds fully qualified class names of screens, fragments, list holders and services as string
 * constants, so code using them refers to those classes only by name, and tells which of three app
 * builds is running by comparing the package name. getLoginPath combines both, picking a login
 * class name for the build and otherwise returning LOGIN_PATH.
 */
package com.android.jsbcmasterapp.utils;

import android.content.Context;

/**
 * 类路径
 * */
public class ClassPathUtils {
    /**
     * These are plain strings, so nothing at compile time ties them to the classes: a class that
     * is renamed or moved leaves the string unchanged, and the mismatch only shows when the name
     * is resolved.
     */
    public final static String WELCOME_ACTIVITY_PATH = "com.android.jsbcmasterapp.Welcome";

    public final static String WEB_ACTIVITY_PATH = "com.android.jsbcmasterapp.activity.common.WebJSActivity";

    public final static String COMMON_PATH = "com.android.jsbcmasterapp.activity.common.CommonActivity";
    public final static String COMMON_ACTIVITY_PATH = "com.android.jsbcmasterapp.activity.common.CommonDetailActivity";
    public final static String COMMON_TAB_FRAGMENT_PATH = "com.android.jsbcmasterapp.fragment.CommonTabFragment";

    public final static String SPECIAL_COUMNF_PATH = "com.android.jsbcmasterapp.activity.fragment.SpecialColumnFragment";//专栏

    public final static String X5FRAGMENT_PATH = "com.android.jsbcmasterapp.activity.fragment.X5WebFragment";//文章

    public final static String MAIN_ACTIVITY_PATH = "com.android.jsbcmasterapp.MainActivity";

    public final static String SEATCH_PATH = "com.android.jsbcmasterapp.activity.search.SearchActivity";

    public final static String ITEM_FRAGMENT_PATH = "com.android.jsbcmasterapp.fragment.ItemFragment";
    public final static String ITEM_ACTIVITY_PATH = "com.android.jsbcmasterapp.activity.common.ItemActivity";

    public final static String NOT_FOUND_FRAGMENT_PATH = "com.android.jsbcmasterapp.fragment.NotFoundFragment";

    public final static String NODES_FRAGMENT_PATH = "com.android.jsbcmasterapp.navitems.NodesFragment";

    public final static String ASK_POLITICS_DETAIL_FRAGMENT_PATH = "com.android.jsbcmasterapp.policy.AskPoliticsDetailFragment";//问政
    public final static String ASK_POLITICS_FRAGMENT_PATH = "com.android.jsbcmasterapp.policy.AskPoliticsFragment";

    public final static String USER_ACTIVITY_PATH = "com.android.jsbcmasterapp.user.UserActivity";//我

    /**
     * Unlike its neighbours this field is not final, so it can be reassigned while the app runs,
     * and getLoginPath returns whatever value it holds at that moment.
     */
    public static String LOGIN_PATH = "com.android.jsbcmasterapp.user.activity.LoginActivity";
    public static String getLoginPath(Context context){
        // The DLJ check runs first; the two package names differ, so at most one check can match,
        // and because the first branch returns, the second if acts like an else branch.
        if (isDLJ(context)){
            return "com.vojs.personal.center.login.LoginActivity";
        } if (isLZ(context)){
            return "com.android.jsbcmasterapp.litchinewsuser.LitchiLoginFragment";
        }
        // Any other package, the WS build included, gets LOGIN_PATH.
        return LOGIN_PATH;
    }//登录


    public final static String MESSAGE_ACTIVITY_PATH = "com.android.jsbcmasterapp.user.activity.MyMessageActivity";//我的消息
    public final static String MESSAGE_BEAN = "com.android.jsbcmasterapp.user.MessageBean";//我的消息

    /**
     * This name and several below point into package trees other than the app's own, so they only
     * resolve where those modules are on the classpath.
     */
    public final static String PLAYERSERVICE_PATH = "com.android.jsbcplayer.service.PlayerService";//播放器

    public final static String RADIO_DETAIL_ACTIVITY_PATH = "com.android.jsbcmasterapp.audio.RadioDetailActivity";//电台
    public final static String RADIO_PLAYER_ACTIVITY_PATH = "com.android.jsbcmasterapp.audio.RadioPlayerActivity";
    public final static String RADIO_PLAYER_FRAGMENT_PATH = "com.android.jsbcmasterapp.audio.RadioPlayerFragment";

    public final static String LOCAL_MATRIX_DETAIL_ACTIVITY_PATH = "com.android.jsbcmasterapp.subscription.LocalMatrixDetailActivity";//在地化视频

    public final static String VERTICALVIDEO_FRAGMENT_PATH = "com.android.jsbcmasterapp.portraitshortvideo.PortraitShortVideoFragment";//竖屏视频

    public final static String VERTICALVIDEO_ACTIVITYNUMBER_PATH = "com.vojs.host.VojsAllHostFragment";//竖屏视频点击主播

    public final static String VERTICALVIDEO_LIVEInteraction_PATH = "com.vojs.broadcast.interaction.fragments.LiveInteractionFragment";

    public final static String VERTICALVIDEO_NEW_LIVEInteraction_PATH = "com.android.jsbcmasterapp.vojslive.VojsNewLiveInteractionFragment";

    public final static String VERTICALVIDEO_ANCHORNUMBER_PATH = "com.vojs.broadcast.interaction.fragments.AnchorNumberFragment";//电台主播个人中心

    public final static String VERTICALVIDEO_LISTENRADIO_PATH = "com.vojs.broadcast.interaction.fragments.BroadCastFragment";//电台主播列表


    public final static String JSBCNodeTypeHistoryListener_ACTIVITYNUMBER_PATH = "com.vojs.personal.center.LichiHistoryListenFragment";//听过记录

    public final static String JSBCNodeTypeSuggest_ACTIVITYNUMBER_PATH = "com.android.jsbcmasterapp.litchinewshome.LitchiRecommendFragment";//为你推荐

    public final static String WO_SU_VIDEO_BANNER_HOLDER = "com.android.jsbcmasterapp.wosuseenheard.adapter.holder.ListenerJSHeadHolder";


    public final static String WO_SU_LIVE_BANNER_HOLDER = "com.android.jsbcmasterapp.wosuseenheard.adapter.holder.LookAtJSHeadHolder";


   
    public final static String live_tv_detail_path = "com.android.jsbcmasterapp.livehddetail.LiveVideoActivity";//电视详情页


    public final static String wathch_tv_detail_path = "com.android.jsbcmasterapp.tvdetail.WatchTVDetailActivity";//电视详情页


    public final static String LitchiNews_PortraitShortVideoPlayFragment = "com.android.jsbcmasterapp.portraitshortvideo.LitchiNewsPortraitShortVideoPlayFragment";//音视频详情页


    //声音广播（微传媒）
    public final static String DLJ_BROADCAST_PLAYER_FRAGMENT = "com.vojs.broadcast.interaction.fragments.BCPlayerDetailFragment";

    public final static String DEV_MODE_FRAGMENT = "com.android.jsbcmasterapp.modules.user.fragment.DevModeFragment";


    //----------------判断app----------------
    public static boolean isWS(Context context) {
        // An exact, case-sensitive match on the full package name; any other package id, including
        // one with a suffix added, returns false.
        if ("com.torvenia.ourjiangsu".equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isDLJ(Context context) {
        // Same exact package-name match as isWS, against a different id.
        if ("com.android.microradio".equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isLZ(Context context) {
        // Same exact package-name match as isWS, against a third id.
        if ("com.torvenia.lznews".equals(context.getPackageName())) {
            return true;
        }
        return false;
    }
}

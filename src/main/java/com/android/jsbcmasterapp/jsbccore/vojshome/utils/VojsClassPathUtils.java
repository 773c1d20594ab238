/*
 * Collects fully qualified class names of screens and view holders as string constants. The values
 * are plain strings, not class literals, so renaming or moving a target class is not caught by the
 * compiler and shows up only when the name is resolved at run time. Names ending in Fragment match
 * the kind of value the bean Route methods put in the fragment_path extra for CommonActivity;
 * enjoyListenfragment holds the same string that ChildListBean.Route writes inline.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.utils;

/**
 * Every member is a public static final String initialized with a literal, so each is a
 * compile-time constant that javac copies into the code that reads it. Changing a value here
 * therefore takes effect in a reader only after that reader is recompiled too. The class has no
 * state and no methods.
 */
public class VojsClassPathUtils {

    //首页common
    public final static String vojscommonfragment = "com.vojs.home.VojsCommonFragment";

    //首页VojsHotActivity  -   热门活动
    public final static String vojshotactivity = "com.vojs.home.VojsHotActivityActivity";

    //首页VojsHotAlbum  -   热门专辑
    public final static String vojshotalbum = "com.vojs.home.VojsHotAlbumActivity";

    //首页VojsVideoLiveAlbumDetailFragment  -   软广详情
    public final static String vojslivealbumdetailfragment = "com.vojs.home.VojsVideoLiveAlbumDetailFragment";

    //首页VojsHostSelection  -   直播间日程、玩法介绍
    public final static String vojshostselection = "com.vojs.home.VojsHostSelectionActivity";

    //首页hotalubumholder
    public final static String vojsHotAlubumHolder = "com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsHotAlubumHolder";

    //首页vojsactivityHolder
    public final static String vojsHotActivityHolder = "com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsHotActivityHolder";

    //首页VojsVideoLiveAlbumHolder
    public final static String vojsVideoLiveAlbumHolder = "com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsVideoLiveAlbumHolder";

    // 首页搜索
    public final static String vojssearch = "com.vojs.home.search.VojsSearchActivity";

    // 首页搜索fragment
    public final static String vojsserchfragment = "com.vojs.home.search.VojsSearchFragment";

    // 首页搜索直播栏目 fragment
    public final static String vojsSearchHomeLiveInteractiveFragment = "com.vojs.home.search.VojsSearchHomeLiveInteractiveFragment";

    // 搜索直播栏目 fragment
    public final static String vojsSearchLiveInteractiveFragment = "com.vojs.home.search.VojsSearchLiveInteractiveFragment";


    // 首页搜索专辑 fragment
    public final static String vojsSearchAlbumFragment = "com.vojs.home.search.VojsSearchAlbumFragment";

    // 个人中心 fragment
    public final static String PERSONAL_CENTER_FRAGMENT = "com.vojs.personal.center.PersonalCenterFragment";

    //Vojs 热门主播
    public final static String vojsAllHostFragment = "com.vojs.host.VojsAllHostFragment";

    // 主播详情 fragment
    public final static String hostDetailFragment = "com.vojs.host.HostDetailFragment";

    // 赏听 fragment
    public final static String enjoyListenfragment = "com.vojs.enjoy.listen.EnjoyListenFragment";

    // 分类界面
    public final static String programClassifyfragment = "com.vojs.enjoy.listen.classify.ProgramClassifyFragment";

    // 专辑列表界面
    public final static String albumListfragment = "com.vojs.enjoy.listen.album.AlbumListFragment";

    // 专辑详情
    public final static String ENJOY_LISTEN_ALBUM_DETAIL_FRAGMENT = "com.vojs.enjoy.listen.album.EnjoyListenAlbumDetailFragment";

    // 节目详情
    public final static String ENJOY_LISTEN_PROGRAM_DETAIL_FRAGMENT = "com.vojs.enjoy.listen.album.EnjoyListenProgramDetailFragment";

    // 音频分类
    public final static String ALBUM_CATEGORY_ACTIVITY = "com.vojs.enjoy.listen.classify.AlbumCategoryActivity";

    // 音频播放
    public final static String ALBUM_PLAY_ACTIVITY = "com.vojs.enjoy.listen.album.AlbumPlayActivity";

    // 精选直播栏目 fragment
    public final static String liveInteractionActivityFragment = "com.vojs.broadcast.interaction.fragments.LiveInteractionActivityFragment";
    // 群聊直播栏目 fragment
    public final static String broadCastInteractLive = "com.vojs.broadcast.interaction.fragments.LiveInteractionFragment";
    /**
     * Unlike most names here, this constant starts with a capital and equals the simple name of
     * the class it points to. Its value names an activity class under an activitys package, not a
     * fragment.
     */
    public final static String LiveInteractionActivity = "com.vojs.broadcast.interaction.activitys.LiveInteractionActivity";

    // 直播间里面
    public final static String VOJS_LIVE_RANKING_FRAGMENT = "com.android.jsbcmasterapp.vojsranking.VojsInterActionRankingFragment";


    // 主播 fragment
    public final static String liveAnchorNumberFragment = "com.vojs.broadcast.interaction.fragments.AnchorNumberFragment";

    // 热门排行榜 fragment
    public final static String RANKING_FRAGMENT = "com.android.jsbcmasterapp.vojsranking.VojsRankingFragment";
    // 登录
    public final static String LOGIN_ACTIVITY = "com.vojs.personal.center.login.LoginActivity";

    // 会员中心
    public final static String memberCenterFragment = "com.vojs.member.MemberCenterFragment";

    //首页 VojsRegionHomeFragment
    public final static String VojsRegionHomeFragment = "com.android.jsbcmasterapp.vojsconvergedmedia.VojsRegionHomeFragment";

    // 首页 VojsConvergedMediaFragment
    public final static String PERSONAL_CENTER_SSS = "com.android.jsbcmasterapp.vojsconvergedmedia.VojsConvergedMediaFragment";

    //首页 更多分类 VojsMoreFragment

    public final static String VojsMoreFragment = "com.android.jsbcmasterapp.vojsconvergedmedia.VojsMoreFragment" ;
    /**
     * Points into the jsbccore.vojshost package of this app, not into the com.vojs packages that
     * the surrounding screen names use.
     */
    public final static String vojshostfocus = "com.android.jsbcmasterapp.jsbccore.vojshost.VojsHostFocusActivity";

    /**
     * Shares the com.vojs.member package with memberCenterFragment; nothing here links the two
     * strings, so moving that package means editing both.
     */
    public final static String MEMBER_BUY_FRAGMENT = "com.vojs.member.BuyMemberFragment";

    // 蓝晶币充值
    public final static String LANJING_COIN_RECHARGE = "com.vojs.personal.center.CoinRechargeFragment";

}

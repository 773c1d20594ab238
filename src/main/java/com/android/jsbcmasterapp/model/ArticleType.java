/*
 * Integer codes for article and node types, kept as constants so content items can be told apart
 * by number. Every constant here has a distinct value, so a switch over them has no clashing
 * cases. ChannelItem.getArticleType compares against Node and can swap it for Node_10001. The
 * articleTypes list gathers a subset of these codes, plus -1, into one list.
 */
package com.android.jsbcmasterapp.model;

import java.util.Arrays;
import java.util.List;

public class ArticleType {

    public static final int GraphText = 10;
    public static final int Link = 20;
    //接入第三方的应用
    public static final int THIRD_APP = 21;
    public static final int PicSet = 30;
    public static final int Video = 40;
    public static final int Audio = 50;
    public static final int AudioAlbum = 51;
    public static final int AudioText = 2500;
    public static final int Feature = 60;//专题
    public static final int VojsVideoBlum = 63;//视频微刊
    public static final int Column = 61;//专栏
    public static final int VojsAudioBlum = 2003;// 音频专辑
    public static final int CityStory = 190;// 城市故事
    public static final int PersonalStory = 200;// 个人故事
    public static final int TVLive = 80; //电视直播
    public static final int Live = 70;//直播
    public static final int LiveAnchorNumber = 2410;//一直播
    public static final int AudioLive = 81; //无线直播
    public static final int AudioLiveAlbum = 2110; //无线电台
    public static final int LiveCommunity = 2120;
    public static final int LiveInteraction = 2122;
    public static final int PORTRAIT_VIDEO = 2140;
    public static final int HostMoment = 2150; //主持人朋友圈
    public static final int PolicaticalSituation = 2400; //政情
    public static final int Question = 90;//问答
    public static final int PublicService = 91;//公共服务
    public static final int PublisherDetail = 121; //发布者详情
    public static final int PublisherIndex = 120; //发布者首页
    /**
     * ChannelItem.getArticleType replaces this value (100) with Node_10001 (10001) when the item
     * has at least one child, so code that reads types through that getter sees 10001 for channels
     * with children.
     */
    public static final int Node = 100;//频道
    public static final int Node_10001 = 10001;//新的频道类型
    public static final int MessageCenter = 110; //消息中心
    public static final int YOUZAN = 180; // 有赞专属
    public static final int DUI_BA = 170; // 对吧活动
    public static final int OPEN_WXMINIPROGRAM = 140; // 小程序
    public static final int SECTIONLIST = 130; // 政务
    public static final int SECTIONLIST_GOVERMENT = 131; // 政务
    public static final int LIVEGOODSHOME = 160; // 直播间
    public static final int LIVEGOODSDETAIL = 161; // 直播间详情
    public static final int LITCHINEWSSHORTVIDEO = 3060; // 短视频
    public static final int LITCHINEWS24HOURS = 65; // 24小时
    public static final int LICHISELECTLIST = 3020; // 荔枝精选(栏目)
    public static final int LICHISELECTLISTMORE = 3021; // 荔枝精选(更多栏目)
    public static final int VOJS_HOST_COMMENT = 2112; // 直播点评
    public static final int ARTICLETYPE_REPORT = 4001; // 列表模板
    public static final int ARTICLETYPE_YUNJI = 3080; // 云蒺二级图层
    public static final int enjoyAudioList = 2102; //  电台
    public static final int WoSuVideoStripList = 3115;// 视频频道list（二级页面）
    public static final int WoSuVideoProgram = 3111; // 垂端点播
    public static final int VOJS_HOME_RECOMMEND = 1010109; // VOJS首页推荐
    public static final int RADIO_PROGRAMS = 2117; // 直播 ——节目单
    public static final int newLiveInteraction = 2540; // 直播互动直播间
    public static final int enjoyAudioNew = 2103;  // 听屏电台最新
    public static final int enjoyAudioHot = 2104;  // 听屏电台热门
    public static final int enjoyAudioCat = 2105; // 听屏电台电台分类
    public static final int OnScene = 122; //   电子签到挂件
    public static final int OnSceneReporterDetail = 123; //    电子签到挂件--记者现场详情
    public static final int CommunityCircle = 1851; // 进入虾米社区
    public static final int CommunityTopic = 1852; // 进入话题详情

    /**
     * Arrays.asList returns a fixed-size list backed by an array: set replaces an element, but add
     * or remove throws UnsupportedOperationException. The field is neither final nor private, so
     * any code may replace the whole list. The elements are boxed Integers, so contains(100)
     * autoboxes its argument and matches Node.
     */
    public static List<Integer> articleTypes = Arrays.asList(-1, Node,
            Column, GraphText, Link, MessageCenter, Node, Node_10001, OPEN_WXMINIPROGRAM,
            THIRD_APP, VOJS_HOME_RECOMMEND, VOJS_HOST_COMMENT, enjoyAudioList);
}

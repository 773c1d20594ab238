/*
 * Integer codes that tell apart carousel show types, category node types, card types and ad slots.
 * Each group sits in its own range (small numbers, 2xx, 21xxx, negatives), and no two constants
 * share a value.
 */
package com.android.jsbcmasterapp.jsbccore.vojsbase;

public class VojsViewTypeConst {

    public static final int JSBC_VOJS_ACTIVI_NUMBER=12;


    //轮播图
    public static final int JSBCVOJSShowTypeActivity=21001;
    /**
     * The carousel types fill part of the 21001–21007 range.
     */
    public static final int JSBCVOJSShowTypeAdvertising=21002;
    public static final int JSBCShowTypeCD=21004;
    public static final int SBCShowTypeBoardcastVideo=21006;
    public static final int JSBCShowTypeOnlyIcon=21007;

    //分类
    //直接显示分类列表(直播，点播)
    public static final int JSBCShowNodeTypeCommonList=1;
    //直接从服务获取分类(vojs主播精选区)
    public static final int JSBCShowVojsHostSelection=3;

    // 热门
    public static final int JSBCShowGridviewRecommend=201;
    public static final int JSBCShowVojsHostRecommend=203;
    // 推荐
    public static final int JSBCShowVojsSlideAlbum=204;
    // JSBC 直播
    public static final int JSBCNodeTypeLive=205;
    // JSBC 电台
    public static final int JSBCNodeRadioShow=206;
    /**
     * 202 belongs with the 2xx node types even though it is declared after 206.
     */
    public static final int JSBCNodeTypeBroadcast=202;

    // JSBC 背景内容
    public static final int JSBCNodeTypeBgCard=208;

    //JSBC 分类卡片
    public static final int JSBCNodeTypeCatCard=207;

    //JSBC 商品选卡
    public static final int JSBCNodeTypeProduct=209;


    //ad位置组
    public static final int JSBCNodeTypeADGroup=9;


    /**
     * Page-specific slots take negative values, kept apart from every positive node type above.
     */
    public static final int JSBC_VOJS_VIP_CENTER_AD = -101;             // 会员中心页面底部广告位
    public static final int JSBC_VOJS_HOST_HOME_LIVE = -102;            // 主播首页大家都在看
    public static final int JSBC_VOJS_HOST_PROGRAM_LIVE = -103;            // 主播节目表
    public static final int JSBC_VOJS_RANKING = -104;           // 排行榜

}

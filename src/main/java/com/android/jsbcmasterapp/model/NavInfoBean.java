/*
 * Channel node extended with display settings such as flow position, parent id, expansion, title
 * hiding, item count, banner ratios, banner sizes and autoplay. It inherits ChannelItem's name
 * fallback and its Node-to-Node_10001 type rewrite.
 */
package com.android.jsbcmasterapp.model;

public class NavInfoBean extends ChannelItem {

    public String setting;   //中台预留
    public String describe;  // 理财----service 专栏特色  bottom_for_search
    public String updateTime;


    public int flowPosition;

    public String parentId;

    public int nodeExpansion; //整板展开
    public int hideTitle;  //隐藏标题区 menuInfo
    public int showCount; //显示数量
    public int yogaViewType;

    public double highRatio; //底部banner
    public double wideRatio; //底部banner

    public double nodeBannerWidth;
    public double nodeBannerHigh;

    //banner自动播放
    public int bannerAutoPlay;
}

/*
 * Describes one navigation node: its type, name, order, banner style and size, parent link, button
 * grid and display ratios for laying out its section.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome;

import com.android.jsbcmasterapp.model.BaseBean;

public class NavInfoBean extends BaseBean {

    public long id ;
    public int nodeType;//0:列表  2:电台   1:组图8.直播间   3：视频   4：点播   5:电视台
    public String nodeName;
    public int bannerStyle;
    public long orderNumber;
    public String describe;
    public double nodeBannerHigh;
    public double nodeBannerWidth;
    public double bannerRatio;// 顶部banner宽高比
    public String moduleName;
    /**
     * A String here, while MenuInfoBean.parentId is an int, so parent ids from the two beans need
     * converting before they can be compared.
     */
    public String parentId;
    public int nodeExpansion;
    public String articleId;
    public int articleType;
    public String updateTime;
    public String nodePic;
    public int hideTitle;
    public double ratio; // 默认二级点播栏目宽高比

    public int buttonColumnCount;// 按钮列数

    public int buttonRowCount;// 按钮行数
    public int showCount;// 显示内容数量

    public int defaultSelect;// 默认栏目未选中0，选中1

    public double wideRatio; // 电台导航栏宽图比例

    public double highRatio; // 电台导航栏高图比例

}

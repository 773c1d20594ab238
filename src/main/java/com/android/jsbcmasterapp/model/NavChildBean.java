/*
 * Payload of one channel page: carousel items, child navigation, articles, nested child and top
 * lists, top articles and banners, calendar, daily selection, buttons, square, and a menu list
 * with its menuInfo. It has no logic, and any field not assigned stays null.
 */
package com.android.jsbcmasterapp.model;

import java.util.ArrayList;
import java.util.List;

public class NavChildBean extends BaseBean {
    public List<NewsListBean> turnPieceList; //轮播组件
    public ArrayList<NewsListBean> childrenNav;
    public ArrayList<NewsListBean> articles;
    public ArrayList<ChildListBean> childList;
    public ArrayList<NewsListBean> topArticles;
    public ArrayList<NewsListBean> topBanners;
    public CalendarData calendarData;
    public DailySelectionBean davSelected;
    public NodeButtonBean nodeButtonBean;
    public ArrayList<ChildListBean> topList;
    public SquareBean square;
    public ArrayList<NewsListBean> menuList;
    public NavInfoBean menuInfo;
}

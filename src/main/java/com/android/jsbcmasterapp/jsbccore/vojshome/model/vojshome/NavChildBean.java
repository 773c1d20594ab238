/*
 * Gathers everything one navigation page shows: menu, articles, top banners, child navs, calendar,
 * selected block, sub-columns and a square section. VojsCacheUtils reads it back per node under
 * the news-list key.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome;

import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.CalendarData;
import com.android.jsbcmasterapp.model.DailySelectionBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.SquareBean;

import java.util.ArrayList;
import java.util.List;

public class NavChildBean extends BaseBean {

    /**
     * On a newly built bean, menuList, articles and subList are empty lists, not null; every other
     * list field starts as null.
     */
    public ArrayList<NewsListBean> menuList = new ArrayList<>();

    public ArrayList<NewsListBean> articles = new ArrayList<>();

    public ArrayList<NewsListBean> topBanners;//顶部Banner

    public MenuInfoBean menuInfoBean;

    public ArrayList<NewsListBean> childrenNav;

    public CalendarData calendarData;

    public DailySelectionBean davSelected;// 视频直播进入的日历模块

    public ArrayList<ChildListBean> childList;

    public List<NewsListBean> turnPieceList;// 小视频首页数据

    public ArrayList<ChildListBean> subList = new ArrayList<>();

    public int totalCount;

    public SquareBean square;
}

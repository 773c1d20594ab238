/*
 * News list entry that also holds a nested list page: a total count, sub-lists of its own type,
 * articles and navigation info. Its one method reshapes freshly loaded entries before display.
 */
package com.android.jsbcmasterapp.model;

import java.util.ArrayList;
import java.util.List;

public class ChildListBean extends NewsListBean {

    public int totalCount;
    public ArrayList<ChildListBean> subList;
    public ArrayList<NewsListBean> articles;
    public NavInfoBean navInfo;


    public ArrayList<NewsListBean> setNewRefreshData(Boolean refresh, List<NewsListBean> second, List<NewsListBean> third) {
        ArrayList<NewsListBean> newsListBeanArrayList = new ArrayList<>();
        // This branch runs only on refresh with a non-empty second, and third must be non-empty
        // once it reaches third.get(0). A last entry of second with showType 999 moves to the
        // front of third and takes the showType of third's first entry; both lists change in
        // place.
        if (refresh && second != null && !second.isEmpty()) {
            int lastTag = second.size() - 1;
            if (second.get(lastTag).showType == 999 && (third.get(0).showType == 210 || third.get(0).showType == 23010 || third.get(0).showType == 23011 || third.get(0).showType == 23012 || third.get(0).showType == 23013)) {
                second.get(lastTag).showType = third.get(0).showType;
                third.add(0, second.get(lastTag));
                second.remove(lastTag);
            }
        }

        // 相邻且类型相同的两条合并为一条
        for (int i = 0; i < third.size(); i++) {
            // Example: showTypes [23011, 23011, 23011, 5] give [a merged 23011 holding the second
            // entry, 23001, 5]. Merged entries keep their type, while an unpaired 210 becomes 999
            // and the other unpaired types become 23001.
            if (third.get(i).showType == 210 || third.get(i).showType == 23010 || third.get(i).showType == 23011 || third.get(i).showType == 23012 || third.get(i).showType == 23013) {
                if ((i + 1) < third.size() && third.get(i).showType == third.get(i + 1).showType && (third.get(i + 1).showType == 210 || third.get(i + 1).showType == 23010 || third.get(i + 1).showType == 23011 || third.get(i + 1).showType == 23012 || third.get(i + 1).showType == 23013)) {
                    NewsListBean merged = third.get(i);
                    merged.multiNewsListBeanArr = new ArrayList<>();
                    merged.multiNewsListBeanArr.add(third.get(i + 1));
                    newsListBeanArrayList.add(merged);
                    i++;
                } else {
                    if (third.get(i).showType == 210) third.get(i).showType = 999;
                    else third.get(i).showType = 23001;
                    newsListBeanArrayList.add(third.get(i));
                }
            } else newsListBeanArrayList.add(third.get(i));
        }
        return newsListBeanArrayList;
    }

}

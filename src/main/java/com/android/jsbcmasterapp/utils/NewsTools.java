/*
 * Finds where a pushed article sits in a news list and scrolls a RecyclerView to it.
 * findPushShowPos compares the given path with the pending one from RedirectUtil. It then looks
 * for RedirectUtil.globalId among top-level items and inside the articles of ChildListBean groups.
 * The index it finds goes to scroll2PushShowPos, which posts the scroll. The pending show path is
 * cleared on empty data and after every search.
 */
package com.android.jsbcmasterapp.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;
import java.util.function.Predicate;

public class NewsTools {
    public static int findPushShowPos(final RecyclerView recyclerView, final List<NewsListBean> data, String showPath){
        int position = 0;
        if(data == null || data.isEmpty()){
            RedirectUtil.clearShowPath();
            return position;
        }

        // Returns 0 without clearing when the path does not match or no globalId is pending, so
        // the pending show path stays set.
        if(!showPath.equals(RedirectUtil.getShowPath(1)) || TextUtils.isEmpty(RedirectUtil.globalId)){
            return position;
        }

        // Below API 24 the stream API is not available, so a plain loop is used. In this branch a
        // missing match yields -1, while the stream branch leaves position at 0.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            position  = -1;
            for(int i=0;i<data.size();i++){
                NewsListBean news = data.get(i);
                boolean isFind = news instanceof ChildListBean ?
                        findChild(((ChildListBean) news).articles) : RedirectUtil.globalId.equals(news.globalId);
                if(isFind){
                    position = i;
                    break;
                }
            }
            position = scroll2PushShowPos(recyclerView,position);
        }else{
            // Takes the first matching item, and indexOf then locates it again to get its
            // position.
            NewsListBean newsBean = data.stream().filter(new Predicate<NewsListBean>() {
                @Override
                public boolean test(NewsListBean news) {
                    return news instanceof ChildListBean ?
                            findChild(((ChildListBean) news).articles) : RedirectUtil.globalId.equals(news.globalId);
                }
            }).findFirst().orElse(null);
            if(newsBean != null){
                position = scroll2PushShowPos(recyclerView,data.indexOf(newsBean));
            }
        }
        RedirectUtil.clearShowPath();
        return position;
    }

    /**
     * True when any article in the group carries the pending globalId; each article's globalId
     * must be non-null because equals is called on it.
     */
    private static boolean findChild(List<NewsListBean> articles) {
        if(articles != null && !articles.isEmpty()){
            for(NewsListBean news : articles){
                if(news.globalId.equals(RedirectUtil.globalId)){
                    return true;
                }
            }
        }
        return false;
    }

    private static int scroll2PushShowPos(RecyclerView recyclerView, int position) {
        // Only positions above 0 are scrolled, and 0 or -1 are returned unchanged. The scroll is
        // posted so it runs later on the view's thread. The layout manager must be a
        // LinearLayoutManager for the cast.
        if(position > 0){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            });
        }
        return position;
    }

}

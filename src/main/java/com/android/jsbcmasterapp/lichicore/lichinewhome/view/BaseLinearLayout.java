/*
 * Provides the shared base for feed item views: a FrameLayout whose subclasses inflate their own
 * layout, override the empty sizing and data hooks, and call setRoute to make the whole item
 * clickable. The chained setters store the position, navigation info and article list. goRoute
 * reads these only when a click arrives, so they must be set before the user taps, and later calls
 * change what the next tap does. A click is routed one of two ways, depending on whether the
 * navigation marks a short-video channel.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.android.jsbcmasterapp.lichicore.LichiFlexManager;
import com.android.jsbcmasterapp.lichicore.LichiShowTypeCommonBean;
import com.android.jsbcmasterapp.lichicore.YogaViewTouchListener;
import com.android.jsbcmasterapp.model.ArticleType;
import com.android.jsbcmasterapp.model.NavInfoBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.Utils;

import java.util.List;

public abstract class BaseLinearLayout extends FrameLayout {

    /**
     * Position of this item in its list; on the ordinary path goRoute hands it to the article
     * through setPosInList.
     */
    protected int dataIndex;
    public int index;

    public LichiShowTypeCommonBean lichiShowTypeCommonBean;

    private NavInfoBean navInfo;
    public boolean isHomeRecommend;
    private List<NewsListBean> articles;

    public BaseLinearLayout(Context context) {
        super(context);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearLayout setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
        return this;
    }

    /**
     * These sizing and colour hooks are empty here; each subclass overrides only the ones its
     * layout needs.
     */
    public void setTextColor(String textColor) {

    }

    public void setWidth(int width) {

    }

    public void setWidthHeight(int width, int height) {

    }

    /**
     * Installs a YogaViewTouchListener in place of any touch listener already set on this view.
     */
    public void interceptTouchEvent() {
        setOnTouchListener(new YogaViewTouchListener());
    }
    public void setDataSize(int size){
    }
    public abstract void setData(NewsListBean bean);
    /**
     * Subclasses that show one entry out of a container bean override this form; by default the
     * call is ignored.
     */
    public void setData(NewsListBean bean, int index){
    }
    /**
     * 设置navInfo
     * @param navInfo navInfo
     */
    public BaseLinearLayout setNavInfo(NavInfoBean navInfo) {
        this.navInfo = navInfo;
        return this;
    }

    /**
     * 设置文章列表数据
     */
    public BaseLinearLayout setArticles(List<NewsListBean> articles){
        this.articles = articles;
        return this;
    }

    /**
     * 设置点击路由
     * @param context 上下文
     * @param bean 文章
     */
    protected void setRoute(Context context, NewsListBean bean){
        // The listener captures context and bean, but navInfo and articles are read only when the
        // click runs.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goRoute(context,bean);
            }
        });
    }

    public void goRoute(Context context, NewsListBean bean){
        Log.i("BaseLinearLayout", getClass().getName());
        // Taps that Utils.isNotFastClick rejects do nothing.
        if(Utils.isNotFastClick()){
            if(navInfo!=null && navInfo.articleType==ArticleType.LITCHINEWSSHORTVIDEO){//短视频
                // Hands over whatever list was last given to setArticles, possibly null, so the
                // short-video screen receives the item's siblings.
                LichiFlexManager.setShortVideos(articles);
                bean.articleType = ArticleType.LITCHINEWSSHORTVIDEO;//重新置为3060
                Bundle bundle = new Bundle();
                bundle.putInt("navInfo_articleType", navInfo.articleType);
                bean.Route(context, bean, bundle);
            }else{
                // On the ordinary path the list position is attached to the article before
                // routing, and no extra bundle is passed.
                bean.setPosInList(dataIndex).Route(context, bean);
            }
        }
    }
}

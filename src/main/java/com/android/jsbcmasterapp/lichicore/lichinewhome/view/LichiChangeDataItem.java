/*
 * A tappable tile that fetches more navigation articles and shows them in a linked YogaViewPager.
 * setData and initData bind a ChildListBean, and binding a different bean resets the paging state.
 * Each click calls HomBiz.obtainNavNews with the orderIndex of the last article shown and a count
 * of 4. The response replaces the pager's article list and refreshes its adapter. setYogaViewPager
 * has to be called before the first click, because the response handler writes into that pager.
 */
package com.android.jsbcmasterapp.lichicore.lichinewhome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.listener.OnHttpRequestListener;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NavChildBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.model.home.HomBiz;

import java.util.ArrayList;

public class LichiChangeDataItem extends BaseLinearLayout {

    public Context context;
    NewsListBean data;

    /**
     * Paging cursor sent with each request; 0 means nothing has been fetched yet for the current
     * bean.
     */
    private long orderIndex = 0;
    /**
     * Articles currently shown; each response replaces the whole list instead of appending to it.
     */
    private ArrayList<NewsListBean> sectionList = new ArrayList<>();
    public View rl_change_data;

    YogaViewPager yogaViewPager;

    public LichiChangeDataItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LichiChangeDataItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(Res.getLayoutID("lichi_change_data_item"), this);
        rl_change_data = findViewById(Res.getWidgetID("rl_change_data"));
        initListener();
    }

    /**
     * Width alone is ignored; only setWidthHeight resizes rl_change_data.
     */
    @Override
    public void setWidth(int width) {
    }

    @Override
    public void setWidthHeight(int width, int height) {
        ViewGroup.LayoutParams lp = rl_change_data.getLayoutParams();
        lp.width = width;
        lp.height = height;
        rl_change_data.setLayoutParams(lp);
    }

    public void setYogaViewPager(YogaViewPager yogaViewPager) {
        this.yogaViewPager = yogaViewPager;
    }

    @Override
    public void setData(NewsListBean data) {
        initData(data,0);
    }

    @Override
    public void setData(NewsListBean data,int position) {
        initData(data,position);
    }

    public void initData(NewsListBean data,int position) {
        // This is a reference comparison, so rebinding the same bean keeps the cursor and later
        // taps keep paging; a new bean starts again from 0 with an empty list.
        if (this.data != data) {
            orderIndex = 0;
            sectionList = new ArrayList<>();
        }
        this.data = data;
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        if (data != null && data instanceof ChildListBean) {
            // Only while the cursor is 0, the bean's own articles seed the list, so the first
            // request starts from the last article already shown in the bean.
            if (((ChildListBean) data).articles != null && orderIndex == 0) {
                sectionList = ((ChildListBean) data).articles;
            }
            if (sectionList.size() > 0) {
                // For example, if the last shown article has orderIndex 57, the request passes 57
                // with a count of 4.
                orderIndex = sectionList.get(sectionList.size() - 1).orderIndex;
            }
            HomBiz.getInstance().obtainNavNews(context, String.valueOf(((ChildListBean) data).navInfo.id),
                    orderIndex, 4, new OnHttpRequestListener<NavChildBean>() {
                        @Override
                        public void onResult(int code, String message, NavChildBean result) {
                            // An empty or failed response falls back to the bean's original
                            // articles, so the pager shows them again and the next tap pages from
                            // their last orderIndex.
                            if (result != null && result.articles != null && result.articles.size() > 0) {
                                sectionList = result.articles;
                            } else {
                                sectionList = ((ChildListBean) data).articles;
                            }
                            // The pager's list is swapped directly, and notifyDataSetChanged makes
                            // its adapter redraw with the new items.
                            yogaViewPager.articles = sectionList;
                            yogaViewPager.getAdapter().notifyDataSetChanged();
                        }
                    });
        }
    }
}

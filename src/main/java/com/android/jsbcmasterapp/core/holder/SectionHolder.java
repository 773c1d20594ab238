/*
 * Binds one ChildListBean to a title and an inner RecyclerView. The constructor sets up the list
 * once, with a NewsAdapter whose list is this holder's own articles; refreshUi then refills that
 * same list in place and notifies the adapter, so each bind reuses the views and the adapter.
 * Article holders get the click listener that is current when they are created.
 */
package com.android.jsbcmasterapp.core.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.adapter.NewsAdapter;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.ChildListBean;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

/**
 * A section of a channel page (a ChildListBean of NavChildBean.childList): the section's name
 * (navInfo.nodeName, hidden when navInfo.hideTitle is 1) above its articles, each shown by the
 * holder of its showType, at most showCount of them (navInfo's, else the section's own; 0: all).
 * A tap on an article goes to onViewHolderClickListener when one is set, otherwise the article's
 * holder routes it.
 */
public class SectionHolder extends BaseViewHolder {

    private TextView tv_section_title;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewsAdapter adapter;
    /**
     * Shared with the adapter by reference; change it only in place, never replace it.
     */
    private final ArrayList<NewsListBean> articles = new ArrayList<>();

    public SectionHolder(Context context, View itemView) {
        super(context, itemView);
        tv_section_title = getView(itemView, Res.getWidgetID("tv_section_title"));
        recyclerView = getView(itemView, Res.getWidgetID("section_recycler"));
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The inner list leaves scrolling to the outer scrolling container instead of taking part
        // in nested scrolling itself.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new NewsAdapter(context) {
            @NonNull
            @Override
            public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
                // Read when each article holder is created; holders built before the listener was
                // set keep the value they got.
                holder.setOnViewHolderClickListener(onViewHolderClickListener);
                return holder;
            }
        };
        adapter.list = articles;
        recyclerView.setAdapter(adapter);
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void refreshUi(int position, BaseBean data) {
        ChildListBean bean = (ChildListBean) data;
        if (bean.navInfo != null) {
            tv_section_title.setText(bean.navInfo.nodeName);
            // The title view is hidden when navInfo is missing, since the name comes only from
            // navInfo.
            tv_section_title.setVisibility(bean.navInfo.hideTitle == 1 ? View.GONE : View.VISIBLE);
        } else {
            tv_section_title.setVisibility(View.GONE);
        }
        // Example: navInfo.showCount 3 with a section showCount of 5 gives 3; navInfo.showCount 0
        // falls back to 5; both 0 means all articles.
        int showCount = bean.navInfo != null && bean.navInfo.showCount > 0 ? bean.navInfo.showCount : bean.showCount;
        articles.clear();
        if (bean.articles != null) {
            // min keeps subList in range: a showCount of 8 with 5 articles copies 5.
            int size = showCount > 0 ? Math.min(showCount, bean.articles.size()) : bean.articles.size();
            // Copies the element references, so the adapter never holds the section's own list.
            articles.addAll(bean.articles.subList(0, size));
        }
        adapter.notifyDataSetChanged();
    }
}

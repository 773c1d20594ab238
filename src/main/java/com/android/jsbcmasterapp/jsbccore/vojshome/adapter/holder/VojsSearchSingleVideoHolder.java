/*
 * Shows one section of search results as a list: the constructor attaches a VojsVideoAdapter
 * holding the search key to the inherited recycler view, and showArticles passes the section's
 * articles to it.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsVideoAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**
 * The videos section (articleType 40) of the filtered search results: rows of VojsVideoAdapter.
 */
public class VojsSearchSingleVideoHolder extends VojsSearchSectionHolder {

    private final VojsVideoAdapter adapter;

    public VojsSearchSingleVideoHolder(Context context, View itemView, String key) {
        super(context, itemView, key);
        adapter = new VojsVideoAdapter(context);
        adapter.key = key;
        // The adapter is attached once, here; showArticles then swaps in new data through setData
        // instead of making a new adapter.
        vojs_hot_activity_recyclerView.setAdapter(adapter);
    }

    @Override
    protected void showArticles(List<NewsListBean> articles) {
        adapter.setData(articles);
    }
}

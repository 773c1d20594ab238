/*
 * Fills a filtered-search section with live video cards. The constructor gives a
 * VojsVideoLiveAlbumAdapter the search key and attaches it to the list the base holder set up. The
 * base refreshUi then passes its trimmed articles to showArticles, which hands them to that
 * adapter.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsVideoLiveAlbumAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**
 * The live video section (articleType 70) of the filtered search results: cards of VojsVideoLiveAlbumAdapter.
 */
public class VojsSearchLiveVideoHolder extends VojsSearchSectionHolder {

    private final VojsVideoLiveAlbumAdapter adapter;

    public VojsSearchLiveVideoHolder(Context context, View itemView, String key) {
        super(context, itemView, key);
        adapter = new VojsVideoLiveAlbumAdapter(context);
        adapter.key = key;
        vojs_hot_activity_recyclerView.setAdapter(adapter);
    }

    @Override
    protected void showArticles(List<NewsListBean> articles) {
        adapter.setData(articles);
    }
}

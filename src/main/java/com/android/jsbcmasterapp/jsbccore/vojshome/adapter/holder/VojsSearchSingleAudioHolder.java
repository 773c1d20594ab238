package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.jsbccore.vojshome.VojsSingleAudioAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**
 * The audio section (articleType 50, and sections of other kinds) of the filtered search results: rows of VojsSingleAudioAdapter.
 */
public class VojsSearchSingleAudioHolder extends VojsSearchSectionHolder {

    private final VojsSingleAudioAdapter adapter;

    public VojsSearchSingleAudioHolder(Context context, View itemView, String key) {
        super(context, itemView, key);
        adapter = new VojsSingleAudioAdapter(context);
        adapter.key = key;
        vojs_hot_activity_recyclerView.setAdapter(adapter);
    }

    @Override
    protected void showArticles(List<NewsListBean> articles) {
        adapter.setData(articles);
    }
}

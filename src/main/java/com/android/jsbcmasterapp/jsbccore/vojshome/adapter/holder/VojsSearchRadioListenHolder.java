package com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder;

import android.content.Context;
import android.view.View;

import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.VojsSearchRadioListenAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.ViewTool;

import java.util.List;

/**
 * The radio section (articleType 81) of the filtered search results: channel logos of VojsSearchRadioListenAdapter; a tap opens the player with the whole section.
 */
public class VojsSearchRadioListenHolder extends VojsSearchSectionHolder {

    private final VojsSearchRadioListenAdapter adapter;

    public VojsSearchRadioListenHolder(Context context, View itemView, String key) {
        super(context, itemView, key);
        adapter = new VojsSearchRadioListenAdapter(context);
        adapter.key = key;
        ViewTool.setListviewStyleHorizontal(context, vojs_hot_activity_recyclerView);
        vojs_hot_activity_recyclerView.setAdapter(adapter);
    }

    @Override
    protected void showArticles(List<NewsListBean> articles) {
        adapter.setData(articles);
    }
}

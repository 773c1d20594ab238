/*
 * Binds a list of NewsListBean live items to VojsLiveItemViewHolder cards inflated from
 * vojs_home_live_item. setData stores the caller's list without copying it and redraws, and a null
 * list shows no cards.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsLiveItemViewHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**
 * 直播: the live cards of a home section, one VojsLiveItemViewHolder each.
 */
public class VojsLiveItemAdapter extends BaseViewHolderAdapter {

    private List<NewsListBean> list;

    public VojsLiveItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout's width and height attributes are not
        // applied and the RecyclerView gives the card default layout parameters.
        return new VojsLiveItemViewHolder(context, View.inflate(context, R.layout.vojs_home_live_item, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}

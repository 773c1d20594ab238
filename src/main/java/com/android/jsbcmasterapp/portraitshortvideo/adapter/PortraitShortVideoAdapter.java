/*
 * Shows a list of portrait short videos, with one inflated item per entry. setVideos replaces the
 * whole list and redraws every row. The count stays zero while no list is set, so no row is bound
 * before the first setVideos call.
 */
package com.android.jsbcmasterapp.portraitshortvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.holder.PortraitShortVideoHolder;

import java.util.List;

public class PortraitShortVideoAdapter extends BaseViewHolderAdapter {

    private List<NewsListBean> videos;

    public void setVideos(List<NewsListBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public PortraitShortVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PortraitShortVideoHolder(context, View.inflate(context,
                Res.getLayoutID("portraitshortvideo_item"), null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((PortraitShortVideoHolder) holder).refreshUi(position, videos);
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }
}

/*
 * Supplies full-screen player pages for portrait short videos, one page per list entry. Lists
 * arrive through setVideos or setListNotifyItem. setListNotifyItem either replaces everything or,
 * when the new list is longer, reports only the appended tail, so pages that are already bound
 * keep their state.
 */
package com.android.jsbcmasterapp.portraitshortvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.portraitshortvideo.adapter.holder.PortraitShortVideoPlayHolder;

import java.util.List;

public class PortraitShortVideoPlayAdapter extends BaseViewHolderAdapter {

    private List<NewsListBean> videos;

    public void setVideos(List<NewsListBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * A non-refresh call with a list no longer than the current one changes nothing. Example: with
     * 10 items shown and 15 passed in, items 10 to 14 are reported as inserted at position 10.
     */
    public void setListNotifyItem(boolean isRefresh, List<NewsListBean> list) {
        if (isRefresh || videos == null || videos.isEmpty()) {
            videos = list;
            notifyDataSetChanged();
        } else {
            int p = getItemCount();
            if (p < list.size()) {
                videos = list;
                notifyItemRangeInserted(p, list.size() - p);
            }
        }
    }

    public PortraitShortVideoPlayAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new PortraitShortVideoPlayHolder(context, View.inflate(context,
                Res.getLayoutID("portraitshortvideo_player_item"), null));
        // Inflating with a null parent leaves the view without layout params, so each page is set
        // to fill the list in both directions.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // This is only reached when the count is above zero, so videos is non-null here.
        holder.refreshUi(position, videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }
}

/*
 * Binds short videos to ShortVideoMainHolder rows and keeps the liked video ids alongside a
 * parallel list of numbers for them. Each bind hands the holder both lists before the item. The
 * topic id is fixed into a holder when it is created and defaults to -1.
 */
package com.android.jsbcmasterapp.shortvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.shortvideo.adapter.holder.ShortVideoMainHolder;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoMainAdapter extends BaseViewHolderAdapter {

    private List<ShortVideoBean> videos;

    private int topicId = -1;
    /**
     * Grows across setLikedIds calls; only clearLikedIds empties it, together with likedVideoNums.
     */
    private List<Integer> likedIds = new ArrayList<>();
    private List<Integer> likedVideoNums = new ArrayList<>();

    public ShortVideoMainAdapter(Context context) {
        super(context);
    }

    public void setVideos(List<ShortVideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void clearLikedIds() {
        likedVideoNums.clear();
        likedIds.clear();
    }

    public void setLikedIds(List<Integer> ids, List<Integer> videoNums) {
        // A null or empty id list is ignored without a redraw. Otherwise both lists are appended
        // to rather than replaced, so ids [3] followed by [5] leave [3, 5].
        if (ids == null || ids.isEmpty()) {
            return;
        }
        likedIds.addAll(ids);
        likedVideoNums.addAll(videoNums);
        notifyDataSetChanged();
    }

    /**
     * Only holders created after this call get the new id.
     */
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShortVideoMainHolder(context, View.inflate(context, Res.getLayoutID("shortvideo_item"), null), topicId);
    }

    /**
     * The lists are passed again on every bind, so a recycled holder sees the current liked state.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((ShortVideoMainHolder) holder).setLikedIds(likedIds, likedVideoNums);
        holder.refreshUi(position, videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

}

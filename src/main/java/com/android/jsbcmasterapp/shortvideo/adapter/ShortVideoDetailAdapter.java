/*
 * Feeds short posts to two holder types chosen by each item's mediaType. Every holder receives the
 * adapter's two liked-state lists by reference, plus the comment-show listener, when it is
 * created. That listener therefore has to be assigned before the first holder is built.
 */
package com.android.jsbcmasterapp.shortvideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.shortvideo.adapter.holder.ShortImagesDetailHolder;
import com.android.jsbcmasterapp.shortvideo.adapter.holder.ShortVideoDetailHolder;
import com.android.jsbcmasterapp.shortvideo.base.ShortVideoDetailBaseHolder;
import com.android.jsbcmasterapp.shortvideo.model.ShortVideoBean;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoDetailAdapter extends BaseViewHolderAdapter {

    private List<ShortVideoBean> videos;
    /**
     * The same list objects go to every holder, so a like recorded through one holder is visible
     * to all of them.
     */
    public ArrayList<Integer> likedVideoIds = new ArrayList<>();
    public ArrayList<Integer> likedVideoNums = new ArrayList<>();
    public ShortVideoDetailBaseHolder.OnCommentShowListener commentShowListener;

    public ShortVideoDetailAdapter(Context context) {
        super(context);
    }

    public void setVideos(List<ShortVideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShortVideoDetailBaseHolder holder;
        // viewType is the item's mediaType. 1 gets the video layout and any other value gets the
        // image layout; for example, mediaType 2 uses ShortImagesDetailHolder.
        if (viewType != 1) {
            holder = new ShortImagesDetailHolder(context, View.inflate(context, Res.getLayoutID("shortimage_detail_item"), null));
        } else {
            holder = new ShortVideoDetailHolder(context, View.inflate(context, Res.getLayoutID("shortvideo_detail_item"), null));
        }
        holder.likedVideoIds = likedVideoIds;
        holder.likedVideoNums = likedVideoNums;
        // Read only at creation, so reassigning commentShowListener later does not reach existing
        // holders.
        holder.setCommentShowListener(commentShowListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, videos.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position).mediaType;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

}

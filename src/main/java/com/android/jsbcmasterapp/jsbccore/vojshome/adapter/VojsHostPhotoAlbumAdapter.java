/*
 * Shows a list of NewsListBean photos. setData keeps the caller's list and triggers a full redraw.
 * onCreateViewHolder inflates vojs_host_photo_album_item into a PhotoHolder, and onBindViewHolder
 * hands the bean at each position to that holder, which sets the caption and loads the picture.
 * Until setData is called the list is null and the grid has no cells.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jsbcmasterapp.Res;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.BaseBean;
import com.android.jsbcmasterapp.model.NewsListBean;
import com.android.jsbcmasterapp.utils.NewsHolderUtil;

import java.util.List;

/**
 * 相册: the presenter's photos in a two-column staggered grid, each with its picture (imageUrl)
 * and caption (title).
 */
public class VojsHostPhotoAlbumAdapter extends BaseViewHolderAdapter {

    /**
     * The list is not copied, so later changes the caller makes to it show only after another
     * setData or notify call.
     */
    private List<NewsListBean> list;

    public VojsHostPhotoAlbumAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the given list and redraws every cell.
     */
    public void setData(List<NewsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(context, LayoutInflater.from(context).inflate(Res.getLayoutID("vojs_host_photo_album_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list (before setData, or after setData(null)) counts as zero cells, so
        // onBindViewHolder is never called on it.
        return list == null ? 0 : list.size();
    }

    public class PhotoHolder extends BaseViewHolder {
        private ImageView vojs_album_image;
        private TextView vojs_album_title;

        public PhotoHolder(Context context, View view) {
            super(context, view);
            this.item = view;
            vojs_album_image = getView(view, Res.getWidgetID("vojs_album_image"));
            vojs_album_title = getView(view, Res.getWidgetID("vojs_album_title"));
        }

        @Override
        public void refreshUi(int position, BaseBean baseBean) {
            // The cast relies on the beans coming from setData, whose parameter type is a list of
            // NewsListBean.
            NewsListBean bean = (NewsListBean) baseBean;
            vojs_album_title.setText(bean.title);
            NewsHolderUtil.showImage(context, vojs_album_image, bean.imageUrl, true);
        }
    }
}

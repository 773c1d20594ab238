/*
 * Lists video-live album NewsListBean rows. Depending on isBCPlayerRec, it uses either the
 * recommendation holder and layout or the standard album holder and layout. Each new holder
 * receives key as its keyword, and binding passes the row's bean to refreshUi.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsVideoLiveAlbumHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsVideoLiveRecommendAlbumHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**视频
 */
public class VojsVideoLiveAlbumAdapter extends BaseViewHolderAdapter {

    List<NewsListBean> list;
    public  String key;
    /**
     * Checked only when a holder is created, so it should be set before the adapter is attached;
     * existing holders keep their kind. Because viewType is ignored, every row in one adapter uses
     * the same holder kind.
     */
    public boolean isBCPlayerRec = false;

    public VojsVideoLiveAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holder classes are cast to VojsBaseViewHolder to set keyword, so each must extend
        // it. The keyword is fixed when the holder is made.
        BaseViewHolder holder;
        if (isBCPlayerRec){
            holder = new VojsVideoLiveRecommendAlbumHolder(context, View.inflate(context, R.layout.vojs_video_live_recommend_album_item, null));
        }else {
            holder = new VojsVideoLiveAlbumHolder(context, View.inflate(context, R.layout.vojs_video_live_album_item, null));
        }

        ((VojsBaseViewHolder)holder).keyword=key;
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }
    /**
     * Replaces the list reference and redraws every row; null leaves zero rows.
     */
    public void setData(List<NewsListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

}

/*
 * Adapter for a list of single audio items, each drawn by a VojsAlbumAudioHolder from the
 * vojs_single_audio_item layout. setData supplies the list, and the adapter's key is copied into
 * each holder when that holder is created.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsAlbumAudioHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**
 * 单曲
 */

public class VojsAlbumAudioAdapter extends BaseViewHolderAdapter{

    /**
     * Copied into holders only at creation, so changing it later affects only holders built
     * afterwards.
     */
    public String key ;
    /**
     * Null until setData runs, and getItemCount reports zero in that state.
     */
    List<NewsListBean> list ;

    public VojsAlbumAudioAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflated without a parent, so the item root gets no parent layout params from the XML.
        VojsAlbumAudioHolder vojsMoreProgramHolder = new VojsAlbumAudioHolder(context, View.inflate(context, R.layout.vojs_single_audio_item,null));
        vojsMoreProgramHolder.key = key;
        return vojsMoreProgramHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.refreshUi(position,list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the caller's list reference and redraws all rows.
     */
    public void setData(List<NewsListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }



}

/*
 * Shows every list entry with the single-audio holder and layout, using one view type. setData
 * stores the list reference and redraws all rows. key is copied into each holder when it is
 * created, so set it before the list is shown.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.base.VojsBaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsSingleAudioHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

public class VojsSingleAudioAdapter extends BaseViewHolderAdapter {
    List<NewsListBean> list;

    public VojsSingleAudioAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VojsBaseViewHolder holder=new VojsSingleAudioHolder(context, View.inflate(context,R.layout.vojs_single_audio_item,null));
        holder.keyword=key;
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position,list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so nothing is bound before setData.
        return list == null? 0 :list.size();
    }
    public String key;
    public void setData(List<NewsListBean> list){
        this.list=list;
        notifyDataSetChanged();
    }
}

/*
 * Lists video NewsListBean rows using VojsVideoHolder and the vojs_video_item layout, handing the
 * search term to each holder as its keyword.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsVideoHolder;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.List;

/**视频
 */
public class VojsVideoAdapter extends BaseViewHolderAdapter {

    List<NewsListBean> list;
    public  String key;
    public VojsVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VojsVideoHolder holder = new VojsVideoHolder(context, View.inflate(context, R.layout.vojs_video_item, null));
        // key is copied when the holder is created, so a later change to key reaches only holders
        // created afterwards.
        holder.keyword=key;
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.refreshUi(position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reads it before setData.
        return (list == null) ? 0 : list.size();
    }
    /**
     * Keeps the given list without copying it and redraws every row.
     */
    public void setData(List<NewsListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
}

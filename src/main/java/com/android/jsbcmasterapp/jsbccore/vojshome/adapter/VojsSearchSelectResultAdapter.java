/*
 * Shows filtered search results of mixed kinds, choosing a holder class for each row from that
 * row's navInfo.articleType. Every holder kind inflates the same vojs_hot_activity_item_view
 * layout and receives key when it is created. Binding passes the ChildListBean to onUpdateUi.
 * Unlike the sibling adapters, this one extends RecyclerView.Adapter directly and keeps its own
 * Context.
 */
package com.android.jsbcmasterapp.jsbccore.vojshome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.jsbccore.R;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsSearchLiveVideoHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsSearchRadioListenHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsSearchSingleAudioHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.adapter.holder.VojsSearchSingleVideoHolder;
import com.android.jsbcmasterapp.jsbccore.vojshome.model.vojshome.ChildListBean;
import com.android.jsbcmasterapp.model.ArticleType;

import java.util.ArrayList;

/**筛选结果适配器
 */
public class VojsSearchSelectResultAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    public ArrayList<ChildListBean> childList;
    /**
     * Copied into each holder at creation, so it must be set before rows are first laid out.
     * Holders created earlier keep the old value.
     */
    public String key;

    public VojsSearchSelectResultAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // The Video, Live and Audio constants and the value 81 each map to their own holder. Any
        // other type falls back to the audio holder.
        switch (viewType) {
            case ArticleType.Video:
                holder = new VojsSearchSingleVideoHolder(context, LayoutInflater.from(context).inflate(R.layout.vojs_hot_activity_item_view, null), key);

                break;
            case ArticleType.Live:
                holder = new VojsSearchLiveVideoHolder(context, LayoutInflater.from(context).inflate(R.layout.vojs_hot_activity_item_view, null), key);

                break;
            case ArticleType.Audio:
                holder = new VojsSearchSingleAudioHolder(context, LayoutInflater.from(context).inflate(R.layout.vojs_hot_activity_item_view, null), key);

                break;
            case 81:
                holder = new VojsSearchRadioListenHolder(context, LayoutInflater.from(context).inflate(R.layout.vojs_hot_activity_item_view, null), key);

                break;
            default:
                holder = new VojsSearchSingleAudioHolder(context, LayoutInflater.from(context).inflate(R.layout.vojs_hot_activity_item_view, null), key);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Requires a non-null list, and a non-null navInfo for every bound position. The returned
        // type is the value onCreateViewHolder switches on.
        return childList.get(position).navInfo.articleType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, childList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so getItemViewType is not called until setData provides
        // one.
        return (childList == null) ? 0 : childList.size();
    }

    /**
     * Stores the list reference without copying it and redraws every row; null empties the view.
     */
    public void setData(ArrayList<ChildListBean> childList) {
        this.childList=childList;
        notifyDataSetChanged();
    }
}

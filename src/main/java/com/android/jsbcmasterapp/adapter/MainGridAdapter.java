package com.android.jsbcmasterapp.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.jsbcmasterapp.adapter.holder.ViewHolderUtils;
import com.android.jsbcmasterapp.base.BaseViewHolder;
import com.android.jsbcmasterapp.base.BaseViewHolderAdapter;
import com.android.jsbcmasterapp.model.NewsListBean;

import java.util.ArrayList;

/**
 * 九宫格
 */
public class MainGridAdapter extends BaseViewHolderAdapter {
    private ArrayList<NewsListBean> list;
    private boolean isGridView;
    /**
     * ratio is read only when a holder is created, so changing it later has no effect on holders
     * that already exist.
     */
    public double ratio;

    public MainGridAdapter(Context context, ArrayList<NewsListBean> list, boolean isGridView) {
        super(context);
        this.list = list;
        this.isGridView = isGridView;
    }

    ViewHolderUtils viewHolderUtils = new ViewHolderUtils();

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Both branches use the same layout and differ only by holder name. viewType plays no part
        // in the choice.
        if(isGridView){
           holder = ViewHolderUtils.initViewHolder(context,"MainGridHolder","item_gridview");
        }else{
           holder = ViewHolderUtils.initViewHolder(context,"MainStaggeredGridHolder","item_gridview");
        }
        holder.ratio = ratio;
        holder.isGridView = true;
        // The listener is copied into the holder at creation, so a listener set later does not
        // reach existing holders.
        holder.setOnViewHolderClickListener(onViewHolderClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onUpdateUi(position, list.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning showType as the view type makes RecyclerView reuse a holder only for a row
        // with the same showType.
        return list.get(position).showType;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

}
